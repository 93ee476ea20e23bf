package cn.obvolor.datacenter.meetingmanage.data;

import cn.obvolor.datacenter.DataErrorCode;
import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppVersionParser extends MeetingManageParser
{
    @Override
    public void parse(String content)
    {
        try
        {
            JSONObject joContent = new JSONObject(content);
            JSONObject resultObject = joContent.getJSONObject("result");
            rc = resultObject.getInt("rc");
            rd = resultObject.getString("rd");
            body = joContent;
        }
        catch (JSONException e)
        {
            if (rd == null) // the result header could not be read
                rc = DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT;
        }
    }

    @Override
    public boolean isOk()
    {
        if (rc == 1 || rc == 0)
            return true;
        return false;
    }
}

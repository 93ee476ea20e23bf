/*
 * Reads the same result header as MeetingManageParser but keeps the whole reply as the body, so
 * callers see top-level fields beside result.
 */
package cn.obvolor.datacenter.meetingmanage.data;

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
        }
    }

    /**
     * Accepts rc 1 as well as 0, so both count as success for this reply.
     */
    @Override
    public boolean isOk()
    {
        if (getHeaderValue() == 1 || getHeaderValue() == 0)
            return true;
        return false;
    }
}

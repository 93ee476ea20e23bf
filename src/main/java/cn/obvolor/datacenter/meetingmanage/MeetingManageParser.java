/*
 * Parses a server reply shaped as {"result":{"rc":...,"rd":...},"response":{...}} and keeps the
 * result code, result text and response object. The request classes obtain it through getParser,
 * and getHeaderValue, getBody and isOk report on the last parse call.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.DataErrorCode;
import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingManageParser implements Parser
{
    protected int rc;
    protected String rd;
    protected JSONObject body;

    @Override
    public int getHeaderValue()
    {
        // no rd: the answer had no readable result header
        return rd == null ? DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT : rc;
    }

    @Override
    public String getHeaderText()
    {
        return rd;
    }

    @Override
    public JSONObject getBody()
    {
        return body;
    }

    /**
     * Fields are filled in the order rc, rd, body, and a JSON error is swallowed, so a partial
     * reply keeps what was read: {"result":{"rc":0,"rd":"ok"}} gives rc 0, rd "ok" and body null.
     */
    @Override
    public void parse(String content)
    {
        try
        {
            JSONObject joContent = new JSONObject(content);
            JSONObject resultObject = joContent.getJSONObject("result");
            rc = resultObject.getInt("rc");
            rd = resultObject.getString("rd");
            body = joContent.getJSONObject("response");
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * Success means getHeaderValue() equals 0, so the rd check runs before rc is considered.
     */
    @Override
    public boolean isOk()
    {
        if (getHeaderValue() == 0)
            return true;
        return false;
    }
}

/*
 * Parses a flat reply whose top-level status and hashCode strings serve as the header code and
 * text, and keeps the whole reply as the body.
 */
package cn.obvolor.datacenter.meetingmanage.data;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckROMVersionParser implements Parser
{
    protected String rc;
    protected String rd;
    protected JSONObject body;

    /**
     * Requires parse to have stored a decimal status string, e.g. "2" yields 2.
     */
    @Override
    public int getHeaderValue()
    {
        return Integer.parseInt(rc);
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

    @Override
    public void parse(String content)
    {
        try
        {
            JSONObject joContent = new JSONObject(content);
            
            body = joContent;
            rc = joContent.getString("status");
            rd = joContent.getString("hashCode");
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * Every reply counts as success whatever its status; the status code is read only through
     * getHeaderValue.
     */
    @Override
    public boolean isOk()
    {
        return true;
    }
}

/*
 * Asks the server to extend a token through the ExtendToken service and returns the reply's
 * response object unchanged as the result. refill checks the token and the server address first,
 * returning -5 or -4 without calling exec. It returns -3 if building or sending throws, and
 * otherwise whatever exec returns.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class RefillToken extends AbstractBusinessData<JSONObject>
{

    private static final String TAG = RefillToken.class.getName();

    public int refill(String token)
    {

        CustomLog.d(TAG, "call refill");
        if (token == null || token.equals(""))
        {
            CustomLog.e(TAG, "token不合法");
            return -5;
        }

        if (ConstConfig.getRefillTokenUrl().equals("")
                || ConstConfig.getRefillTokenUrl() == null)
        {
            CustomLog.e(TAG, "请求服务器地址为空");
            return -4;
        }
        try
        {
            JSONObject json = new JSONObject();
            json.put("token", token);
            return exec(ConstConfig.getRefillTokenUrl(),
                    "service=ExtendToken&params="
                            + json.toString());
        }
        catch (Exception e)
        {
            CustomLog.e(TAG, e.getMessage());
            return -3;
        }

    }

    @Override
    protected Parser getParser()
    {
        return new MeetingManageParser();
    }

    /**
     * A null body is only logged, not rejected, so null is passed on as the result.
     */
    @Override
    protected JSONObject parseContentBody(JSONObject jo)
    {

        if (null == jo)
        {
            CustomLog.e(TAG, "jo == null");
        }
        return jo;
    }

}

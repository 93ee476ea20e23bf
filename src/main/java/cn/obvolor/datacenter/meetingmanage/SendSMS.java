/*
 * Sends one text message to a phone number through the SendSMS service and reads the reply with
 * MeetingManageParser. The request goes to the address from getCreateMeetingUrl, and the JSON
 * params are URL-encoded before being appended.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信
 */
public class SendSMS extends AbstractBusinessData<ResponseEmpty>
{
    private String tag = SendSMS.class.getName();

    public int sendSMS(String token, String phoneNumber, String msg)
    {
        CustomLog.i(tag, "Call sendSMS,phoneNumber=" + phoneNumber
                + " msg =" + msg);
        // All three strings must be non-null and non-empty, otherwise -5 is returned before any
        // request is made.
        if (token == null || token.equals("") || phoneNumber == null
                || phoneNumber.equals("") || msg == null || msg.equals(""))
        {
            CustomLog.e(tag, "sendSMS ,参数不合法");
            return -5;
        }
        if (ConstConfig.getCreateMeetingUrl().equals("")
                || ConstConfig.getCreateMeetingUrl() == null)
        {
            CustomLog.e(tag, "请求服务器地址为空");
            return -4;
        }
        JSONObject json = new JSONObject();
        try
        {
            json.put("token", token);
            json.put("phoneNumber", phoneNumber);
            json.put("message", msg);

            // The one-argument URLEncoder.encode uses the platform default charset, so non-ASCII
            // message text is encoded according to that setting.
            return exec(ConstConfig.getCreateMeetingUrl(), "service=SendSMS&params="
                    + URLEncoder.encode(json.toString()));
        }
        catch (JSONException e)
        {
            // Only a JSONException is caught here, giving -2; other exceptions from exec reach the
            // caller.
            e.printStackTrace();
            return -2;
        }

    }

    @Override
    protected Parser getParser()
    {
        return new MeetingManageParser();
    }

}

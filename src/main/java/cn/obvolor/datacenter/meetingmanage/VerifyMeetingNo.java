/*
 * Checks a meeting number with the server through the VerifyMeetingNo service, sending the token
 * and meetingId as JSON and reading the reply with MeetingManageParser. It returns -5 for a null
 * or empty token, -4 when the server address is empty, -3 on any exception, and otherwise the
 * value from exec.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

/**
 * As in ModifyMeetingInviters, the qualified type argument is the data package's ResponseEmpty,
 * not this package's.
 */
public abstract class VerifyMeetingNo
        extends AbstractBusinessDataSub<cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty>
{
    private String tag = VerifyMeetingNo.class.getName();

    public int verifymeetingNo(String token, int meetingId)
    {

        CustomLog.i(tag, "call verifymeetingNo");

        if (token == null || token.equals(""))
        {
            CustomLog.e(tag, "token不合法");
            return -5;
        }

        if (ConstConfig.getVerifyMeetingNoUrl().equals("")
                || ConstConfig.getVerifyMeetingNoUrl() == null)
        {
            CustomLog.e(tag, "请求服务器地址为空");
            return -4;
        }
        try
        {
            JSONObject json = new JSONObject();
            json.put("token", token);
            // meetingId goes out as a JSON number, e.g. {"token":"t","meetingId":42}, with no
            // range check.
            json.put("meetingId", meetingId);
            CustomLog.d(tag, "verifymeetingNo successservice=VerifyMeetingNo");
            return exec(ConstConfig.getVerifyMeetingNoUrl(),
                    "service=VerifyMeetingNo&params=" + json.toString());
        }
        catch (Exception e)
        {
            CustomLog.e(tag, e.getMessage());
            return -3;
        }

    }

    @Override
    protected Parser getParser()
    {
        return new MeetingManageParser();
    }
}

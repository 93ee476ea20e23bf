/*
 * Sends the server a new invitee list for one meeting. The arguments are checked, packed into one
 * JSON object and handed to the inherited exec with the ModifyMeetingInviters service name, and
 * the reply is read by MeetingManageParser. Each early exit returns a negative code without
 * calling exec: -5 for bad arguments and -4 for an empty server address. Any exception while
 * building or sending returns -3; otherwise the value from exec is returned.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fully qualified type argument picks the data package's ResponseEmpty, because a simple name
 * would resolve to the same-named class in this package.
 */
public abstract class ModifyMeetingInviters
        extends AbstractBusinessDataSub<cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty>
{
    private String tag = ModifyMeetingInviters.class.getName();

    public static final String MEETING_APP_JIHY = "JIHY";

    public static final String MEETING_APP_KESHI_JIHY = "KESHI_JIHY";

    /**
     * Convenience overload that always sends MEETING_APP_JIHY as the app.
     */
    public int modifymeetingInviter(String token, int meetingId, List<String> invotedUsers,
            List<String> invotedPhones)
    {
        return modifymeetingInviter(MEETING_APP_JIHY, token, meetingId,
                invotedUsers, invotedPhones);
    }

    public int modifymeetingInviter(String app,String token, int meetingId, List<String> invotedUsers,
            List<String> invotedPhones)
    {
        CustomLog.i(tag, "call modifymeetingInviter");

        // Empty lists pass this check and produce empty arrays; only null lists or a null or empty
        // token are rejected.
        if (invotedUsers == null || invotedPhones == null || token == null
                || token.equals(""))
        {
            CustomLog.e(tag, "参数不合法");
            return -5;
        }

        if (ConstConfig.getmodifyMeetingInvitersUrl().equals("")
                || ConstConfig.getmodifyMeetingInvitersUrl() == null)
        {
            CustomLog.e(tag, "请求服务器地址为空");
            return -4;
        }

        JSONObject json = new JSONObject();
        JSONArray ja1 = new JSONArray();
        JSONArray ja2 = new JSONArray();
        try
        {

            // Each user becomes an object, e.g. ["u1"] turns into [{"phoneId":"u1"}], while the
            // phones below stay plain strings in their array.
            for (int i = 0; i < invotedUsers.size(); i++)
            {
                JSONObject jo = new JSONObject();
                jo.put("phoneId", invotedUsers.get(i));
                ja1.put(jo);
            }

            for (int i = 0; i < invotedPhones.size(); i++)
            {
                ja2.put(invotedPhones.get(i));
            }

            json.put("app",app);
            json.put("token", token);
            json.put("meetingId", meetingId);
            json.put("invotedUsers", ja1);
            json.put("invotedPhones", ja2);

            CustomLog.d(tag, "modifymeetingInviter successservice=ModifyMeetingInviters");
            
            // The JSON is appended without URL encoding, so the body reads
            // service=ModifyMeetingInviters&params={...}.
            return exec(ConstConfig.getmodifyMeetingInvitersUrl(),
                    "service=ModifyMeetingInviters&params="
                            + json.toString());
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

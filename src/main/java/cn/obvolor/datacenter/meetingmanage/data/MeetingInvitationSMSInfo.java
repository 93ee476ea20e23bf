/*
 * Holds an invitation message text and a meeting URL, both empty strings by default; copying from
 * null leaves both null.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class MeetingInvitationSMSInfo
{
    /** 短信内容 */
    public String invitationSMS;

    /** 会议URL */
    public String yyURL;
    
    public MeetingInvitationSMSInfo()
    {
        invitationSMS = "";
        yyURL = "";
    }

    public MeetingInvitationSMSInfo(MeetingInvitationSMSInfo info)
    {
        if (info != null)
        {
            this.invitationSMS = info.invitationSMS;
            this.yyURL = info.yyURL;
        }
    }
}

/*
 * Holds a live-stream invitation: message text, the URL for generating the invitation picture, and
 * the stream URL. All three start as empty strings. The copy constructor takes them from another
 * instance, or leaves them null when given null.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class MeetingZBInvitationInfo
{
    /** 短信内容 */
    public String invitationSMS;

    /** 生成直播邀请图片的URL */
    public String meetingPictureURL;

    /** 直播URL */
    public String zbURL;
    
    public MeetingZBInvitationInfo()
    {
        invitationSMS = "";
        meetingPictureURL = "";
        zbURL = "";
    }

    public MeetingZBInvitationInfo(MeetingZBInvitationInfo info)
    {
        if (info != null)
        {
            this.invitationSMS = info.invitationSMS;
            this.meetingPictureURL = info.meetingPictureURL;
            this.zbURL = info.zbURL;
        }
    }
}

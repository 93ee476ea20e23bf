/*
 * Holds a meeting ID and its admin phone ID as strings. The no-arg constructor starts both as
 * empty strings, while copying from null leaves both null.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class MeetingInfo
{
    /**
     * 会议ID
     */
    public String meetingId;
    
    public String adminPhoneId;
    
    public MeetingInfo(){
        meetingId = "";
         adminPhoneId = "";
    }
    
    public MeetingInfo(MeetingInfo info){
        if(info != null){
            this.meetingId = info.meetingId;
            this.adminPhoneId = info.adminPhoneId;
        }
    }
}

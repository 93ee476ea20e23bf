/*
 * Holds one meeting's details as public fields, with times kept as plain strings and no format
 * checked. The no-arg constructor gives every string "" and every int 0, so no field starts null.
 * The copy constructor copies each field from another instance.
 */
package cn.obvolor.datacenter.meetingmanage.data;

public class MeetingInfomation
{
    /**
     * 会议ID
     */
    public int meetingId;

    /**
     * 企业ID
     */
    public String enterpriseId;

    /**
     * 终端账号
     */
    public String terminalAccount;

    /**
     * 终端账号名称
     */
    public String terminalAccountName;

    /**
     * 预期会议开始时间
     */
    public String expectStarttime;

    /**
     * 预期会议结束时间
     */
    public String expectEndtime;

    /**
     * 实际会议开始时间
     */
    public String realStarttime;

    /**
     * 实际会议结束时间
     */
    public String realEndtime;

    public int numberOfsquares;

    /**
     * 会议名称
     */
    public String meetingName;

    /**
     * 会议状态
     */
    public int meetingStatus;

    /**
     * 会议类型
     */
    public int meetingType;

    /**
     * 会议主题
     */
    public String topic;
    
    /**
     * 会议开始时间
     */
    public String yyBeginTime;
    
    
    
    public MeetingInfomation(){
         meetingId = 0;
         enterpriseId = "";
         terminalAccount = "";
         terminalAccountName = "";
         expectStarttime = "";
         expectEndtime = "";
         realStarttime = "";
         realEndtime = "";
         numberOfsquares = 0;
         meetingName = "";
         meetingStatus = 0;
         meetingType = 0;
         topic = "";
         yyBeginTime = "";
    }
    
    /**
     * A null source skips the copy and leaves strings null and ints 0, unlike the no-arg
     * constructor. Any field added to the class must also be copied here, or copies will drop it.
     */
    public MeetingInfomation(MeetingInfomation info){
        if(info != null){
            this.meetingId = info.meetingId;
        this.enterpriseId = info.enterpriseId;
        this.terminalAccount = info.terminalAccount;
        this.terminalAccountName = info.terminalAccountName;
        this.expectStarttime = info.expectStarttime;
        this.expectEndtime = info.expectEndtime;
        this.realStarttime = info.realStarttime;
        this.realEndtime = info.realEndtime;
        this.numberOfsquares = info.numberOfsquares;
        this.meetingName = info.meetingName;
        this.meetingStatus = info.meetingStatus;
        this.meetingType = info.meetingType;
        this.topic = info.topic;
        this.yyBeginTime = info.yyBeginTime;
        }
    }
}

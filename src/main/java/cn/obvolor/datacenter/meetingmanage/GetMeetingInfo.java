/*
 * Plain holder for one meeting's basic fields, filled by GetNowMeetings from each entry of its
 * "data" array.
 */
package cn.obvolor.datacenter.meetingmanage;

/**会议基本信息*/
public class GetMeetingInfo {
	public GetMeetingInfo(GetMeetingInfo from){
		// A null source leaves every field at its Java default (0 or null), unlike the no-arg
		// constructor, which uses empty strings.
		if(null != from){
			this.topic = from.topic;
			this.meetingId = from.meetingId;
			this.phoneId = from.phoneId;
			this.creatorName = from.creatorName;
			this.createTime = from.createTime;
			this.count = from.count;
			this.meetingType = from.meetingType;
		}
	}
	public GetMeetingInfo(){
		meetingId = 0;
		phoneId = "";
		creatorName = "";
		createTime = "";
		topic = "";
		count = 0;
		meetingType = 0;
	}
	public int meetingId;
	public String phoneId;
	public String creatorName;
	public String createTime;
	public String topic;
	public int count;
	public int meetingType;
}

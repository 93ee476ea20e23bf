/*
 * Creates an instant or scheduled meeting. The short createMeeting fills in a default app, topic
 * and start time and delegates to the full one. The full one checks the token and URL, builds the
 * JSON request and passes it URL-encoded as service=CreateMeeting. MeetingManageParser reads the
 * reply, and parseContentBody keeps only meetingId and adminPhoneId in a MeetingInfo.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInfo;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建会议
 * 
 *
 */
public abstract class CreateMeeting extends AbstractBusinessDataSub<MeetingInfo> {

	public static final int MEETINGTYPE_INSTANT = 1; // 即时会议
	public static final int MEETINGTYPE_RESERVE = 2; // 预约会议
	
	/**
	 * Values for the app field, which tells the server which entry point created the meeting.
	 */
	public static final String MEETING_APP_JIHY = "JIHY";
	public static final String MEETING_APP_KESHI_JIHY = "KESHI_JIHY";	
	
	private String tag = CreateMeeting.class.getName();
	
	/**
	 * 创建会议
	 * @param token
	 * @param meetingType
	 *            1-即时会议 2-预约会议
	 * @param invotedUsers 被邀请者的 phoneId 列表
	 * @return 0-成功,其他失败
	 */
	public int createMeeting(String token, int meetingType, List<String> invotedUsers) {
		
		// Defaults are app JIHY, an empty topic and an empty beginDateTime, which the parameter
		// docs allow for instant meetings.
		String app = MEETING_APP_JIHY;
		String topic="";
		String beginDateTime="";
		return createMeeting(app,topic,invotedUsers,token, meetingType, beginDateTime);
	}
	
	
	/**
	 * 创建会议
	 * @param app 
	 * 			会议 app，区分创建会议的入口		
	 * @param topic 
	 * 			会议主题
	 * @param invotedUsers
	 * 			被邀请者的 phoneId 列表
	 * @param token 
	 * 			会议创建者的 token
	 * @param meetingType 
	 * 			会议类型：1-即时会议 2-预约会议
	 * @param beginDateTime
	 * 			预约会议开始时间（如 2012-01-02 13:05），在预约会议时生效，即时会议可为空
	 * @return 0-成功,其他失败
	 */
	public int createMeeting(String app, String topic, List<String> invotedUsers , String token, int meetingType, String beginDateTime) {
		
		CustomLog.i(tag, "call createMeeting");
		// Returns -5 for an empty token, -4 for an empty URL, -3 when building or sending throws,
		// and otherwise exec's result. meetingType is not checked against 1 or 2.
		if (token != null && !token.equals("")) {
			if (ConstConfig.getCreateMeetingUrl().equals("") || ConstConfig.getCreateMeetingUrl() == null) {
				CustomLog.e(tag,"请求服务器地址为空");
				return -4;
			} else {
				try {
					JSONObject json = new JSONObject();
					JSONArray ja1 = new JSONArray();
					// Each phoneId becomes its own object, in order: ["111","222"] gives
					// [{"phoneId":"111"},{"phoneId":"222"}]. A null list throws and ends as -3,
					// and an empty list sends [].
					for (int i = 0; i < invotedUsers.size(); i++) {
						JSONObject jo = new JSONObject();
						jo.put("phoneId", invotedUsers.get(i));
						ja1.put(jo);
					}
					json.put("app", app);
					json.put("topic", topic);
					json.put("token", token);
					json.put("meetingType", meetingType);
					json.put("invotedUsers", ja1);
					json.put("beginDateTime", beginDateTime);

					// The single-argument URLEncoder.encode uses the platform default charset.
					String jsonString = URLEncoder.encode(json.toString());
					return exec(ConstConfig.getCreateMeetingUrl(),"service=CreateMeeting&params=" + jsonString);
				} catch (Exception e) {
					CustomLog.e(tag, e.getMessage());
				}
				return -3;
			}
		} else {
			CustomLog.e(tag, "参数token为空");
			return -5;
		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

	@Override
	protected MeetingInfo parseContentBody(JSONObject jo) throws InvalidateResponseException {
		if (jo == null) {
			CustomLog.e(tag,"CREATEMEETING JSONObject == null");
			throw new InvalidateResponseException();
		}
		MeetingInfo mi = new MeetingInfo();
		// optString yields "" for a missing key, so absent fields become empty strings rather than
		// null.
		mi.meetingId = jo.optString("meetingId");
		mi.adminPhoneId = jo.optString("adminPhoneId");
		return mi;
	}
	
	
}

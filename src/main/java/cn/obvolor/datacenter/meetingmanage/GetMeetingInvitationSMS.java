/*
 * Requests the invitation SMS text for a meeting from the edit-meeting URL with
 * service=GetMeetingInvitationSMS. Both overloads build the params JSON, URL-encode it as UTF-8
 * and pass it to exec. The longer overload also sends app and meetingType, for which the class
 * offers the KESHI_JIHY/JIHY and "1"/"2" constants. parseContentBody reads invitationSMS and yyURL
 * from the response body into a MeetingInvitationSMSInfo.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInvitationSMSInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**会议短信内容获取*/
public class GetMeetingInvitationSMS extends AbstractBusinessData<MeetingInvitationSMSInfo> {
	
	/**
	 * Values for the app parameter of the five-argument overload.
	 */
	public static final String MEETING_APP_KESHI_JIHY = "KESHI_JIHY";
	public static final String MEETING_APP_JIHY = "JIHY";
	/**
	 * meetingType values: 1 for a meeting started now and 2 for a reserved one, as the overload's
	 * doc states.
	 */
	public static final String MEETINGTYPE_INSTANT="1";
	public static final String MEETINGTYPE_RESERVE="2";
	
	private String tag = GetMeetingInvitationSMS.class.getName();

	/**
	 * 获取会议邀请信息
	 * 	meetingId   -- 会议标示（必填）
		inviterPhoneId -- 邀请人手机号（必填）
		inviterName -- 邀请人昵称（必填）
	 * */
	public int getMeetingInvitationSMS(int meetingId, String inviterPhoneId, String inviterName) {
		
		CustomLog.i(tag, "call getMeetingInvitationSMS " + " meetingId = " + meetingId + " inviterPhoneId = "
				+ inviterPhoneId + " inviterName= inviterName");
		
		// equals is called on inviterPhoneId and inviterName directly, so both must be non-null
		// here; empty strings or a zero id give -5.
		if (inviterPhoneId.equals("") || inviterName.equals("") || meetingId == 0) {
			CustomLog.e(tag, "输入参数不合法");
			return -5;
		}
		
		if (!ConstConfig.getEditMeetingUrl().equals("") && ConstConfig.getEditMeetingUrl() != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("meetingId", meetingId);
				json.put("inviterPhoneId", inviterPhoneId);
				json.put("inviterName", inviterName);
				// UTF-8 encoding keeps non-ASCII inviter names intact in the form body. A JSON
				// failure and an encoding failure both return -3.
				return exec(ConstConfig.getEditMeetingUrl(), "service=GetMeetingInvitationSMS&params=" + URLEncoder.encode(json.toString(), "UTF-8"));
			} catch (JSONException e) {
				CustomLog.e(tag, e.getMessage());
				return -3;
			} catch (UnsupportedEncodingException e) {
				CustomLog.e(tag, e.getMessage());
				return -3;
			}

		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;

		}

	}
	
	/**
	 * 获取会议邀请信息
	 * String meetingType,   --会议类型 发起会议为1，预约会议为2
	 * int meetingId   -- 会议标示（必填）
		String inviterPhoneId -- 邀请人手机号（必填）
		String inviterName -- 邀请人昵称（必填）
	 * */
	public int getMeetingInvitationSMS(String app,String meetingType,int meetingId, String inviterPhoneId, String inviterName) {
		
		CustomLog.i(tag, "call getMeetingInvitationSMS meetingType = " + meetingType+ " meetingId = " + meetingId + " inviterPhoneId = "
				+ inviterPhoneId + " inviterName= inviterName");
		
		// This overload returns -1 rather than -5 for bad input. It goes to the edit-meeting URL
		// without the empty-URL branch, so -4 never comes from it.
		if (inviterPhoneId.equals("") || inviterName.equals("") || meetingId == 0) {
			CustomLog.e(tag, "输入参数不合法");
			return -1;
		}
		JSONObject json = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so a null app or meetingType
			// is simply left out of the JSON.
			json.put("app", app);
			json.put("meetingType", meetingType);
			json.put("meetingId", meetingId);
			json.put("inviterPhoneId", inviterPhoneId);
			json.put("inviterName", inviterName);
			return exec(ConstConfig.getEditMeetingUrl(), "service=GetMeetingInvitationSMS&params=" + URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (JSONException e) {
			CustomLog.e(tag, e.getMessage());
			return -3;
		} catch (UnsupportedEncodingException e) {
			CustomLog.e(tag, e.getMessage());
			return -3;
		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

	@Override
	protected MeetingInvitationSMSInfo parseContentBody(JSONObject jo) throws InvalidateResponseException {
		MeetingInvitationSMSInfo invitationSMSInfo;
		// A null body is an invalid response, while missing keys become empty strings.
		if (null == jo) {
			CustomLog.e(tag, "GetMeetingInvitationSMS JSONObject == null");
			throw new InvalidateResponseException();
		}
		invitationSMSInfo = new MeetingInvitationSMSInfo();
		invitationSMSInfo.invitationSMS = jo.optString("invitationSMS");
		invitationSMSInfo.yyURL = jo.optString("yyURL");
		return invitationSMSInfo;
	}

}

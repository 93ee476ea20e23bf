/*
 * Fetches the live-broadcast invitation content for a meeting. Either overload validates the
 * meeting id and inviter fields and sends service=GetMeetingZBInvitationSMS with UTF-8 URL-encoded
 * params to the create-meeting URL through exec. parseContentBody maps the reply into a
 * MeetingZBInvitationInfo with invitationSMS, meetingPictureURL and zbURL. Both overloads share
 * the same return codes: -5 for bad input, -4 for an empty URL and -3 when building or encoding
 * the JSON fails.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.MeetingZBInvitationInfo;
import cn.obvolor.log.CustomLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMeetingZBInvitationContent extends AbstractBusinessData<MeetingZBInvitationInfo> {
	/**
	 * Accepted values for the app argument of the four-argument overload.
	 */
	public static final String MEETING_APP_KESHI_JIHY = "KESHI_JIHY";
	public static final String MEETING_APP_JIHY = "JIHY";

	private String tag = GetMeetingZBInvitationContent.class.getName();

	/**
	 * 会议直播邀请短信接口:根据会议id
	 */
	public int getMeetingZBInvitationContent(int meetingId, String inviterPhoneId, String inviterName) {
		CustomLog.i(tag, "Call getMeetingZBInvitationContent," + "meetingId = " + meetingId + " inviterPhoneId="
				+ inviterPhoneId + " inviterName=" + inviterName);

		// Each inviter field is checked for null before equals, so null and empty values both give
		// -5, as does a zero meetingId.
		if (meetingId == 0 || inviterPhoneId == null || inviterPhoneId.equals("") || inviterName == null
				|| inviterName.equals("")) {
			CustomLog.e(tag, "getMeetingZBInvitationContent参数不合法");
			return -5;

		}
		if (!ConstConfig.getCreateMeetingUrl().equals("") && ConstConfig.getCreateMeetingUrl() != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("meetingId", meetingId);
				json.put("inviterPhoneId", inviterPhoneId);
				json.put("inviterName", inviterName);
				// The request goes to the create-meeting URL. The whole JSON is percent-escaped,
				// so a body starting {"meetingId":7 is sent as %7B%22meetingId%22%3A7.
				return exec(ConstConfig.getCreateMeetingUrl(),
						"service=GetMeetingZBInvitationSMS&params=" + URLEncoder.encode(json.toString(), "UTF-8"));
			} catch (JSONException e) {
				e.printStackTrace();
				return -3;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return -3;
			}

		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;

		}
	}

	/**
	 * app -- KESHI_JIHY或JIHY
	 */
	public int getMeetingZBInvitationContent(String app, int meetingId, String inviterPhoneId, String inviterName) {
		CustomLog.i(tag, "Call getMeetingZBInvitationContent," + "meetingId = " + meetingId + " inviterPhoneId="
				+ inviterPhoneId + " inviterName=" + inviterName);

		if (meetingId == 0 || inviterPhoneId == null || inviterPhoneId.equals("") || inviterName == null
				|| inviterName.equals("")) {
			CustomLog.e(tag, "getMeetingZBInvitationContent参数不合法");
			return -5;

		}
		if (!ConstConfig.getCreateMeetingUrl().equals("") && ConstConfig.getCreateMeetingUrl() != null) {
			JSONObject json = new JSONObject();
			try {
				// The app field is the only difference from the three-argument form, and a null
				// app is dropped from the JSON by put.
				json.put("app", app);
				json.put("meetingId", meetingId);
				json.put("inviterPhoneId", inviterPhoneId);
				json.put("inviterName", inviterName);
				return exec(ConstConfig.getCreateMeetingUrl(),
						"service=GetMeetingZBInvitationSMS&params=" + URLEncoder.encode(json.toString(), "UTF-8"));
			} catch (JSONException e) {
				e.printStackTrace();
				return -3;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return -3;
			}

		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;

		}
	}

	@Override
	protected MeetingZBInvitationInfo parseContentBody(JSONObject bodyObject) throws InvalidateResponseException {
		MeetingZBInvitationInfo ZBInvitationInfo;
		// A null body is an invalid response, while absent keys become empty strings rather than
		// errors.
		if (bodyObject == null) {
			CustomLog.e(tag, "MeetingZBInvitationInfo JSONObject == null");
			throw new InvalidateResponseException();
		}
		ZBInvitationInfo = new MeetingZBInvitationInfo();
		ZBInvitationInfo.invitationSMS = bodyObject.optString("invitationSMS");
		ZBInvitationInfo.meetingPictureURL = bodyObject.optString("meetingPictureURL");
		ZBInvitationInfo.zbURL = bodyObject.optString("zbURL");

		CustomLog.e(tag, "Test info: " + ZBInvitationInfo.toString());
		return ZBInvitationInfo;
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

/*
 * Fetches one meeting's details by id. getMeetingInfomation validates the id and posts
 * service=GetMeetingInfo to the meeting-information URL via exec, and parseContentBody turns a
 * response body JSON object into a MeetingInfomation. The error returns are -5 for a zero id, -4
 * for an empty URL and -3 when the JSON cannot be built.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.MeetingInfomation;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据meetingId,从服务端获取会议信息
 */
public class GetMeetingInfomation extends AbstractBusinessData<MeetingInfomation> {
	private String tag = GetMeetingInfomation.class.getName();

	/**
	 * meetingId -- 会议标示（必填）
	 */
	public int getMeetingInfomation(int meetingId) {

		CustomLog.i(tag, "call getMeetingInfomation ,meetingId = " + meetingId);
		
		// Zero is rejected as an unset id, while negative ids pass through to the server.
		if (meetingId == 0) {
			CustomLog.e(tag, "meetingId 为0");
			return -5;
		}

		if (!ConstConfig.getMeetingInfomationUrl().equals("") && ConstConfig.getMeetingInfomationUrl() != null) {
			JSONObject json = new JSONObject();

			try {
				json.put("meetingId", meetingId);
				// Unlike the invitation requests, these params are appended without URL encoding,
				// so {"meetingId":42} goes into the body as-is.
				return exec(ConstConfig.getMeetingInfomationUrl(),
						"service=GetMeetingInfo&params=" + json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				return -3;
			}
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;

		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

	@Override
	protected MeetingInfomation parseContentBody(JSONObject jo) throws InvalidateResponseException {
		// A null body is treated as an invalid response rather than as an empty result.
		if (null == jo) {
			CustomLog.e(tag, "getMeetingInfomation JSONObject == null");
			throw new InvalidateResponseException();
		}

		MeetingInfomation mInfomation = new MeetingInfomation();

		// optString and optInt never throw: a missing key yields "" or 0, so a body lacking
		// meetingStatus produces meetingStatus 0 rather than an error.
		mInfomation.enterpriseId = jo.optString("enterpriseId");
		mInfomation.terminalAccount = jo.optString("terminalAccount");
		mInfomation.terminalAccountName = jo.optString("terminalAccountName");
		mInfomation.expectStarttime = jo.optString("expectStarttime");
		mInfomation.expectEndtime = jo.optString("expectEndtime");
		mInfomation.realStarttime = jo.optString("realStarttime");
		mInfomation.realEndtime = jo.optString("realEndtime");
		mInfomation.meetingName = jo.optString("meetingName");
		mInfomation.topic = jo.optString("topic");
		mInfomation.meetingId = jo.optInt("meetingId");
		mInfomation.numberOfsquares = jo.optInt("numberOfsquares");
		mInfomation.meetingStatus = jo.optInt("meetingStatus");
		mInfomation.meetingType = jo.optInt("meetingType");
		mInfomation.yyBeginTime = jo.optString("yyBeginTime");

		return mInfomation;
	}

}

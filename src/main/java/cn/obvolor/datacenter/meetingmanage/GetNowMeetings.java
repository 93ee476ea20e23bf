/*
 * Fetches the meetings currently in progress with service=GetNowMeetings, sending only the token,
 * and parses the reply into a list of GetMeetingInfo. The body must hold an integer count and a
 * data array. Each array entry becomes one GetMeetingInfo whose count is the top-level count. The
 * class is abstract and returns -5 for a missing token, -4 for an empty URL, and -3 if building
 * the request or exec throws.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取当前会议列表*/
public abstract class GetNowMeetings extends AbstractBusinessDataSub<List<GetMeetingInfo>> {
	private String tag = GetNowMeetings.class.getName();

	/**
	 * 获取当前正在召开的会议列表 token --当前用户的token，必须
	 */
	public int getNowMeetings(String token) {
		CustomLog.i(tag, "call getNowMeetings");
		if (token == null || token.equals("")) {
			CustomLog.e(tag, "token为空");
			return -5;
		}

		// The same URL as GetMeetings is used, and only the service name differs.
		if (!ConstConfig.getGetMeetingsUrl().equals("") && ConstConfig.getGetMeetingsUrl() != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("token", token);
				return exec(ConstConfig.getGetMeetingsUrl(), "service=GetNowMeetings&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(tag,e.getMessage());
				return -3;
			}
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected List<GetMeetingInfo> parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
			if (null == jo) {
				CustomLog.e(tag, "GetNowMeetings jo == null");
				throw new InvalidateResponseException();
			}
			CustomLog.d(tag, jo.toString());
			// getInt and getJSONArray throw when the key is missing or has the wrong type, and the
			// catch below turns that into InvalidateResponseException.
			int count = jo.getInt("count");
			CustomLog.d("会议数量", "" + count);
			List<GetMeetingInfo> getmeetingInfoList = new ArrayList<GetMeetingInfo>();
			JSONArray jary = jo.getJSONArray("data");
			for (int i = 0; i < jary.length(); i++) {
				JSONObject obj = jary.getJSONObject(i);
				GetMeetingInfo info = new GetMeetingInfo();
				info.createTime = obj.optString("createTime");
				info.creatorName = obj.optString("creatorName");
				info.meetingId = obj.optInt("meetingId");
				info.phoneId = obj.optString("phoneId");
				info.topic = obj.optString("topic");
				info.meetingType=obj.optInt("meetingType");
				// Every item carries the same total, e.g. count 3 with three entries gives three
				// items each with count 3; count is not compared with the array length.
				info.count = count;
				getmeetingInfoList.add(info);
			}
			return getmeetingInfoList;
		} catch (JSONException e) {
			CustomLog.e(tag, " GetNowMeetings invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

/*
 * Sends a pre-authentication request for a phoneId to the create-meeting URL as service=Login with
 * a JSON params value, and uses MeetingManageParser for the reply. authenticate returns -5 for an
 * empty phoneId, -4 for an empty URL, -3 if building or sending throws, and otherwise exec's
 * result.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

/**
 * 预认证
 * 
 *
 */
public abstract class Authentication extends AbstractBusinessData<JSONObject> {
	
	private static final String TAG = Authentication.class.getName();
	
	/**
	 * 传入phoneId 预认证
	 * @param phoneId
	 * @return 0-成功,其他失败
	 */
	public int authenticate(String phoneId) {
		CustomLog.d(TAG, "call authenticate. phoneId = " + phoneId);
		if (phoneId == null || phoneId.equals("")) {
			CustomLog.e(TAG, "参数phoneId为空");
			return -5;
		} else if (ConstConfig.getCreateMeetingUrl().equals("") || ConstConfig.getCreateMeetingUrl() == null) {
			CustomLog.e(TAG,"请求服务器地址为空");
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("phoneId", phoneId);
				return exec(ConstConfig.getCreateMeetingUrl(), "service=Login&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(TAG, e.getMessage());
			}
		}
		return -3;
	}
	
	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

	@Override
	protected JSONObject parseContentBody(JSONObject jo) {
		// A null body is only logged and then returned as null, not rejected, so whoever reads the
		// parsed result must handle null.
		if (jo == null) {
			CustomLog.e(TAG, "jo == null");
		}
		return jo;
	}
	
}

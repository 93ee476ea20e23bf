/*
 * Adds unregistered contacts to an existing meeting: editMeeting checks the token and URL, builds
 * {token, meetingId, userContact}, URL-encodes it as UTF-8 and passes it to exec as
 * service=EditMeeting. EditMeetingParser reads the reply.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EditMeeting extends AbstractBusinessData<ResponseEmpty> {

	private String tag = EditMeeting.class.getName();

	/**
	 * 添加非注册人员
	 * @param token
	 * @param meetingId
	 * @param userContact:'{"data":[{"phoneName":"xxxxx","phoneId":"xxxxx"}]' 
	 * @return 0-成功,其他失败
	 */
	public int editMeeting(String token, int meetingId, String userContact) {
		
		CustomLog.i(tag, " editMeeting, meetingId:" + meetingId + "userContact:" + userContact);
		// Returns -5 for an empty token, -4 for an empty URL, -3 on a JSON or encoding error, and
		// otherwise exec's result.
		if (token != null && !token.equals("")) {
			if (ConstConfig.getEditMeetingUrl().equals("") || ConstConfig.getEditMeetingUrl() == null) {
				CustomLog.e(tag,"请求服务器地址为空");
				return -4;
			} else {
				try {
					JSONObject json = new JSONObject();
					json.put("token", token);
					json.put("meetingId", meetingId);
					// userContact is stored as a string, so its JSON text goes out as one quoted,
					// escaped string value, not as a nested object.
					json.put("userContact", userContact);

					return exec(ConstConfig.getEditMeetingUrl(),"service=EditMeeting&params=" + URLEncoder.encode(json.toString(), "UTF-8"));
				} catch (JSONException e) {
					CustomLog.e(tag, e.getMessage());
				} catch (UnsupportedEncodingException e) {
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
		return new EditMeetingParser();
	}

}

/*
 * Requests the user's meeting list with service=GetMeetings, sending token and userContact as
 * unencoded JSON params to the get-meetings URL. The response body is returned as a flat
 * key-to-value map. The class is abstract. It returns -5 for a missing token, -4 for an empty URL,
 * and -3 for any exception thrown while building the JSON or inside exec.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**获取会议列表*/
public abstract class GetMeetings extends AbstractBusinessData<Map<String, Object>> {

	private String TAG = GetMeetings.class.getName();
	
	/**
	 * 获取会议列表
	 * String token -- 当前用户的token，必须
	 * userContact -- 当前用户手机号，可选，值为手机号并json中要包含该字段
	 * */
	public int getMeetings(String token,String userContact) {
		CustomLog.d(TAG,"call getMeetings, userContact = "+userContact);
		if (token == null || token.equals("")) {
			CustomLog.e(TAG,"token不合法");
			return -5;
		}
		
		if (!ConstConfig.getGetMeetingsUrl().equals("") && ConstConfig.getGetMeetingsUrl() != null) {
			
			try {
				JSONObject json = new JSONObject();
				json.put("token", token);
				// A null userContact is removed by put, so the key is then absent from the params.
				json.put("userContact", userContact);
				CustomLog.d(TAG,"getMeetings success");
				return exec(ConstConfig.getGetMeetingsUrl(), "service=GetMeetings&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(TAG,e.getMessage());
				return -3;
			}
		} else {
			CustomLog.e(TAG,"请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected Map<String, Object> parseContentBody(JSONObject bodyObject)
			throws InvalidateResponseException {
		@SuppressWarnings("rawtypes")
		Iterator it = bodyObject.keys();
		Map<String, Object> e = null;
		// A body with no keys returns null, not an empty map.
		if (it != null && it.hasNext()) {
			e = new HashMap<String, Object>();
			String key;
			try {
				while (it.hasNext()) {
					key = (String) it.next();
					// Values are stored as org.json returns them, so nested objects or arrays stay
					// as JSONObject or JSONArray.
					e.put(key, bodyObject.get(key));
					
					CustomLog.e("key", key);
					CustomLog.e("bodyObject", bodyObject.get(key).toString());
				}

			} catch (JSONException e1) {
				CustomLog.e(TAG,e1.getMessage());
			}
		}
		
		CustomLog.e(TAG,"map: "+e);
		return e;
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}


}

/*
 * Asks the server for its current time with service=GetTimeNow and an empty {} params object, and
 * returns the datetime string from the reply unparsed. The class is abstract; -4 means an empty
 * URL and -3 an exception thrown by exec.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取系统时间
 * 
 */
public abstract class GetTimeNow extends AbstractBusinessData<String> {

	private static final String TAG = GetTimeNow.class.getName();

	public int getTime() {
		CustomLog.d(TAG,"Call GetTimeNow ");
		if (!ConstConfig.getGetTimeNowUrl().equals("") && ConstConfig.getGetTimeNowUrl() != null) {
			try {

				JSONObject json = new JSONObject();
				return exec(ConstConfig.getGetTimeNowUrl(), "service=GetTimeNow&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(TAG, e.getMessage());
				return -3;
			}
		} else {
			CustomLog.e(TAG,"请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected String parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
			if (null == jo) {
				CustomLog.e(TAG, "GetTimeNow JSONObject == null");
				throw new InvalidateResponseException();
			}
			// The datetime value is passed on as text, and a missing key makes getString throw,
			// which becomes InvalidateResponseException.
			return jo.getString("datetime");
		} catch (JSONException e) {
			CustomLog.e(TAG, "GetTimeNow JSONException");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

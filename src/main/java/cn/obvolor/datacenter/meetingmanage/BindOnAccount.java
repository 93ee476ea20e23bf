/*
 * Binds an imei to the current account by passing service=BindOnAccount with {"imei":...} to exec
 * at the bind-on-account URL. bind returns -5 for an empty imei, -4 for an empty URL, -3 if an
 * exception is caught, and otherwise exec's result.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

/**
 * 电话号码绑定IMEI
 * 
 *
 */
public abstract class BindOnAccount extends AbstractBusinessData<JSONObject> {

	private static final String TAG = BindOnAccount.class.getName();
	
	/**
	 * @param imei:用登录账号获得的imei码
	 * @return 0-成功,其他失败
	 */
	public int bind(String imei) {
		CustomLog.d(TAG, "call bind imei = " + imei);
		if (imei == null || imei.equals("")) {
			CustomLog.e(TAG, "参数不合法");
			return -5;
		} else if (ConstConfig.getBindOnAccountUrl().equals("")
				|| ConstConfig.getBindOnAccountUrl() == null) {
			CustomLog.e(TAG,"请求服务器地址为空");
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("imei", imei);
				return exec(ConstConfig.getBindOnAccountUrl(), "service=BindOnAccount&params=" + json.toString());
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
	protected JSONObject parseContentBody(JSONObject jo){
		// Null bodies are logged but not rejected, so the result handed on is then null.
		if (jo == null) {
			CustomLog.e(TAG, "jo == null");
		}
		return jo;		
	}

}

/*
 * Binds a token to a phoneId and name by passing service=BindToken with a JSON params value to
 * exec at the bind-token URL, with MeetingManageParser reading the reply. bindToken checks the
 * token and URL first. bindToken4jmeeting skips those checks and adds terminalType, using the same
 * URL and service.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定token
 */
public abstract class BindToken extends AbstractBusinessDataSub<ResponseEmpty>{

	private String tag = BindToken.class.getName();

	/**
	 * 绑定token
	 * @return 0-成功,其他失败
	 */
	public int bindToken(String phoneId,String token,String name){
		
		// The token itself is kept out of the log line.
		CustomLog.i(tag, " bindToken, phoneId:" + phoneId + "name:" + name);
		// Only token is checked; phoneId and name may be null or empty. Returns -5 for an empty
		// token, -4 for an empty URL and -3 on a JSON error.
		if (token == null || token.equals("")) {
			CustomLog.e(tag, "参数token为空");
			return -5;
		} else if (ConstConfig.getBindTokenUrl().equals("") || ConstConfig.getBindTokenUrl() == null) {
			CustomLog.e(tag,"请求服务器地址为空");
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("phoneId", phoneId);
				json.put("token", token);
				json.put("name", name);
				return exec(ConstConfig.getBindTokenUrl(), "service=BindToken&params=" + json.toString());
			} catch (JSONException e) {
				return -3;
			}
		}
	}

	/**
	 * 绑定token，附带终端类型
	 * @return 0-成功,其他失败
	 */
	public int bindToken4jmeeting(String phoneId,String token,String name,String terminalType){
		
		CustomLog.i(tag, " bindToken4jmeeting, phoneId:" + phoneId + "name:" + name + " terminalType:"+terminalType);

		try {
			JSONObject json = new JSONObject();
			json.put("phoneId", phoneId);
			json.put("token", token);
			json.put("name", name);
			json.put("terminalType",terminalType);
			return exec(ConstConfig.getBindTokenUrl(), "service=BindToken&params=" + json.toString());
		} catch (JSONException e) {
			return -3;
		}
	}
	
	
	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

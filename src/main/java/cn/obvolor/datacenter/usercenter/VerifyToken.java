/*
 * Checks an access token synchronously with the verifyToken service and reduces the response to
 * its isValid flag. verifyTokenSync puts the token directly into the form body and returns the
 * execSync result. parseContentBody varies only its log line by status.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONObject;

public abstract class VerifyToken extends AbstractBusinessData<Boolean> {
	
	private String tag = VerifyToken.class.getName();
	
	/**
	 * 同步接口
	 */
	public Boolean verifyTokenSync(String accessToken) {
		CustomLog.i(tag, "usercenter verifyTokenSync");
		
		// A null or empty token is only logged; the request is still sent.
		if (accessToken == null || accessToken.equals("")) {
			CustomLog.e(tag, " accessToken不能为空");
		}
		
		return execSync(ConstConfig.getVerifyTokenUrl(), "service=verifyToken&accessToken=" + accessToken);
	}

	@Override
	protected Boolean parseContentBody(JSONObject jsonBody)
			throws InvalidateResponseException {
		if (jsonBody == null) {
		     CustomLog.e(tag, "usercenter verifyTokenSync invalidate reponse");
				throw new InvalidateResponseException();
			}
			
			CustomLog.d(tag, jsonBody.toString());
			boolean sta;
			// Every branch returns optBoolean("isValid"), so status 0, status -201 and any other
			// status all yield false when isValid is absent.
			if (jsonBody.optString("status").equals("0")) {
				CustomLog.d(tag, "usercenter verifyTokenSync,Token有效");
				sta = jsonBody.optBoolean("isValid");
			} else if (jsonBody.optString("status").equals("-201")) {
				CustomLog.e(tag, "usercenter verifyTokenSync,Token无效, Return = "
						+ jsonBody.optBoolean("isValid"));
				sta = jsonBody.optBoolean("isValid");
			} else {
				CustomLog.e(tag, "usercenter verifyTokenSync,接口调用异常, Return ="
						+ jsonBody.optBoolean("isValid"));
				sta = jsonBody.optBoolean("isValid");
			}
			
			return sta;
	}

	@Override
	protected Parser getParser() {
		return new UserCenterParse();
	}
}

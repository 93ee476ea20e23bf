/*
 * Logs in with an account and password from a mobile device. login packs account, password and
 * deviceType into JSON, URL-encodes it as UTF-8 and passes it to the inherited exec.
 * parseContentBody maps a reply's "userInfo" object to an AccountInfo. Replies are decoded by the
 * EnterpriseCenterParser from getParser, and the class is abstract, so it must be subclassed.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.AccountInfo;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 企业号 手机端账号密码登录
 *
 * 
 */
public abstract class Login4Mobile extends
		AbstractBusinessData<AccountInfo> {

	private String tag = Login4Mobile.class.getName();

	/**
	 * 账号密码登录
	 * 
	 * @param account
	 * @param password
	 * @param deviceType
	 * @return 请求结果<br>
	 *         -3其它失败
	 */
	public int login(String account, String password , String deviceType) {
		// Only account and deviceType are logged; the password is kept out of the log.
		CustomLog.i(tag, "Login4Mobile , account = " + account + " deviceType = " +deviceType);
		JSONObject json = new JSONObject();
		String params;
		try {
			json.put("account", account);
			json.put("password", password);
			json.put("deviceType", deviceType);
			// UTF-8 is always available, but its checked exception must still be caught, and it
			// maps to -3 just like a JSON failure.
			params = URLEncoder.encode(json.toString(), "UTF-8");
		} catch (JSONException e) {
			return -3;
		} catch (UnsupportedEncodingException e) {
			return -3;
		}
		
		return exec(ConstConfig.getLogin4Mobile(),
				 "service=Login4Mobile&params=" + params);
	}
	
	@Override
	protected AccountInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {

			if (jo == null) {
				CustomLog.e(tag, "enterprise login invalidate reponse");
				throw new InvalidateResponseException();
			}
			// A missing or non-object "userInfo" throws JSONException, which becomes
			// InvalidateResponseException below.
			JSONObject jsonResult = jo.getJSONObject("userInfo");
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.nickName = jsonResult.optString("nickname");
			accountInfo.accesstoken = jsonResult.optString("accessToken");
			accountInfo.useEndTime = jsonResult.optString("useEndTime");
			accountInfo.nubeNumber = jsonResult.optString("nubeNumber");
			// Absent numeric keys read as 0, and absent string keys read as empty strings.
			accountInfo.serviceType = jsonResult.optInt("serviceType");
			accountInfo.useStartTime = jsonResult.optString("useStartTime");
			accountInfo.headUrl = jsonResult.optString("headUrl");
			accountInfo.deviceType = jsonResult.optString("deviceType");
			
			accountInfo.isEnableMeeting = jsonResult.optInt("isEnableMeeting");
			accountInfo.isEnableQueue = jsonResult.optInt("isEnableQueue");
			accountInfo.isEnableCharMessage = jsonResult.optInt("isEnableCharMessage");
			accountInfo.isEnableShortVideo = jsonResult.optInt("isEnableShortVideo");
			accountInfo.isEnablePicture = jsonResult.optInt("isEnablePicture");
			accountInfo.isEnableCard = jsonResult.optInt("isEnableCard");
			// mobile is only assigned when the key is present; otherwise it keeps the value
			// AccountInfo starts with.
			if(jsonResult.has("mobile")){
				accountInfo.mobile = jsonResult.optString("mobile");
			}

			// Only the token is required here, so an empty useEndTime is still accepted.
			if (accountInfo.accesstoken.isEmpty()) {
				CustomLog.e(tag,"enterprise login interface no token");
				throw new InvalidateResponseException();
			}

			return accountInfo;
			
		} catch (JSONException e) {
			CustomLog.e(tag, "enterprise login invalidate reponse");
			throw new InvalidateResponseException();
		}
	}
	@Override
	protected Parser getParser() {

		return new EnterpriseCenterParser();
	}
}

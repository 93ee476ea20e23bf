/*
 * Logs an enterprise member in by device. login packs imei and deviceType into JSON and passes
 * them to the inherited exec as a form-style string. parseContentBody turns a reply's "userInfo"
 * object into an AccountInfo. Replies are decoded by the EnterpriseCenterParser that getParser
 * supplies, and the class is abstract, so it must be subclassed to be used.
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

/**
 * 企业号 登录
 * 
 */
public abstract class EnterpriseMemberLogin extends
		AbstractBusinessData<AccountInfo> {

	private String tag = EnterpriseMemberLogin.class.getName();

	/**
	 * 企业号成员登录
	 * 
	 * @param imei
	 * @param deviceType
	 * @return 请求结果<br>
	 *         -3其它失败
	 */
	public int login(String imei, String deviceType) {
		CustomLog.i(tag, "enterprise login, imei:" + imei +" deviceType: "+deviceType);
		JSONObject json = new JSONObject();
		try {
			json.put("imei", imei);
			json.put("deviceType", deviceType);
		} catch (JSONException e) {
			// A failure to build the JSON returns -3, the documented code for other failures, and
			// no request is made.
			return -3;
		}

		// The JSON text is appended as it is, without URL encoding.
		return exec(ConstConfig.getAcquireAccountInfo(),
				"service=entMemberLogin&params=" + json.toString());
	}

	@Override
	protected AccountInfo parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {

			if (jo == null) {
				CustomLog.e(tag, "enterprise login invalidate reponse");
				throw new InvalidateResponseException();
			}
			// getJSONObject throws JSONException when "userInfo" is missing or is not an object,
			// and the catch below turns that into InvalidateResponseException.
			JSONObject jsonResult = jo.getJSONObject("userInfo");
			AccountInfo accountInfo = new AccountInfo();
			// optString gives an empty string for an absent key, so these strings are never left
			// null; optInt below gives 0 in the same way.
			accountInfo.nickName = jsonResult.optString("nickname");
			accountInfo.accesstoken = jsonResult.optString("accessToken");
			accountInfo.useEndTime = jsonResult.optString("useEndTime");
			accountInfo.nubeNumber = jsonResult.optString("nubeNumber");
			accountInfo.deviceType = jsonResult.optString("deviceType");
			accountInfo.tradeIds = jsonResult.optString("tradeIds");
			accountInfo.paidType = jsonResult.optString("paidType");
			
			accountInfo.isEnableMeeting = jsonResult.optInt("isEnableMeeting");
			accountInfo.isEnableQueue = jsonResult.optInt("isEnableQueue");
			accountInfo.isEnableCharMessage = jsonResult.optInt("isEnableCharMessage");
			accountInfo.isEnableShortVideo = jsonResult.optInt("isEnableShortVideo");
			accountInfo.isEnablePicture = jsonResult.optInt("isEnablePicture");
			accountInfo.isEnableCard = jsonResult.optInt("isEnableCard");
			
			// A reply is only accepted with both a token and an end time: one with accessToken
			// "abc" but no useEndTime fails here.
			if (accountInfo.accesstoken.isEmpty()
					|| accountInfo.useEndTime.isEmpty()) {
				CustomLog.e(tag,
						"enterprise login interface no token and useEndTime");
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

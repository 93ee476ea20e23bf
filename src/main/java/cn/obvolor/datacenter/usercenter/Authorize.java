/*
 * Logs in synchronously with account, password, imei, product id and device type, and maps the
 * authorize response into a Users object. authorizeSync URL-encodes the JSON parameters as UTF-8
 * and returns what execSync yields, or null if building or encoding fails. parseContentBody fills
 * status and message, and fills the profile fields only when status is "0".
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class Authorize extends AbstractBusinessData<Users> {
	
	private String tag = Authorize.class.getName();
	
	/**
	 * 同步接口
	 */
	public Users authorizeSync(String account, String password, String imei, String productid,String deviceType) {
		CustomLog.i(tag, "usercenter authorizeSync");
		
		// A null or empty imei is only logged; the request is still built and sent.
		if (imei == null || imei.equals("")) {
			CustomLog.e(tag, " authorizeSync 串号不能为空");
		}
		
		JSONObject joUser = new JSONObject();
		String params;
		//组织json数据
		try {
			joUser.put("account", account);
			joUser.put("password", password);
			joUser.put("imei", imei);
			joUser.put("productId", productid);
			joUser.put("deviceType", deviceType);
			// Encoding keeps characters such as & and = inside the JSON from splitting the form
			// body.
			params = URLEncoder.encode(joUser.toString(), "UTF-8");
		} catch (Exception e) {
			CustomLog.e(tag, "异常： " + e.getMessage());
			return null;
		}
		
		return execSync(ConstConfig.getAuthorizeUrl(), "service=authorize&params=" + params);
	}

	@Override
	protected Users parseContentBody(JSONObject jsonBody)
			throws InvalidateResponseException {
		
		if (jsonBody == null) {
		     CustomLog.e(tag, "usercenter authorizeSync invalidate reponse");
				throw new InvalidateResponseException();
			}
			
			CustomLog.d(tag, jsonBody.toString());
            Users user = new Users();
            // status is read as text and parsed into the int field; the same text is then compared
            // with "0" to decide whether the user object is read.
            user.status = Integer.parseInt(jsonBody.optString("status"));
            user.message = jsonBody.optString("message");
			if (jsonBody.optString("status").equals("0")) {
    			JSONObject userObj = jsonBody.optJSONObject("user");	        			
    			
    			user.appType = userObj.optString("appType");
    			user.uid = userObj.optString("uid");
    			user.imei = userObj.optString("imei");
    			user.nubeNumber = userObj.optString("nubeNumber");
    			user.mobile = userObj.optString("mobile");
    			user.nickName = userObj.optString("nickname");
    			user.accessToken = userObj.optString("accessToken");
    			
    			//allowedRecommend 以 "true"/"false" 字符串保存
    			if (userObj.optBoolean("allowedRecommend")) {
    				// optBoolean returns false for a missing key, so an absent allowedRecommend is
    				// stored as "false".
    				user.allowedRecommend = "true";
    			} else {
    				user.allowedRecommend = "false";
    			}
    			
    			user.headUrl = userObj.optString("headUrl");
    			user.productId = userObj.optString("productId");
    			user.blockStrangeCall = userObj.optString("blockStrangeCall");
    			user.prod002 = userObj.optString("prod002");
    			user.deviceType = userObj.optString("deviceType");
    			// optInt yields 0 for a missing or non-numeric value, so each isEnable flag
    			// defaults to 0.
    			user.isEnableMeeting = userObj.optInt("isEnableMeeting");
    			user.isEnableQueue = userObj.optInt("isEnableQueue");
    			user.isEnableCharMessage = userObj.optInt("isEnableCharMessage");
    			user.isEnableShortVideo = userObj.optInt("isEnableShortVideo");
    			user.isEnablePicture = userObj.optInt("isEnablePicture");
    			user.isEnableCard = userObj.optInt("isEnableCard");
			} else {
			    // On a nonzero status only status and message are set; every other field keeps its
			    // default.
			    CustomLog.e(tag, "status不为0");
			}
		return user;
	}

	@Override
	protected Parser getParser() {
		return new UserCenterParse();
	}

}

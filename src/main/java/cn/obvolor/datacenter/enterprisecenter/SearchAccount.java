/*
 * Looks up users by account through the searchAccount service in two ways: searchAccount returns
 * the int from the inherited exec, and searchAccountSync returns the list from execSync. Each one
 * builds the same JSON body: an "accounts" array plus a productId. The overloads without a
 * productId send ProductId.ALL. parseContentBody turns the reply's "users" array into Users
 * objects and copies optional fields only when they are present. The EnterpriseCenterParser from
 * getParser decodes the raw response.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.ProductId;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.log.CustomLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业号 搜索账号
 *
 * 
 */
public class SearchAccount extends
		AbstractBusinessData<List<Users>> {

	private String tag = SearchAccount.class.getName();

	/**
	 * 搜索账号
	 * 
	 * @param accounts
	 * @return 请求结果<br>
	 *         -3其它失败<br>
	 *         -4参数为空
	 */
	public int searchAccount(String[] accounts) {
		CustomLog.i(tag, "SearchAccount");
		// A null array is rejected with -4 before any request. An empty array is not rejected and
		// sends an empty "accounts" list.
		if (accounts == null) {
			CustomLog.e(tag, "accounts为空");
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				JSONArray ja = new JSONArray();
				for (int i = 0; i < accounts.length; i++) {
					// Accounts keep their input order in the JSON array.
					ja.put(accounts[i]);
				}
				json.put("accounts", ja);
				json.put("productId", ProductId.ALL);
				// The JSON text is sent without URL encoding.
				return exec(ConstConfig.getSearchAccount(),
						"service=searchAccount&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				return -3;
			}
		}
	}
	
	/**
	 * 搜索账号(同步)
	 * 
	 * @param accounts
	 * @return 用户列表，失败时为null
	 */
	
	public List<Users> searchAccountSync(String[] accounts) {
		CustomLog.i(tag, "SearchAccountSync");
		// A null array only logs a message and falls through to the final return null, so it gives
		// the same result as a JSON build failure.
		if (accounts == null) {
			CustomLog.e(tag, "accounts为空");
		} else {
			String joNumbers;
			try {
				JSONObject json = new JSONObject();
				JSONArray ja = new JSONArray();
				for (int i = 0; i < accounts.length; i++) {
					ja.put(accounts[i]);
				}
				json.put("accounts", ja);
				json.put("productId", ProductId.ALL);
				joNumbers = json.toString();
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				return null;
			}
			// execSync is outside the try, so any exception it throws is not caught here.
			return execSync(ConstConfig.getSearchAccount(),
					"service=searchAccount&params=" + joNumbers);
		}
		return null;

	}

	/**
	 * 搜索账号
	 * 
	 * @param accounts
	 * @param productId
	 * @return 请求结果<br>
	 *         -3其它失败<br>
	 *         -4参数为空
	 */
	public int searchAccount(String[] accounts, String productId) {
		// This works like the single-argument overload, but productId is sent as given; a null
		// productId leaves the key out, because org.json's put removes a key given null.
		CustomLog.i(tag, "SearchAccount,productId = " + productId);
		if (accounts == null) {
			CustomLog.e(tag, "accounts为空");
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				JSONArray ja = new JSONArray();
				for (int i = 0; i < accounts.length; i++) {
					ja.put(accounts[i]);
				}
				json.put("accounts", ja);
				json.put("productId", productId);
				return exec(ConstConfig.getSearchAccount(),
						"service=searchAccount&params=" + json.toString());
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				return -3;
			}
		}
	}

	/**
	 * 搜索账号(同步)
	 * 
	 * @param accounts
	 * @param productId
	 * @return 用户列表，失败时为null
	 */
	
	public List<Users> searchAccountSync(String[] accounts, String productId) {
		// This is the synchronous form that takes a productId; it returns null for a null account
		// array or for a JSON build failure.
		CustomLog.i(tag, "SearchAccountSync");
		if (accounts == null) {
			CustomLog.e(tag, "accounts为空");
		} else {
			String joNumbers;
			try {
				JSONObject json = new JSONObject();
				JSONArray ja = new JSONArray();
				for (int i = 0; i < accounts.length; i++) {
					ja.put(accounts[i]);
				}
				json.put("accounts", ja);
				json.put("productId", productId);
				joNumbers = json.toString();
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				return null;
			}
			return execSync(ConstConfig.getSearchAccount(),
					"service=searchAccount&params=" + joNumbers);
		}
		return null;

	}

	@Override
	protected List<Users> parseContentBody(JSONObject jo)
			throws InvalidateResponseException {
		try {

			if (jo == null) {
				CustomLog.e(tag, "SearchAccount JSONObject == null");
				throw new InvalidateResponseException();
			}
			List<Users> userList = new ArrayList<Users>();
			CustomLog.d(tag, "parseContentBody:" + jo.toString());
			// A missing "users" key throws JSONException, which ends as
			// InvalidateResponseException.
			JSONArray jary = (JSONArray) jo.get("users");

			// An empty array is not an error: it is logged and an empty list is returned.
			if (jary.length() <= 0) {
				CustomLog.e(tag, "未查到该视讯号");
			} else {
				for (int i = 0; i < jary.length(); i++) {
					JSONObject userObj = jary.getJSONObject(i);
					Users us = new Users();
					// Optional fields are only set when their key exists; otherwise they keep the
					// defaults of Users.
					if(objExist("name",userObj)){
						us.name = userObj.optString("name");
					}
					if(objExist("nickName",userObj)){
						us.nickName = userObj.optString("nickName");
					}
					if(objExist("mobile",userObj)){
						us.mobile = userObj.optString("mobile");
					}
					if(objExist("serviceType",userObj)){
						// serviceType is reduced to two values: the text "0" gives 0, and anything
						// else, such as "2" or an empty string, gives 1.
						if(userObj.optString("serviceType").toString().equals("0")){
							us.serviceType = 0;
						}else{
							us.serviceType = 1;
						}
					}
					if(objExist("appType",userObj)){
						us.appType = userObj.optString("appType");
					}
					if(objExist("nubeNumber",userObj)){
						us.nubeNumber = userObj.optString("nubeNumber");
					}
					if(objExist("uid",userObj)){
						us.uid = userObj.optString("uid");
					}
					if(objExist("headUrl",userObj)){
						us.headUrl = userObj.optString("headUrl");
					}
					// imei is never left unset, because a missing key gives an empty string.
					if(objExist("imei",userObj)){
						us.imei = userObj.optString("imei");
					} else {
						us.imei = "";
					}
					// These fields are read without a presence check, so missing strings become
					// empty and missing ints become 0.
					us.useStartTime = userObj.optString("useStartTime");
					us.useEndTime = userObj.optString("useEndTime");
					us.deviceType = userObj.optString("deviceType");
					us.isEnableMeeting = userObj.optInt("isEnableMeeting");
					us.isEnableQueue = userObj.optInt("isEnableQueue");
					us.isEnableCharMessage = userObj
							.optInt("isEnableCharMessage");
					us.isEnableShortVideo = userObj
							.optInt("isEnableShortVideo");
					us.isEnablePicture = userObj.optInt("isEnablePicture");
					us.isEnableCard = userObj.optInt("isEnableCard");
					userList.add(us);
				}
			}
			CustomLog.d(tag, "userList.size = " + userList.size());
			return userList;
		} catch (JSONException e) {
			CustomLog.e(tag, "SearchAccount invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {

		return new EnterpriseCenterParser();
	}
	
	
	/**
	 * A shorthand for JSONObject.has, which is also true when the key maps to JSON null.
	 */
	boolean objExist(String key,JSONObject contactObj){
		return contactObj.has(key);
	}
}

/*
 * Sends a setAccountAttr request that changes the account's nickname, gender and head image URL,
 * and then stores the changed values in DaoPreference. doHttpRequest checks connectivity and
 * builds a params JSON string holding only the non-empty fields. It wraps that string with the
 * service name and access token and queues a POST on the application queue under TAG. Results go
 * to the UserCenterCallback given to the constructor: onRequestStart right after queueing, then
 * onSuccess or onFail from Volley's listeners.
 */
package com.galnefen.vchannel.http;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnefen.library.http.CustomPostRequest;
import com.galnefen.library.http.VolleyStrErrorListener;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.util.JSONUtil;
import com.galnefen.vchannel.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**     
 * 修改用户信息
 *    
 */
public class ModifyUserHttp extends  BaseHttp{
	/**
	 * Set once in the constructor and read later from the Volley listeners, which check it for
	 * null before each call.
	 */
	private UserCenterCallback mCallback;
	
	public ModifyUserHttp(String tag, UserCenterCallback callback) {
		super(tag);
		mCallback = callback;
	}
	
	/**
	 * Null or empty arguments are left out of both the request and the local cache, so only the
	 * given fields change. For example, nickname "A", gender "" and headurl null send params
	 * {"nickName":"A"}.
	 */
	public void doHttpRequest(final String accessToken, final String nickname, final String gender, final String headurl) {
        // When offline, onFail is called and nothing is queued, so onRequestStart is not called.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp().getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
        } else {
        	Map<String, String> paramMap = new HashMap<String, String>();
        	if (!TextUtils.isEmpty(nickname))
        		paramMap.put("nickName", nickname);
        	if (!TextUtils.isEmpty(gender))
        		paramMap.put("gender", gender);
        	if (!TextUtils.isEmpty(headurl))
        		paramMap.put("headUrl", headurl);
        	
        	Map<String, String> reqMap = new HashMap<String, String>();
        	reqMap.put("service", "setAccountAttr");
        	// The params map is sent as a single JSON string value inside the outer form map.
        	reqMap.put("params", JSONUtil.mapToJsonObj(paramMap));
        	reqMap.put("accessToken", accessToken);

        	CustomPostRequest request = new CustomPostRequest(UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            try {
            					// Only a status of "0" writes the new values into DaoPreference.
            					// Any other status still goes to onSuccess, so callers must check
            					// the status string themselves.
            					if ("0".equals(resp.optString("status"))) {
            						KLog.d("保存用户资料成功");
            						// This uses the same emptiness test as the request, so only
            						// the fields that were sent are cached.
            						if (!TextUtils.isEmpty(gender))
            							DaoPreference.setKeyValue(DaoPreference.PrefType.USER_SEX, gender);
            						if (!TextUtils.isEmpty(headurl))
            		            		DaoPreference.setKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL, headurl);
            						if (!TextUtils.isEmpty(nickname))
            		            		DaoPreference.setKeyValue(DaoPreference.PrefType.USER_NICKNAME, nickname);
            					} 
            					if (mCallback != null)
            						mCallback.onSuccess(resp.optString("status"), resp);
                            } catch (Exception e) {
                            	// If handling the response throws, the callback gets onSuccess
                            	// with "error" and a null object, not onFail.
                            	KLog.e("保存用户资料接口异常", e);
                            	if (mCallback != null)
                            		mCallback.onSuccess("error", null);
                            }
                        }
                    }, new VolleyStrErrorListener(AppApplication.getApp().getApplicationContext(), true) {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // VolleyStrErrorListener handles the error first. Then onFail gets the
                            // error message, which can be null.
                            super.onErrorResponse(error);
                            KLog.d("接口调用失败");
                            if (mCallback != null)
                            	mCallback.onFail(error.getMessage(), true);
                        }
                    }, reqMap);
            // Turns off Volley's response cache for this request.
            request.setShouldCache(false);
            AppApplication.getApp().addToRequestQueue(request, TAG);
            if (mCallback != null)
            	mCallback.onRequestStart();
        }
    }


}

/*
 * Asks the passport server to send the activation code for an account again, using the
 * "reSendActivateCode" service with the account as the only param. When a network is available, it
 * posts the request to the passport URL and calls onRequestStart after queueing. A reply passes
 * its "status" and JSON to onSuccess, and a Volley error passes its message to onFail, in the same
 * flow as ActivateRegisterHttp.
 */
package com.galnefen.vchannel.http;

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
 * 重新获取验证码
 */
public class GetActiveCodeHttp extends BaseHttp {
    /**
     * The field has package visibility, unlike the private callbacks in sibling classes, so code
     * in this package can read or replace it between calls.
     */
    UserCenterCallback mCallback;

    public GetActiveCodeHttp(String tag, UserCenterCallback callback) {
        super(tag);
        this.mCallback = callback;
    }

    /**
     * doHttp 网络请求
     */
    public void doHttpRequest(String phone) {
        // When offline, this reports "网络异常" with true through onFail and returns before anything
        // is queued.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp()
                .getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
            return;
        } else {
            // Only the account is sent; for an account "A", the params JSON holds the single key
            // account=A.
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("account", phone);
            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("service", "reSendActivateCode");
            reqMap.put("params", JSONUtil.mapToJsonObj(paramMap));
            CustomPostRequest request = new CustomPostRequest(
                    UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                // A null body is ignored, so no outcome is reported beyond
                                // onRequestStart.
                                if (json != null && mCallback != null) {
                                    mCallback.onSuccess(json.optString("status"), json);
                                }
                            } catch (Exception e) {
                                // An exception thrown here, including one from the callback, leads
                                // to onSuccess("error", null), so receivers must handle a null
                                // JSON.
                                KLog.e("重新下发验证码接口异常", e);
                                if (mCallback != null) {
                                    mCallback.onSuccess("error", null);
                                }
                            }
                        }
                    }, new VolleyStrErrorListener(AppApplication.getApp()
                    .getApplicationContext(), true) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The parent listener runs first; the callback then gets the Volley message,
                    // which may be null.
                    super.onErrorResponse(error);
                    KLog.d("接口调用失败"
                    );
                    if (mCallback != null) {
                        mCallback.onFail(error.getMessage(), true
                        );
                    }
                }

            }, reqMap);
            // Caching is disabled so each resend reaches the server.
            request.setShouldCache(false);
            AppApplication.getApp().addToRequestQueue(request, TAG);

            // Runs after queueing, and is skipped entirely on the offline path above.
            if (mCallback != null) {
                mCallback.onRequestStart();
            }
        }
    }
}

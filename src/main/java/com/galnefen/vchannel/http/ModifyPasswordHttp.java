/*
 * Changes the password of the signed-in account with the passport server under the
 * "changePassword" service. The access token goes as its own form field beside service. The MD5 of
 * the new password is sent as params, in JSON text built by getOneKeyToJsonString rather than
 * JSONUtil. The flow otherwise matches the other user-centre requests: an offline check, then
 * queueing, then onRequestStart, with onSuccess or onFail reporting the outcome.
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
import com.galnefen.vchannel.util.MD5;
import com.galnefen.vchannel.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPasswordHttp extends BaseHttp {
    private UserCenterCallback mCallback;

    public ModifyPasswordHttp(String tag, UserCenterCallback callback) {
        super(tag);
        this.mCallback = callback;
    }

    /**
     * exe modify password http request
     */
    public void doHttpRequest(String accessToken, String password) {
        // When offline, this reports "网络异常" with true and returns; later steps run only when a
        // network is connected.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp()
                .getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
            return;
        }
        // Unlike BindBaikuNumberHttp, there is no emptiness check, so whatever password is given
        // is always hashed and sent.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("service", "changePassword");
        // The digest d becomes the value in {"newPassword":"d"} when d does not start with "{".
        reqMap.put("params", getOneKeyToJsonString("newPassword", MD5.computeOnce(password)));
        // The token sits at the top level of the form map, not inside the params JSON.
        reqMap.put("accessToken", accessToken);
        CustomPostRequest request = new CustomPostRequest(
                UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            if (mCallback != null) {
                                mCallback.onSuccess(json.optString("status"), json);
                            }
                        } catch (Exception e) {
                            KLog.e("修改密码信息失败", e);
                            if (mCallback != null) {
                                mCallback.onSuccess("error", null);
                            }
                        }
                    }
                }, new VolleyStrErrorListener(AppApplication.getApp()
                .getApplicationContext(), true) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                KLog.d("接口调用失败"
                );
                if (mCallback != null) {
                    mCallback.onFail(error.getMessage(), true
                    );
                }
            }

        }, reqMap);
        request.setShouldCache(false);
        AppApplication.getApp().addToRequestQueue(request, TAG);
        if (mCallback != null) {
            mCallback.onRequestStart();
        }
    }

    /**
     * This builds a one-key JSON object by string concatenation, inserting the text as is with no
     * escaping; result must be non-null because startsWith is called on it. For example, ("k",
     * "{\"a\":1}") gives {"k":{"a":1}}, while ("k", "abc") gives {"k":"abc"}.
     */
    private String getOneKeyToJsonString(String key, String result) {
        // A value beginning with "{" is embedded raw as a nested object instead of being quoted.
        if (result.startsWith("{")) {// 这是一个Json字符串
            StringBuffer str = new StringBuffer();
            str.append("{\"");
            str.append(key);
            str.append("\":");
            str.append(result);
            str.append("}");
            return str.toString();
        } else {
            // Any other value is wrapped in double quotes and so becomes a JSON string value.
            StringBuffer str = new StringBuffer();
            str.append("{\"");
            str.append(key);
            str.append("\":");
            str.append("\"");
            str.append(result);
            str.append("\"}");
            return str.toString();
        }
    }
}

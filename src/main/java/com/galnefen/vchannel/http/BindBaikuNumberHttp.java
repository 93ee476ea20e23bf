/*
 * Registers a given number for this device with the passport server under the "registerAccount"
 * service. The params carry the number, a fixed app type and device type, the device serial as
 * "imei", and, when supplied, the phone account and the MD5 of the password. The map is serialised
 * to a JSON string inside the form map and posted to the passport URL. A reply passes its "status"
 * and JSON to onSuccess, and a Volley error passes its message to onFail. onRequestStart follows
 * queueing, as in the other user-centre requests.
 */
package com.galnefen.vchannel.http;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnefen.library.http.CustomPostRequest;
import com.galnefen.library.http.VolleyStrErrorListener;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.util.JSONUtil;
import com.galnefen.vchannel.util.MD5;
import com.galnefen.vchannel.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定百库号码接口
 */
public class BindBaikuNumberHttp extends BaseHttp {
    private UserCenterCallback mCallback;

    public BindBaikuNumberHttp(String tag, UserCenterCallback callback) {
        super(tag);
        this.mCallback = callback;
    }

    /**
     * 绑定百库号码
     */
    public void doHttpRequest(String baiKuNumber, String phone, String password) {
        // When offline, this reports "网络异常" through onFail and returns without queueing anything.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp()
                .getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
            return;
        } else {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("nubeNumber", baiKuNumber);
            paramMap.put("appType",CommonConstant.DEV_TERMINAL_TYPE);
            paramMap.put("deviceType","ANDROID_KESHI_FAM");
            // An empty or null password leaves the "password" key out; otherwise only the digest
            // from MD5.computeOnce is placed in the map, not the plain text.
            if (!TextUtils.isEmpty(password))
                paramMap.put("password", MD5.computeOnce(password));
            // An empty or null phone leaves "account" out entirely, so the server receives no
            // blank account value.
            if (!TextUtils.isEmpty(phone))
                paramMap.put("account", phone);
            // The device serial is sent under the key "imei", the same key GetBaikuNumberHttp
            // uses.
            paramMap.put("imei", CommonConstant.COMMOM_SERIAL_NUM);

            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("service", "registerAccount");
            reqMap.put("params", JSONUtil.mapToJsonObj(paramMap));
            CustomPostRequest request = new CustomPostRequest(
                    UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                // If json were null, optString would throw a NullPointerException,
                                // and the catch below would turn it into onSuccess("error", null).
                                if (mCallback != null) {
                                    mCallback.onSuccess(json.optString("status"), json);
                                }
                            } catch (Exception e) {
                                // A second onSuccess call with "error" and a null body follows any
                                // exception thrown here, including one from the callback itself.
                                KLog.e("注册接口异常", e);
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
            // Caching is off, so each registration is sent fresh rather than answered from a
            // stored response.
            request.setShouldCache(false);
            // The request is labelled with the constructor's TAG in the application queue.
            AppApplication.getApp().addToRequestQueue(request, TAG);
            if (mCallback != null) {
                mCallback.onRequestStart();
            }
        }
    }
}

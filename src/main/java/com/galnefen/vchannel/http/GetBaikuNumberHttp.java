/*
 * Asks the passport server for one number for this device, using the "getNubeNumberList" service
 * with the serial as "imei" and a count of 1. When a network is available, it posts the request to
 * the passport URL and reports through the UserCenterCallback. A reply passes its "status" and
 * JSON to onSuccess, and a Volley error passes its message to onFail. No onRequestStart call is
 * made, so the callback hears only the outcome.
 */
package com.galnefen.vchannel.http;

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
import com.galnefen.vchannel.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取百库号码
 */
public class GetBaikuNumberHttp extends BaseHttp {
    private UserCenterCallback mCallback;


    public GetBaikuNumberHttp(String tag, UserCenterCallback callback) {
        super(tag);
        this.mCallback = callback;
    }

    /**
     * 获取百库号码
     */
    public void doHttpRequest() {
        // When offline, this reports "网络异常" with true through onFail and returns without queueing.
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp()
                .getApplicationContext())) {
            KLog.d("网络未链接");
            mCallback.onFail("网络异常", true);
            return;
        } else {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("imei", CommonConstant.COMMOM_SERIAL_NUM);
            // The count is sent as the string "1" because the params map holds only strings.
            paramMap.put("num", "1");

            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("service", "getNubeNumberList");
            reqMap.put("params", JSONUtil.mapToJsonObj(paramMap));
            CustomPostRequest loginReq = new CustomPostRequest(UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            try {
                                // There is no null check on json here; a null body makes optString
                                // throw, and the catch converts that into onSuccess("error",
                                // null).
                                if (mCallback != null) {
                                    mCallback.onSuccess(json.optString("status"), json);
                                }
                            } catch (Exception e) {
                                // Errors thrown by the callback itself also reach this catch and
                                // cause a second onSuccess call.
                                KLog.e("获取百库号码异常", e);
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
            loginReq.setShouldCache(false);
            // The request is labelled with the constructor's TAG; caching was turned off just
            // above.
            AppApplication.getApp().addToRequestQueue(loginReq, TAG);
        }
    }
}

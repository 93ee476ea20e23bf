/*
 * Fetches service parameters for this device from the fixed NPS_INTERFACE_URL, using the
 * "getServiceParameters" service with the device model, MAC and serial number as params. Outcomes
 * go to an NpsCallback whose onFail takes two booleans. The offline path passes (NETWORK_ERR,
 * true, false) and a Volley error passes (message, false, true), so the flag pair tells the
 * receiver which case occurred. A reply passes its "status" and JSON to onSuccess.
 */
package com.galnefen.vchannel.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnefen.library.http.CustomPostRequest;
import com.galnefen.library.http.VolleyStrErrorListener;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.ui.activity.VChannelGuideActivity;
import com.galnefen.vchannel.util.JSONUtil;
import com.galnefen.vchannel.util.NetWorkUtil;
import com.galnefen.vchannel.version.NpsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetNpsHttp extends BaseHttp {
    /**
     * This text is passed to onFail on the offline path, and receivers can compare against it.
     */
    public static final String NETWORK_ERR = "网络异常";
    public static final String JSON_ERR = "保存nps参数异常";

    private NpsCallback mCallback;

    public GetNpsHttp(String tag, NpsCallback callback) {
        super(tag);
        this.mCallback = callback;
    }

    public void doHttpRequest() {
        if (!NetWorkUtil.isNetworkConnected(AppApplication.getApp().getApplicationContext())) {
            KLog.d("网络未链接");
            // The flags here are true then false, the reverse of the pair used in the Volley error
            // branch below.
            mCallback.onFail(NETWORK_ERR, true,false);
            return;
        } else {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("devModel", UrlConstant.COMMOM_DEV_MODEL);
            paramMap.put("mac", UrlConstant.COMMOM_MAC);
            paramMap.put("serialNumber", UrlConstant.COMMOM_serialNumber);
            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("service", "getServiceParameters");
            reqMap.put("params", JSONUtil.mapToJsonObj(paramMap));
            // The URL comes from a constant rather than from the preference lookup used by the
            // passport requests.
            CustomPostRequest loginReq = new CustomPostRequest(UrlConstant.NPS_INTERFACE_URL,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            KLog.d("nps接口返回：response=" + response.toString());
                            if (mCallback != null) {
                                KLog.d();
                                 mCallback.onSuccess(response.optString("status"),response);
                            }
                        }
                    }, new VolleyStrErrorListener(AppApplication.getApp()
                    .getApplicationContext(), true) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    KLog.d("VolleyError：接口调用失败");
                    if (mCallback != null) {
                        // The message may be null; the flags false then true mark this as a
                        // server-call failure rather than an offline one.
                        mCallback.onFail(error.getMessage()
                                , false,true);
                    }
                }

            }, reqMap);
            loginReq.setShouldCache(false);
            // Requests are labelled with VChannelGuideActivity's simple class name instead of the
            // TAG passed to the constructor.
            AppApplication.getApp().addToRequestQueue(loginReq, VChannelGuideActivity.class.getSimpleName());
        }
    }
}

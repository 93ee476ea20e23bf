/*
 * Asks the update server whether a newer build exists. doHttpRequest puts this app's name and
 * current versionName into a bracketed version list. It nests that list with the device model, MAC
 * and serial number into a params JSON string and posts it to the download URL. The isChecking
 * flag is set true after queueing and cleared in both listeners, so isChecking() reports whether a
 * check is in flight. Unlike the user-centre requests, no network check happens first and onFail
 * receives false as its second argument.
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
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.JSONUtil;
import com.galnefen.vchannel.util.KeyToStringUtil;
import com.galnefen.vchannel.version.CheckVersionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查升级
 */
public class CheckNewVersionHttp extends BaseHttp {
    private CheckVersionCallback mCallback;

    /**
     * This is true from queueing until either listener runs, and false before the first call.
     */
    private boolean isChecking = false;
    /**
     * This is a separate copy of the constructor tag, and this copy labels the queued request;
     * setFlag changes only this copy, not TAG, so calling it before doHttpRequest changes the
     * queue label.
     */
    private String tag = "";

    public CheckNewVersionHttp(String tag, CheckVersionCallback callback) {
        super(tag);
        this.tag = tag;
        this.mCallback = callback;
    }

    public String getFlag() {
        return tag;
    }

    public void setFlag(String tag) {
        this.tag = tag;
    }

    public boolean isChecking() {
        return isChecking;
    }

    public void doHttpRequest() {
        KLog.d("软件升级接口");
        String url = UrlConstant.getCommUrl(DaoPreference.PrefType.DOWNLOAD_CHANNELPHONE_URL);
        Map<String, String> map = new HashMap<>();
        map.put("softName", "VChannel_Android");
        map.put("softVerNum", CommonUtil.getPackageInfo().versionName);
        // The result of getManyKeyToJsonString for the name and version entries becomes the single
        // element of the list built on the next line.
        String softVerList = KeyToStringUtil.getManyKeyToJsonString(map);
        // The square brackets make softVerList a JSON array text with one element, for example
        // ["..."], where the element is the string produced above.
        softVerList = "[" + softVerList + "]";
        Map<String, String> map1 = new HashMap<>();
        map1.put("devModel", UrlConstant.COMMOM_DEV_MODEL);
        map1.put("mac", UrlConstant.COMMOM_MAC);
        map1.put("serialNumber", UrlConstant.COMMOM_serialNumber);
        map1.put("softVerList", softVerList);
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("params", JSONUtil.mapToJsonObj(map1));
        CustomPostRequest checkReq = new CustomPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                KLog.d("版本检查接口返回：response=" + response.toString());
                // The flag is cleared before the callback runs, so the callback already sees
                // isChecking() as false and can start another check.
                isChecking = false;
                if (mCallback != null) {
                    mCallback.onSuccess(response.optString("status"), response);
                }
            }
        }, new VolleyStrErrorListener(AppApplication.getApp().getApplicationContext(), true) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                KLog.d("onFaliure：" + error);
                // The flag is also cleared on failure, so a failed check does not leave the object
                // stuck in the checking state.
                isChecking = false;
                if (mCallback != null) {
                    // Passes false as the second argument, where the user-centre requests in this
                    // package pass true.
                    mCallback.onFail(error.getMessage(), false);
                }
            }
        }, reqMap);
        checkReq.setShouldCache(false);
        AppApplication.getApp().addToRequestQueue(checkReq, tag);
        // The flag is set only after addToRequestQueue returns.
        isChecking = true;
    }
}

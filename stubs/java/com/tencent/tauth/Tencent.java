/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by Maven Central): only the
 * members the app calls. shareToQQ does not reach QQ: it logs what it would send, keeps the
 * parameters in lastShare and reports completion to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The parameters of the last share. */
    public static volatile Bundle lastShare;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject sent = new JSONObject();
        try {
            sent.put("appId", appId);
            for (String key : params.keySet()) {
                sent.put(key, String.valueOf(params.get(key)));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        Log.i("Tencent", "shareToQQ " + sent);
        lastShare = params;
        listener.onComplete(sent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Tencent", "onActivityResult " + requestCode + " " + resultCode);
    }
}

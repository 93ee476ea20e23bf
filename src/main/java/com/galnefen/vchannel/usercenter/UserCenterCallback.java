/*
 * Callback for tagged requests: start, then success with a JSON result or failure.
 */
package com.galnefen.vchannel.usercenter;

import org.json.JSONObject;

public interface UserCenterCallback {
    void onRequestStart();
    void onSuccess(String tag, JSONObject result);
    void onFail(String tag, boolean aFailed);
}

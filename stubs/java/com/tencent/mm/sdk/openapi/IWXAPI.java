/*
 * Stand-in for the old WeChat open SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served by Maven
 * Central): only the members the app calls. WXAPIFactory makes the working instance.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}

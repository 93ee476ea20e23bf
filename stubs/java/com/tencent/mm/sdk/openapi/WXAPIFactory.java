/*
 * Stand-in for the old WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. The API it
 * makes finds WeChat the way the SDK does, as the installed package com.tencent.mm, and instead of
 * handing a request to WeChat it logs what it would send and keeps it in lastReq.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
    static final String WX_PACKAGE = "com.tencent.mm";
    /** API level reported for an installed WeChat: the first with sharing to the timeline. */
    static final int SUPPORTED_API = 0x21020001;
    /** The last request sendReq was given. */
    public static volatile SendMessageToWX.Req lastReq;

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? SUPPORTED_API : 0;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                WXMediaMessage m = req.message;
                Log.i("WXAPI", "sendReq " + req.transaction + " scene=" + req.scene + " title=" + m.title
                        + " description=" + m.description + " object=" + m.mediaObject);
                lastReq = req;
                return true;
            }
        };
    }
}

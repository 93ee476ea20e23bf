/*
 * Builds share requests for the IWXAPI passed in and sends them either to a chat session or to the
 * timeline. Each send method fills a WXMediaMessage with a web page link or a text, wraps it in a
 * SendMessageToWX.Req tagged by buildTransaction, picks the scene from isFriend, and calls
 * api.sendReq. Timeline sends first compare getWXAppSupportAPI with TIMELINE_SUPPORTED_VERSION and
 * stop with a toast when the installed app reports a lower value. The Activity given at
 * construction supplies resources and the toast context, and the one-argument web page send also
 * finishes it.
 */
package com.galnefen.vchannel.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareToWXUtil {

    private IWXAPI api;
    /**
     * Lower bound for the value returned by getWXAppSupportAPI. Any send with isFriend false
     * returns early with a toast when the reported value is below it, so nothing reaches
     * api.sendReq.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Used for getResources and as the toast context, and finished by the one-argument
     * sendWebPageToWX after sending. It must stay usable for as long as this helper is used.
     */
    private Activity mActivity = null;

    public ShareToWXUtil(Activity act, IWXAPI api) {
        this.mActivity = act;
        this.api = api;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        return api.isWXAppSupportAPI();
    }

    /**
     * 获取微信支持的API版本
     *
     * @return 不小于553779201就是支持发送到朋友圈
     */
    private int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    /**
     * Shares a fixed download link with a fixed title and description and the app icon as
     * thumbnail. isFriend is auto-unboxed, so passing a null Boolean throws NullPointerException.
     */
    public void sendWebPageToWX(Boolean isFriend) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://download.vapp.example/App.apk";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我要分享";
        msg.description = "“可视”是免费高清视频通话工具，也可以分享图片、视频留言和名片，挺好用的，推荐你用一下。下载地址：http://download.vapp.example/App.apk，记得安装后加我的视讯号：10000000";
        Bitmap bmp;
        try {
            // A thumbnail failure is only logged. Any exception from decoding or scaling leaves
            // the message without a thumbnail, and the share still goes ahead.
            bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.nube_phone_icon);
            // Scaled to a fixed 120x120. The decoded source is recycled next, and only thumbBmp is
            // attached to the message.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            bmp.recycle();
            msg.setThumbImage(thumbBmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // Checked only for the timeline scene. When it fails the method returns before sendReq
            // and before finish, so the Activity stays open.
            if (getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                Toast.makeText(mActivity, "你安装的微信版本暂时不支持发送到朋友圈", Toast.LENGTH_SHORT).show();
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
        // Runs right after sendReq whatever that call returns, closing the calling screen.
        mActivity.finish();
    }

    /**
     * Same flow as the one-argument version, but with a caller-supplied link, texts and thumbnail.
     * bm is attached as given, and the Activity is not finished afterwards.
     */
    public void sendWebPageToWX(Boolean isFriend, String url, String title, String desc,
                                Bitmap bm) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Setting the thumbnail after req.message is assigned still takes effect, because req
        // holds the same msg object.
        msg.setThumbImage(bm);
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            if (getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                Toast.makeText(mActivity, "你安装的微信版本暂时不支持发送到朋友圈", Toast.LENGTH_SHORT).show();
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Sends a plain-text invitation with nubeNumber filled in. Both branches build the same
     * message and differ only in the scene and the version check.
     */
    public void sendTextToWX(Boolean isFriend, String nubeNumber) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();

        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        if (isFriend) {
            // When this preference holds a template, it is used with its "#nube#" marker. When it
            // is empty, the invite_friend_sms_content resource is used instead.
            String invateString = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_7, "");
            if (TextUtils.isEmpty(invateString)) {
                // The resource is treated as a format pattern, so nubeNumber fills its format
                // specifier through String.format rather than through the #nube# marker.
                invateString = AppApplication.getApp().getApplicationContext().getString(
                        R.string.invite_friend_sms_content);
                invateString = String.format(invateString, nubeNumber);
            } else {
                // replace swaps every occurrence. For example, "call #nube# or #nube#" with 123
                // becomes "call 123 or 123".
                invateString = invateString.replace("#nube#", nubeNumber);
            }
            textObj.text = invateString;
            msg.mediaObject = textObj;
            msg.description = invateString;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            String sharaString = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_7, "");
            if (TextUtils.isEmpty(sharaString)) {
                sharaString = AppApplication.getApp().getApplicationContext().getString(
                        R.string.invite_friend_sms_content);
                sharaString = String.format(sharaString, nubeNumber);
            } else {
                sharaString = sharaString.replace("#nube#", nubeNumber);
            }
            textObj.text = sharaString;
            msg.mediaObject = textObj;
            msg.description = sharaString;
            req.message = msg;
            // Unlike the web page methods, the message is fully built before this check. A version
            // below the bound still returns with a toast, and nothing is sent.
            if (getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                Toast.makeText(mActivity, "你安装的微信版本暂时不支持发送到朋友圈", Toast.LENGTH_SHORT).show();
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "text" at 42 ms gives
     * "text42", and a null type gives just "42". Two calls with the same type in the same
     * millisecond produce the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System
                .currentTimeMillis());
    }
}

/*
 * Base for logic objects that reach a screen only by posting Messages to a shared BaseHandler.
 * BaseActivity's callback turns the toast and wait-dialog codes into UI actions. Every helper
 * checks the handler first, so with a null handler all requests are silently dropped.
 */
package com.galnefen.library.base;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

abstract public class BaseActivityBiz {
    /**
     * Subclass codes must differ from these, because BaseActivity handles these codes itself and
     * passes only the rest to handleActMessage.
     */
    public static final int MSG_SHOWTOAST_ID = 65281;        //显示文本信息
    public static final int MSG_SHOWTOAST_STRING = 65282;        //显示文本信息

    public static final int MSG_WAITDIALOG_SHOW = 65283;        //等待对话框显示
    public static final int MSG_WAITDIALOG_DISMISS = 65284;        //等待对话框消失
    public static final int MSG_INTENT = 65285;
    public static final int MSG_OFFSITE_LOGIN = 65296;  // 异地登录
    private BaseHandler mHandler;
    protected String TAG;

    private static final String STATUSERROR_MSG = "接口访问失败";

    /** CONSTRUCTOR **/
    protected BaseActivityBiz(BaseHandler handler) {
        // getClass gives the concrete subclass name, not BaseActivityBiz.
        TAG = getClass().getSimpleName();
        mHandler = handler;
    }

    /** CONSTRUCTOR ends **/

    protected void sendMessage(int what, Object object) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, object));
        }
    }

    protected void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    protected void sendMessage(int what) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what));
        }
    }

    protected void sendMessageByDelayTime(int what, long delayTime) {
        if (mHandler != null) {
            // Sends an empty message with only what set, delayed by delayTime milliseconds.
            mHandler.sendEmptyMessageDelayed(what, delayTime);
        }
    }

    protected void removeMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    protected void removeCallbacks(Runnable r) {
        if (mHandler != null) {
            mHandler.removeCallbacks(r);
        }
    }

    protected void postDelayed(Runnable r, long delayMills) {
        if (mHandler != null) {
            mHandler.postDelayed(r, delayMills);
        }
    }

    protected void showToast(int resInt) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_SHOWTOAST_ID;
            // The resource id rides in arg1, which BaseActivity reads for this code.
            msg.arg1 = resInt;
            mHandler.sendMessage(msg);
        }
    }

    protected void showToast(String content) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_SHOWTOAST_STRING;
            msg.obj = content;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 通过http请求返回的错误描述，如返回错误则取"message"字段内容，否则返回 STATUSERROR_MSG
     */
    protected String getHttpRequestMessage(JSONObject object) {
        String message = null;
        if (object != null) {
            // optString yields "" rather than null when the key is absent, so that case also falls
            // to the default below; e.g. {"code":1} or {"message":""} return STATUSERROR_MSG,
            // while {"message":"x"} returns "x".
            message = object.optString("message");
        }
        if (TextUtils.isEmpty(message)) {
            message = STATUSERROR_MSG;
        }
        return message;
    }

    // 生命周期管理

    abstract public void onActivityResume();

    /**
     * These lifecycle hooks, like onActivityResume, have no body here; each subclass implements
     * them for its owner to call at the matching screen stage.
     */
    abstract public void onActivityPause();

    abstract public void onActivityCreate();

    abstract public void onActivityDestory();
}

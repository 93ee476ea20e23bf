/*
 * Lets fragment logic post Messages to a shared BaseHandler, silently dropping every request when
 * the handler is null.
 */
package com.galnefen.library.base;

import android.content.Context;
import android.os.Message;

public class BaseFragmentBiz {
    /** 错误提示信息 **/
    public static final int MSG_SHOWTOAST = 65281;
    /**
     * These codes, like MSG_SHOWTOAST, equal BaseActivityBiz's values, so a BaseActivity callback
     * would treat MSG_SHOWTOAST as a toast whose arg1 is a resource id.
     */
    public static final int MSG_WAITDIALOG_SHOW = 65283;
    public static final int MSG_WAITDIALOG_DISMISS = 65284;

    private BaseHandler mHandler;

    /**
     * Never assigned in this class; subclasses must set it before use.
     */
    protected Context mContext;

    /** CONSTRUCTOR **/
    protected BaseFragmentBiz(BaseHandler handler) {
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

    protected void removeMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }
}

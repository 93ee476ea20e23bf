package com.galnefen.library.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler shared by a screen and its logic objects: each message goes to the owner's
 * callback while the owner (an activity or fragment) is still alive.
 */
public class BaseHandler extends Handler {

    public interface HandleMsgCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Object> owner;
    private final HandleMsgCallback callback;

    public BaseHandler(Object owner, HandleMsgCallback callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.get() != null && callback != null) {
            callback.handleMessage(msg);
        }
    }
}

package com.galnefen.p2p.standard.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler of a call screen: each message goes to the callback with its owner while the
 * owner is still alive; it can be built in the owner's constructor and posted to from any thread.
 */
public class BaseHandler<T> extends Handler {

	public interface HandleMsgCallback<T> {
		void handleMessage(Message msg, T owner);
	}

	private final WeakReference<T> owner;
	private final HandleMsgCallback<T> callback;

	public BaseHandler(T owner, HandleMsgCallback<T> callback) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<T>(owner);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		T t = owner.get();
		if (t != null && callback != null) {
			callback.handleMessage(msg, t);
		}
	}
}

/*
 * Drives the audio-call screen on top of BaseActivity. While resumed, a handler re-posts a
 * one-second tick that shows the seconds elapsed since CallingData's connected time. Hanging up
 * arms a ten-second fallback that resets the call status and closes the screen. onDisconnect
 * cancels both pending messages, records the end time and finishes, and onStop also cancels both.
 * The proximity listener is registered in onCreate when enabled and released in onDestroy, and the
 * notification is rebuilt on resume and after mute changes.
 */
package com.galnefen.p2p.standard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.utils.LogUtil;

public class AudioConnectBaseActivity extends BaseActivity {

	private final int MSG_DURATION = 1004; // 计时器
	private final int MSG_AUTO_DISCONNECT_HANGUP = 1005; // 挂断电话超时10秒

	public static final int DELAYTIME = 1000;
	private boolean bClickedHungCall = false;

	/**
	 * The callback receives the activity as mActivity, and all message work goes through this
	 * single handler.
	 */
	private Handler handler = new BaseHandler<>(this,
			new BaseHandler.HandleMsgCallback<AudioConnectBaseActivity>() {

				@Override
				public void handleMessage(Message msg, AudioConnectBaseActivity mActivity) {
					LogUtil.d("handleMessage Message:" + msg.what);
					switch (msg.what) {
					case MSG_DURATION: {
						// The result is whole seconds, since integer division truncates: a
						// connected time 12,500 ms ago gives 12.
						long tmpTime = System.currentTimeMillis()
								- CallingData.getConnectedtime();
						tmpTime = tmpTime / 1000;
						mActivity.showCallDurationTime(tmpTime);
						if (AudioConnectBaseActivity.this.handler != null) {
							// Removing the tick before re-posting it keeps at most one tick queued
							// from this path, so a tick racing onResume cannot double the update
							// rate.
							AudioConnectBaseActivity.this.handler
							.removeMessages(MSG_DURATION);
							AudioConnectBaseActivity.this.handler.sendEmptyMessageDelayed(
									MSG_DURATION, DELAYTIME);
						}
					}
						break;
					case MSG_AUTO_DISCONNECT_HANGUP: {
						LogUtil.d("\u6302\u65ad\u7535\u8bdd10\u79d2\u8d85\u65f6\u6d88\u606f  MSG_AUTO_DISCONNECT_HANGUP: ");
						// This runs only if onDisconnect or onStop has not removed the message
						// within 10 s of hungupCall; it clears the start time and sets status -1
						// before closing.
						CallingData.setStarttime(0);
						CallingData.setStatus(-1);
						mActivity.finish();
					}
						break;
					default:
						break;
					}

				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isEnableProximitySensor()) {
			registerProximitySensorListener();
		}
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	protected void onResume() {
		super.onResume();
		cancelNotification();
		if (isEnableNotification()) {
			sendNotification();
		}
		if (handler != null) {
			handler.removeMessages(MSG_DURATION);
			// The first tick arrives one second after resuming, and each tick then schedules the
			// next.
			handler.sendEmptyMessageDelayed(MSG_DURATION, DELAYTIME);
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
		if (handler != null) {
			// Both messages are dropped once the activity stops, so a stopped screen neither ticks
			// nor auto-closes.
			handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_DURATION);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterProximitySensorListener();
		cancelNotification();
	}

	protected void onCDR(String cdrInfo) {
	}

	/**
	 * 显示通话时长
	 * 
	 * @param tmpTime
	 */
	protected void showCallDurationTime(long tmpTime) {
		LogUtil.d("showCallDurationTime:" + tmpTime);
	}

	/**
	 * 
	 * @param signal
	 *            信号
	 */
	protected void onQOSSignal(int signal) {
		LogUtil.d("onQOSSignal:" + signal);
	}

	/**
	 * 进入小窗口
	 * 
	 * @param intent
	 */
	protected void showMiniWindow(Intent intent) {
		LogUtil.d("showMiniWindow");
		finish();
		MinShowWindow.getInstance(getBaseContext()).setCallType(
				MinShowWindow.MIN_SHOWA_AUDIO_TYPE, intent);
	}

	protected final int hungupCall(int type) {
		// 设置延迟关闭界面消息 防止多次点击
		int code = -1;
		// Only the first call reaches the SDK. The flag is never cleared on this instance, so
		// every later call returns -1.
		if (bClickedHungCall) {
			return code;
		} else {
			bClickedHungCall = true;
			code = super.hungupCall(type);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(MSG_AUTO_DISCONNECT_HANGUP,
						10 * 1000);
			}
			// The refuse flag is set even when the SDK hangup returned an error code.
			CallingData.setRefuse(true);
			return code;
		}
	}

	protected int setMute(boolean ismute) {
		// The notification is rebuilt after the mute change because sendNotification reads the
		// client's current mute state.
		int code = super.setMute(ismute);
		if (isEnableNotification()) {
			cancelNotification();
			sendNotification();
		}
		return code;
	}

	protected void onDisconnect(int reason, String sid) {
		LogUtil.d("OnDisconnect:" + reason + ", " + sid);
		// The superclass swaps wake locks first, and then the call state is reset and the screen
		// finishes.
		super.onDisconnect(reason, sid);
		cancelNotification();
		CallingData.setStatus(-1);
		CallingData.setEndtime(System.currentTimeMillis());
		if (handler != null) {
			handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_DURATION);
		}
		finish();
	}
}

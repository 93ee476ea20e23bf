/*
 * Serves as the base for call screens. It creates the SDK client in onCreate, and while resumed it
 * turns package-prefixed broadcasts with JSON in "KEY_BROADCAST_INTENT_DATA" into onConnect,
 * onDisconnect, onCDR, onMakeCallQueuePos, onMakeCallEnd and onQOSSignal hooks for subclasses. Two
 * app-level actions are relayed as ordered broadcasts of the SDK connect and disconnect events.
 * Call-control methods forward to the client and return -1 when there is none. One sensor listener
 * swaps wake locks on proximity readings and stores a rotation in CallingData on accelerometer
 * readings.
 */
package com.galnefen.p2p.standard.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.NotificationUtil;
import com.galnefen.p2p.standard.utils.OutCallUtil;
import com.galnefen.p2p.standard.utils.SystemManger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	/**
	 * This holds the last disconnect payload; both disconnect actions set it, and the app-level
	 * one re-sends it.
	 */
	private String MsgForDisconn = "";
	/** The on_connect broadcast's message (mediaFormat, Sid), kept for the in-call screen it opens. */
	protected String connectedMsg;
	private ICommonGalnefenConn_V2_2 client;
	private String packageName = "";
	protected String APP_RAW_PATH = "";
	protected SystemManger mSystemManager;

	private SensorManager mSensorManager;
	private Sensor mProximity;
	private Sensor accelerometer;
	/**
	 * Proximity readings below this value count as near.
	 */
	private static final float LEVEL_CLOSE_SCREEN = 5f;

	private String ntfTitle = "";
	private String ntfContent = "";
	private Class<?> ntfPenddingActivity = null;
	/**
	 * The receiver is registered on the first onResume only and unregistered in onDestroy only if
	 * it was registered.
	 */
	private boolean mReceiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client may be absent, so the call-control wrappers below check it for null.
		client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
		packageName = getPackageName();
		APP_RAW_PATH = "android.resource://" + getPackageName() + "/raw/";
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		LogUtil.d("packageName:" + packageName);
		mSystemManager = new SystemManger(this);
		mSystemManager.pauseMusic(true);
		mSystemManager.disableKeyguard();
		mSystemManager.acquireWakeLock();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	protected void onResume() {
		super.onResume();
		// This runs on every resume, but the registration flag turns repeats into no-ops.
		registerBroadcast();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The receiver stays registered through pause and stop, so hooks can still fire on a
		// screen that is not visible.
		unregisterBroadcast();
		if (mSystemManager != null) {
			mSystemManager.releaseScreenOffWakeLock();
			mSystemManager.releaseWakeLock();
		}
	}

	protected boolean isStandardConnectActivity() {
		return true;
	}

	protected void onConnect(int mediaType, String sid) {
	}

	/**
	 * Both locks are dropped and then the normal wake lock is taken again, so a screen-off lock
	 * taken by a near proximity reading does not outlive the call.
	 */
	protected void onDisconnect(int nReason, String sid) {
		if (mSystemManager != null) {
			mSystemManager.releaseScreenOffWakeLock();
			mSystemManager.releaseWakeLock();
			mSystemManager.acquireWakeLock();
		}
	}

	/**
	 * 排队
	 * 
	 * @param accessNum
	 * @param pos
	 */
	protected void onMakeCallQueuePos(String accessNum, int pos) {
	}

	/**
	 * 呼叫结束
	 */
	protected void onMakeCallEnd() {
	}

	protected void onCDR(String cdrInfo) {
	}

	/**
	 * 
	 * @param signal
	 *            信号
	 */
	protected void onQOSSignal(int signal) {
		LogUtil.d("onQOSSignal:" + signal);
	}

	protected boolean isEnableProximitySensor() {
		return true;
	}

	protected boolean isEnableAccelerometerSensor() {
		return false;
	}

	protected boolean isEnableNotification() {
		return false;
	}

	/**
	 * 设置通知信息
	 * 
	 * @param ntfPenddingActivity
	 * @param title
	 * @param content
	 */
	protected void setNotificationInfo(Class<?> ntfPenddingActivity,
			String title, String content) {
		this.ntfTitle = title;
		this.ntfContent = content;
		this.ntfPenddingActivity = ntfPenddingActivity;
	}

	protected final int internalMakeCall(String destdn, int ringtimeout, String paramCustom,
			String clientData) {
		// The client's result is returned, or -1 when there is no client.
		return client != null ? client.MakeCall(destdn, ringtimeout,
				paramCustom, clientData) : -1;
	}

	protected int hungupCall(int param) {
		return client != null ? client.HangupCall(param) : -1;
	}

	protected int answerAudioCall() {
		return client != null ? client.AnswerCall(1) : -1;
	}

	protected int answerVedioCall() {
		// This is the same as answerAudioCall, except that it passes 2 instead of 1 to AnswerCall.
		return client != null ? client.AnswerCall(2) : -1;
	}

	protected int setMute(boolean param) {
		return client != null ? client.EnableMute(param) : -1;
	}

	protected final boolean isMute() {
		// This reports false when there is no client.
		return client != null ? client.isMute() : false;
	}

	protected void setSpeakerOnOrOff(boolean param) {
		SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), param);
	}

	protected final boolean isSpeakerOn() {
		return SpeakerUtil.isSpeakerOpened(getBaseContext());
	}

	protected final void sendNotification() {
		// Nothing is sent until setNotificationInfo supplies a target activity. The client must
		// exist here, because isMute() is read directly.
		if (this.ntfPenddingActivity != null) {
			// Status 2 uses pushNotifacationForCallOn with a leading 0, and every other status
			// uses pushNotifacation.
			if (2 == CallingData.getStatus()) {
				OutCallUtil.pushNotifacationForCallOn(0, CallingData.getCalltype(),
						CallingData.getStatus(), ntfTitle,
						CallingData.getNumber(), ntfPenddingActivity,
						client.isMute());
			} else {
				OutCallUtil.pushNotifacation(CallingData.getCalltype(),
						CallingData.getStatus(), ntfTitle,
						CallingData.getNumber(), ntfPenddingActivity,
						client.isMute());
			}
		}
	}

	protected final void cancelNotification() {
		// Two ids are cancelled: NOTIFY_AUDIOCALL_ID as a string and "10".
		NotificationUtil
				.cancelNotifacationById(String
						.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
		NotificationUtil.cancelNotifacationById("10");
	}

	/**
	 * 停止铃声播放
	 */
	protected final void stopRing() {
		LogUtil.d("stopRing");
		CallAudioPlayer.getInstance().stopPlay();
	}
	
	/**
	 * 播放铃声
	 */
	protected final void startRing(int CallType,Uri ringUri) {
		LogUtil.d("startRing start:" + CallType);
		// A null URI plays nothing; only the start and end are logged.
		if(ringUri != null ){
			LogUtil.d("ringUri:"+ringUri.toString());
			if(CallType == 1){
				// Call type 1 uses startRing except on one device model, which uses startPlay like
				// every other call type.
				if(Build.MODEL.equals("ZTE U930HD")){
					CallAudioPlayer.getInstance().startPlay(ringUri,CallingData.getCalltype());
				}else{
					CallAudioPlayer.getInstance().startRing(ringUri);
				}
			}else{
				CallAudioPlayer.getInstance().startPlay(ringUri,CallingData.getCalltype());
			}
		}
		LogUtil.d("startRing end");
	}

	protected final void registerProximitySensorListener() {
		if (mSensorManager != null) {
			mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			// The sensor is kept so that unregistering can target it; unregistering nulls it, so a
			// second unregister does nothing.
			mSensorManager.registerListener(accelermeterListener, mProximity,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	protected final void unregisterProximitySensorListener() {
		if (mSensorManager != null && mProximity != null) {
			mSensorManager.unregisterListener(accelermeterListener, mProximity);
			mProximity = null;
		}
	}

	protected final void registerAccelerometerSensorListener() {
		if (mSensorManager != null) {
			accelerometer = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mSensorManager.registerListener(accelermeterListener, accelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	protected final void unregisterAccelerometerSensorListener() {
		if (mSensorManager != null && accelerometer != null) {
			mSensorManager.unregisterListener(accelermeterListener, accelerometer);
			accelerometer = null;
		}
	}

	/**
	 * A single listener serves both sensors and dispatches on the event's sensor type. Its count
	 * field is shared across all accelerometer events for this activity.
	 */
	private SensorEventListener accelermeterListener = new SensorEventListener() {
		long count = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				final float x = event.values[0];
				final float y = event.values[1];
				final float z = event.values[2];
				// The rotation follows the dominant axis. Dominant x gives 0 or 180 by sign, y
				// gives 90 or 270, and z or a tie gives 90. For example, (0.5, -9.8, 0.3) is
				// y-dominant and negative, so the result is 270.
				int maxfactor = getMaxDimenFactor(x, y, z);
				int rorate_degree = 0;
				switch (maxfactor) {
				case 0:
					if (x > 0) {
						rorate_degree = 0;
					}
					if (x < 0) {
						rorate_degree = 180;
					}
					break;
				case 1:
					if (y > 0) {
						rorate_degree = 90;
					}
					if (y < 0) {
						rorate_degree = 270;
					}
					break;
				case 2:
					rorate_degree = 90;
					break;

				default:
					break;
				}
				// Only every third reading is written (counts 0, 3, 6 and so on), so two samples
				// in three are dropped.
				if (count % 3 == 0) {
					CallingData.setLocalrotate(rorate_degree);
				}
				count++;
			} else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				final float thisVal = event.values[0];
				// When near, keep-screen-on is cleared and the normal wake lock is swapped for the
				// screen-off lock. When far, the locks are swapped back, but the window flag is
				// not set again.
				if (thisVal < LEVEL_CLOSE_SCREEN ) {
					// 靠近
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 清除屏幕常亮
					mSystemManager.releaseWakeLock(); // 释放屏幕常亮锁
					mSystemManager.acquireScreenOffWakeLock();

				} else {
					// 远离
					mSystemManager.releaseScreenOffWakeLock();
					mSystemManager.acquireWakeLock();
				}

				LogUtil.d("event.sensor.getType() == Sensor.TYPE_PROXIMITY "+ thisVal);
			}
		}
	};

	/**
	 * This returns the index of the axis with the strictly largest absolute value. Because every
	 * test is strict, ties fall back to 2: for (3, 3, 1), neither x nor y beats the other, so the
	 * result is 2.
	 */
	public static int getMaxDimenFactor(float x, float y, float z) {
		int maxfactor = 2; // 0:x,1:y,2:z
		if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
			maxfactor = 0;
		} else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z)) {
			maxfactor = 1;
		} else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x)) {
			maxfactor = 2;
		}
		return maxfactor;
	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		// Each action is prefixed with the package name, so package a.b listens for
		// "a.b.android.eventcb_galnefen_android_on_connect" and so on.
		filter.addAction(packageName + ".android.eventcb_galnefen_android_on_connect");
		filter.addAction(packageName + ".android.eventcb_galnefen_android_on_disconnect");
		filter.addAction(packageName + ".android.eventcb_galnefen_android_on_cdrnotify");
		filter.addAction(packageName + ".app_galnefen_android_on_connect_start_ipcallactivty_action");
		filter.addAction(packageName + ".app_galnefen_android_on_disconnect_finish_activity_action");
		filter.addAction(packageName + ".app_galnefen_android_on_ysacdqueue");
		filter.addAction(packageName + ".10054");
		filter.addAction(packageName + ".app_galnefen_android_on_netqosnotify");
		if (mReceiver != null && !mReceiverRegistered) {
			mReceiverRegistered = true;
			// The export flag exists from API 33 on, so older versions use the two-argument form.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mReceiver, filter);
			}
		}
	}

	private void unregisterBroadcast() {
		if (mReceiver != null && mReceiverRegistered) {
			mReceiverRegistered = false;
			LogUtil.d("unregisterReceiver");
			unregisterReceiver(mReceiver);
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			LogUtil.d("BroadcastReceiver action：" + intent.getAction());

			if (intent.getAction().equals(
					packageName + ".android.eventcb_galnefen_android_on_connect")) {
				String data = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");

				LogUtil.d("AppConstant 收到CONNECT广播：" + data);
				JSONObject info = null;
				// Malformed JSON drops the event after printing the trace. Missing keys default
				// through optString and optInt to "" and 0.
				try {
					info = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String Sid = info.optString("Sid");
				int mediaFormat = info.optInt("mediaFormat");
				// The payload is stored before onConnect, so overrides can read connectedMsg.
				connectedMsg = data;
				BaseActivity.this.onConnect(mediaFormat, Sid);
			} else if (intent.getAction().equals(
					packageName + ".app_galnefen_android_on_connect_start_ipcallactivty_action")) {
				String data = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("StandardConstant 收到CONNECT广播：" + data);
				// The app-level connect is relayed under the SDK connect action with the same
				// data. This receiver listens for that action too, so while registered the relay
				// comes back through the branch above.
				sendBroadcase(
						packageName
								+ ".android.eventcb_galnefen_android_on_connect", data);
			} else if (intent.getAction().equals(
					packageName + ".android.eventcb_galnefen_android_on_disconnect")) {
				String data = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				BaseActivity.this.MsgForDisconn = data;
				LogUtil.d("AppConstant 收到DISCONNECT广播：" + data);
				JSONObject info = null;
				try {
					info = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String Sid = info.optString("Sid");
				int nReason = info.optInt("nReason");
				onDisconnect(nReason, Sid);
			} else if (intent.getAction().equals(
					packageName + ".app_galnefen_android_on_disconnect_finish_activity_action")) {
				String data = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				BaseActivity.this.MsgForDisconn = data;
				LogUtil.d("StandardConstant  收到DISCONNECT广播：" + data);
				JSONObject info = null;
				try {
					// Parsing here only acts as a check: malformed data is not relayed, and the
					// raw string stored in MsgForDisconn is what gets sent.
					info = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String Sid = info.optString("Sid");
				int nReason = info.optInt("nReason");
				LogUtil.d("MsgForDisconn:" + MsgForDisconn);
				sendBroadcase(
						packageName
								+ ".android.eventcb_galnefen_android_on_disconnect",
						MsgForDisconn);
			} else if (intent.getAction().equals(
					packageName + ".android.eventcb_galnefen_android_on_cdrnotify")) {
				String Msg = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("AppConstant 收到CDR广播：" + Msg);
				// The CDR payload is passed on as the raw string, without parsing.
				onCDR(Msg);
			} else if (intent.getAction().equals(
					packageName + ".app_galnefen_android_on_ysacdqueue")) {
				String Msg = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("收到排队位置广播：" + Msg);
				JSONObject data = null;
				String accessNum = "";
				int pos = 0;
				try {
					data = new JSONObject(Msg);
					// getString and getInt throw on missing keys, unlike the opt calls elsewhere,
					// so a message lacking accessNum or pos never reaches onMakeCallQueuePos.
					accessNum = data.getString("accessNum");
					pos = data.getInt("pos");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				LogUtil.d("accessNum:" + accessNum + ",pos:" + pos);
				onMakeCallQueuePos(accessNum, pos);
			} else if (intent.getAction().equals(
					packageName + ".10054")) {
				// This action carries no payload that is read.
				onMakeCallEnd();
			} else if (intent.getAction().equals(
					packageName + ".app_galnefen_android_on_netqosnotify")) {
				String netQos = intent
						.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("netQos:" + netQos);
				try {
					JSONObject jsonObject = new JSONObject(netQos);
					// The reason is read as a string and then parsed: {"reason":"3"} gives 3. A
					// missing reason yields "", which throws NumberFormatException; it is logged
					// and no callback is made.
					int signal = Integer.parseInt(jsonObject.optString("reason"));
					onQOSSignal(signal);
				} catch (NumberFormatException e) {
					LogUtil.e("NumberFormatException:", e);
				} catch (JSONException e) {
					LogUtil.e("JSONException:", e);
				} catch (Exception e) {
					LogUtil.e("Exception:", e);
				}
			}
		}
	};

	private void sendBroadcase(String action, String data) {
		Intent intent = new Intent();
		intent.setAction(action);
		// Without data no extra is attached, so the receiver's getStringExtra returns null.
		if (data != null) {
			intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
		}
		// The broadcast is sent ordered and without a required permission.
		sendOrderedBroadcast(intent, null);
	}

}

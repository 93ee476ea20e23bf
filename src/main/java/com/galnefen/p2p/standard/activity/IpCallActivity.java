/*
 * Runs the voice and video call screen. It picks one of three layouts (dialing, ringing or
 * connected) from the shared CallingData status, places or answers the call through the connection
 * client, and reacts to the connect, disconnect, queue-position and make-call-end broadcasts that
 * mReceiver passes to OnConnect, OnDisconnect, onMakeCallQueuePos and onMakeCallEnd. One Handler
 * carries every timer: the 2-second local ringback, the 60 or 120 second no-answer hangup, the
 * 20-second answer guard, the 10-second hangup guard and the one-second duration tick. Call state
 * lives in the static CallingData, so onResume chooses between initData for a new call and
 * recoverData for re-entry. onDestroy resets CallingData only when b_active_finish was set by a
 * deliberate finish path.
 */
package com.galnefen.p2p.standard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.NetWorkUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.test.utils.BottomButtonMenu;
import com.galnefen.p2p.standard.test.utils.CommonWaitDialog;
import com.galnefen.p2p.standard.utils.CommonDialog;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.NotificationUtil;
import com.galnefen.p2p.standard.utils.OutCallUtil;
import com.galnefen.p2p.standard.utils.ResourceUtil;
import com.galnefen.p2p.standard.utils.SystemManger;
import com.galnefen.p2p.standard.utils.bitmap.ImageCache;
import com.galnefen.p2p.standard.utils.bitmap.ImageCache.ImageCacheParams;
import com.galnefen.p2p.standard.utils.bitmap.ImageFetcher;
import com.galnefen.p2p.standard.view.mobile.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IpCallActivity extends Activity
{
	/**
	 * Public static flag that other screens can read. It is set true in onCreate and onResume and
	 * set false on each path that ends the call here.
	 */
	public static boolean callPageInRunning = false;
	public static final String EXTERNAL_CALL_NUMBER = "externalnumber";
	public static final String EXTERNAL_CALL_TYPE = "externaltype";
	public static final String REENTRY_ACTIVITY = "re_entry";
	public static final String EXTERNAL_CALL_ACTION = "com.galnefen.p2p.standard.externalcall.action";
	public static final String CALLERREMARKNAME = "com.galnefen.p2p.standard.ui.activity.ipcall.callerremarkname";
	public static final String RINGFILEURL = "com.galnefen.p2p.standard.ui.activity.ipcall.ringfileurl";
	public static final String CALL_NAME = "com.galnefen.p2p.standard.ui.activity.ipcall.name";
	public static final String CALL_NUMBER = "com.galnefen.p2p.standard.ui.activity.ipcall.number";
    public static final String CALL_PHONE_NUMBER = "com.galnefen.p2p.standard.ui.activity.ipcall.phone.number";
	public static final String CALL_STATE_TYPE = "call_state_type";
	public static final String CALL_ACTION = "com.galnefen.p2p.standard.ui.activity.ipcall.makecall";
	public static final String CALL_MSG = "com.galnefen.p2p.standard.ui.activity.ipcall.msg";
	public static final String CALL_CAD = "com.galnefen.p2p.standard.ui.activity.ipcall.cad";
	public static final String CALL_TYPE = "com.galnefen.p2p.standard.ui.activity.ipcall.type";
	public static final int CALL_IN = 1;
	/**
	 * Delay in milliseconds between setHomeCallDisconnectPage showing its text and
	 * HOME_CALL_DISCONNECT_INFO finishing the screen.
	 */
	private static final int FAMILY_TIME_OUT = 3000;
	public static final int CALL_OUT = 0;
	/**
	 * Delay for the MSG_AUTO_DISCONNECT_HANGUP guard queued by handupCallN. If no disconnect
	 * broadcast has removed that message after 10 seconds, the handler forces status -1 and
	 * finishes the screen.
	 */
	public static final int AUTO_DISCONNECT_DELAYTIME = 10000;
	/**
	 * Proximity readings below this value count as near the ear and turn the screen off. Readings
	 * at 5.0 or above count as far.
	 */
	public static final float LEVEL_CLOSE_SCREEN = 5.0f;
	public static final String CALLBACK_MSG_TAG = "callback.msg.tag";
	public static final String CALLBACK_SUCC = "callback.succ";
	public static final String SIPEVENT_ARGS_REASON = "sip.event.args.reason";

	/**
	 * Overwritten with the session id of every disconnect that OnDisconnect handles.
	 */
	public static String mLastSid = "";
	private String APP_RAW_PATH;
	private FrameLayout callViewLayout;
	public static String NEW_CALL_DATA_SUB_KEY_MOBILE = "caller_mobile_num";
	public static String NEW_CALL_DATA_SUB_KEY_NICKNAME = "nick_name";
	public static String IMMSG_TAG_ADDFRI = "haoyou.yanzheng";

	/** 接听按钮 */
	private Button acceptBtn;
	/** 静音按钮 */
	private Button muteBtn;
	/** 挂机按钮 */
	private Button refuseBtn;
	/** 免提按钮 */
	private Button speakerbtn;
	/**
	 * Kept as a field only for privateAlertDialog, whose send button needs this dialog to switch
	 * off setStillShow before the screen finishes.
	 */
	CommonDialog builder;
	/** 静音图标 */
	private ImageView silentImg = null;
	/** 回声延迟消除按钮 */
	private Button echoTailSetBtn = null;
	/** 主叫页(外呼)头像特效控件 */
	private ImageView headHaloImageView = null;
	/**
	 * Assigned only in addCallOutView. It stays null for the ringing and connected layouts, so
	 * queue-position broadcasts then change only the hangup button.
	 */
	private TextView makecallQueueInfo = null;      //            房间排队情况信息
	private String name = "";
	private String nubeNumber = "";
	private String cad = "";
	private int callingType = 0;
	private CommonWaitDialog waitDialog;
	private String headImgUrl = "";
	private ImageFetcher imageFetcher;
	private String Msg;
	/**
	 * Marks the hangup as started on this side. OnDisconnect then finishes at once, instead of
	 * retrying the call or playing a failure tone.
	 */
	private boolean b_activedEndCall = false;
	private String MsgForDisconn;
	/**
	 * Built by OnConnect from mediaFormat and Sid. It is forwarded to VedioCallActivity and
	 * rebroadcast as the connect event.
	 */
	private JSONObject connectedMsg = null;
	private int mImageThumbSize = 0;
	private SensorManager mSensorManager;
	private Sensor mProximity;
	private Sensor accelerometer;
	private SystemManger mSystemManager;
	/**
	 * All codes below, and HOME_CALL_DISCONNECT_INFO, share one handler switch, so they must stay
	 * distinct.
	 */
	private final int MSG_DURATION = 0;
	private final int MSG_ServiceConnected = 1;
	private final int MSG_AUTO_DISCONNECT = 2;
	//挂断电话10s超时消息
	private final int MSG_AUTO_DISCONNECT_HANGUP = 5;
	//无操作 自动挂断电话 消息
	private final int MSG_TIMEOUT_DISCONNECT_HANGUP = 6;
	private final int MSG_CALL_2S_PLAYRING = 7;
	private Uri ringUri;
	private String ringUriForCallIn;
	private String ringName = "";
	/**
	 * Set once the local ringback has started. It blocks a second start, stops addCallOutView from
	 * rescheduling the ringback, and suppresses the call-failed branch of MSG_AUTO_DISCONNECT.
	 */
	private boolean isRingback = false;
	private boolean isDialCustomer;
	/**
	 * True while the end-of-call tone plays after a remote disconnect. During that time the hangup
	 * buttons only stop the tone and finish, and onResume does not close the screen.
	 */
	private boolean isDisconnectedRing = false;
	/**
	 * True while privateAlertDialog is showing, so that a resume after the disconnect does not
	 * finish the activity underneath the dialog.
	 */
	private boolean isPopUp = false;
	/**
	 * Set by OnDisconnect. While the status is dialing (0) and this flag is false, refuseBtn stays
	 * unclickable and refuseCall ignores the request.
	 */
	private boolean makeCallend = false;
	private boolean isHandsFree = false;

	private TextView mCallTime;
	// 语音、视频通话分别对应不同页面，该静音状态表示其中之一即可
	private boolean isMute = false;
	private String packageName;
	/**
	 * Handler code used by setHomeCallDisconnectPage. It is chosen far above the small MSG_ codes
	 * so the two never collide.
	 */
	private final int HOME_CALL_DISCONNECT_INFO = 999999;
	public static final String CALL_PHOTO_IMG_URL = "call_photo_img_url";
	private boolean familyNumberFlag = false;
	private LinearLayout normalCallLinear = null;
	private RelativeLayout homeLinear = null;
	private TextView familyCallInfo = null;
	private TextView familyCallCancel = null;
	/**
	 * Set by OnDisconnect. From then on onResume skips all call setup and may finish the screen.
	 */
	private boolean hasDisconnectedRecieved = false;
	/**
	 * Set after a quick-reply refusal of a video call, so that the following OnDisconnect does not
	 * show the busy toast.
	 */
	private boolean handupBySelf = false;
	/**
	 * Enables the dialing hangup button. It is set by onMakeCallEnd, or by the first
	 * queue-position broadcast while dialing.
	 */
	private boolean receivedMakecallEnd = false;
	private Camera camera = null;
	/**
	 * Set by each deliberate exit: activeFinishSelf, handupCallN, the video handoff and the
	 * minimize button. onDestroy checks it to choose between full cleanup (wake locks, keyguard,
	 * music, CallingData.reset) and only marking CallingData destroyed so that a later instance
	 * can recover the call.
	 */
	private boolean b_active_finish = false;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so every
	 * message runs on the main thread. onDestroy removes pending messages and sets this field to
	 * null, which is why every sender checks it for null first.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			LogUtil.d("handleMessage Message:" + msg.what);
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Finishes first, then marks the call as ended, so that activeFinishSelf still
				// sees the old type when it decides which notifications to cancel.
				case HOME_CALL_DISCONNECT_INFO:
				{
					activeFinishSelf();
					CallingData.setStatus(-1);
					callPageInRunning = false;
					LogUtil.d("b_activedEndCall==false");
					break;
				}
				case MSG_ServiceConnected:
				{
					actionForServiceConnected();
					break;
				}
				case MSG_CALL_2S_PLAYRING:
				{
					LogUtil.d("MSG_CALL_2S_PLAYRING 外呼2秒，要求播放回铃音");
					// Plays the ringback from the app's raw resources through startRing(0), which
					// uses CallAudioPlayer.startPlay. isRingback keeps a second message from
					// restarting the ringback.
					if (!isRingback)
					{
						LogUtil.d("MSG_CALL_2S_PLAYRING 外呼2秒，播放假的回铃音");
						isRingback = true;
						ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_ringback");
						startRing(0);
					}
					else
					{
						LogUtil.d("MSG_CALL_2S_PLAYRING 外呼2秒，回铃音已在播放");
					}
					break;
				}
				// Queued by onResume: 60 seconds for a ringing incoming call (status 1) and 120
				// seconds for a dialing call (status 0). OnConnect removes it. If the call is
				// still in either state when it fires, it hangs up with timeout=true, which passes
				// reason -1 to HangupCall.
				case MSG_TIMEOUT_DISCONNECT_HANGUP:
				{
					LogUtil.d("无操作超时，自动挂断电话");
					if (CallingData.getStatus() == 0)
					{
						LogUtil.d("(外呼70秒)无操作超时，自动挂断电话");
						handupCall(true);
					}
					else if (1 == CallingData.getStatus())
					{
						LogUtil.d("(来电60秒)无操作超时，自动挂断电话");
						handupCall(true);
					}
					break;
				}
				case MSG_AUTO_DISCONNECT_HANGUP:
				{
					// Reached only when OnDisconnect did not remove this message within
					// AUTO_DISCONNECT_DELAYTIME after a hangup request. It closes the screen
					// regardless of the SDK's state.
					LogUtil.d("挂断电话10秒超时消息  MSG_AUTO_DISCONNECT_HANGUP: " + CallingData.getStatus());
					CallingData.setStatus(-1);
					closeWaitDialog();
					callPageInRunning = false;
					activeFinishSelf();
					break;
				}
				case MSG_AUTO_DISCONNECT:
				{
					// Queued 20 seconds after answerCall. A call still ringing means the answer
					// failed, so it hangs up and finishes. That branch sets status -1, so the
					// dialing check below cannot also fire. A call still dialing with no ringback
					// gets a call-failed toast and a hangup.
					LogUtil.d("answerCall MSG_AUTO_DISCONNECT: " + CallingData.getStatus());
					if (CallingData.getStatus() == 1)
					{
						makeToast("接听失败");
						handupCall(false);
						closeWaitDialog();
						unregisterSensorListener();
						activeFinishSelf();
						CallingData.setStatus(-1);
					}
					if (CallingData.getStatus() == 0 && !isRingback)
					{
						makeToast("呼叫失败");
						handupCall(false);
					}
					break;
				}
				case MSG_DURATION:
				{
					if (mCallTime != null)
					{
						// Shows the elapsed whole seconds since the connected time. For example,
						// connected 125,400 ms ago gives 125, which is formatted by secToTime. The
						// tick re-queues itself every second until OnDisconnect or onDestroy
						// removes MSG_DURATION.
						int secCount = (int) ((System.currentTimeMillis() - CallingData
								.getConnectedtime()) / 1000);
						mCallTime.setText(CommonUtil.secToTime(secCount));
						if(handler != null){
							handler.sendEmptyMessageDelayed(MSG_DURATION, 1000);
						}
					}

					break;
				}
				default:
					break;
			}
		}

	};

	/**
	 * Installed only by OnDisconnect, just before it plays an end-of-call tone. When the tone
	 * finishes, the screen closes and the call is marked ended.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer arg0)
		{
			LogUtil.d("completionListener onCompletion");
			activeFinishSelf();
			isDisconnectedRing = false;
			CallingData.setStatus(-1);
			callPageInRunning = false;
		}
	};

	/**
	 * One listener serves both sensors. Accelerometer samples feed the local rotation in
	 * CallingData, and proximity samples switch the screen off and on near the ear.
	 */
	private SensorEventListener accelermeterListener = new SensorEventListener()
	{
		// Counts accelerometer samples only. The count throttles how often the rotation is
		// published.
		long count = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				int rotateDegree = 0;
				// Maps the dominant axis to a rotation. Dominant x gives 0 when positive and 180
				// when negative. Dominant y gives 90 when positive and 270 when negative. Dominant
				// z, or a tie, gives 90. For example, (0.5, 9.6, 1.2) has y dominant and positive,
				// so the result is 90. A dominant axis can never be exactly zero, because its
				// magnitude is strictly larger than another's.
				switch (getMaxDimenFactor(x, y, z))
				{
				case 0:
					if (x > 0)
					{
						rotateDegree = 0;
					}
					if (x < 0)
					{
						rotateDegree = 180;
					}
					break;
				case 1:
					if (y > 0)
					{
						rotateDegree = 90;
					}
					if (y < 0)
					{
						rotateDegree = 270;
					}
					break;
				case 2:
					rotateDegree = 90;
					break;
				default:
					break;
				}
				// 每3次采样更新一次本地旋转角度
				if (count % 3 == 0)
				{
					// count starts at 0, so the first sample is published and after that every
					// third one (0, 3, 6, ...).
					CallingData.setLocalrotate(rotateDegree);
				}
				count++;
			}
			else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY)
			{
				float distance = event.values[0];
				// 贴近听筒时关屏，离开时亮屏
				if (distance < LEVEL_CLOSE_SCREEN)
				{
					// Near the ear, the keep-screen-on flag is cleared and the full wake lock is
					// swapped for the screen-off lock. Moving away only swaps the locks back; this
					// code does not add the window flag again.
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					mSystemManager.releaseWakeLock();
					mSystemManager.acquireScreenOffWakeLock();
				}
				else
				{
					mSystemManager.releaseScreenOffWakeLock();
					mSystemManager.acquireWakeLock();
				}
				LogUtil.d("event.sensor.getType() == Sensor.TYPE_PROXIMITY " + distance);
			}
		}
	};

	/**
	 * All actions are prefixed with this app's package name. Each payload is JSON under
	 * KEY_BROADCAST_INTENT_DATA.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(packageName+".app_galnefen_android_on_connect_start_ipcallactivty_action")) {
				String data = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("收到CONNECT广播："+data);
				JSONObject info = null;
				try {
					info = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String Sid = info.optString("Sid");
				int mediaFormat = info.optInt("mediaFormat");
				OnConnect(mediaFormat,Sid);
			}
			else if(intent.getAction().equals(packageName+".app_galnefen_android_on_disconnect_finish_activity_action")){
				String data = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("收到DISCONNECT广播："+data);
				// The raw payload is kept so that OnDisconnect can rebroadcast it unchanged to its
				// own listeners.
				MsgForDisconn = data;
				JSONObject info = null;
				try {
					info = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String Sid = info.optString("Sid");
				int nReason = info.optInt("nReason");
				OnDisconnect(nReason,Sid);

			} else if(intent.getAction().equals(packageName + ".app_galnefen_android_on_ysacdqueue")){
				// Local variable that shadows the Msg field. The queue payload is not stored.
				String Msg = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("收到排队位置广播："+Msg);
				onMakeCallQueuePos(Msg);
			}
			else if(intent.getAction().equals(packageName + ".10054")){
				// The ".10054" action has no payload. It only enables the dialing hangup button.
				onMakeCallEnd();
			}
		}
	};

	ICommonGalnefenConn_V2_2 client;

	@Override
	protected void onCreate(Bundle savedInstanceStated)
	{
		super.onCreate(savedInstanceStated);
		LogUtil.d("onCreate in ipactivity start");
		// Created with two null arguments. This one client serves every call-control action on the
		// screen: MakeCall, AnswerCall, HangupCall, EnableMute and isMute.
		client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Without a network the screen closes at once. mReceiver is set to null because
		// bindBroadcast never runs on this path, so onDestroy must not try to unregister it.
		if (!NetWorkUtil.isNetworkConnected(this))
		{
			makeToast("网络连接异常,不能发起呼叫");
			mReceiver = null;
			finish();
		}
		else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			mSystemManager = new SystemManger(this);
			mSystemManager.pauseMusic(true);
			setContentView(ResourceUtil.getIdByName(this, "layout", "butelconnect_call_view"));
			initImageFetcher();
			initView();
			name = getIntent().getStringExtra(CALL_NAME);
			LogUtil.d("name:" + name);
			nubeNumber = getIntent().getStringExtra(CALL_NUMBER);
			LogUtil.d("nubeNumber:" + nubeNumber);
			headImgUrl = getIntent().getStringExtra(CALL_PHOTO_IMG_URL);
			LogUtil.d("headImgUrl:" + headImgUrl);
			cad = getIntent().getStringExtra(CALL_CAD);
			LogUtil.d("cad:" + cad);
			APP_RAW_PATH = "android.resource://" + getPackageName() + "/raw/";
			callPageInRunning = true;
			mSystemManager.disableKeyguard();
			registerSensorListener();
			// packageName must be set before bindBroadcast, because the filter's action strings
			// are built from it.
			packageName = getPackageName();
			bindBroadcast();
			LogUtil.d("onCreate in ipactivity end");
		}
	}

	/**
	 * Registers the same listener for both proximity and accelerometer at normal rate.
	 * unregisterSensorListener and the connect and video paths undo this.
	 */
	private void registerSensorListener()
	{
		mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		if (mSensorManager != null)
		{
			mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度传感器
			mSensorManager.registerListener(accelermeterListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
			mSensorManager.registerListener(accelermeterListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Setting mSensorManager to null makes repeat calls do nothing. It also keeps OnConnect from
	 * re-registering proximity after this point, because that path checks for a non-null manager.
	 */
	private void unregisterSensorListener()
	{
		if (mSensorManager != null)
		{
			mSensorManager.unregisterListener(accelermeterListener, mProximity);
			mSensorManager.unregisterListener(accelermeterListener, accelerometer);
			mSensorManager = null;
		}
	}

	/**
	 * Replaces the stored intent so that later getIntent reads see the new extras. A
	 * CALL_STATE_TYPE of 1 hangs up with reason 0; any other value is only logged.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		LogUtil.d("onNewIntent in ipcall activity start");
		setIntent(intent);
		int callstatetype = intent.getIntExtra(CALL_STATE_TYPE, -1);
		if (callstatetype == 1)
		{
			client.HangupCall(0);
			LogUtil.d("onNewIntent  rejectCall");
			if (hasDisconnectedRecieved)
			{
			}
		}
		else
		{
			LogUtil.d("onNewIntent  不做任何处理");
		}
		LogUtil.d("onNewIntent in ipcall activity end");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtil.d("onResume in ipcall activity start");
		if (imageFetcher != null)
		{
			imageFetcher.setExitTasksEarly(false);
		}
		// When the "btn_id" extra is present, a new call does not push its notification here.
		String temp = getIntent().getStringExtra("btn_id");
		LogUtil.d("onResume in ipcall activity");
		callPageInRunning = true;
		CallingData.setDestroyed(false);
		mSystemManager.acquireWakeLock();
		// onResume does nothing more when the activity is already finishing, for example after the
		// no-network exit in onCreate.
		if (isFinishing())
		{
			LogUtil.d("ipcall activity isFinishing==true");
		}
		else
		{
			// Once a disconnect has arrived, the screen stays open only while the tip dialog or
			// the end tone is active. Otherwise it finishes.
			if (hasDisconnectedRecieved)
			{
				LogUtil.d("ipcall activity onResume: hasDisconnectedRecieved==true");
				if (isPopUp)
				{
					LogUtil.d("ipcall hasDisconnectedRecieved==true and isPopUp==true");
				}
				else
				{
					if (!isDisconnectedRing)
					{
						LogUtil.d("ipcall hasDisconnectedRecieved==true but not ring tip");
						finish();
					}
				}
			}
			else
			{
				LogUtil.d("CallingData.getStarttime():" + CallingData.getStarttime());
				// A start time of 0 means no call has been set up yet. initData stamps the start
				// time, so any later resume takes the recovery branch instead.
				if (CallingData.getStarttime() == 0)
				{
					initData();
					if (TextUtils.isEmpty(temp))
					{
		                OutCallUtil.pushNotifacation(CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), IpCallActivity.class, client.isMute());
					}
					initControl();
					// MSG_ServiceConnected starts dialing for outgoing calls. The no-answer
					// timeout is queued here, so it counts from the first resume.
					if(handler != null){
						handler.sendEmptyMessage(MSG_ServiceConnected);
						if (CallingData.getStatus() == 1)
						{
							handler.sendEmptyMessageDelayed(MSG_TIMEOUT_DISCONNECT_HANGUP, 60000);
						}
						else if (CallingData.getStatus() == 0)
						{
							handler.sendEmptyMessageDelayed(MSG_TIMEOUT_DISCONNECT_HANGUP, 120000);
						}
					}

					if (CallingData.getStatus() == 1)
					{
						// A non-empty RINGFILEURL extra selects the custom raw ring, whose URI
						// initData already built. Otherwise the default tone is used. startRing(1)
						// uses ring mode.
						if (ringName != null && !TextUtils.isEmpty(ringName) && ringName.length() > 0)
						{
							LogUtil.d("呼入响铃路径:" + ringUriForCallIn);
							ringUri = Uri.parse(ringUriForCallIn);
						}
						else
						{
							LogUtil.d("呼入响铃默认路径:----------------");
							ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_puretone");
						}
						startRing(1);
					}
				}
				else
				{
					// Re-entry into a call that is not yet connected pushes its notification
					// again. A connected call only needs its duration tick restarted after the
					// layout is rebuilt.
					if(CallingData.getStatus() != 2)
					{
						LogUtil.d("非正在通话中点击应用图标重新弹出通知栏");
						OutCallUtil.pushNotifacation(CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), IpCallActivity.class, client.isMute());
					}

					recoverData();
					initControl();
					if (CallingData.getStatus() == 2 && handler != null)
					{
						handler.sendEmptyMessageDelayed(MSG_DURATION, 1000);
					}
				}
				if (SpeakerUtil.isHeadsetOn(getBaseContext()))
				{
					LogUtil.d("isHeadsetOn");
					// 如果插入了耳机，这里需要进行配置
				}

				// The mobile-data warning is shown only for a ringing incoming call.
				boolean wifi = NetWorkUtil.isWifiConnected(this);
				if (!wifi && CallingData.getStatus() == 1)
				{
					makeToast("在非Wifi环境下，使用该服务将产生较大手机流量");
				}
				LogUtil.d("onResume in ipcall activity end");
			}
		}
	}

	/**
	 * Releases the camera whenever the screen loses focus. The camera is opened again only when a
	 * preview surface is created.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		closeCamera();
		if (imageFetcher != null)
		{
			imageFetcher.setPauseWork(false);
			imageFetcher.setExitTasksEarly(true);
			imageFetcher.flushCache();
		}
	}

	/**
	 * Looks up every id by name through ResourceUtil, so the layout must define these names. The
	 * speaker button starts hidden and nothing shown here makes it visible.
	 */
	private void initView()
	{
		LogUtil.d("initView satrt");
		callViewLayout = (FrameLayout) findViewById(ResourceUtil.getIdByName(this, "id", "call_view_layout"));
		acceptBtn = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "mid_btn"));
		muteBtn = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "left_btn"));
		refuseBtn = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "right_btn"));
		speakerbtn = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "speaker_btn"));
		speakerbtn.setVisibility(View.GONE);	// 免提按钮默认不显示

		echoTailSetBtn = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "echo_tail_set_btn"));
		silentImg = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "silent_img"));
		LogUtil.d("initView end");
	}

	/**
	 * Copies the start intent's extras into the shared CallingData. It returns without doing
	 * anything when there are no extras, which leaves the start time at 0.
	 */
	private void initData()
	{
		LogUtil.d("initData satrt");
		Intent startIntent = getIntent();
		Bundle b = startIntent.getExtras();
		if (b != null)
		{
			Msg = b.getString(CALL_MSG);

			// A call started with EXTERNAL_CALL_ACTION reads its number and type from the
			// EXTERNAL_ extras and is always treated as outgoing.
			boolean fromExternal = false;
			if (startIntent != null)
			{
				String action = startIntent.getAction();
				if (!TextUtils.isEmpty(action) && action.equals(EXTERNAL_CALL_ACTION))
				{
					fromExternal = true;
				}
			}
			CallingData.setStarttime(System.currentTimeMillis());
			isDialCustomer = b.getBoolean("isDialCustomer", false);
			CallingData.setCustomerservice(isDialCustomer);
			ringName = b.getString(RINGFILEURL);
			ringUriForCallIn = "android.resource://" + getPackageName() + "/raw/" + ringName;
			if (ringName != null)
			{
				LogUtil.d("ringUriForCallIn for setIncomingDate:" + ringUriForCallIn);
			}
			LogUtil.d("headImgUrl for setIncomingDate:" + headImgUrl);
			// For customer service, the number list from the extras is stored and index 0 selects
			// the first number to dial. OnDisconnect can later advance through the list. Both
			// branches fill the list the same way; only the non-family branch replaces the name
			// and drops the photo.
			if (isDialCustomer)
			{
				if (familyNumberFlag)
				{
					List<String> customerNumbers = b.getStringArrayList("customerNumbers");
					CallingData.setServiceNumbers(customerNumbers);
					CallingData.setIndex(0);
					String phoneNumber = CallingData.getCurServiceNumber();
					CallingData.setNumber(phoneNumber);
				}
				else
				{
					List<String> customerNumbers = b.getStringArrayList("customerNumbers");
					CallingData.setServiceNumbers(customerNumbers);
					CallingData.setIndex(0);
					String phoneNumber = CallingData.getCurServiceNumber();
					CallingData.setNumber(phoneNumber);
					name = "可视客服";
					headImgUrl = null;
				}
			}
			else
			{
				LogUtil.d("CALL_NUMBER:" + b.getString(CALL_NUMBER) + ",fromExternal:" + fromExternal);
				if (!fromExternal)
				{
					nubeNumber = b.getString(CALL_NUMBER);
					LogUtil.d("CALL_NUMBER:" + nubeNumber);
					CallingData.setNumber(nubeNumber);
					CallingData.setDstNickName(b.getString(CALL_NAME));
				}
				else
				{
					nubeNumber = b.getString(EXTERNAL_CALL_NUMBER);
					CallingData.setNumber(nubeNumber);
				}
			}

			// Internal calls take status and type from the extras, with type 101 as the default.
			// External calls are forced to dialing, and type 1 maps to 102 and 0 maps to 101. Any
			// other external value leaves the stored call type unchanged.
			if (!fromExternal)
			{
				int callActionType = b.getInt(CALL_STATE_TYPE);
				LogUtil.d("callActionType----CALL_STATE_TYPE:" + callActionType);
				CallingData.setStatus(callActionType);

				callingType = b.getInt(CALL_TYPE, 101);
				LogUtil.d("callingType--CALL_TYPE:" + callingType);
				CallingData.setCalltype(callingType);
			}
			else
			{
				CallingData.setStatus(0);
				callingType = b.getInt(EXTERNAL_CALL_TYPE, 0);
				if (callingType == 1)
				{
					CallingData.setCalltype(102);
				}
				if (callingType == 0)
				{
					CallingData.setCalltype(101);
				}
			}

			// Display-name fallback for outgoing calls: the CALL_NAME extra, then CallingData's
			// phone number, then its shown number. For example, with no name and an empty phone
			// number, the shown number is used.
			if (CallingData.getStatus() == 0)
			{
				name = b.getString(CALL_NAME);
				if (TextUtils.isEmpty(name))
				{
					name = CallingData.getPhoneNum();
				}
				if (TextUtils.isEmpty(name))
				{
					name = CallingData.getCallShowNum();
				}
				CallingData.setDstNickName(name);
			}
			else
			{
				CallingData.setDstNickName(TextUtils.isEmpty(name) ? CallingData.getCallShowNum() : name);
			}

			// A null or empty URL is stored as "", so CallingData never holds a null image URL
			// from this path.
			CallingData.setImageUrl(TextUtils.isEmpty(headImgUrl) ? "" : headImgUrl);
			LogUtil.d("initData end");
		}
	}

	/**
	 * Used on re-entry. It restores name and photo from CallingData rather than from the intent.
	 * Customer-service calls always show the fixed service name and no photo.
	 */
	private void recoverData()
	{
		if (CallingData.isCustomerservice())
		{
			name = "可视客服";
			headImgUrl = null;
		}
		else
		{
			name = CallingData.getDstNickName();
			headImgUrl = CallingData.getImageUrl();
		}
	}

	/**
	 * setView must run first, because some listeners below refer to views that only exist once a
	 * layout is inflated.
	 */
	private void initControl()
	{
		LogUtil.d("initControl start");
		setView();

		muteBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// muteBtn only toggles the ringer, and only while an incoming call is ringing.
				if (CallingData.getStatus() == 1)
				{
					muteRing(muteBtn);
				}
			}
		});

		acceptBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// acceptBtn has two roles. While ringing it answers; once connected it toggles
				// microphone mute. Video answers also stop the sensors so the screen does not
				// switch off.
				if (CallingData.getStatus() == 1)
				{
					if (CallingData.getCalltype() == 102)
					{
						LogUtil.saveEventToFile(CommonConstant.UMENG_KEY_Answer);
						unregisterSensorListener();
					}
					acceptBtn.setText("接通中");
					// The label goes back to its original text when answerCall reports failure, so
					// the button can be used again.
					if (!answerCall())
					{
						acceptBtn.setText("接通");
					}
				}
				else if (CallingData.getStatus() == 2)
				{
					makeMute();

					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2004);
						JSONObject data = new JSONObject();
						data.put("mediaType", 1);
						// The event reports enable as the opposite of the new mute state. eventId
						// 2004 follows the same convention as the connected mute control below.
						data.put("enable", isMute ? false : true);
                        obj.put("data",data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());

                    OutCallUtil.pushNotifacationForCallOn(0, CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), IpCallActivity.class , client.isMute());
				}

			}

		});

		refuseBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LogUtil.d("refuseBtn onClick ");
				// The button disables itself before anything else, so a second tap cannot send a
				// second hangup while the first is in progress.
				refuseBtn.setClickable(false);
                NotificationUtil.cancelNotifacationById("10");
				// While the end tone plays, the call is already over, so tapping only stops the
				// tone and closes the screen.
				if (isDisconnectedRing)
				{
					LogUtil.d("-refuseBtn-语音播报中");
					stopRing();
					activeFinishSelf();
					CallingData.setStatus(-1);
				}
				else
				{
					LogUtil.d("-refuseBtn-挂机中");
					handupCall(false);
                    LogUtil.d(" 挂断电话  in ipcall activity");
				}
			}
		});

        // A dialing call cannot be refused from this button until OnDisconnect sets makeCallend.
        // OnConnect also makes the button clickable again.
        if( CallingData.getStatus() == 0 && (!makeCallend) )
        {
            refuseBtn.setClickable( false );
        }


		speakerbtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 免提功能
				String text = speakerbtn.getText().toString();
				// The button's label holds the speaker state. The audio mode is switched before
				// the speaker, and reading the state back decides whether the label changes or a
				// failure toast appears.
				if (text.equals("打开免提"))
				{
					CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
					SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), true);
					if (SpeakerUtil.isSpeakerOpened(getBaseContext()))                //在部分手机中无效   需要修改
					{
						speakerbtn.setText("关闭免提");
					}
					else
					{
						makeToast("打开免提失败；请到手机系统与安全中授权");
					}
				}
				else if (text.equals("关闭免提"))
				{
					CallAudioPlayer.getInstance().setAudioMode(CommonConstant.AUDIO_MODE_IN_COMMUNICATION);
					SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
					if (!SpeakerUtil.isSpeakerOpened(getBaseContext()))
					{
						speakerbtn.setText("打开免提");
					}
					else
					{
						makeToast("关闭免提失败；请到手机系统与安全中授权");
					}
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("eventId", 2003);
					JSONObject data = new JSONObject();
					data.put("mediaType", 1);
					data.put("enable", isHandsFree ? false : true);
					obj.put("data",data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
			}
		});

		echoTailSetBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				makeToast("暂不支持回音延迟消除");
			}
		});

		silentImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggles ringer silence based on CallingData.isSilent and keeps the icon in step
				// with that flag.
				if (CallingData.isSilent())
				{
					startRing(1);
					silentImg.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_silent_normal"));
					CallingData.setSilent(false);

				}
				else
				{
					stopRing();
					silentImg.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_silent_press"));
					CallingData.setSilent(true);
				}
			}
		});
	}

	/**
	 * The label text holds the state. "取消静铃" means the ring is currently silenced, so tapping
	 * restarts it.
	 */
	private void muteRing(Button btn)
	{
		if (btn.getText().toString().equals("取消静铃"))
		{
			startRing(1);
			btn.setText("静铃");
			silentImg.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_silent_normal"));
			CallingData.setSilent(false);
		}
		else
		{
			stopRing();
			btn.setText("取消静铃");
			silentImg.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_silent_press"));
			CallingData.setSilent(true);
		}
		LogUtil.d("initControl end");
	}

	/**
	 * Also clears isDisconnectedRing. After the end tone is stopped, hangup taps no longer take
	 * the tone-only branch.
	 */
	private void stopRing()
	{
		LogUtil.d("stopRing");
		CallAudioPlayer.getInstance().stopPlay();
		isDisconnectedRing = false;
	}

	private void setCompletionListener()
	{
		CallAudioPlayer.getInstance().setOnCompletionListener(completionListener);
	}

	/**
	 * Status 1 uses CallAudioPlayer's ring mode, except on one specific Build.MODEL, which uses
	 * startPlay with the call type. Every other status uses startPlay. A null ringUri plays
	 * nothing.
	 */
	private void startRing(int status)
	{
		LogUtil.d("startRing start:" + status);
		LogUtil.d("ringUri:" + ringUri);
		if (ringUri != null)
		{
			if (status == 1)
			{
				if (Build.MODEL.equals("ZTE U930HD"))
				{
					CallAudioPlayer.getInstance().startPlay(ringUri, CallingData.getCalltype());
				}
				else
				{
					CallAudioPlayer.getInstance().startRing(ringUri);
				}
			}
			else
			{
				CallAudioPlayer.getInstance().startPlay(ringUri, CallingData.getCalltype());
			}
		}
		LogUtil.d("startRing end");
	}

	/**
	 * Queues the 20-second MSG_AUTO_DISCONNECT guard before answering. The guard stays queued even
	 * if the client throws, so it still fires unless OnConnect or OnDisconnect removes it. Type
	 * 102 answers with 2 and everything else with 1. Returns true when AnswerCall did not throw.
	 */
	private boolean answerCall()
	{
		LogUtil.d("answerCall start");
		try
		{
			LogUtil.d("answerCall in ipcall activity,并发送 20秒连接超时消息");
			if(handler != null){
				handler.sendEmptyMessageDelayed(MSG_AUTO_DISCONNECT, 20000);
			}
			if (CallingData.getCalltype() == 102)
			{
			}
			openWaitDialog(0);
			if (CallingData.getCalltype() == 102)
			{
				client.AnswerCall(2);
			}
			else
			{
				client.AnswerCall(1);
			}
			return true;
		}
		catch (RuntimeException e)
		{
			LogUtil.e("answerCall异常:", e);
			makeToast("接听电话失败，请稍后重试");
			closeWaitDialog();
		}
		catch (Exception e)
		{
			LogUtil.e("answerCall异常:", e);
			closeWaitDialog();
			makeToast("接听电话失败，请稍后重试");
		}
		return false;
	}

	/**
	 * Reads the current state from CallStatus.isMute rather than the local flag, then flips it
	 * through the client. isMute changes only when EnableMute returns normally; on an exception it
	 * shows a toast and returns false.
	 */
	private boolean makeMute()
	{
		if (CallStatus.isMute())
		{
			try
			{
				client.EnableMute(false);
				isMute = false;
			}
			catch (RuntimeException e)
			{
				LogUtil.e("makeMute异常:", e);
				makeToast("取消静音失败，请稍后重试");
				return false;
			}
			catch (Exception e)
			{
				LogUtil.e("makeMute异常:", e);
				makeToast("取消静音失败，请稍后重试");
				return false;
			}
		}
		else
		{
			try
			{
				client.EnableMute(true);
				isMute = true;
			}
			catch (RuntimeException e)
			{
				LogUtil.e("makeMute异常:", e);
				makeToast("静音失败，请稍后重试");
				return false;
			}
			catch (Exception e)
			{
				LogUtil.e("makeMute异常:", e);
				makeToast("静音失败，请稍后重试");
				return false;
			}
		}
		return true;
	}

	/**
	 * Ordinary hangup with no reason code (-1).
	 */
	private boolean handupCall(boolean timeout)
	{
		return handupCallN(timeout, -1);
	}

	/**
	 * @param timeout
	 * @param reason  挂断原因，-1 表示普通挂断；
	 *                100000 :现在正忙，请晚点打给我
	 *                100001：我现在开会，晚点回复您
	 *                100002：我正在开车，稍后回复您
	 * @return
	 */
	private boolean handupCallN(boolean timeout, int reason)
	{
		// Takes one of two paths. A user hangup (timeout=false) sends 0 for reason -1, or the
		// given reply reason, and always marks the end as local. A timeout passes the reason
		// unchanged, which is -1 from handupCall, and marks the end as local only if the call was
		// still ringing. The wait dialog is closed again right after HangupCall returns. The
		// 10-second guard covers a missing disconnect event.
		LogUtil.d("handupCall start");
		if (!CallingData.isDestroyed())
		{
			openWaitDialog(1);
		}
		LogUtil.d("handupCall in ipcall activity,并发送 10秒断开超时消息");
		if(handler != null){
			handler.sendEmptyMessageDelayed(MSG_AUTO_DISCONNECT_HANGUP, AUTO_DISCONNECT_DELAYTIME);
		}
		boolean isSuccess;
		try
		{
			if (!timeout)
			{
				if (-1 != reason)
				{
					client.HangupCall(reason);
				}
				else
				{
					LogUtil.d("client.HangupCall(0)");
					client.HangupCall(0);
				}

				b_activedEndCall = true;
			}
			else
			{
				client.HangupCall(reason);
				if (CallingData.getStatus() == 1)
				{
					b_activedEndCall = true;
				}
			}
			isSuccess = true;
		}
		catch (RuntimeException e)
		{
			LogUtil.e("hangupCall异常:", e);
			isSuccess = false;
		}
		catch (Exception e)
		{
			LogUtil.e("hangupCall异常:", e);
			isSuccess = false;
		}
		closeWaitDialog();
		b_active_finish = true;
		LogUtil.d("handupCall end");
		return isSuccess;
	}

	/**
	 * The memory cache uses 15% of the available heap. Thumbnails are sized by the linkman photo
	 * dimension, and the same size is used by every loadHttpImage call on this screen.
	 */
	private void initImageFetcher()
	{
		ImageCacheParams cacheParams = new ImageCacheParams(this, CommonConstant.IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(this, 0.15f);

		mImageThumbSize = getResources().getDimensionPixelSize(ResourceUtil.getIdByName(this, "dimen", "butelconnect_linkman_detail_photo_size"));
		imageFetcher = new ImageFetcher(this, mImageThumbSize);
		imageFetcher.addImageCache(new ImageCache(cacheParams));
	}

	/**
	 * A status other than 0, 1 or 2, such as -1, inflates nothing and leaves the current layout in
	 * place.
	 */
	private void setView()
	{
		if (CallingData.getStatus() == 0)
		{
			LogUtil.d("setView addCallOutView");
			addCallOutView();
		}
		else if (CallingData.getStatus() == 1)
		{
			LogUtil.d("setView addCallInview");
			addCallInview();
		}
		else if (CallingData.getStatus() == 2)
		{
			LogUtil.d("setView addConnectedView");
			addConnectedView();
		}
	}

	private void addCallInview()
	{
		LogUtil.d("addCallInview start");
		// Announces the new call with the original CALL_MSG payload, then forces both type and
		// status to 1.
		sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newcall", Msg);
		CallingData.setType(1);
		CallingData.setStatus(1);
		callViewLayout.removeAllViews();
		View view = LayoutInflater.from(this).inflate(ResourceUtil.getIdByName(this, "layout", "butelconnect_call_in"), null);
		TextView ipCallName = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_in_name"));
		TextView ipCallNumber = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_in_number"));
		TextView ipCallinfo = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_in_info_hint"));
		RoundCornerImageView imgView = (RoundCornerImageView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_in_photo"));
		imgView.setRound(getResources().getDimensionPixelSize(ResourceUtil.getIdByName(this, "dimen", "butelconnect_call_in_photo_width_height_half")));
		LogUtil.d("headImgUrl:" + headImgUrl);
		headHaloImageView = (ImageView) view.findViewById(ResourceUtil.getIdByName(this, "id", "halo_imageview"));
		// The halo background must be an AnimationDrawable, or this cast fails.
		AnimationDrawable animationDrawable = (AnimationDrawable) headHaloImageView.getBackground();
		animationDrawable.start();

		ipCallNumber.setText(CallingData.getCallShowNum());
		imgView.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_contact_head_default"));
		if (imageFetcher != null && !TextUtils.isEmpty(headImgUrl))
		{
			imageFetcher.loadHttpImage(imgView, headImgUrl, mImageThumbSize, mImageThumbSize, null);
		}
		displayNameUI(ipCallName, ipCallNumber);

		RelativeLayout audioAnswerLayout = (RelativeLayout) view
				.findViewById(ResourceUtil.getIdByName(this, "id", "audio_call_in_view"));
		LinearLayout videoAnswerLayout = (LinearLayout) view.findViewById(ResourceUtil.getIdByName(this, "id", "video_call_in_view"));

		callViewLayout.addView(view);
		// These ids are looked up on the activity, so the lookups must come after addView has
		// attached the inflated layout.
		RelativeLayout layout =  (RelativeLayout)findViewById(ResourceUtil.getIdByName(this, "id", "call_in_info_content_2"));
		ImageView btnInfo1 = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_info_1"));
		ImageView btnInfo2 = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_info_2"));
		TextView txtInfo1 = (TextView)findViewById(ResourceUtil.getIdByName(this, "id", "txt_info_1"));
		TextView txtInfo2 = (TextView)findViewById(ResourceUtil.getIdByName(this, "id", "txt_info_2"));
		// For video the two info buttons are "message" and "answer as voice". For audio they are
		// "hang up" and "message".
		if (CallingData.getCalltype() == 102)
		{
			ipCallinfo.setText("视频呼叫来自...");

			videoAnswerLayout.setVisibility(View.VISIBLE);
			audioAnswerLayout.setVisibility(View.GONE);
			txtInfo1.setText("消息");
			txtInfo2.setText("语音接听");

			btnInfo2.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_call_in_video2audio_answer_bg"));
			btnInfo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.d("入呼叫,接听前----stopRing");
					if (CallingData.isCustomerservice()) {
						makeToast("暂不支持客服来电语音接听");
					} else {
						stopRing();
						// Voice answer of a video call calls AnswerCall(1) directly, without the
						// wait dialog or the 20-second guard that answerCall adds.
						client.AnswerCall(1);

						JSONObject obj = new JSONObject();

						try {
							obj.put("eventId", 2008);
							JSONObject data = new JSONObject();
							data.put("mediaType", 2);
							obj.put("data", data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
					}
				}
			});

			btnInfo1.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_call_in_reply_msg_bg"));
			btnInfo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CallingData.isCustomerservice()) {
						makeToast("暂不支持给客服回复消息");
					} else {

						List<String> replyItems = getRejectCallMessage();
						BottomButtonMenu menuDlg = new BottomButtonMenu(IpCallActivity.this);
						menuDlg.setData(replyItems);
						menuDlg.generateBtnList(new BottomButtonMenu.DialogItemClickedListener() {
							@Override
							public void ondialogItemClicked(int index) {
								CallingData.setRefuse(true);
								// The menu index selects the reply reason: 0 gives 100000, 1 gives
								// 100001 and 2 gives 100002, in the same order as
								// getRejectCallMessage. Any other index still marks the call
								// refused and stops the ring, but does not hang up.
								switch (index) {
									case 0:
										handupCallN(false, 100000);
										break;
									case 1:
										handupCallN(false, 100001);
										break;
									case 2:
										handupCallN(false, 100002);
										break;
									default:
										break;
								}

								JSONObject obj = new JSONObject();
								try {
									obj.put("eventId", 2009);
									JSONObject data = new JSONObject();
									data.put("mediaType", 2);
									obj.put("data", data.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());

								stopRing();
								// Set after the hangup call returns and before the disconnect
								// broadcast can be delivered, so OnDisconnect will skip its busy
								// toast.
								handupBySelf = true;
								LogUtil.d("点击消息，选择后，挂断电话-----stopring");
							}
						});
						menuDlg.showDialog();
					}
				}
			});
		}
		else
		{
			ipCallinfo.setText("语音呼叫来自...");
			audioAnswerLayout.setVisibility(View.VISIBLE);
			videoAnswerLayout.setVisibility(View.GONE);
			txtInfo1.setText("挂机");
			txtInfo2.setText("消息");
			
			// 入呼叫
            btnInfo1.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_call_in_audio_refuse_bg"));
            btnInfo1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("点击-btnrefuse-挂机");
                    LogUtil.d("-btnrefuse-挂机中");
                    // The button is disabled before hanging up, so a repeated tap cannot send a
                    // second refusal.
                    btnInfo1.setClickable(false);
                    btnInfo1.setEnabled(false);
                    stopRing();
                    LogUtil.d("挂机-----stopring");
                    handupCall(false);
                    CallingData.setRefuse(true);
                    LogUtil.d(" 挂断电话  in ipcall activity");

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("eventId", 2013);
                        JSONObject data = new JSONObject();
                        data.put("mediaType", 1);
                        obj.put("data", data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
                }
            });
			
			btnInfo2.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_call_in_reply_msg_bg"));
			btnInfo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CallingData.isCustomerservice()) {
						makeToast("暂不支持给客服回复消息");
					} else {

						List<String> replyItems = getRejectCallMessage();

						BottomButtonMenu menuDlg = new BottomButtonMenu(IpCallActivity.this);
						menuDlg.setData(replyItems);
						menuDlg.generateBtnList(new BottomButtonMenu.DialogItemClickedListener() {
							@Override
							public void ondialogItemClicked(int index) {
								CallingData.setRefuse(true);
								switch (index) {
									case 0:
										handupCallN(false, 100000);
										break;
									case 1:
										handupCallN(false, 100001);
										break;
									case 2:
										handupCallN(false, 100002);
										break;
									default:
										break;
								}
								JSONObject obj = new JSONObject();
								try {
									obj.put("eventId", 2012);
									JSONObject data = new JSONObject();
									data.put("mediaType", 1);
									obj.put("data", data.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
								stopRing();
								LogUtil.d("发送消息----stopring2222");
							}
						});
						menuDlg.showDialog();
					}
				}
			});
		}

		// These lookups run for both audio and video layouts, so both answer buttons and the video
		// refuse button must exist in the incoming layout.
		Button btnanswer = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "audio_call_in_answer"));
		btnanswer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("btnanswer-接听中");
				if (CallingData.getCalltype() == 102) {
					unregisterSensorListener();
				}
				answerCall();

				JSONObject obj = new JSONObject();
				try {
					obj.put("eventId", 2011);
					JSONObject data = new JSONObject();
					data.put("mediaType", 1);
					obj.put("data", data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
			}
		});

		Button btnVideoAnswer = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "video_call_in_answer"));
		btnVideoAnswer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("btnanswer-接听中");
				// The video answer always stops the sensors, because a screen turned off by
				// proximity would hide the video.
				unregisterSensorListener();
				answerCall();

				JSONObject obj = new JSONObject();
				try {
					obj.put("eventId", 2007);
					JSONObject data = new JSONObject();
					data.put("mediaType", 2);
					obj.put("data", data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
			}
		});

		final Button btnVideoRefuse = (Button) findViewById(ResourceUtil.getIdByName(this, "id", "call_in_video_refuse_btn"));
		btnVideoRefuse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("点击-btnrefuse-挂机---------btnVideoRefuse");

				JSONObject obj = new JSONObject();
				try {
					obj.put("eventId", 2010);
					JSONObject data = new JSONObject();
					data.put("mediaType", 2);
					obj.put("data", data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());

				btnVideoRefuse.setClickable(false);
				btnVideoRefuse.setEnabled(false);
				stopRing();
				LogUtil.d("stopRing()-------视频呼入挂断");
				handupCall(false);
				// 拒接电话时设置true
				CallingData.setRefuse(true);
				LogUtil.d(" 挂断电话  in ipcall activity");
			}
		});
		LogUtil.d("addCallInview end");
	}

	/**
	 * The order of these replies must match the index-to-reason mapping in the quick-reply menus.
	 */
	private List<String> getRejectCallMessage() {
		List<String> msgList = new ArrayList<String>();
		msgList.add("现在正忙，请晚点打给我!");
		msgList.add("我现在开会，晚点回复您!");
		msgList.add("我正在开车，稍后回复您!");
		return msgList;
	}

    /**
     * 正在通话时，有来电时，选择的是"挂机"接口
     */
    public void refuseCall() {
        LogUtil.d( " refuseCall start 挂断电话  in ipcall activity" );
        if( CallingData.getStatus() == 0 && ( !makeCallend ) )
        {
            LogUtil.d("外呼页面，在收到make_call_end_notify前不可挂断");
        }
        else
        {
            LogUtil.d("-btnrefuse-挂机中");
            handupCall(false);
            CallingData.setRefuse(true);
            LogUtil.d("挂断电话  in ipcall activity end");
        }
    }

	/**
	 * When the name equals the shown number, only the name line is shown. When they differ, both
	 * lines are shown. With an empty name, the shown number goes into the name line.
	 */
	private void displayNameUI(TextView nameTV, TextView numberTV) {
		if (!TextUtils.isEmpty(name)) {
			if (name.equals(CallingData.getCallShowNum())) {
				nameTV.setVisibility(View.VISIBLE);
				nameTV.setText(name);
				numberTV.setVisibility(View.GONE);
			} else {
				nameTV.setText(name);
				numberTV.setVisibility(View.VISIBLE);
				numberTV.setText(CallingData.getCallShowNum());
			}
		} else {
			nameTV.setVisibility(View.VISIBLE);
			nameTV.setText(CallingData.getCallShowNum());
			numberTV.setVisibility(View.GONE);
		}
	}

	private void addCallOutView()
	{
		LogUtil.d("addCallOutView start");
        // Time since initData stamped the start. For example, 300 ms means a new call, so the
        // ringback is queued 2 s from now, not 2 s from the start. On a later rebuild past 2 s
        // without a ringback, the old message is replaced. If the ringback is already playing,
        // nothing is queued.
        int intervalTime = (int)( System.currentTimeMillis() - CallingData.getStarttime() );
        int delayTime = 2000;
        LogUtil.d("addCallOutView intervalTime=" + intervalTime );
		if(handler != null && intervalTime<=delayTime){
			LogUtil.d("addCallOutView send MSG_CALL_2S_PLAYRING" );
	        handler.sendEmptyMessageDelayed( MSG_CALL_2S_PLAYRING, delayTime );
        }
        else if(handler != null && !isRingback)
		{
			LogUtil.d("addCallOutView send MSG_CALL_2S_PLAYRING 外呼页面展示时间超过2秒" );
            handler.removeMessages(MSG_CALL_2S_PLAYRING);
            handler.sendEmptyMessageDelayed( MSG_CALL_2S_PLAYRING, delayTime );
        }

		CallingData.setType(0);
		CallingData.setStatus(0);
		callViewLayout.removeAllViews();
		View view = LayoutInflater.from(this).inflate(ResourceUtil.getIdByName(this, "layout", "butelconnect_call_out_view"), null);
		SurfaceView surface = (SurfaceView) view.findViewById(ResourceUtil.getIdByName(this, "id", "surface_view"));
		TextView ipCallName = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_out_name"));
		TextView ipCallNumber = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_out_number"));
		makecallQueueInfo = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "makecall_queue"));
		RoundCornerImageView imgView = (RoundCornerImageView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_out_photo"));
		imgView.setRound(getResources().getDimensionPixelSize(ResourceUtil.getIdByName(this, "dimen", "butelconnect_call_out_photo_width_height_half")));
		// 设置头像显示
		headHaloImageView = (ImageView) view.findViewById(ResourceUtil.getIdByName(this, "id", "halo_imageview"));
		AnimationDrawable animationDrawable = (AnimationDrawable) headHaloImageView.getBackground();
		animationDrawable.start();
		View mirrorView = view.findViewById(ResourceUtil.getIdByName(this, "id", "mirror_view"));
		ipCallNumber.setText(CallingData.getCallShowNum());
		imgView.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_contact_head_default"));
		if (imageFetcher != null && !TextUtils.isEmpty(headImgUrl))
		{
			imageFetcher.loadHttpImage(imgView, headImgUrl, mImageThumbSize, mImageThumbSize, null);
		}
		displayNameUI(ipCallName, ipCallNumber);
		callViewLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView btnhangup = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_call_out_hang_up"));
		// The dialing hangup stays disabled until receivedMakecallEnd is set by onMakeCallEnd or
		// the first queue-position broadcast.
		btnhangup.setEnabled(receivedMakecallEnd);
		btnhangup.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LogUtil.d("点击-btnhangup-挂机");
				// While the end tone plays, tapping only silences it and closes the screen.
				// Otherwise the button disables itself and hangs up. The event id sent afterwards
				// depends on video (2005) or audio (2006).
				if (isDisconnectedRing)
				{
					LogUtil.d("-btnhangup-语音播报中");
					stopRing();
					activeFinishSelf();
					CallingData.setStatus(-1);
				}
				else
				{
					LogUtil.d("-btnhangup-挂机中");
					btnhangup.setClickable(false);
					btnhangup.setEnabled(false);
					handupCall(false);
                    LogUtil.d(" 挂断电话  in ipcall activity");
				}

				if(CallingData.getCalltype() == 102)
				{
					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2005);
						JSONObject data = new JSONObject();
						data.put("mediaType", 2);
						obj.put("data",data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
				}
				else
				{
					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2006);
						JSONObject data = new JSONObject();
						data.put("mediaType", 1);
						obj.put("data",data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
				}
			}
		});

		LogUtil.d("CallingData.getCalltype():" + CallingData.getCalltype());
		// A video call drops the proximity sensor so the preview keeps the screen on. It sizes the
		// preview, opens the camera when the surface exists and releases it when the surface goes
		// away. Audio calls hide the preview and its mirror view.
		if (CallingData.getCalltype() == 102)
		{
			if (mSensorManager != null && mProximity != null)
			{
				mSensorManager.unregisterListener(accelermeterListener, mProximity);
				mProximity = null;
			}

			autoAdjustSurfaceViewSize(surface);
			surface.getHolder().setKeepScreenOn(true);
			surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surface.getHolder().addCallback(new SurfaceHolder.Callback()
			{
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
				{
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder)
				{
					// When the camera cannot be opened, the preview and mirror are hidden instead
					// of showing an empty surface.
					boolean succ = openCamera(holder);
					if (!succ)
					{
						surface.setVisibility(View.INVISIBLE);
						mirrorView.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder)
				{
					closeCamera();
				}
			});
		}
		else
		{
			surface.setVisibility(View.INVISIBLE);
			mirrorView.setVisibility(View.INVISIBLE);
		}
		LogUtil.d("addCallOutView end");
	}

	/**
	 * Prefers the front-facing constant and falls back to the back-facing one when the device
	 * reports fewer than two cameras. It sets a 640x480 preview rotated 90 degrees. It returns
	 * true even when holder is null, in which case the camera is opened without a preview. On an
	 * exception it shows a toast, releases the camera and returns false.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	private boolean openCamera(SurfaceHolder holder)
	{
		boolean opened = false;
		int cameraFace = Camera.CameraInfo.CAMERA_FACING_FRONT;
		int cameraCount = Camera.getNumberOfCameras();
		if (cameraCount < 1)
		{
			makeToast("打开摄像头失败");
		}
		else
		{
			if (cameraCount < 2 && Camera.CameraInfo.CAMERA_FACING_FRONT == cameraFace)
			{
				cameraFace = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			try
			{
				camera = Camera.open(cameraFace);
				if (holder != null && camera != null)
				{
					Camera.Parameters parameters = camera.getParameters();
					parameters.setPreviewSize(640, 480);
					camera.setParameters(parameters);
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				}
				opened = true;
			}
			catch (Exception e)
			{
				LogUtil.d(" openCamera fail: " + e.getLocalizedMessage());
				makeToast("打开摄像头失败");
				if (camera != null)
				{
					camera.release();
				}
				camera = null;
			}
		}

		return opened;
	}

	/**
	 * Safe to call again, because the null check skips work once the camera has been released.
	 */
	private void closeCamera()
	{
		LogUtil.d(" closeCamera:" + camera);
		if (camera != null)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// 根据当前最新的设备适当调整SurfaceView大小
	private void autoAdjustSurfaceViewSize(SurfaceView surfaceview)
	{
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		if (surfaceview != null)
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
			params.width = (int) (h * 1.0f / 640 * 480);
			params.height = h;
			params.leftMargin = -(params.width - w) / 2;
			params.rightMargin = -(params.width - w) / 2;
			params.topMargin = 0;
			params.bottomMargin = 0;
			surfaceview.setLayoutParams(params);
		}
	}

	/**
	 * Starts the duration tick and sets status 2 before any layout work. A video call hands off to
	 * VedioCallActivity, passing the nickname and the connect JSON. b_active_finish is set so that
	 * onDestroy takes the deliberate-exit path, and this screen finishes. An audio call inflates
	 * the connected layout here.
	 */
	private void addConnectedView()
	{
		LogUtil.d("addConnectedView start");
		LogUtil.d("addConnectedView:" + CallingData.getCalltype());
		if(handler != null)
			handler.sendEmptyMessageDelayed(MSG_DURATION, 1000);
		CallingData.setStatus(2);

		callViewLayout.removeAllViews();
		if (CallingData.getCalltype() == 102)
		{
            NotificationUtil.cancelNotifacationById(String.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
			Intent intent = new Intent(this, VedioCallActivity.class);
			intent.putExtra("nickname", name);
			if (connectedMsg != null)
			{
				intent.putExtra("msg", connectedMsg.toString());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			LogUtil.d("addConnectedView entry IpVedioConnectedActivity");
            OutCallUtil.pushNotifacationForCallOn(1, CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), VedioCallActivity.class, client.isMute());
		    b_active_finish = true;
			stopRing();
			unregisterSensorListener();
			finish();
		}
		else
		{
			View view = LayoutInflater.from(this).inflate(ResourceUtil.getIdByName(this, "layout", "butelconnect_call_connected"), null);
			TextView ipCallName = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_name"));
			TextView ipCallNumber = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_number"));
			mCallTime = (TextView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_time"));
			RoundCornerImageView imgView = (RoundCornerImageView) view.findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_photo"));
			imgView.setRound(getResources().getDimensionPixelSize(
					ResourceUtil.getIdByName(this, "dimen", "butelconnect_call_connect_photo_width_heigth_half")));
			callViewLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imgView.setVisibility(View.VISIBLE);

			imgView.setBackgroundResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_contact_head_default"));
			if (imageFetcher != null && !TextUtils.isEmpty(headImgUrl))
			{
				imageFetcher.loadHttpImage(imgView, headImgUrl, mImageThumbSize, mImageThumbSize, null);
			}
			ipCallNumber.setText(CallingData.getCallShowNum());
			displayNameUI(ipCallName, ipCallNumber);
			
			final ImageView btnhangup2 = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_call_connect_hang_up"));
			btnhangup2.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LogUtil.d("点击-btnhangup-挂机");
					LogUtil.d("-btnhangup2-挂机中");
					LogUtil.d("btnhangup2 onClick ");
					btnhangup2.setClickable(false);
					btnhangup2.setEnabled(false);
					stopRing();
					handupCall(false);
                    LogUtil.d(" 挂断电话  in ipcall activity");
				}
			});
			RelativeLayout muteLayout = (RelativeLayout) findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_mute_layout"));
			final ImageView muteImageView = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_mute_tag"));
			// Icons start from the stored mute and hands-free flags. A connected layout rebuilt
			// after re-entry takes these flags from the fields, not from the audio system.
			if (isMute)
			{
				muteImageView.setImageResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_ipcall_mute_press"));

			}
			else
			{
				muteImageView.setImageResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_ipcall_mute_normal"));
			}
			muteLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LogUtil.d("-muteLayout-点击静音");
					makeMute();
					if (isMute)
					{
						muteImageView.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_ipcall_mute_press"));
					}
					else
					{
						muteImageView.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_ipcall_mute_normal"));
					}

					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2004);
						JSONObject data = new JSONObject();
						data.put("mediaType", 1);
						data.put("enable", isMute ? false : true);
						obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());

					OutCallUtil.pushNotifacationForCallOn(0, CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), IpCallActivity.class, client.isMute());
				}
			});
			RelativeLayout handsfreeLayout = (RelativeLayout) findViewById(ResourceUtil.getIdByName(this, "id",
					"call_connect_hands_free_layout"));
			final ImageView handsfreeImageView = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "call_connect_hands_free_tag"));
			if (isHandsFree)
			{
				handsfreeImageView.setImageResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_ipcall_hands_free_press"));

			}
			else
			{
				handsfreeImageView.setImageResource(ResourceUtil.getIdByName(this, "drawable", "butelconnect_ipcall_hands_free_normal"));
			}
			handsfreeLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					LogUtil.d("-handsfreeLayout-点击免提");
					// Turning the speaker off restores the in-communication mode. Turning it on
					// switches to normal mode. isHandsFree changes only when reading the speaker
					// state back confirms the switch.
					if (isHandsFree)
					{
						CallAudioPlayer.getInstance().setAudioMode(CommonConstant.AUDIO_MODE_IN_COMMUNICATION);
						SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
						if (!SpeakerUtil.isSpeakerOpened(getBaseContext()))
						{
							handsfreeImageView
									.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_ipcall_hands_free_normal"));
							isHandsFree = false;
						}
						else
						{
							makeToast("关闭免提失败；请到手机系统与安全中授权");
						}
					}
					else
					{
						CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
						SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), true);
						if (SpeakerUtil.isSpeakerOpened(getBaseContext()))
						{
							handsfreeImageView.setImageResource(ResourceUtil.getIdByName(IpCallActivity.this, "drawable", "butelconnect_ipcall_hands_free_press"));
							isHandsFree = true;
						}
						else
						{
							makeToast("打开免提失败；请到手机系统与安全中授权");
						}
					}

					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2003);
						JSONObject data = new JSONObject();
						data.put("mediaType", 1);
						data.put("enable", isHandsFree ? false : true);
						obj.put("data",data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
				}
			});

			ImageView minBtn = (ImageView) findViewById(getId("id", "min_btn"));
			minBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Minimizing counts as a deliberate exit, so b_active_finish is set and
					// onDestroy runs its full cleanup. The screen finishes first and then hands
					// the current intent to MinShowWindow.
					LogUtil.d("最小化按钮点击事件");
					b_active_finish=true;

					JSONObject obj = new JSONObject();
					try {
						obj.put("eventId", 2026);
						JSONObject data = new JSONObject();
						data.put("mediaType", 2);
						obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
					finish();
					MinShowWindow.getInstance(view.getContext()).setCallType(MinShowWindow.MIN_SHOWA_AUDIO_TYPE,getIntent());
				}
			});
			LogUtil.d("addConnectedView end");
		}
	}

	/**
	 * Only a dialing call places a call when this message arrives. Incoming and connected calls
	 * ignore it.
	 */
	private void actionForServiceConnected()
	{
		if (CallingData.getStatus() == 0)
		{
			makeCallThread();
		}
	}

	/**
	 * Runs MakeCall on a new thread. Call type 101 maps to media type 1 and anything else to 2. A
	 * non-zero result clears the start time, cancels the call notifications, waits one second and
	 * closes the screen. Exceptions are only logged. OnDisconnect also calls this method for
	 * retries and customer-service failover.
	 */
	private void makeCallThread()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					LogUtil.d("makeCallThread，开始外呼:phoneNumber=" + CallingData.getNumber());
					String mobile = "";
					String nickname = "";
					JSONObject obj = new JSONObject();
					obj.put(NEW_CALL_DATA_SUB_KEY_MOBILE, mobile);
					obj.put(NEW_CALL_DATA_SUB_KEY_NICKNAME, nickname);
					if (CallingData.getCalltype() == 102)
					{
						LogUtil.d("makeCallThread，视频呼叫----‘滴’声检测设置");
					}
					int result = 0;
					String number = CallingData.getNumber();
					LogUtil.d("MakeCall number:" + number + ",type:" + CallingData.getCalltype() + ",nickname:" + CallingData.getDstNickName());
					int type;
					if (101 == CallingData.getCalltype())
					{
						type = 1;
					}
					else
					{
						type = 2;
					}
					result = client.MakeCall(number,type, name, cad == null ? "" : cad); // an external call brings no cad
					LogUtil.d("MakeCall result:" + result);
					if (result != 0)
					{
						CallingData.setStarttime(0);
						NotificationUtil.cancelNotifacationById(CallingData.getNumber());
						NotificationUtil.cancelNotifacationById("10");
						Thread.sleep(1000);
						activeFinishSelf();
					}
				}
				catch (RuntimeException e)
				{
					LogUtil.d("makeCall异常:" + e);
				}
				catch (Exception e)
				{
					LogUtil.d("makeCall异常:" + e);
				}
			}
		}).start();
	}

	/**
	 * Returns true only for the listed codes. OnDisconnect uses it to decide whether a
	 * prefixed-number call gets its single retry.
	 */
	private boolean isExpectedValue(int reason)
	{
		boolean b = false;
		switch (reason)
		{
		case 4850:
		case 4860:
		case 4865:
		case 4862:
		case 4857:
		case 4858:
		case 4859:
		case 4864:
		case 4863:
		case 6030:
		case 6033:
			b = true;
		}
		return b;
	}

	/**
	 * For a customer-service call with more numbers in the list, it advances to the next number
	 * and dials it. A true result tells OnDisconnect to stop handling this disconnect.
	 */
	private boolean handleCustomerDisconnected()
	{
		if (CallingData.isCustomerservice())
		{
			if (CallingData.hasNextServiceNumber())
			{
				CallingData.getNextServiceNumber();
				makeCallThread();
				return true;
			}
		}
		return false;
	}

    /**
     * Type 2, which OnDisconnect sets for an unanswered incoming call, skips the notification
     * cancels here, since OnDisconnect has already cancelled them.
     */
    public void activeFinishSelf()
    {
        LogUtil.d("activeFinishSelf---结束界面---");
        b_active_finish = true;
        if (CallingData.getType() != 2)
        {
            LogUtil.d("视频通话4");
            NotificationUtil.cancelNotifacationById(CallingData.getNumber());
            NotificationUtil.cancelNotifacationById("10");
        }

        stopRing();
        unregisterSensorListener();
        finish();
    }

	/**
	 * After a deliberate exit from an ended call, routes audio back off the speaker and to normal
	 * mode.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		LogUtil.d("onStop");
		if (b_active_finish && CallingData.getStatus() == -1)
		{
			SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * Left empty, so the back key does not leave the call screen; only the call controls and call
	 * events close it.
	 */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onDestroy()
	{
		// Removes every pending handler message that could otherwise run on a destroyed activity,
		// then sets handler to null, which every sender checks.
		super.onDestroy();
		LogUtil.d("onDestroy");
		if(handler != null){
			handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_DURATION);
			handler.removeMessages(MSG_CALL_2S_PLAYRING);
			handler = null;
		}

		unregisterSensorListener();
		// Without b_active_finish, the call is assumed to continue elsewhere, so CallingData is
		// only marked destroyed and a new instance can recover it. Otherwise the wake locks, call
		// data, image cache, music pause and keyguard are all released.
		if (!b_active_finish)
		{
			CallingData.setDestroyed(true);
		}
		else
		{
			b_active_finish = false;
			if (CallingData.getStatus() == -1)
			{
				NotificationUtil.cancelNotifacationById(String.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
				NotificationUtil.cancelNotifacationById("10");
				stopRing();
			}
			if (mSystemManager != null)
			{
				mSystemManager.releaseScreenOffWakeLock();
				mSystemManager.releaseWakeLock();
			}
			CallingData.reset(false);
			if (imageFetcher != null)
			{
				imageFetcher.flushCache();
				imageFetcher.closeCache();
				imageFetcher = null;
			}
			mSystemManager.pauseMusic(false);
			mSystemManager.reenableKeyguard();
		}
		if (mReceiver != null)
		{
			LogUtil.d("unregisterReceiver");
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Volume keys change the call volume once connected and silence the ring while ringing.
		// The headset hook hangs up when dialing or connected and answers when ringing. The hook
		// key is consumed even while a wait dialog is open.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (CallingData.getStatus() == 2)
			{
				SpeakerUtil.setCallVolume(getBaseContext(), true);
				return true;
			}
			if (CallingData.getStatus() == 1)
			{
				stopRing();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (CallingData.getStatus() == 2)
			{
				SpeakerUtil.setCallVolume(getBaseContext(), false);
				return true;
			}
			if (CallingData.getStatus() == 1)
			{
				stopRing();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_HEADSETHOOK:
			LogUtil.d("KeyEvent.KEYCODE_HEADSETHOOK");
			if (waitDialog == null)
			{
				LogUtil.d("KeyEvent.KEYCODE_HEADSETHOOK 111");
				if (CallingData.getStatus() == 0)
				{
					handupCall(false);
                    return true;
				}

				if (CallingData.getStatus() == 2)
				{
					handupCall(false);
					return true;
				}

				if (CallingData.getStatus() == 1)
				{
					answerCall();
					return true;
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both buttons close the screen. The positive button first sends event 2015.
	 */
	private void SDKVersionLowerAlertDialog()
	{
		CommonDialog builder = new CommonDialog(this, getLocalClassName(),201);
		builder.setTitle(getId("string", "butelconnect_ip_call_sdkversion_lower_dlg_title"));
		builder.setMessage(getId("string", "butelconnect_ip_call_sdkversion_lower_dlg_content"));
		builder.setPositiveButton(new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {

				JSONObject obj = new JSONObject();
				try {
					obj.put("eventId",2015);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());

				activeFinishSelf();
				LogUtil.d("SDK版本低对话框，点击‘升级’");
			}
		}, getId("string", "butelconnect_ip_call_sdkversion_lower_dlg_positive_btn"));
		builder.setCancleButton(new CommonDialog.BtnClickedListener(){
			@Override
			public void onBtnClicked(){
				activeFinishSelf();
				LogUtil.d("SDK版本低对话框，点击‘取消’");
			}
		},getId("string", "butelconnect_btn_cancle"));
		builder.setCancelable(false);
		builder.showDialog();
	}

	/**
	 * Shows a verification-message dialog that stays up while the screen is resumed. The send
	 * button ignores fast double taps. An empty message gets a toast. Up to 25 counted units is
	 * sent as event 2016 with the text as its data, and the screen then finishes. A longer message
	 * gets a too-long toast.
	 */
	private void privateAlertDialog()
	{
		isPopUp = true;
		builder = new CommonDialog(this, getLocalClassName(), 200);
		builder.setTitle(getId("string", "butelconnect_ip_call_active_dlg_title"));
		builder.setStillShow(true);
		builder.getContentView().findViewById(getId("id","et_verify_layout")).setVisibility(View.VISIBLE);
		final EditText msgEditText = (EditText)builder.getContentView().findViewById(getId("id", "et_verify"));
		msgEditText.setVisibility(View.VISIBLE);
		final ImageView iv_delete = (ImageView) builder.getContentView().findViewById(getId("id", "iv_delete3"));
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgEditText.setText(null);
			}
		});

		msgEditText.setText("");
		msgEditText.setHint(getId("string", "butelconnect_ip_call_active_dlg_hint"));
		if (TextUtils.isEmpty(msgEditText.getText().toString().trim()))
		{
			iv_delete.setVisibility(View.GONE);
		}
		msgEditText.setSelection(msgEditText.getText().length());
		msgEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String tempStr = s.toString();
				if (TextUtils.isEmpty(tempStr)) {
					iv_delete.setVisibility(View.GONE);
					msgEditText.setHint(getId("string", "butelconnect_ip_call_active_dlg_hint"));
				} else {
					iv_delete.setVisibility(View.VISIBLE);
				}
			}
		});

		builder.setMessageForPrivate(getString(getId("string", "butelconnect_ip_call_active_dlg_content")) )	;
		builder.setPositiveButton(new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				LogUtil.d("发送验证对话框，点击‘发送’");

				if( ! CommonUtil.isFastDoubleClick()  ){
					isPopUp = false;
					String tempString = msgEditText.getText().toString().trim();
					if (TextUtils.isEmpty(tempString))
					{
						makeToast(getId("string","butelconnect_ip_call_active_dlg_toast_empty"));
					}
					else
					{
						int wordCount = getWordCount(tempString);
						if (wordCount <= 25)
						{
							JSONObject obj = new JSONObject();
							try {
								obj.put("eventId",2016);
								JSONObject data = new JSONObject();
								data.put("mediaType", 1);
								obj.put("data",tempString);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
							builder.setStillShow(false);
							activeFinishSelf();
						}
						else
						{
							makeToast(getId("string","butelconnect_ip_call_active_dlg_toast_max"));
						}
					}
				}

			}
		}, getId("string", "butelconnect_btn_send"));
		builder.setCancleButton(new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				isPopUp = false;
				activeFinishSelf();
				LogUtil.d("发送验证对话框，点击‘取消’");
			}
		}, android.R.string.cancel);
		builder.setCancelable(false);
		builder.showDialog();
	}

	/**
	 * Each character outside 0x00-0xFF is replaced by two characters before measuring, so it
	 * counts double. For example, "ab中文" becomes "ab****", which counts 6.
	 */
	public static int getWordCount(String s)
	{

		int length = 0;
		s = s.replaceAll("[^\\x00-\\xff]", "**");
		length = s.length();
		return length;
	}

	/**
	 * 关闭等待窗口
	 * */
	private void closeWaitDialog()
	{
		if (waitDialog != null)
		{
			waitDialog.clearAnimation();
			waitDialog = null;
		}
	}

	/**
	 * 开启等待窗口
	 * */
	private void openWaitDialog(int opt)
	{
		LogUtil.d("进入 openWaitDialog( " + opt + ")");
		if (waitDialog == null)
		{
			waitDialog = new CommonWaitDialog(this, "请稍等…");
			waitDialog.startAnimation();
		}
	}

	/**
	 * 挂断电话
	 */
	public void endCall()
	{
		familyCallInfo.setVisibility(View.INVISIBLE);
		LogUtil.d("familyCallCancel_btn  onClick ");
		if (isDisconnectedRing)
		{
			stopRing();
			activeFinishSelf();
			CallingData.setStatus(-1);
		}
		else
		{
			LogUtil.d("familyCallCancel--取消亲情号拨打--");
			handupCall(false);
            LogUtil.d("挂断电话  in ipcall activity(home call-点击【取消】)");
		}
	}

	/**
	 * Hides the cancel control, shows the given text, then closes the screen FAMILY_TIME_OUT
	 * milliseconds later through the handler.
	 */
	public void setHomeCallDisconnectPage(String info)
	{
		familyCallCancel.setVisibility(View.INVISIBLE);

		familyCallInfo.setText(info);
		if(handler != null){
			handler.sendEmptyMessageDelayed(HOME_CALL_DISCONNECT_INFO, FAMILY_TIME_OUT);
		}
	}

	private void makeToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		LogUtil.d("toast show:" + msg);
	}

	private void makeToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the index (0 for x, 1 for y, 2 for z) of the axis with the strictly largest absolute
	 * value. Ties fall through to 2; for example, (3, 3, 1) returns 2.
	 */
	public static int getMaxDimenFactor(float x, float y, float z)
	{
		/*
		 * x>>0 y>>1 z>> 2
		 */
		int factor = 2;
		if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z))
		{
			factor = 0;
		}
		else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z))
		{
			factor = 1;
		}
		else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x))
		{
			factor = 2;
		}
		return factor;
	}

	/**
	 * A single 200 ms vibration, used when a connected call ends from the other side.
	 */
	public void vibratorWhenEndCall()
	{
		Vibrator vibrator1 = (Vibrator) getBaseContext().getSystemService(Activity.VIBRATOR_SERVICE);
		vibrator1.vibrate(200);
	}

	/**
	 * Removes the answer, no-answer and ringback timers first, so none of them can hang up a call
	 * that has just connected.
	 */
	public void OnConnect( int mediaFormat, String sid )
    {
        LogUtil.d("OnConnect start in ipcall activity");
		if(handler != null){
			handler.removeMessages(MSG_AUTO_DISCONNECT);
			handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_CALL_2S_PLAYRING);
		}

        connectedMsg = new JSONObject();
        try
        {
            connectedMsg.put("mediaFormat", mediaFormat);
            connectedMsg.put("Sid", sid);
        }
        catch(Exception e)
        {
            LogUtil.d("e=" + e.toString());
        }

        if (null != refuseBtn)
        {
            refuseBtn.setClickable(true);
        }
        closeWaitDialog();
        int type = mediaFormat;
        LogUtil.d("handleSipEventConnected type = " + type);
        // Treated as audio when the call type is 101 or the media format is 0. A video call that
        // connected as audio is switched to type 101 and gets the proximity sensor back, but only
        // while the sensor manager is still registered.
        if ((101 == CallingData.getCalltype()) || ( 0 == type))
        {
            LogUtil.d("音频通话");
            if (familyNumberFlag)
            {
                homeLinear.setVisibility(View.GONE);
                normalCallLinear.setVisibility(View.VISIBLE);
            }

			OutCallUtil.pushNotifacationForCallOn(0, CallingData.getCalltype(), CallingData.getStatus(), name, CallingData.getNumber(), IpCallActivity.class , client.isMute());
			if (102 == CallingData.getCalltype())
			{
				CallingData.setCalltype(101);
				if (mSensorManager != null && mProximity == null)
				{
					mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
					mSensorManager.registerListener(accelermeterListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
				}
				if (CallingData.getStatus() == 0)
				{
					makeToast("对方已切换到语音模式，请用听筒接听");
				}
			}
            sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_connect", connectedMsg.toString());
        }
        else if(( 102 == CallingData.getCalltype()) || ( 0 != type))
        {
            LogUtil.d("视频通话");
            unregisterSensorListener();
            if (mSystemManager != null)
            {
                mSystemManager.releaseScreenOffWakeLock();
                mSystemManager.releaseWakeLock();
            }
        }
        // The format is stored and the ring stopped before addConnectedView, which may hand off to
        // the video screen and finish this one.
        CallingData.setVideoformat( type );
        stopRing();
        addConnectedView();

        LogUtil.d("OnConnect end in ipcall activity");
    }

	/**
	 * mLastSid and makeCallend are updated before anything else, and the raw disconnect payload is
	 * rebroadcast unchanged.
	 */
	public void OnDisconnect( int reason, String sid )
    {
        LogUtil.d("OnDisconnect:" + reason + ", " + sid );
        mLastSid = sid;
        makeCallend = true;
        LogUtil.d("MsgForDisconn:" + MsgForDisconn);
        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", MsgForDisconn);

        // A remote end while dialing first tries customer-service failover. If that redials,
        // handling stops here.
        if (!b_activedEndCall && CallingData.getStatus() == 0)
        {
            if (handleCustomerDisconnected())
            {
                return;
            }
        }
        // A prefixed number whose dialing ended remotely with one of the isExpectedValue codes
        // gets one redial. The try-again flag is cleared on every other path, so at most one retry
        // happens.
        if (!b_activedEndCall && CallingData.getStatus() == 0 && CallingData.isPrefix400800()
                && CallingData.isTryAgain() && isExpectedValue(reason))
        {
            CallingData.setTryAgain(false);
            makeCallThread();
            return;
        }
        CallingData.setTryAgain(false);
        hasDisconnectedRecieved = true;
        // Vibrates only for a connected call that ended from the other side and was not refused
        // here.
        if (CallingData.getStatus() == 2 && b_activedEndCall == false && !CallingData.isRefuse())
        {
            vibratorWhenEndCall();
        }
		// Removes every timer, including the 10-second hangup guard, because the disconnect it
		// waits for has arrived.
		if(handler != null){
			handler.removeMessages(MSG_DURATION);
			handler.removeMessages(MSG_AUTO_DISCONNECT);
			handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
			handler.removeMessages(MSG_CALL_2S_PLAYRING);
		}

        if (mSystemManager != null)
        {
            mSystemManager.releaseScreenOffWakeLock();
            mSystemManager.releaseWakeLock();
            // The release-then-acquire sequence leaves the full wake lock held, even if proximity
            // had switched the screen off.
            mSystemManager.acquireWakeLock();
        }
        if (null != refuseBtn)
        {
            refuseBtn.setClickable(false);
        }
        LogUtil.d("handleSipEventDisconnected cancel tongzhilan");
        NotificationUtil.cancelNotifacationById(String.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
        NotificationUtil.cancelNotifacationById("10");
        CallingData.setEndtime(System.currentTimeMillis());
        // An incoming call that never connected and was not refused is marked type 2 and reported
        // with event 2022.
        if(CallingData.getType() == 1){
            if(0 ==  CallingData.getConnectedtime() && !CallingData.isRefuse()){

                CallingData.setType(2);

                JSONObject xobj = new JSONObject();

                try {
                    xobj.put("eventId",2022);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", xobj.toString());
            }
        }

        closeWaitDialog();
        stopRing();
        SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
        if (!handupBySelf)
        {
            // Unless the refusal came from the video quick-reply menu, every reason except 0,
            // -6031, -100000, -100001 and -100002 shows the busy toast with its code; for example,
            // -4860 shows "(-4860)".
            if (reason != 0 && reason != -6031 && 100000 + reason != 0
                    && 100002 + reason != 0 && 100001 + reason != 0)
            {
                makeToast("对方忙，请稍后再试(" + reason + ")");
            }
            handupBySelf = false;
        }
        ringUri = null;
        // A hangup started on this side closes the screen without a tone.
        if (b_activedEndCall)
        {
            activeFinishSelf();
            CallingData.setStatus(-1);
            callPageInRunning = false;
        }
        else
        {
            // 服务器返回服务已关闭，请稍后重试.
            if (reason == -999
                    || reason == -1301
                    || reason == -1300)
            {
                if (CallingData.getStatus() != 1)
                {
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_serv_fail");
                }
            }
            // 企业终端版本太低，请升级版本.
            else if (reason == -4820)
            {
				SDKVersionLowerAlertDialog();
				CallingData.setStatus(-1);
				callPageInRunning = false;
				return;
            }
            // 主叫私有.
            else if (reason == -4865)
            {
                LogUtil.d("--------------------");
				privateAlertDialog();
				CallingData.setStatus(-1);
				callPageInRunning = false;
				return;
            }
            // 没有录音设备
            else if (reason == -4850 || reason == -4858)
            {
                if (CallingData.getStatus() != 1)
                {
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
                }
            }
            // 单/双方无rtp
            else if (reason == -6032 || reason == -6033)
            {
                if (CallingData.getStatus() != 1)
                {
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
                }
            }
            // 主叫忙
            else if (reason == -6030 || reason == 100000
                    || reason == 100001
                    || reason == 100002)
            {
                if (CallingData.getStatus() != 1)
                {
                    LogUtil.d("handleSipEventDisconnected reason==6030");
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_busy2");
                }
            }
            // 被叫忙.
            else if (reason == -4860 || reason == -4866)
            {
                if (CallingData.getStatus() != 1)
                {
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_busy");
                }
            }
            else if (!CallingData.isCustomerservice())
            {
                if (reason == 0 || reason == -6031 || reason == -4821 || reason == -4822)
                {
                    activeFinishSelf();
                    CallingData.setStatus(-1);
                    callPageInRunning = false;
                    return;
                }
                if (CallingData.getStatus() != 0)
                {
                    activeFinishSelf();
                    CallingData.setStatus(-1);
                    callPageInRunning = false;
                    return;
                }
                ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_noconnected");
            }
            else if ((reason != 0 && reason != -4821 && reason != -4822 ) && CallingData.getStatus() == 0)
            {
                ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_serv_fail");
            }

            // Customer-service calls always use the service-failure tone. The completion listener
            // closes the screen when the tone ends, and refuseBtn becomes clickable so the user
            // can cut the tone short.
            if (ringUri != null)
            {
                if (CallingData.isCustomerservice())
                {
                    ringUri = Uri.parse(APP_RAW_PATH + "butelconnect_serv_fail");
                }
                setCompletionListener();
                startRing(CallingData.getStatus());
                if (refuseBtn != null)
                {
                    refuseBtn.setClickable(true);
                }
                isDisconnectedRing = true;
            }
            else
            {
                activeFinishSelf();

                CallingData.setStatus(-1);
                callPageInRunning = false;
                LogUtil.d("OnDisconnect end in ipcall activity");
            }
        }
    }

	/**
	 * The first queue message while dialing enables the hangup button. The text shows pos-1
	 * callers ahead: pos 4 shows a red "3", and pos 1 or less clears the text. Malformed JSON
	 * returns after the button has already been enabled.
	 */
	private void onMakeCallQueuePos(String msg)
	{
		LogUtil.d("onMakeCallQueuePos:" + msg);
		if (CallingData.getStatus() == 0)
        {
            ImageView btnhangup = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_call_out_hang_up"));
            receivedMakecallEnd = true;
            if (null != btnhangup)
            {
                btnhangup.setEnabled(true);
            }
        }
		if(makecallQueueInfo != null)
		{
			String accessNum;
			int pos;
			try {
				final JSONObject data = new JSONObject(msg);
				accessNum = data.getString("accessNum");
				pos = data.getInt("pos");
            } catch (Exception e) {
				e.printStackTrace();
				return;
			}

			LogUtil.d("accessNum:"+accessNum+",pos:"+pos);
            if( 1 < pos )
            {
				makecallQueueInfo.setText(Html.fromHtml(String.format(
						getString(ResourceUtil.getIdByName(this, "string", "butelconnect_makecall_queue")),
						"<font color=#ff0000>" + (pos - 1) + "</font>")));
			}
            else
            {
				makecallQueueInfo.setText("");
			}
		}
	}

	/**
	 * Same button change as the queue path, but triggered without any payload.
	 */
	private void onMakeCallEnd(){

		LogUtil.d("onMakeCallEnd");
		receivedMakecallEnd = true;
		ImageView btnhangup = (ImageView) findViewById(ResourceUtil.getIdByName(this, "id", "btn_call_out_hang_up"));

		if(null != btnhangup)
		{
			btnhangup.setEnabled( receivedMakecallEnd );
		}
	}

    /**
     * From Android 13 (TIRAMISU) on, the receiver is registered as not exported, so other apps
     * cannot deliver these actions to it.
     */
    private void bindBroadcast() {
        IntentFilter filter = new IntentFilter();
		filter.addAction(packageName + ".app_galnefen_android_on_connect_start_ipcallactivty_action");
		filter.addAction(packageName + ".app_galnefen_android_on_disconnect_finish_activity_action");
		filter.addAction(packageName + ".app_galnefen_android_on_ysacdqueue");
		filter.addAction(packageName + ".10054");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Sent as an ordered broadcast with no permission. The data extra is added only when data is
	 * non-null; for example, addCallInview with no CALL_MSG sends an empty intent.
	 */
	public void sendBroadcase(String actionStr, String data)
	{
		Intent intent = new Intent();
		intent.setAction(actionStr);
		if (data != null){
			intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
		}
		sendOrderedBroadcast(intent, null);
	}

	private int getId(String type, String name)
	{
		return ResourceUtil.getIdByName(this, type, name);
	}

}

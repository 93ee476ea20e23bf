/*
 * Runs the screen of a connected video call. It picks the screen orientation, sizes the remote and
 * local SurfaceViews and hands them to the call client, and runs a one-second duration tick and a
 * self-hiding button bar through a Handler. Broadcasts inside the app package drive disconnect,
 * remote camera, first-frame, rotation, network-quality and mute updates through mCallReceiver,
 * and user actions go out as ordered broadcasts through sendBroadcase. A one-finger vertical drag
 * sets the call volume, and a two-finger pinch steps the remote view between five zoom levels
 * taken from size tables that calculateSizeArray fills. The flag b_active_finish records that this
 * screen ended the call itself, which decides how onStop and onDestroy handle notifications.
 */
package com.galnefen.p2p.standard.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.component.CommonDialog;
import com.galnefen.connectevent.utils.BaseVideoActivity;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.test.utils.CommonWaitDialog;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.NotificationUtil;
import com.galnefen.p2p.standard.utils.OutCallUtil;
import com.galnefen.p2p.standard.utils.ResourceUtil;
import com.galnefen.p2p.standard.utils.SystemManger;
import com.galnefen.p2p.standard.view.mobile.QnSwitch;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频通话界面
 */
@SuppressLint("HandlerLeak")
public class VedioCallActivity extends BaseVideoActivity implements View.OnTouchListener{

	/**
	 * Vertical drag distance in pixels that spans the whole volume range. onCreate divides it by
	 * the maximum call volume to get stepPerVolume, e.g. 400 / 5 = 80 pixels per volume step.
	 */
	private static final int MAX_VOLUME_Y = 400;// 滑满音量条的距离
	/**
	 * Pixels of drag per percentage point shown between whole volume steps; a 10-pixel remainder
	 * inside a step adds 10 / 4 = 2 percent to the label.
	 */
	private static final int VOLUME_Y_PERCENT = 4;// 音量条每个百分点对应的滑动距离
	/**
	 * A drag must accumulate at least this many pixels before the volume overlay responds, so
	 * small jitter during a tap leaves the volume alone.
	 */
	private static final int MIN_Y_MOVING = 8;
	public static final String T_TAG = "IPVideoConnected";
	/**
	 * Holds the operation buttons. Its children are replaced whenever a button layout is inflated,
	 * so the button fields below must be looked up again after each inflation.
	 */
	private LinearLayout buttonGroup = null;
	
	/**
	 * Placeholder shown over the remote video; hidden on the first remote I-frame or when the
	 * remote camera is reported on, shown again when it is reported off.
	 */
	private ImageView initbgImg = null;
	private ImageView netQosSignalImg = null;
	
	private ImageButton openCameraBtn = null;
	private ImageButton effectBtn = null;
	private ImageButton muteBtn = null;
	private ImageButton closeBtn = null;
	private QnSwitch muteSw = null;
	
	private ImageView X1CloseBtn = null;//X1直接挂断
	private ImageButton switchCameraBtn = null;
	private TextView duration = null;

	/**
	 * Set once this screen has ended or abandoned the call itself. onStop then pushes no
	 * ongoing-call notification, onDestroy cancels notifications and resets the audio mode, and
	 * OnDisconnect skips the end-of-call vibration.
	 */
	private boolean b_active_finish = false;// 标志位，判断是否正常结束activity
	private boolean isShowBtns = false;  
	private ImageView minBtn = null; 
	
	/**
	 * Message codes handled by handler below; each is posted with a delay by a different user
	 * action or lifecycle step.
	 */
	private final int MSG_UPDATE_DURATION = 0;
	private final int MSG_SHOW_BUTTON = 1;
	private final int MSG_ADJUST_SELFVIEW = 2;
	private final int MSG_AUTO_HANGUP_DELAY = 3;
	private final int MSG_CANCLE_INVITE_DIALOG = 4;
	private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;
	private final int MSG_ZOOM_REMOTE_SURFACE = 6;
	/**
	 * Filled only by adjustSurfaceSizeByOrientation with a 4:3 size.
	 */
	private int remoteVideoHeight = 0;
	private int remoteVideoWidth = 0;
	/**
	 * Local preview size stored by adjustSelfSurfaceSize when its first argument is false. It
	 * starts at 1x1, so adjustLocalView shows a one-pixel preview until the delayed
	 * MSG_ADJUST_SELFVIEW stores the real size.
	 */
	private int localVideoHeight = 1;
	private int localVideoWidth = 1;
	private boolean isFrontCamera = true;
	private String mNickname = null;
	
	private RelativeLayout allView;
	
	/**
	 * Zoom levels of the remote view run from MIN_FRAME_COUNT to MAX_FRAME_COUNT; level 5 uses the
	 * larger (filling) size from the size tables and level 1 the smaller (fitting) size.
	 */
	private final int MAX_FRAME_COUNT = 5;
	private final int MIN_FRAME_COUNT = 1;
	private int curFrame = MAX_FRAME_COUNT;
	/**
	 * Direction of the last pinch step. When a pinch ends between levels, the delayed
	 * MSG_ZOOM_REMOTE_SURFACE snaps to level 5 if this is true and to level 1 if false.
	 */
	private boolean b_zoomIn = true;
	
	/**
	 * Remote-view size tables for portrait and landscape screens. Slots 0–3 hold min width, min
	 * height, max width and max height for remote rotation 0 or 180, and slots 4–7 do the same for
	 * other rotations. Slot 8 becomes 1 once the table is filled.
	 */
	private int[] sizeAarryPort = new int[]{0,0,0,0,0,0,0,0,0};
	private int[] sizeAarryLand = new int[]{0,0,0,0,0,0,0,0,0};

	private SystemManger mSystemManager;
	
	/**
	 * Dispatches in-app call events by action name; every payload arrives as a string in the
	 * KEY_BROADCAST_INTENT_DATA extra.
	 */
	private BroadcastReceiver mCallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("action:" + intent.getAction());
			if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_disconnect_finish_activity_action")) {
				String data = null;
				String sid = null;
				// A null or malformed payload makes the JSONObject constructor throw into the
				// outer catch, which still runs OnDisconnect with reason 0 and an empty sid. If
				// only the inner fields are missing, OnDisconnect is skipped, but the screen still
				// finishes below.
				try {
					data = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
					LogUtil.d("data:" + data);
					JSONObject json = new JSONObject(data);
					try {
						int reason = json.getInt("nReason");
						sid = json.getString("Sid");
						OnDisconnect(reason, sid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					LogUtil.e("e:", e);
					OnDisconnect(0, "");
				}
				// 不是上一次通话的断开事件，继续转发
				if (!TextUtils.isEmpty(sid) && !sid.equals(IpCallActivity.mLastSid)) {
					// A disconnect whose sid differs from IpCallActivity.mLastSid is re-sent,
					// restricted to this package, under the generic disconnect action with the
					// same payload. An empty or missing sid is never forwarded, and the screen
					// finishes in every case.
					String disconnBrAction = getPackageName() + ".android.eventcb_galnefen_android_on_disconnect";
					Intent disconnBr = new Intent(disconnBrAction);
					disconnBr.setPackage(getPackageName());
					disconnBr.putExtra("KEY_BROADCAST_INTENT_DATA", data);
					sendBroadcast(disconnBr);
				}
				finish();
			} else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_remotecameraenabled")) {
				String val = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				// Only the exact strings "1" and "0" change the placeholder; any other value is
				// ignored.
				if ("1".equals(val)) {
					handleRemoteCameraStatus(1);
				} else if ("0".equals(val)) {
					handleRemoteCameraStatus(0);
				}
			} else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_first_i_frame_arrive")) {
				handleFristIFrame();
			} else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_notification_makemute_action")) {
				handleNotificationMakemute(intent);
			} else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_remote_rotate")) {
				String rotate = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("rotate:" + rotate);
				// A non-numeric rotation is logged and dropped, leaving the stored remote rotation
				// unchanged.
				try {
					handleRemoteRotate(Integer.parseInt(rotate));
				} catch (NumberFormatException e) {
					LogUtil.e("NumberFormatException:", e);
				}
			} else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_netqosnotify")) {
				String netQos = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
				LogUtil.d("netQos:" + netQos);
				// The payload is JSON whose "reason" field holds the quality level as a string.
				// optString yields an empty string when the field is missing, which parseInt
				// rejects and the catch logs.
				try {
					JSONObject obj = new JSONObject(netQos);
					handleNetQosNotify(Integer.parseInt(obj.optString("reason")));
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
	// 音量按钮
    private View volumnView = null;
    // 滑动状态
    private int movingVolumeStatus = 0;
    // 当前音量下标
    private int currentVolume = 0;
    // 滑动之前音量下标
    private int movedVolume = 0;
    /**
     * Last raw touch position. It is moved on every ACTION_MOVE, so each event measures only the
     * step since the previous one.
     */
    private int down_y = 0;
    private int down_x = 0;
    private TextView volumePgTv;

    /**
     * Read from SpeakerUtil in onCreate; volume indices run from 0 to this value.
     */
    private int maxCallVolume = 0;// 最大音量值
    private int stepPerVolume = 80;// 每一下标的步长

    /**
     * lastVolumePoint holds extra percentage points within the current volume step and may be
     * negative while dragging down. endVolumeTip converts it back to pixels in lastVolumeY, so the
     * next drag resumes from the same partial position.
     */
    private int lastVolumePoint = 0;// 最新音量能量条下标
    private int lastVolumeY = 0;// 当前下标需要使用的偏移量
    private int lastDistance = 0;//上一次的偏移值
    private int volumePer = 0;// 当前音量条百分比值


    /**
     * Becomes true once a drag has passed MIN_Y_MOVING; endVolumeTip resets it.
     */
    private boolean startMovingVol = false;// 用于区分第一次进入可以调节音量
    
    /**
     * Distance between the first two pointers. lastZoomDistance stays -1 until the first
     * two-finger move of a gesture records a baseline.
     */
    private float currentZoomDistance = 0; 
    private float lastZoomDistance = -1; 
    /**
     * Call client created in onCreate and used for every call control: mute, camera, hang-up,
     * status query and surface binding.
     */
    ICommonGalnefenConn_V2_2 client;
	/**
	 * Order matters here. The receiver is registered and the orientation requested before the
	 * layout is set, and views are looked up before listeners and the volume overlay are attached.
	 * calculateSizeArray runs before onStart calls initVedioSurface, whose zoomRemoteSurfaceSize
	 * reads the size tables.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceStated) {
		super.onCreate(savedInstanceStated);
		LogUtil.d("onCreate in video activity");

		isCameraOpen = true;
		bindCallBroadcast();
		client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
		// 锁屏时显示并保持常亮
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A remote rotation of -1 or monitor mode (CallingData.isMonitorX1) forces landscape.
		// Otherwise the local rotation decides: 0 or 180 gives landscape, 90 or 270 gives
		// portrait, and any other value leaves the requested orientation unchanged.
		if (CallingData.getRemoterotate() == -1){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			logD("对方传递的角度值为-1或没有收到对方的角度值");
		}else if (CallingData.isMonitorX1()) {
			//x1监控，要求强制横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			logD("X1监控，要求横屏");
		}else{
			int degree = CallingData.getLocalrotate();  
			logD("己方的角度值为：" + degree);
			if (degree == 0 || degree == 180){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏						
			}
			if (degree == 90 || degree == 270){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏					
			}
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		setContentView(getId("layout", "butelconnect_vedio_call_view"));
		// In monitor mode the call starts muted.
		if (CallingData.isMonitorX1()) {
			client.EnableMute(true);
		}
		initView();
		initControl();
		
		//音量条
        maxCallVolume = SpeakerUtil.getMaxCallVolume(getBaseContext());
        // Integer division: with a maximum volume of 7 each step is 400 / 7 = 57 pixels, so the
        // full range takes 399 pixels.
        stepPerVolume = MAX_VOLUME_Y / maxCallVolume;
        // The video area takes both touch and click. onTouch mostly returns false, so the click
        // that toggles the buttons still fires.
        allView.setOnTouchListener(this);
        // The volume percentage overlay is inflated once, centred in the video area and kept
        // hidden until a drag starts.
        if (volumnView == null) {
            volumnView = ((LayoutInflater) getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(getId("layout","butelconnect_speaker_progress_layout"), null);
            volumePgTv = (TextView) volumnView.findViewById(getId("id","volume_txt"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            volumnView.setLayoutParams(lp);
            allView.addView(volumnView);
            volumnView.setVisibility(View.GONE);
        }
        
		// Saves the current volume through SpeakerUtil and pauses other audio through
		// SystemManger; onDestroy resumes it with pauseMusic(false).
		SpeakerUtil.getAndSaveCurrVolume(getBaseContext());
		mSystemManager = new SystemManger(this);
		mSystemManager.pauseMusic(true);
		// If the first remote I-frame arrived before this screen existed, the placeholder is
		// hidden at once instead of waiting for the broadcast.
		if (CallingData.isRecieverdIFrame() && isCameraOpen && initbgImg != null)
			initbgImg.setVisibility(View.GONE);
		mNickname = getIntent().getStringExtra("nickname");
		LogUtil.d("mNickname:" + mNickname);
         
		String msg = getIntent().getStringExtra("msg");
		LogUtil.d("msg:" + msg);
		// Announces the connection to other listeners in the package, passing the launching
		// intent's "msg" extra unchanged.
		sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_connect", msg);
		calculateSizeArray();
		logD("onCreate over in video activity");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.d("onStart in video activity");
		// Binding the surfaces here also restarts the duration tick that onStop removes.
		initVedioSurface(localVideoSurfaceview, remoteVideoSurfaceview);
	}

	
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {

		super.onResume();
		LogUtil.d("onResume in video activity");
		if (Camera.getNumberOfCameras() > 1){
		}
	
		if (null != localVideoSurfaceview && null != remoteVideoSurfaceview) {
			localVideoSurfaceview.setVisibility(View.VISIBLE);
			remoteVideoSurfaceview.setVisibility(View.VISIBLE);
			// With a headset plugged in, the loudspeaker is switched off and communication mode is
			// set; otherwise the loudspeaker is used in normal mode.
			if (SpeakerUtil.isHeadsetOn(getBaseContext())) {
				// 默认使用听筒
				SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);// false：听筒，true：扬声器
				CallAudioPlayer.getInstance().setAudioMode(CommonConstant.AUDIO_MODE_IN_COMMUNICATION);
			}else{
				//默认使用扬声器
				SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), true);// false：听筒，true：扬声器
                CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
			}

			if (handler != null){
				// The camera display orientation is reapplied one second later through
				// MSG_ADJUST_SELFVIEW_DIRECTION.
				handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
			}
			
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				adjustLocalView(Configuration.ORIENTATION_LANDSCAPE);
			}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				adjustLocalView(Configuration.ORIENTATION_PORTRAIT);
			}

			// 判断通话状态，不符合则退出页面
			LogUtil.d("getCurCallStatus:" + client.GetGalnefenConnStatus().getCurCallStatus());
			// The screen stays only while the client reports call status 4; any other status marks
			// the end as local and finishes the activity.
			if (4 != client.GetGalnefenConnStatus().getCurCallStatus()){
				b_active_finish = true;
				finish();
			}else{
				LogUtil.d("onResume END in video activity");
			}
		}else{
			// Without both surfaces the call is hung up with argument 1, but the activity is not
			// finished here.
			String info = "initVedioSurface() surfaceview is null, hangup call";
			logE(info);
			client.HangupCall(1);
			b_active_finish = true;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		logD("onStop in video activity");

		// In monitor mode, leaving the screen while the call status is 2 hangs the call up.
		if (CallingData.isMonitorX1() && 2 == CallingData.getStatus()){
			client.HangupCall(0);
			b_active_finish = true;
		}
		
		endVolumeTip();
		// When the screen stops without having ended the call, an ongoing-call notification
		// pointing at this activity is pushed with the current status, nickname, number and mute
		// state.
		if (!b_active_finish) {
			//通知栏
			OutCallUtil.pushNotifacationForCallOn(1, 102, 
					CallingData.getStatus(), mNickname, CallingData.getNumber(), VedioCallActivity.class, client.isMute());
		}
		if (handler != null){
			// Only the duration tick is stopped; onStart posts it again through initVedioSurface.
			handler.removeMessages(MSG_UPDATE_DURATION);
		}
		closeWaitDialog();
		if (inviteDialog != null){
			inviteDialog.dismiss();
			inviteDialog = null;
		}
		
		logD("onStop in video activity");
	}

	/*
	 * 绑定Broadcast
	 */
	protected void bindCallBroadcast() {
		// Called from onCreate and undone in onDestroy through unbindCallBroadcast; every action
		// is prefixed with the package name.
		IntentFilter filter = new IntentFilter();
		// 监听SDK关闭回调事件
		filter.addAction(getPackageName() + ".app_galnefen_android_on_disconnect_finish_activity_action");
		// 通知栏静音点击事件
		filter.addAction(getPackageName() + ".app_galnefen_android_on_notification_makemute_action");
		// 远端打开/关闭摄像头事件
		filter.addAction(getPackageName() + ".app_galnefen_android_on_remotecameraenabled");
		// 第一帧i帧到来事件
		filter.addAction(getPackageName() + ".app_galnefen_android_on_first_i_frame_arrive");
		// 角度值发生变化事件
		filter.addAction(getPackageName() + ".app_galnefen_android_on_remote_rotate");
		// 网络质量通知
		filter.addAction(getPackageName() + ".app_galnefen_android_on_netqosnotify");

		// From Android 13 (TIRAMISU) on, the receiver is registered as not exported, so other
		// apps' broadcasts are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mCallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mCallReceiver, filter);
		}
	}

	/*
	 * 解绑Broadcast
	 */
	protected void unbindCallBroadcast() {
		// Clearing the field makes a second call a no-op instead of unregistering a receiver that
		// is no longer registered.
		if (mCallReceiver != null) {
			unregisterReceiver(mCallReceiver);
			mCallReceiver = null;
		}
	}


	@SuppressLint("NewApi")
	private void initVedioSurface(SurfaceView localVideoSurfaceview,
			SurfaceView remoteVideoSurfaceview) {
		
		// With more than one camera, the switch button is set invisible here; floatView sets its
		// visibility again each time the bar is shown or hidden.
		if (Camera.getNumberOfCameras() > 1){
			//摄像头切换按钮
			if (switchCameraBtn != null){
				switchCameraBtn.setVisibility(View.INVISIBLE);
			}
		}
		
		if (null != localVideoSurfaceview && null != remoteVideoSurfaceview) {
			localVideoSurfaceview.setVisibility(View.VISIBLE);
			remoteVideoSurfaceview.setVisibility(View.VISIBLE);
			SurfaceHolder remoteHolder = remoteVideoSurfaceview.getHolder();
			// The remote holder keeps the screen on, uses push buffers and takes its size from the
			// layout params that adjustRemoteSurfaceSize later changes.
			remoteHolder.setKeepScreenOn(true);
			remoteHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			remoteHolder.setSizeFromLayout();
			// Places the local preview surface above the remote surface, which would otherwise
			// cover it.
			localVideoSurfaceview.setZOrderMediaOverlay(true);
			// In monitor mode no local preview is shown: the surface shrinks to 1x1 and the camera
			// is flagged closed. Otherwise the preview gets its size at once and stores it two
			// seconds later through MSG_ADJUST_SELFVIEW.
			if (CallingData.isMonitorX1()){
				adjustSurfaceSize(localVideoSurfaceview, 1, 1);
				isCameraOpen = false;
			}else{
				adjustSelfSurfaceSize(localVideoSurfaceview, true);				
				if (handler != null){
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
				}
			}
			// The remote view always starts at the largest zoom level, and the duration label
			// starts updating one second later.
			zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
			if (handler != null){
				handler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
			}
			client.initVedioSurface(localVideoSurfaceview, remoteVideoSurfaceview);
		}else{
			String info = "initVedioSurface surfaceview is null, hangup call";
			logD(info);
			// A missing surface hangs up with argument 0 and marks the end as local.
			client.HangupCall(0);
			b_active_finish = true;
		}
		
	}
	
	 /**
	  * Returns the index (0, 1 or 2) of the argument with the largest absolute value. A tie for
	  * the largest falls through to 2: (3, -5, 1) gives 1, while (4, -4, 1) gives 2.
	  */
	 public static int getMaxDimenFactor(float num1, float num2, float num3) {  
	        int max = 2;  
	        if (Math.abs(num1) > Math.abs(num2) && Math.abs(num1) > Math.abs(num3)) {  
	            max = 0;  
	        } else if ((Math.abs(num2) > Math.abs(num1)) && Math.abs(num2) > Math.abs(num3)) {  
	            max = 1;  
	        } else if ((Math.abs(num3) > Math.abs(num2)) && (Math.abs(num3) > Math.abs(num1))) {  
	            max = 2;  
	        }  
	        return max;  
	    } 
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		LogUtil.d("onDestroy in video activity");
		unbindCallBroadcast();
		// Pending auto-hangup and duration messages are removed and the handler reference is
		// dropped. Every place that posts messages checks handler != null, so none can schedule
		// new work after this.
		if (handler != null) {
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
			handler.removeMessages(MSG_UPDATE_DURATION);
			handler = null;
		}
		// Only a locally ended call clears the call notifications and returns the audio mode to
		// normal.
		if (b_active_finish) {
			// 通知栏消息
			NotificationUtil.cancelNotifacationById(String.valueOf("10"));
			NotificationUtil.cancelNotifacationById(String
					.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);	
		}
		// However the call ended, the loudspeaker is switched off, wake locks and keyguard are
		// restored and paused audio resumes.
		SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
		this.mSystemManager.releaseScreenOffWakeLock();
		mSystemManager.releaseWakeLock();
		mSystemManager.pauseMusic(false);
		mSystemManager.reenableKeyguard();
		mSystemManager = null;
		
		logD("onDestroy in video activity");
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b_ret = false;
        switch (keyCode) {
            // Back is swallowed, so this key does not leave the call screen.
            case KeyEvent.KEYCODE_BACK:
                b_ret = true;
                break;
            // Volume keys change the call volume by one step. endVolumeTip and lastVolumeY = 0
            // discard any partial drag position, so the next drag starts on a whole step.
            case KeyEvent.KEYCODE_VOLUME_UP:
                endVolumeTip();
                lastVolumeY = 0;
                SpeakerUtil.setCallVolume(getBaseContext(), true);
                b_ret = true;
                // Each key press is reported as event 2021 with mediaType 2; the nested data
                // object is sent as a string.
                JSONObject xobj = new JSONObject();
                try {
                	xobj.put("eventId", 2021);
                	JSONObject data = new JSONObject();
                	data.put("mediaType", 2);
					xobj.put("data", data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
                sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", xobj.toString());
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                endVolumeTip();
                lastVolumeY = 0;
                SpeakerUtil.setCallVolume(getBaseContext(), false);
                b_ret = true;
                JSONObject obj = new JSONObject();
                try {
                	obj.put("eventId", 2021);
                	JSONObject data = new JSONObject();
                	data.put("mediaType", 2);
					obj.put("data", data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
                sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
                break;
            // The headset button hangs up only when the call status is 2, showing the wait dialog
            // first; in any other status it is still consumed.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            	endVolumeTip();
			    b_ret = true;
                if (2 == CallingData.getStatus()){
                	openWaitDialog();
                	client.HangupCall(0);
					b_active_finish = true;
                }                
            	break;
            default:
                break;
        }
        // Keys not consumed above go to the default handling.
        if (!b_ret) {
            return super.onKeyDown(keyCode, event);
        }
        return b_ret;
    }

	/**
	 * Handles both gestures on the video area: one finger adjusts volume and two fingers step the
	 * zoom. Only the up event of a volume drag is consumed.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {

        int current_x;
        int current_y;
        int distanceX;
        int distanceY;
        switch (event.getActionMasked()) {
            // A new gesture resets the pinch baseline, records the start point and reads the
            // current volume index, which stays the base for the whole drag.
            case MotionEvent.ACTION_DOWN:
            	lastZoomDistance = -1;
            	currentZoomDistance = 0;
            	logD("MotionEvent.ACTION_DOWN");
                down_x = (int) event.getRawX();
                down_y = (int) event.getRawY();
                logD("MotionEvent.ACTION_DOWN down_y:"+down_y);
                movingVolumeStatus++;
                currentVolume = SpeakerUtil.getCurrentVolume(getBaseContext());
                movedVolume = currentVolume;
                logD("MotionEvent.ACTION_DOWN currentVolume:"+currentVolume);
                break;
            
            // When the volume overlay was visible, endVolumeTip returns true and the up event is
            // consumed, so ending a volume drag does not also toggle the buttons. A zoom snap is
            // queued either way.
            case MotionEvent.ACTION_UP:
                logD("MotionEvent.ACTION_UP");
            	lastZoomDistance = -1;
            	currentZoomDistance = 0;
            	sendZoomMessage(false);
                return endVolumeTip();
            case MotionEvent.ACTION_MOVE:
            	// The first two-finger move only stores the distance as a baseline. Later moves
            	// step one zoom level each time the distance grows or shrinks by more than 8
            	// pixels, then rebase; e.g. from a baseline of 300, a move to 310 zooms in and the
            	// baseline becomes 310.
            	if (event.getPointerCount() >= 2){
            		logD("多个触摸点");
            		float offsetX = event.getX(0) - event.getX(1); 
                    float offsetY = event.getY(0) - event.getY(1); 
                    currentZoomDistance =  (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY); 
                    logD("多个触摸点 currentZoomDistance:"+currentZoomDistance);
                    logD("多个触摸点 lastZoomDistance:"+lastZoomDistance);
                    if ( lastZoomDistance < 0){
                    	lastZoomDistance = currentZoomDistance;
                    	return false;
                    }
                    if(currentZoomDistance - lastZoomDistance > 8){
                    	lastZoomDistance = currentZoomDistance;
                    	logD("多个触摸点 放大");
                    	zoomRemoteSurface(true);
                    }else if (lastZoomDistance - currentZoomDistance > 8){
                    	lastZoomDistance = currentZoomDistance;
                    	logD("多个触摸点 缩小");
                    	zoomRemoteSurface(false);
                    }
            	}else{
            		// Moves are ignored until an ACTION_DOWN has started a gesture after the last
            		// endVolumeTip.
            		if (movingVolumeStatus <= 0) {
                        return false;
                    }
                    current_x = (int) event.getRawX();
                    current_y = (int) event.getRawY();

                    // A positive distanceY means the finger moved up, which raises the volume. The
                    // start point moves along, so each event adds only its own step.
                    distanceX = down_x - current_x;
                    distanceY = down_y - current_y;
                    down_x = current_x;
                    down_y = current_y;
                    
                    // Mostly horizontal movement is ignored and does not change the volume.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        return false;
                    }
                    // At 0% moving down, or at 100% moving up, the offset stops growing, so
                    // reversing direction responds at once.
                    if ((volumePer <= 0 && distanceY < 0) || (volumePer >= 100 && distanceY > 0)){
                    	// 已到音量边界，不再累计偏移
                    }else{
                    	lastDistance += distanceY;
                    }
                    // The first MIN_Y_MOVING pixels only arm the drag, and the offset is then
                    // cleared so they do not count toward the volume.
                    if (!startMovingVol) {
                        if (Math.abs(lastDistance) < MIN_Y_MOVING) {
                            return false;
                        }
                        startMovingVol = true;
                        lastDistance = 0;
                    }
                    // Adds the pixel carry saved by the previous drag once, then clears it.
                    lastDistance += lastVolumeY;
                    lastVolumeY = 0;
                    // With maxCallVolume 5 (step 80), base volume 2 and lastDistance 170: temp is
                    // 2 and resultVolume 4. The partial is (170 % 80) / 4 = 2, so volumePer = 4 *
                    // 100 / 5 + 2 = 82 and the label shows 82%.
                    int temp = lastDistance / stepPerVolume;
                    int resultVolume = currentVolume + temp;
                    logD("MotionEvent.ACTION_MOVE resultVolume:"+resultVolume+"|lastDistance="+lastDistance+"|lastVolumeY="+lastVolumeY+"|distanceY="+distanceY);
                    // The index is clamped to 0..maxCallVolume. At a bound, partial points are
                    // kept only when the offset points back into the range; otherwise they are
                    // zeroed.
                    if (resultVolume >= maxCallVolume) {
                        resultVolume = maxCallVolume;
                        if (lastDistance < 0) {
                            lastVolumePoint = (lastDistance % stepPerVolume)
                                    / VOLUME_Y_PERCENT;
                        } else {
                            lastVolumePoint = 0;
                        }
                    } else if (resultVolume <= 0) {
                        resultVolume = 0;
                        if (lastDistance > 0) {
                            lastVolumePoint = (lastDistance % stepPerVolume)
                                    / VOLUME_Y_PERCENT;
                        } else {
                            lastVolumePoint = 0;
                        }
                    } else {
                        // Java's remainder keeps the sign, so a downward offset of -90 gives -10 /
                        // 4 = -2 points.
                        lastVolumePoint = (lastDistance % stepPerVolume)
                                / VOLUME_Y_PERCENT;
                    }

                    volumePer = resultVolume * 100 / maxCallVolume
                            + lastVolumePoint;
                    // Values of 1 or less, including 0 and negatives, are shown as "1%".
                    if (volumePer <= 1) {
                        volumePgTv.setText("1%");
                    } else {
                        volumePgTv.setText(volumePer + "%");
                    }
                    // The frame that first shows the overlay also applies the volume at once.
                    if (volumnView.getVisibility() != View.VISIBLE) {
                        volumnView.setVisibility(View.VISIBLE);
                        SpeakerUtil.setCallVolume(getBaseContext(), resultVolume);
                        movedVolume = resultVolume;
                    }

                    // The volume is written and event 2021 reported only when the index actually
                    // changes, not on every pixel.
                    if (movedVolume != resultVolume) {
                        SpeakerUtil.setCallVolume(getBaseContext(), resultVolume);
                        movedVolume = resultVolume;
                        JSONObject xobj = new JSONObject();
                        try {
                        	xobj.put("eventId", 2021);
                        	JSONObject data = new JSONObject();
                        	data.put("mediaType", 2);
    						xobj.put("data", data.toString());
    					} catch (JSONException e) {
    						e.printStackTrace();
    					}
                        sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", xobj.toString());
                    }
            	}
                
                break;
        }
        // Returning false leaves the event to the view's own click handling.
        return false;
    }


	/**
	 * Ends a volume drag: clears the gesture state, saves the partial position as pixels (e.g. 2
	 * points become 8 in lastVolumeY) and hides the overlay. It returns true only if the overlay
	 * was visible, which onTouch uses to consume the up event.
	 */
	private boolean endVolumeTip() {
        movingVolumeStatus = 0;
        lastDistance = 0;
        startMovingVol = false;
        lastVolumeY = lastVolumePoint * VOLUME_Y_PERCENT;
        if (volumnView.getVisibility() == View.VISIBLE) {
            volumnView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
	/**
	 * X1监控界面上 操作按钮初始化
	 */
	private void initMonitorX1OpBtnView(){
		// The monitor-mode bar is re-inflated on every show, and the switch starts in the client's
		// current mute state.
		if (buttonGroup != null){
			buttonGroup.removeAllViews();
			View view = LayoutInflater.from(this).inflate(
					getId("layout", "butelconnect_detect_x1_opt_layout"),
					buttonGroup);
			RelativeLayout rlayout =  (RelativeLayout) view.findViewById(getId("id","mute_layout"));
			muteSw = (QnSwitch) view.findViewById(getId("id","mute_sw"));
			if (client.isMute()){
				muteSw.setChecked(true);
			}else{
				muteSw.setChecked(false);
			}
			// Tapping the mute row only restarts the 10-second hide timer.
			rlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (handler != null){
						handler.removeMessages(MSG_SHOW_BUTTON);
						handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON, 10000);
					}
				}
			});
			muteSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking mutes and unchecking unmutes. Only the unmute is reported, as event
					// 2018 carrying the new mute state, and either change restarts the hide timer.
					if (isChecked){
						client.EnableMute(true);
					}else{						
						client.EnableMute(false);	
						JSONObject obj = new JSONObject();
	                    try {
	                    	obj.put("eventId", 2018);
	                    	JSONObject data = new JSONObject();
	                    	data.put("mediaType", 2);
	                    	data.put("enable", client.isMute());
							obj.put("data", data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
					}	
					if (handler != null){
						handler.removeMessages(MSG_SHOW_BUTTON);
						handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON, 10000);
					}
				}
			});
		}
	}
	
	/**
	 * 操作按钮初始化
	 */
	private void initOpBtnView(){
		// Chooses the button layout from the requested orientation: the landscape layout for
		// landscape or reverse landscape, the portrait layout otherwise. The old buttons are
		// removed, so earlier references to them no longer point at shown views.
		int curr_orientation = this.getRequestedOrientation();
		if (curr_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||curr_orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			logD("横屏 ");
			if (buttonGroup != null){
				buttonGroup.removeAllViews();
				LayoutInflater.from(this).inflate(
						getId("layout", "butelconnect_vedio_call_opbtn_land"),
						buttonGroup);
			}
		} else {
			logD("竖屏 ");
			if (buttonGroup != null){
				buttonGroup.removeAllViews();
				LayoutInflater.from(this).inflate(
						getId("layout", "butelconnect_vedio_call_opbtn_portrait"),
						buttonGroup);
			}
		}		
	}
	
	private void initView() {
		allView = (RelativeLayout) ((RelativeLayout) findViewById(getId("id","rt_remote_video")));
		buttonGroup = (LinearLayout) findViewById(getId("id","ipcall_button_group"));
		initbgImg = (ImageView) findViewById(getId("id","init_bg"));
		netQosSignalImg = (ImageView) findViewById(getId("id","net_signal_qos_icon"));
		X1CloseBtn = (ImageView) findViewById(getId("id","x1_vedio_close_btn"));
		// In monitor mode the close icon reports event 2019 with whole seconds since connection
		// (e.g. 95 000 ms gives 95). It then posts the 10-second auto-hangup message, hangs up and
		// finishes.
		if (CallingData.isMonitorX1()){
			X1CloseBtn.setVisibility(View.VISIBLE);
			X1CloseBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JSONObject obj = new JSONObject();
                    try {
                    	obj.put("eventId", 2019);
                    	JSONObject data = new JSONObject();
                		int seconds = (int) ((System.currentTimeMillis() - CallingData.getConnectedtime()) / 1000);
                    	data.put("duration", seconds);
						obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
                    
					if (handler != null){
						handler.sendEmptyMessageDelayed(MSG_AUTO_HANGUP_DELAY, 10000);
					}
					b_active_finish = true;
					client.HangupCall(0);					
					finish();
				}
			});
		}else{
			X1CloseBtn.setVisibility(View.GONE);
		}
		
			
		// The buttons live in the inflated layout, so it is inflated before they are looked up.
		if (buttonGroup != null) {
			initOpBtnView();
			openCameraBtn = (ImageButton) buttonGroup.findViewById(getId("id","open_camera_btn"));
			muteBtn = (ImageButton) buttonGroup.findViewById(getId("id","mute_btn"));
			closeBtn = (ImageButton) buttonGroup.findViewById(getId("id","end_vediocall_btn"));
			switchCameraBtn = (ImageButton) buttonGroup.findViewById(getId("id","switch_camera"));
			effectBtn = (ImageButton) buttonGroup.findViewById(getId("id","speaker_btn"));
			minBtn = (ImageView) this.findViewById(getId("id","min_btn"));
		}
		remoteVideoSurfaceview = (SurfaceView) findViewById(getId("id","remote_video_surfaceview"));
		localVideoSurfaceview = (SurfaceView) findViewById(getId("id","local_video_surfaceview"));
		localVideoSurfaceview.setFocusable(true);
		remoteVideoSurfaceview.setFocusable(true);

		duration = (TextView) findViewById(getId("id","video_call_time"));
		duration.setText("00:00");
		
		// The mute icon starts pressed if the call is already muted. floatView(false) then hides
		// the bar and re-inflates and rebinds the buttons.
		if (client.isMute()){
			muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac_pressed"));
		}
		floatView(false);
	}

	@SuppressLint("NewApi")
	private boolean enableSwitchCamera(){
		// True when the device reports more than one camera.
		return Camera.getNumberOfCameras() > 1;
	}
	
	/**
	 * Shows or hides the button bar after recomputing its margins. A monitor-mode bar that is
	 * shown hides itself after 10 seconds through MSG_SHOW_BUTTON.
	 */
	private void floatView(boolean show) {
		adjustButtonGruopSize();
		if (CallingData.isMonitorX1()){
			if (show){
				initMonitorX1OpBtnView();	
				X1CloseBtn.setVisibility(View.VISIBLE);	
				if (buttonGroup != null) {
					buttonGroup.setVisibility(View.VISIBLE);
				}			
				isShowBtns = true;
				if (handler != null) {
					handler.removeMessages(MSG_SHOW_BUTTON);
					handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON, 10000);
				}
			}else{
				X1CloseBtn.setVisibility(View.INVISIBLE);	
				if (buttonGroup != null) {
					buttonGroup.setVisibility(View.INVISIBLE);
				}			
				isShowBtns = false;
			}
		}else{
			// Outside monitor mode each call re-inflates the bar. Every button field is looked up
			// again, icons are set from isCameraOpen and the client's mute state, and listeners
			// are attached anew; a shown bar hides itself after 5 seconds.
			initOpBtnView();
			if (buttonGroup != null) {
					openCameraBtn = (ImageButton) buttonGroup.findViewById(getId("id","open_camera_btn"));
					muteBtn = (ImageButton) buttonGroup.findViewById(getId("id","mute_btn"));
					closeBtn = (ImageButton) buttonGroup.findViewById(getId("id","end_vediocall_btn"));
					switchCameraBtn = (ImageButton) buttonGroup.findViewById(getId("id","switch_camera"));
					effectBtn = (ImageButton) buttonGroup.findViewById(getId("id","speaker_btn"));
					minBtn = (ImageView) this.findViewById(getId("id","min_btn"));
					if (isCameraOpen){
						openCameraBtn.setImageResource(getId("drawable", "butelconnect_connected_op_camera_pressed"));
					}else{
						openCameraBtn.setImageResource(getId("drawable", "butelconnect_connected_op_camera"));
					}
					if (client.isMute()){
						muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac_pressed"));
					}else{
						muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac"));
					}
					initOpBtnListener();
					if (show) {
						openCameraBtn.setVisibility(View.VISIBLE);
						openCameraBtn.setClickable(true);
						muteBtn.setVisibility(View.VISIBLE);
						closeBtn.setVisibility(View.VISIBLE);
						switchCameraBtn.setVisibility(View.VISIBLE);
						minBtn.setVisibility(View.VISIBLE);
						isShowBtns = true;
						if (handler != null) {
							handler.removeMessages(MSG_SHOW_BUTTON);
							handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON, 5000);
						}
						logD("floatView true");
					} else {
						openCameraBtn.setVisibility(View.GONE);
						muteBtn.setVisibility(View.GONE);
						closeBtn.setVisibility(View.GONE);
						switchCameraBtn.setVisibility(View.GONE);
						minBtn.setVisibility(View.GONE);
						isShowBtns = false;
						logD("floatView false");
					}
				}
		}		
	}

	private void initControl() {
		// A click anywhere on the video area toggles the bar.
		allView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				floatView(!isShowBtns);
			}
		});
		initOpBtnListener();
	}

	/**
	 * 按钮点击事件集中管理
	 */
	private void initOpBtnListener(){
		//仅普通的P2P设备才有的操作按钮
		if (!CallingData.isMonitorX1()){
			// Switching needs an open camera and more than one camera. The client gets 2 while the
			// front camera is active and 1 otherwise, then the flag flips, the display orientation
			// is reapplied, the preview is resized two seconds later and event 2000 is reported.
			switchCameraBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!isCameraOpen) {
						tipToast(getId("string",
								"butelconnect_ip_vedio_please_open_camera"));
					}else if (!enableSwitchCamera()){
						tipToast(getId("string",
								"butelconnect_ip_vedio_single_not_switch"));
					} else {
						client.SwitchCamera( isFrontCamera ? 2 : 1);
						isFrontCamera = (isFrontCamera ? false : true);
						
						setCameraDisplayOrientation();
						if (handler != null){
							handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
						}
						JSONObject obj = new JSONObject();
	                    try {
	                    	obj.put("eventId", 2000);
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
			openCameraBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When CommonUtil.isFastDoubleClick(1000) reports a fast repeat, only a toast
					// is shown and the camera state is left alone.
					if (CommonUtil.isFastDoubleClick(1000)) {
						tipToast(getId("string",
								"butelconnect_ip_vedio_frequently_change"));
					} else {
						// Turning the camera off stops the preview, disables the camera and
						// shrinks the local surface to 1x1; adjustLocalView also keeps it at 1x1
						// while isCameraOpen is false.
						if (isCameraOpen) {
							client.StopCameraPreview();
							client.EnableCamera(false);
							
							adjustSurfaceSize(localVideoSurfaceview, 1, 1);// 本地窗口设置大小为1
							isCameraOpen = false;
							logD("UpdateLocalCamera(0)");
							adjustSurfaceSize(localVideoSurfaceview, 1, 1);
							openCameraBtn
									.setImageResource(getId("drawable",
											"butelconnect_connected_op_camera"));
							logD("UpdateLocalCamera(0)");
						} else {
							if (CallingData.getVideoformat()>0){

							}
							// Turning the camera on hides and reshows the local surface and
							// restores its stored size one second later through
							// MSG_ADJUST_SELFVIEW. In both directions, event 2001 reports the new
							// state.
							client.EnableCamera(true);
							localVideoSurfaceview.setVisibility(View.INVISIBLE);
							localVideoSurfaceview.setVisibility(View.VISIBLE);
							isCameraOpen = true;

							openCameraBtn
									.setImageResource(getId("drawable",
											"butelconnect_connected_op_camera_pressed"));
							logD("UpdateLocalCamera(1)");
							if (handler != null){
								handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000);
							}
						}
						JSONObject obj = new JSONObject();
	                    try {
	                    	obj.put("eventId", 2001);
	                    	JSONObject data = new JSONObject();
	                    	data.put("mediaType", 2);
	                    	data.put("enable", isCameraOpen);
							obj.put("data", data.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
					}
				}
			});
			muteBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles mute on the client, re-pushes the ongoing-call notification with the
					// new mute state and reports event 2002.
					if (client.isMute()) {
						client.EnableMute(false);
						muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac"));
					} else {
						client.EnableMute(true);
						muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac_pressed"));
					}
					OutCallUtil
							.pushNotifacationForCallOn(
									1,
									CallingData.getCalltype(),
									CallingData.getStatus(), mNickname,
									CallingData.getNumber(),
									VedioCallActivity.class,
									client.isMute());
					
					JSONObject obj = new JSONObject();
                    try {
                    	obj.put("eventId", 2002);
                    	JSONObject data = new JSONObject();
                    	data.put("mediaType", 2);
                    	data.put("enable", client.isMute());
						obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
				}
			});
			closeBtn.setOnClickListener(new View.OnClickListener() {
				// Hang-up shows the wait dialog and posts MSG_AUTO_HANGUP_DELAY, which finishes
				// the screen after 10 seconds unless a disconnect broadcast has finished it first.
				// Event 2030 is reported before the call is hung up.
				public void onClick(View v) {
					// 挂断 视频电话 开启等待弹出框
					openWaitDialog();
					closeBtn.setImageResource(getId("drawable",
							"butelconnect_connected_op_end_pressed"));
					logD("--挂断 视频电话 发送10秒自动挂断消息 --");
					if (handler != null){
						handler.sendEmptyMessageDelayed(MSG_AUTO_HANGUP_DELAY, 10000);
					}
					JSONObject obj = new JSONObject();
                    try {
                    	obj.put("eventId", 2030);
                    	JSONObject data = new JSONObject();
                    	data.put("mediaType", 2);
    					obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
                    client.HangupCall(0);
					b_active_finish = true;
					// 通知栏消息
					NotificationUtil.cancelNotifacationById("10");
				}
			});
			minBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LogUtil.d("视频中 最小化按钮点击事件");
					JSONObject obj = new JSONObject();
                    try {
                    	obj.put("eventId", 2023);
                    	JSONObject data = new JSONObject();
                    	data.put("mediaType", 2);
    					obj.put("data", data.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action", obj.toString());
					// The activity finishes before the minimized window is shown with the
					// launching intent.
					finish();
	                // 显示最小化窗口
					MinShowWindow.getInstance(view.getContext()).setCallType(MinShowWindow.MIN_SHOWA_VEDIO_TYPE,getIntent());
				}
			});
		}
	}

	private void emulSelfAdaptionQVGA2Audio() {
	}
	
	
	/**
	 * Width of the negotiated video format: 176 for 2, 320 for 4, 352 for 8, 640 for 16 and 352
	 * for any other value. With a remote rotation of 90 or 270 the height is returned instead, so
	 * format 16 gives 360.
	 */
	private int getRorateW(int screen_orientation){
		int video_w = 352;
		int video_h = 288;
		switch (CallingData.getVideoformat()) {
		case 2:
			video_w = 176;
			video_h = 144;
			break;
		case 4:
			video_w = 320;
			video_h = 180;
			break;
		case 8:
			video_w = 352;
			video_h = 288;
			break;
		case 16:
			video_w = 640;
			video_h = 360;
			break;
		default:
			break;
		}
		logD("getRorateW() vedio format case " + CallingData.getVideoformat());
		int remoteRotate = CallingData.getRemoterotate();
		logD("getRorateW() remoteRotate = " + remoteRotate);
		if (remoteRotate == 90 || remoteRotate == 270){
			if (screen_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				video_w = video_h;
			}else{
				video_w = video_h;
			}
		}
		return video_w;
	}
	
	/**
	 * Height counterpart: 144, 180, 288 or 360 by format (288 by default). With a remote rotation
	 * of 90 or 270 it is replaced by the width, e.g. 640 for format 16.
	 */
	private int getRorateH(int screen_orientation){
		int video_w = 352;
		int video_h = 288;
		switch (CallingData.getVideoformat()) {
		case 2:
			video_w = 176;
			video_h = 144;
			break;
		case 4:
			video_w = 320;
			video_h = 180;
			break;
		case 8:
			video_w = 352;
			video_h = 288;
			break;
		case 16:
			video_w = 640;
			video_h = 360;
			break;
		default:
			break;
		}
		logD("getRorateH() vedio format case " + CallingData.getVideoformat());
		int remoteRotate = CallingData.getRemoterotate();
		logD("getRorateH() remoteRotate = " + remoteRotate);
		if (remoteRotate == 90 || remoteRotate == 270){
			if (screen_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				video_h = video_w;
			}else{
				video_h = video_w;
			}
		}
		return video_h;
	}
	
	/**
	 * 计算视频分辨率比例
	 */
	private float getRatio(int w, int h, int screen_orientation) {
		// Scale from the video size to the given size along its longer side; e.g. 1920x1080 with
		// format 16 gives 1920 / 640 = 3.0. A non-positive width or height gives 1, and the
		// per-axis ratios are only logged.
		float ret = 1;
		if (w > 0 && h > 0) {
			float video_w = getRorateW(screen_orientation);// 设定的分辨率宽值
			float video_h = getRorateH(screen_orientation);// 设定的分辨率高值
			logD("getRatio video_w = " + video_w + " video_h =" + video_h);
			float float_w = (float) ((float) w / video_w);
			logD("getRatio float_w=" + float_w);
			float float_h = (float) ((float) h / video_h);
			logD("getRatio float_h=" + float_h);
			if (w > h)
			{
				ret = (float) ((float) w / video_w);
			}else
			{
				ret = (float) ((float) h / video_h);
			}
			
		}
		return ret;
	}

	/**
	 * Local preview size chosen from the shorter screen side and from whether the format is 2 or
	 * 8. add(0, x) inserts rather than replaces, so each new pair pushes the defaults back and
	 * get(0) and get(1) read the latest pair.
	 */
	@Override
	public ArrayList<Integer> getSelfPreviewSize(){
		ArrayList<Integer> size = new ArrayList<Integer>();
		size.add(0, 250);
		size.add(1, 188);
		boolean iscif = false;
		if ((2 == CallingData.getVideoformat()) ||
				8 == CallingData.getVideoformat()){
			iscif = true;
		}
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		int real_w = w > h ? h : w;
		switch (real_w) {
		case 480:
			if (iscif) {
				size.add(0, 156);
				size.add(1, 128);
			} else {
				size.add(0, 166);
				size.add(1, 125);
			}
			break;
		// Widths of 540, 720 and 768 fall through to the same sizes.
		case 540:
			
		case 720:
			
		case 768:
			if (iscif) {
				size.add(0, 234);
				size.add(1, 191);
			} else {
				size.add(0, 250);
				size.add(1, 188);
			}
			break;		
		case 1080:
			if (iscif) {
				size.add(0, 352);
				size.add(1, 288);
			} else {
				size.add(0, 376);
				size.add(1, 282);
			}
			break;
		case 1440:
			if (iscif) {
				size.add(0, 468);
				size.add(1, 382);
			} else {
				size.add(0, 500);
				size.add(1, 376);
			}
			break;
		// Other widths are bucketed: below 480 small, between 480 and 1080 medium, above 1080
		// large. For example, 1200 gives 352x288 for formats 2 and 8 and 376x282 otherwise.
		default:
			if (iscif) {
				if (real_w < 480) {
					size.add(0, 156);
					size.add(1, 128);
				} else if (real_w > 480 && real_w < 1080) {
					size.add(0, 234);
					size.add(1, 191);
				}else {
					size.add(0, 352);
					size.add(1, 288);
				}
			} else {
				if (real_w < 480) {
					size.add(0, 166);
					size.add(1, 125);
				} else if (real_w > 480 && real_w < 1080) {
					size.add(0, 250);
					size.add(1, 188);
				}else{
					size.add(0, 376);
					size.add(1, 282);
				}
			}
			break;
		}
		logD("getSelfPreviewSize width="+String.valueOf(size.get(0))+" height="+String.valueOf(size.get(1)));
		return size;
	}
	

	/**
	 * Moves one level toward 5 or 1 within range, remembers the direction in b_zoomIn and resizes.
	 * At level 5, a further zoom-in stays at 5 but still reapplies the size.
	 */
	private void zoomRemoteSurface(boolean zoomin){
		//1.根据手指滑动放大缩小
		//2.放大不超过最大级别
		//3.缩小不低于最小级别
		if (zoomin){
			b_zoomIn = true;
			if (curFrame < MAX_FRAME_COUNT)
				curFrame++;
		}else{
			b_zoomIn = false;
			if (curFrame > MIN_FRAME_COUNT)
				curFrame --;
		}
		zoomRemoteSurfaceSize(curFrame);
	}
	
	/**
	 * Replaces any pending zoom snap with one 200 ms later; the handler decides the direction from
	 * b_zoomIn, not from arg1.
	 */
	private void sendZoomMessage(boolean zoomin){
		if (handler != null){
			handler.removeMessages(MSG_ZOOM_REMOTE_SURFACE);
			Message msg = handler.obtainMessage();
			msg.what = MSG_ZOOM_REMOTE_SURFACE;
			msg.arg1 = zoomin ? 1 : 0;
			handler.sendMessageDelayed(msg, 200);
		}
	}
	
	
	/**
	 * 按当前屏幕方向计算对方图像的尺寸数组
	 */
	private void calculateSizeArray(){
		// A width greater than the height selects the landscape table, otherwise the portrait one.
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		if (w > h) {
			//横屏
			calculateSizeArrayLand(w,h);
		}else{
			calculateSizeArrayPort(w,h);
		}
	}
	/**
	 * 计算数组
	 * @param screenW:屏幕宽值
	 * @param screenH：屏幕高值
	 */
	private void calculateSizeArrayPort(int screenW, int screenH){
		// Portrait table. For rotation 0 or 180, slots 0–1 fit the width and 2–3 fit the height.
		// Other rotations put the smaller fit in 4–5 and the larger in 6–7. E.g. 1080x1920 with
		// format 16 at rotation 90 (360x640) gives newH = 1080 / 360 * 640 = 1920, so all four
		// slots hold the screen size.
		if (sizeAarryPort[8] <= 0){
			float vedioW = getRorateW(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设定的分辨率宽值
			float vedioH = getRorateH(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设定的分辨率高值
			int remoteRotate = CallingData.getRemoterotate();
			logD("getRorateH() remoteRotate = " + remoteRotate);
			if (remoteRotate == 0 || remoteRotate == 180){//普通手机
				sizeAarryPort[0] = screenW;
				sizeAarryPort[1] = (int) (screenW/vedioW*vedioH);
				sizeAarryPort[2] = (int)(screenH/vedioH*vedioW);
				sizeAarryPort[3] = screenH;
			}else{
				int newH = (int) (screenW/vedioW*vedioH);//高值不够
				if (newH > screenH){
					sizeAarryPort[4] = (int) (screenH/vedioH*vedioW);
					sizeAarryPort[5] = screenH;
					sizeAarryPort[6] = screenW;
					sizeAarryPort[7] = newH;
				}else if(newH == screenH){
					sizeAarryPort[4] = screenW;
					sizeAarryPort[5] = screenH;
					sizeAarryPort[6] = screenW;
					sizeAarryPort[7] = screenH;
				}else if(newH < screenH){
					sizeAarryPort[4] = screenW;
					sizeAarryPort[5] = newH;
					sizeAarryPort[6] = (int) (screenH/vedioH*vedioW);
					sizeAarryPort[7] = screenH;
				}
			}
			sizeAarryPort[8] = 1;
		}	
	}
	
	/**
	 * Landscape table, skipped once slot 8 is set. E.g. 1920x1080, format 8 (352x288), rotation 0:
	 * newH = 1920 / 352 * 288 = 1570 > 1080, so the minimum is 1320x1080 and the maximum
	 * 1920x1570. Other rotations fill 4–7 without that comparison: fit-height as minimum,
	 * fit-width as maximum.
	 */
	private void calculateSizeArrayLand(int screenW,int screenH){
		if (sizeAarryLand[8] <= 0){
			float vedioW = getRorateW(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设定的分辨率宽值
			float vedioH = getRorateH(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设定的分辨率高值
			int remoteRotate = CallingData.getRemoterotate();
			logD("calculateSizeArrayLand remoteRotate = " + remoteRotate);
			if (remoteRotate == 0 || remoteRotate == 180){//普通手机
				int newH = (int) (screenW/vedioW*vedioH);//高值不够
				if (newH > screenH){
					sizeAarryLand[0] = (int) (screenH/vedioH*vedioW);
					sizeAarryLand[1] = screenH;
					sizeAarryLand[2] = screenW;
					sizeAarryLand[3] = newH;
				}else if(newH == screenH){
					sizeAarryLand[0] = screenW;
					sizeAarryLand[1] = screenH;
					sizeAarryLand[2] = screenW;
					sizeAarryLand[3] = screenH;
				}else if(newH < screenH){
					sizeAarryLand[0] = screenW;
					sizeAarryLand[1] = newH;
					sizeAarryLand[2] = (int) (screenH/vedioH*vedioW);
					sizeAarryLand[3] = screenH;
				}
				
			}else{
				sizeAarryLand[4] = (int) (screenH/vedioH*vedioW);
				sizeAarryLand[5] = screenH;
				sizeAarryLand[6] = screenW;
				sizeAarryLand[7] = (int) (screenW/vedioW*vedioH);//高值不够
			}
			
			sizeAarryLand[8] = 1;
		}
	}
	
	/**
	 * 拿到对方图像最大和最小状态对应的分辨率
	 * @param zoomin true为最大，false为最小
	 * @return 分辨率对应的宽值和高值
	 */
	private int[] culRemoteSurfaceSize(boolean zoomin){
		// Reads the min or max pair from the table for the current screen shape and remote
		// rotation; a table slot not yet filled gives 0.
		int[] size = new int[]{0,0};
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		int remoteRotate = CallingData.getRemoterotate();
		logD("calculateSizeArrayLand remoteRotate = " + remoteRotate);
		if (w > h){//横屏
			if (remoteRotate == 0 || remoteRotate == 180){//普通手机
				if (!zoomin){
					size[0] = sizeAarryLand[0];
					size[1] = sizeAarryLand[1];
				}else{
					size[0] = sizeAarryLand[2];
					size[1] = sizeAarryLand[3];
				}
			}else{
				if (!zoomin){
					size[0] = sizeAarryLand[4];
					size[1] = sizeAarryLand[5];
				}else{
					size[0] = sizeAarryLand[6];
					size[1] = sizeAarryLand[7];
				}
			}
		}else{
			if (remoteRotate == 0 || remoteRotate == 180){//普通手机
				if (!zoomin){
					size[0] = sizeAarryPort[0];
					size[1] = sizeAarryPort[1];
				}else{
					size[0] = sizeAarryPort[2];
					size[1] = sizeAarryPort[3];
				}
			}else{
				if (!zoomin){
					size[0] = sizeAarryPort[4];
					size[1] = sizeAarryPort[5];
				}else{
					size[0] = sizeAarryPort[6];
					size[1] = sizeAarryPort[7];
				}
			}
		}
		return size;
	}
	
	/**
	 * Negative margins centre a surface larger than the screen. For example, 1920x1570 on a
	 * 1920x1080 screen gets top and bottom margins of -(1570 - 1080) / 2 = -245; a smaller surface
	 * gets positive margins.
	 */
	public void adjustRemoteSurfaceSize(int width, int height) {
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		logD("adjustRemoteSurfaceSize  ScreenWidth  = "
				+ w + " ScreenHeight =" + h);
		logD("adjustRemoteSurfaceSize  width  = " + width
				+ " height =" + height);
		if (remoteVideoSurfaceview != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) remoteVideoSurfaceview.getLayoutParams();
			params.width = width;
			params.height = height;
			params.leftMargin = -(width - w)/2;
			params.rightMargin = -(width - w)/2;
			params.topMargin = -(height - h)/2;
			params.bottomMargin = -(height - h)/2;
			remoteVideoSurfaceview.setLayoutParams(params);
		}
	}
	
	
	/**
	 * 缩放到特定级别
	 * @param zoomLevel 缩放级别1~5
	 */
	private void zoomRemoteSurfaceSize(int zoomLevel){
		// Levels 5 and 1 use the table sizes directly and set curFrame. Middle levels interpolate
		// from the minimum with fraction level / 5: level 3 between 1320x1080 and 1920x1570 gives
		// 1320 + 0.6 * 600 = 1680 by 1080 + 0.6 * 490 = 1374.
		int[] maxSize = culRemoteSurfaceSize(true);
		int [] minSize = culRemoteSurfaceSize(false);
		if(zoomLevel == MAX_FRAME_COUNT){
			adjustRemoteSurfaceSize(maxSize[0], maxSize[1]);
			curFrame = MAX_FRAME_COUNT;
		}else if (zoomLevel == MIN_FRAME_COUNT){
			adjustRemoteSurfaceSize(minSize[0], minSize[1]);
			curFrame = MIN_FRAME_COUNT;
		}else{
			int w = (int) (minSize[0] + (zoomLevel*1.0f/MAX_FRAME_COUNT)*(maxSize[0] - minSize[0]));
			int h = (int) (minSize[1] + (zoomLevel*1.0f/MAX_FRAME_COUNT)*(maxSize[1] - minSize[1]));
			adjustRemoteSurfaceSize(w, h);
		}
	}

	/**
	 * Applies a size of at least 1x1 pixel; 0 or negative values become 1.
	 */
	public void adjustSurfaceSize(SurfaceView surfaceview, int w, int h) {
		logD("adjustSurfaceSize   w = " + w + " h =" + h);
		int mlocalVideoWidth = w > 1 ? w : 1;
		int mlocalVideoHight = h > 1 ? h : 1;

		if (surfaceview != null) {
			ViewGroup.LayoutParams ly = surfaceview.getLayoutParams();
			ly.width = mlocalVideoWidth;
			ly.height = mlocalVideoHight;
			surfaceview.setLayoutParams(ly);
		}
		logD("adjustSurfaceSize end");
	}
	
	/**
	 * Both screen shapes apply getSelfPreviewSize unchanged as width and height. With first true
	 * the size is only applied; with false it is also stored in localVideoWidth and
	 * localVideoHeight, which adjustLocalView reads.
	 */
	@Override
	public void adjustSelfSurfaceSize(SurfaceView surfaceview, boolean first){
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		ArrayList<Integer> size = getSelfPreviewSize();
		logD("adjustSelfSurfaceSize   w = " + w + " h =" + h);
		if (w > h) {
			if (surfaceview != null) {
				ViewGroup.LayoutParams ly = surfaceview.getLayoutParams();
				int mlocalVideoHight = size.get(1);
				int mlocalVideoWidth = size.get(0);
				ly.width = mlocalVideoWidth;
				ly.height = mlocalVideoHight;
				surfaceview.setLayoutParams(ly);
				if (!first){
					localVideoWidth = mlocalVideoWidth;
					localVideoHeight = mlocalVideoHight;
				}
				logD("w>h   w = " + localVideoWidth + " h =" + localVideoHeight);
			}
		} else {
			if (surfaceview != null) {
				ViewGroup.LayoutParams ly = surfaceview.getLayoutParams();
				int mlocalVideoWidth = size.get(0);
				int mlocalVideoHight = size.get(1);
				ly.width = mlocalVideoWidth;
				ly.height = mlocalVideoHight;
				surfaceview.setLayoutParams(ly);
				if (!first){
					localVideoWidth = mlocalVideoWidth;
					localVideoHeight = mlocalVideoHight;
				}
				logD("w<h   w = " + localVideoWidth + " h =" + localVideoHeight);
			}
		}
		logD("adjustSelfSurfaceSize end");
	}
	
	/**
	 * 根据横竖屏改变surfaceview 的大小
	 */
	private void adjustSurfaceSizeByOrientation() {
		// Sizes the remote surface to 4:3 across the shorter side (1080 high in landscape gives
		// 1440 wide). The local surface becomes 320x240 when that side is at least 480, else
		// 176x144, and the screen is kept on. A square screen changes no sizes.
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		if (w > h) {
			remoteVideoHeight = h;
			remoteVideoWidth = (h * 4) / 3;
			logD("ORIENTATION_LANDSCAPE view_w = " + remoteVideoWidth
					+ " view_h =" + remoteVideoHeight);
			if (remoteVideoSurfaceview != null) {
				ViewGroup.LayoutParams ly = remoteVideoSurfaceview
						.getLayoutParams();
				ly.width = remoteVideoWidth;
				ly.height = remoteVideoHeight;
				remoteVideoSurfaceview.setLayoutParams(ly);
			}
			if (localVideoSurfaceview != null) {
				ViewGroup.LayoutParams ly = localVideoSurfaceview
						.getLayoutParams();
				if (h >= 480) {
					localVideoHeight = 240;
					localVideoWidth = 320;
				} else {
					localVideoHeight = 144;
					localVideoWidth = 176;
				}
				ly.width = localVideoWidth;
				ly.height = localVideoHeight;
				localVideoSurfaceview.setLayoutParams(ly);
			}
		} else if (h > w) {
			remoteVideoWidth = w;
			remoteVideoHeight = (w * 3) / 4;
			logD("ORIENTATION_PORTIAT view_w = " + remoteVideoWidth
					+ " view_h =" + remoteVideoHeight);
			if (remoteVideoSurfaceview != null) {
				ViewGroup.LayoutParams ly = remoteVideoSurfaceview
						.getLayoutParams();
				ly.width = remoteVideoWidth;
				ly.height = remoteVideoHeight;
				remoteVideoSurfaceview.setLayoutParams(ly);
			}
			if (localVideoSurfaceview != null) {
				ViewGroup.LayoutParams ly = localVideoSurfaceview
						.getLayoutParams();
				if (w >= 480) {
					localVideoWidth = 320;
					localVideoHeight = 240;
				} else {
					localVideoWidth = 176;
					localVideoHeight = 144;
				}
				ly.width = localVideoWidth;
				ly.height = localVideoHeight;
				localVideoSurfaceview.setLayoutParams(ly);
			}
		}

		WindowManager.LayoutParams mParams = this.getWindow().getAttributes();
		mParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		this.getWindow().setFlags(mParams.flags, mParams.flags);
	}

	@Override
	protected void adjustButtonGruopSize(){
		// Outside monitor mode, landscape side margins are (w - h) / 4, e.g. (1920 - 1080) / 4 =
		// 210; portrait margins are 20.
		if (!CallingData.isMonitorX1()){
			//手机屏幕宽度
			int w = CommonUtil.getScreenWidth(getBaseContext());
			int h = CommonUtil.getScreenHeight(getBaseContext());
			if (w > h) {
				logD("横屏");
				int margin = (int) ((w - h)/4);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonGroup
						.getLayoutParams();
				params.leftMargin = margin;
				params.rightMargin = margin;
				buttonGroup.setLayoutParams(params);
			} else {
				logD("竖屏");
				int margin = 20;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonGroup
						.getLayoutParams();
				params.leftMargin = margin;
				params.rightMargin = margin;
				buttonGroup.setLayoutParams(params);
			}			
		}
	}
	
	@Override
	protected void setScreenOrientation(int degree){
		
		// Rotations 0, 180, 90 and 270 map to landscape, reverse landscape, portrait and reverse
		// portrait. Only when the requested orientation differs is the bar hidden, the new
		// orientation requested and the camera orientation reapplied one second later; other
		// degrees do nothing.
		int curr_orientation = this.getRequestedOrientation();
		if (degree == 0){
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				logD("横屏 向左或向右 degree：" + degree);
				floatView(false);
				
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
				}
			}
		} 
		if (degree == 180){
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
				logD("横屏 向左或向右 degree：" + degree);
				floatView(false);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
				}
			}
		}
		if (degree == 90){
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				logD("竖屏 向上或向下degree：" + degree);
				floatView(false);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
				}
			}
		}
		if (degree == 270){
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
				logD("竖屏 向上或向下degree：" + degree);
				floatView(false);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
				}
			}
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Closes a visible volume overlay, fills the size table for the new shape (a no-op if
		// already filled) and re-lays the local and remote views.
		super.onConfigurationChanged(newConfig);
		logD("onConfigurationChanged");
		endVolumeTip();
		calculateSizeArray();
		adjustLocalView(newConfig.orientation);
	}
	
	@Override
	protected void adjustLocalView(int screen_orientation){
		// Landscape uses the stored width and height as they are; portrait swaps them, so a stored
		// 250x188 becomes 188 wide and 250 high. A closed camera keeps 1x1. Both paths then
		// reapply camera orientation, reset the remote view to level 5 and recompute the bar
		// margins.
		if(screen_orientation == Configuration.ORIENTATION_LANDSCAPE){
			RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) localVideoSurfaceview.getLayoutParams();
			logD("ORIENTATION_LANDSCAPE localVideoHight" + localVideoHeight);
			logD("ORIENTATION_LANDSCAPE localVideoWidth" + localVideoWidth);
			if (isCameraOpen){
				ly.height = localVideoHeight;
				ly.width = localVideoWidth;
			}else{
				ly.height = 1;
				ly.width = 1;
			}
			localVideoSurfaceview.setLayoutParams(ly);
			localVideoSurfaceview.setZOrderMediaOverlay(true);			
			setCameraDisplayOrientation();	
			zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
			adjustButtonGruopSize();
		}else{
			RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) localVideoSurfaceview.getLayoutParams();
			logD("2 width"  + localVideoHeight);
			logD("2 height"  + localVideoWidth);
			if (isCameraOpen){
				ly.height = localVideoWidth;
				ly.width = localVideoHeight;
			}else{
				ly.height = 1;
				ly.width = 1;
			}
			localVideoSurfaceview.setLayoutParams(ly);
			localVideoSurfaceview.setZOrderMediaOverlay(true);
			setCameraDisplayOrientation();
			zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
			adjustButtonGruopSize();
		}
	}
	
	/**
	 * Toasts the format name string for formats 2, 4, 8 and 16; any other format shows nothing.
	 */
	private void showTipVideoFormat() {
		switch (CallingData.getVideoformat()) {
		case 2:
			tipToast(getId("string",
					"butelconnect_ip_vedio_format_qcif"));
			break;
		case 4:
			tipToast(getId("string",
					"butelconnect_ip_vedio_format_qvga"));
			break;
		case 8:
			tipToast(getId("string",
					"butelconnect_ip_vedio_format_cif"));
			break;
		case 16:
			tipToast(getId("string",
					"butelconnect_ip_vedio_format_vga"));
			break;
		}
	}

	/**
	 * Invite dialog reference; cleared by its buttons, its cancel listener,
	 * MSG_CANCLE_INVITE_DIALOG and onStop.
	 */
	private CommonDialog inviteDialog = null;

	/**
	 * Runs for each disconnect broadcast before the screen finishes. It vibrates only when the
	 * status is 2, this side did not end the call and CallingData.isRefuse is false. It then marks
	 * the end as local so onDestroy cleans notifications, resets CallingData and clears
	 * IpCallActivity.callPageInRunning.
	 */
	private void OnDisconnect(int reason, String sid) {
		LogUtil.d("OnDisconnect:" + reason + ", " + sid);
		try {
			NotificationUtil.cancelNotifacationById("10");
		} catch (Exception e) {
			LogUtil.e("Exception:", e);
		}
		if(handler != null){
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
			handler.removeMessages(MSG_UPDATE_DURATION);
		}
		if (CallingData.getStatus() == 2
				&& !b_active_finish) {
			// 被拒绝时不振动
			if (!CallingData.isRefuse()) {
				OutCallUtil.vibratorWhenEndCall();
			}
		}
		CallingData.setEndtime(System.currentTimeMillis());
		closeWaitDialog();
		b_active_finish = true;
		CallingData.setStatus(-1);
		CallingData.reset(true);// 重置callingdata为默认值
		IpCallActivity.callPageInRunning = false;
	}
	
	/**
	 * Reason 0 shows the placeholder with a toast, 1 hides it, and other values are ignored.
	 */
	private void handleRemoteCameraStatus(int reason){
		if (reason == 0) {// 关闭摄像头
			initbgImg.setVisibility(View.VISIBLE);
			if (reason == 0) {
				tipToast(getId("string","butelconnect_ip_vedio_B_closeVedio"));
			} else {
				tipToast(getId("string", "butelconnect_ip_vedio_netlow_cant_show_B_vedio"));
			}
			
		} else if (reason == 1) {// 打开摄像头
			initbgImg.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Stores the new remote rotation and resets the remote view to level 5 using the tables
	 * already computed.
	 */
	private void handleRemoteRotate(int rotate){
		LogUtil.d("handleRemoteRotate rotate= " + rotate);
		CallingData.setRemoterotate(rotate);
		zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
	}
	
	/**
	 * The placeholder is hidden once the first remote I-frame arrives.
	 */
	private void handleFristIFrame(){
		LogUtil.d("handleFristIFrame");
		if (remoteVideoSurfaceview != null
				&& initbgImg != null) {
			initbgImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The intent is not read; the icon follows the client's current mute state.
	 */
	private void handleNotificationMakemute(Intent intent){
		if (!client.isMute()){
			muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac"));
		}else{
			muteBtn.setImageResource(getId("drawable", "butelconnect_connected_op_mac_pressed"));
		}
	}
	
	/**
	 * Levels 1 to 4 pick the signal icon from very good to bad; other values leave the icon as it
	 * was.
	 */
	private void handleNetQosNotify(int netQos){
		LogUtil.d("handleNetQosNotify:" + netQos);
		if (netQosSignalImg != null){
			switch (netQos) {
			case 1:
				netQosSignalImg.setImageResource(getId("drawable", "butelconnect_net_signal_verygood"));
				break;
				
			case 2:
				netQosSignalImg.setImageResource(getId("drawable", "butelconnect_net_signal_good"));
				break;
			
			case 3:
				netQosSignalImg.setImageResource(getId("drawable", "butelconnect_net_signal_normal"));
				break;
			
			case 4:
				netQosSignalImg.setImageResource(getId("drawable", "butelconnect_net_signal_bad"));
				break;
	
			default:
				break;
			}
		}
	}
	
	private CommonWaitDialog waitDialog;

	/**
	 * Created on the main thread during construction, so its messages run there and may touch
	 * views.
	 */
	Handler handler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        logD("video handleMessage " + "Message:" + msg.what);
	        switch (msg.what) {
	           // 更新通话时长
	            case MSG_UPDATE_DURATION:
	                // Each tick shows whole seconds since CallingData.getConnectedtime and reposts
	                // itself one second later, running until the message is removed.
	                if (duration != null) {
	                	int seconds = (int) ((System.currentTimeMillis() - CallingData.getConnectedtime()) / 1000);
	                    duration.setText(CommonUtil.secToTime(seconds)); 
	                    if (handler != null){
	                    	handler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
	                    }
	                    
	                }
	                break;
	             // 隐藏操作按钮
	            case MSG_SHOW_BUTTON:
	            	// Hide timeout posted by floatView and by the monitor-mode bar.
	            	floatView(false);
	                break;
	            case MSG_ADJUST_SELFVIEW:
					// Stores the preview size, then reapplies the local layout for the current
					// orientation.
					adjustSelfSurfaceSize(localVideoSurfaceview, false);
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
						adjustLocalView(Configuration.ORIENTATION_LANDSCAPE);
					}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						adjustLocalView(Configuration.ORIENTATION_PORTRAIT);
					}					
					break;
				case MSG_ADJUST_SELFVIEW_DIRECTION:
					setCameraDisplayOrientation();
					break;
				case MSG_AUTO_HANGUP_DELAY:
					// Fallback end of call posted by the hang-up controls. It closes the wait
					// dialog, marks the end as local, records the end time, changes type 1 to 2
					// when the status is not 2, resets CallingData and finishes.
					closeWaitDialog();		
					b_active_finish = true;
					CallingData.setEndtime(System.currentTimeMillis());
					if (CallingData.getStatus() != 2
							&& CallingData.getType() == 1) {
						CallingData.setType(2);
					}
					
					CallingData.setStatus(-1);
					CallingData.reset(true);
					IpCallActivity.callPageInRunning = false;
					finish();
					break;
				case MSG_CANCLE_INVITE_DIALOG:
					if (inviteDialog != null){
						inviteDialog.dismiss();
						inviteDialog = null;
					}
					logD("5秒延时到达");
					break;
				case MSG_ZOOM_REMOTE_SURFACE:
					// Snaps a pinch that ended between levels to 5 if the last step zoomed in,
					// otherwise to 1; levels 1 and 5 are left as they are.
					if (1 < curFrame && curFrame < MAX_FRAME_COUNT){
						if (b_zoomIn) {
							zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
						}else{
							zoomRemoteSurfaceSize(MIN_FRAME_COUNT);
						}
					}
					break;
			}
		}
	};
	
	/**
	 * Sends an ordered broadcast limited to this package; the data extra is added only when it is
	 * non-null.
	 */
	private void sendBroadcase(String actionStr, String data){
		Intent intent = new Intent();
		intent.setAction(actionStr);
		intent.setPackage(getPackageName());
		if (data != null){
			intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
		}
		sendOrderedBroadcast(intent, null);
	}
	/**
	 * 根据参数id和名称名称获取对应ID
	 * @param typeName 参数id
	 * @param name 资源名称
	 * @return 返回对应ID
	 */
	private int getId(String typeName, String name) {
		// Resolves layouts, ids, strings and drawables by type and name through ResourceUtil.
		return ResourceUtil.getIdByName(this, typeName, name);
	}
	
	/**
	 * Empty or null text shows no toast.
	 */
	private void tipToast(String txt) {
		if (!TextUtils.isEmpty(txt)) {
			Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
			logD("toast show:" + txt);
		}
	}
	
	private void tipToast(int res_id) {
		// Ids of 0 or less are skipped.
		if (res_id > 0) {
			Toast.makeText(getBaseContext(), res_id, Toast.LENGTH_SHORT).show();
			logD("toast show:" + getString(res_id));
		}
	}
	/**
	 * Stops the wait dialog's animation and drops the reference; with no dialog it does nothing.
	 */
	private void closeWaitDialog() {
		if (waitDialog != null){
			waitDialog.clearAnimation();
			waitDialog = null;		
		}
	}

	/**
	 * 打开等待提示dialog
	 */
	private void openWaitDialog() {
		// Any previous wait dialog is closed first, so at most one is referenced and animating.
		closeWaitDialog();
		if (waitDialog == null){
			waitDialog = new CommonWaitDialog(this, getString(getId("string", "butelconnect_ip_call_please_waiting")));
			waitDialog.startAnimation();		
		}
	}

	/**
	 * Same pattern as openWaitDialog with a different message string.
	 */
	private void openInvateWaitDialog() {
		closeWaitDialog();
		if (waitDialog == null){
			waitDialog = new CommonWaitDialog(this,getString(getId("string", "butelconnect_ip_vedio_waiting_B_accepting")));
			waitDialog.startAnimation();
		}
	}
	
	/**
	 * 邀请通过弹出框提示
	 */
	private void InviteDialog() {
		// Both buttons and the cancel listener only clear the field, and the dialog is dismissed
		// by MSG_CANCLE_INVITE_DIALOG five seconds after it is shown.
		logD("显示视频邀请对话框");
		inviteDialog = new CommonDialog(this, getLocalClassName(), 100);
		inviteDialog.setTitle(getId("string","butelconnect_ip_vedio_reinvite_dlg_title"));
		inviteDialog.setMessage(getId("string","butelconnect_ip_vedio_reinvite_dlg_content"));
		inviteDialog.setPositiveButton(
			new CommonDialog.BtnClickedListener() {

				public void onBtnClicked() {

					inviteDialog = null;
				}
			}, getId("string", "butelconnect_ip_vedio_reinvite_dlg_btn_agree"));
		inviteDialog.setCancleButton(new CommonDialog.BtnClickedListener() {
			
			public void onBtnClicked() {
		
				inviteDialog = null;
			}
		},getId("string", "butelconnect_ip_vedio_reinvite_dlg_btn_refuse"));
		inviteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				
				inviteDialog = null;
				
			}
		});
		inviteDialog.showDialog();
		if (handler != null){
	   		 handler.sendEmptyMessageDelayed(MSG_CANCLE_INVITE_DIALOG, 5000);			
		}
		logD("显示视频邀请对话框");
	}
}

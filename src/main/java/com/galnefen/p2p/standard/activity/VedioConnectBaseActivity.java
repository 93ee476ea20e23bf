/*
 * Runs the screen of a connected video call as a base activity that subclasses extend through
 * protected hooks. It gets a call client from the connection SDK in onCreate, hands it the local
 * and remote SurfaceViews in setVedioSurface, and keeps call state in the static CallingData,
 * which both the broadcast receiver and the lifecycle methods read and reset. Call events reach
 * the code as package-scoped broadcasts. A weakly held handler drives a one-second duration tick,
 * delayed layout fixes, a ten-second auto-finish after hang-up, and pinch-zoom snapping. Touch on
 * the root view either zooms the remote picture through cached size tables or changes call volume
 * by vertical drag. adjustLocalView, run from onResume and on rotation, reads
 * localVideoSurfaceview without a null check, so setVedioSurface must have supplied the surfaces
 * first.
 */
package com.galnefen.p2p.standard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.utils.BaseVideoActivity;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.NotificationUtil;
import com.galnefen.p2p.standard.utils.OutCallUtil;
import com.galnefen.p2p.standard.utils.SystemManger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频呼叫基类
 */
public class VedioConnectBaseActivity extends BaseVideoActivity implements View.OnTouchListener {

	/**
	 * Public log tag that other classes can use to tag call-screen logging.
	 */
	public static final String T_TAG = "IPVideoConnected";

	/**
	 * Pixels of vertical drag per percent point of the volume shown; the leftover drag within one
	 * step is divided by this to give extra percent.
	 */
	private static final int VOLUME_Y_PERCENT = 4;
	/**
	 * Minimum movement in pixels: a volume drag must pass it before volume changes, and a pinch
	 * must change finger distance by more than it per zoom step.
	 */
	private static final int MIN_Y_MOVING = 8;
	/**
	 * Vertical drag in pixels that spans the whole call volume range; divided by the maximum
	 * volume in onCreate to give stepPerVolume.
	 */
	private static final int MAX_VOLUME_Y = 400;

	/**
	 * Tracks which camera is active so switchCamare knows which id to request; starts on the front
	 * camera.
	 */
	private boolean isFrontCamera = true;
	/**
	 * Call client from the connection SDK, created once in onCreate; every call, mute, camera and
	 * surface operation goes through it.
	 */
	private ICommonGalnefenConn_V2_2 client;
	/**
	 * Helper that pauses music for the call and releases wake locks and keyguard state in
	 * onDestroy.
	 */
	private SystemManger mSystemManager;

	/**
	 * Message ids for the handler below; each is posted with a delay and some are removed in
	 * onStop, onDestroy or onDisconnect.
	 */
	private final int MSG_UPDATE_DURATION = 4000;
	private final int MSG_ADJUST_SELFVIEW = 4001;
	private final int MSG_AUTO_HANGUP_DELAY = 4002;
	private final int MSG_ADJUST_SELFVIEW_DIRECTION = 4003;
    private final int MSG_ZOOM_REMOTE_SURFACE = 4004;

	/**
	 * Handler bound to this activity through BaseHandler; every post to it checks for null because
	 * onDestroy sets the field to null.
	 */
	private Handler handler = new BaseHandler<VedioConnectBaseActivity>(this, new BaseHandler.HandleMsgCallback<VedioConnectBaseActivity>() {
        @Override
        public void handleMessage(Message msg, VedioConnectBaseActivity mActivity) {
            logD("video handleMessage Message:" + msg.what);
            switch (msg.what) {
                case MSG_UPDATE_DURATION: {
                    // Seconds since the call connected; for example, a connect time 65,000 ms in
                    // the past gives 65.
                    int diff = (int) ((System.currentTimeMillis() - CallingData.getConnectedtime()) / 1000);
                    showCallDurationTime(diff);
                    // Reschedules itself each second, so the tick runs until onStop, onDestroy or
                    // onDisconnect removes MSG_UPDATE_DURATION.
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
                }
                break;
                case MSG_ADJUST_SELFVIEW:
                    // Re-sizes the self view after the camera has had time to start, then
                    // re-applies the orientation layout, which also resets the remote zoom to its
                    // largest size.
                    adjustSelfSurfaceSize(localVideoSurfaceview, false);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        adjustLocalView(Configuration.ORIENTATION_LANDSCAPE);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adjustLocalView(Configuration.ORIENTATION_PORTRAIT);
                    }
                    break;
                case MSG_AUTO_HANGUP_DELAY: {
                    // Reached ten seconds after hungupCall when onDisconnect has not removed this
                    // message first; it resets call data to idle itself and closes the screen.
                    b_active_finish = true;
                    CallingData.setEndtime(System.currentTimeMillis());
                    CallingData.setStatus(-1); // 重置通话状态为待机
                    CallingData.reset(true);
                    finish();
                }
                break;
                case MSG_ADJUST_SELFVIEW_DIRECTION:
                    setCameraDisplayOrientation();
                    break;
                case MSG_ZOOM_REMOTE_SURFACE:
                // Snaps a pinch that ended between the frame limits: the direction comes from
                // b_zoomIn, set by the last pinch step, so it goes fully in or fully out; frames
                // already at 1 or 5 stay as they are.
                if(1 < curFrame && curFrame < MAX_FRAME_COUNT) {
                    if(b_zoomIn) {
                        zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
                    } else {
                        zoomRemoteSurfaceSize(MIN_FRAME_COUNT);
                    }
                }
                    break;
            }
        }
	});

    /**
     * Receives the call-event actions registered in bindCallBroadcast; every action is prefixed
     * with the package name, and each branch passes the KEY_BROADCAST_INTENT_DATA payload to one
     * hook.
     */
    private BroadcastReceiver mCallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("action:" + intent.getAction());
            // Disconnect event: the payload is JSON with nReason and Sid.
            if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_disconnect_finish_activity_action")) {
                String data = null;
                String sid = null;
                JSONObject json = null;
                try {
                    data = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
                    LogUtil.d("data:" + data);
                    // If the payload is missing or not JSON, the outer catch still ends the call
                    // with reason 0 and an empty sid.
                    json = new JSONObject(data);

                    // If the JSON parses but lacks nReason or Sid, this inner catch only prints
                    // the trace, so onDisconnect is not called for that event.
                    try {
                        int nReason = json.getInt("nReason");
                        sid = json.getString("Sid");

                        onDisconnect(nReason, sid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    LogUtil.e("e:", e);
                    onDisconnect(0, "");
                }

                // 如果last_sid有值，需要过滤广播，不通知给第三方应用
                if(!TextUtils.isEmpty(sid) && !sid.equals(IpCallActivity.mLastSid)) {
                    // 广播呼叫结束消息
                    String disconnBrAction = getPackageName() + ".android.eventcb_galnefen_android_on_disconnect";
                    // Re-broadcast only when the sid is non-empty and differs from
                    // IpCallActivity.mLastSid, so a disconnect for the last filtered call is not
                    // passed on to other listeners.
                    Intent disconnBr = new Intent(disconnBrAction);
                    disconnBr.putExtra("KEY_BROADCAST_INTENT_DATA", data);
                    sendBroadcast(disconnBr);
                }

                // The screen closes on every disconnect event, whether or not the payload parsed.
                finish();

            } else if (intent.getAction().equals(getPackageName() + ".android.eventcb_galnefen_android_on_cdrnotify")) {
                String mCDR = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
                LogUtil.d("mCDR:" + mCDR);
                onCDR(mCDR);
            } else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_remotecameraenabled")) {
                String val = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
                // Only the strings "1" and "0" reach handleRemoteCameraStatus; any other value, or
                // none, is ignored.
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
                try {
                    // A missing or non-numeric angle throws here and is only logged, leaving the
                    // remote rotation unchanged.
                    int irotate = Integer.parseInt(rotate);
                    handleRemoteRotate(irotate);
                } catch (NumberFormatException e) {
                    LogUtil.e("NumberFormatException:", e);
                }
            } else if (intent.getAction().equals(getPackageName() + ".app_galnefen_android_on_netqosnotify")) {
                String strGrade = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
                LogUtil.d("netQos:" + strGrade);
                try {
                    JSONObject obj = new JSONObject(strGrade);
                    // optString yields an empty string when "reason" is absent, which parseInt
                    // rejects; that case and bad JSON are logged and no QoS hook runs.
                    onQOSSignal(Integer.parseInt(obj.optString("reason")));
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

    private final int MAX_FRAME_COUNT = 5;
    private final int MIN_FRAME_COUNT = 1;
    /**
     * Current pinch-zoom frame from MIN_FRAME_COUNT (smallest remote size) to MAX_FRAME_COUNT
     * (largest); zoomRemoteSurfaceSize sets it to the matching limit when a limit is applied.
     */
    private int curFrame = MAX_FRAME_COUNT;
    /**
     * Direction of the latest pinch step, read by the delayed MSG_ZOOM_REMOTE_SURFACE snap.
     */
    private boolean b_zoomIn = true;

    // [8] 作为该数组是否初始化过的标志位，大于0表示初始化过

    // 竖
    private int sizeAarryPort[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    // 横
    private int sizeAarryLand[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Greater than zero once ACTION_DOWN has started a gesture; endVolumeTip sets it back to 0,
     * after which ACTION_MOVE ignores single-finger drags.
     */
    private int movingVolumeStatus = 0;
    /**
     * Call volume read at ACTION_DOWN; each move adds the whole drag since then, in volume steps,
     * to this base.
     */
    private int currentVolume = 0;
    private int movedVolume = 0;
    private int down_y = 0;
    private int down_x = 0;
    private int maxCallVolume = 0;
    /**
     * Drag pixels per volume step, recomputed in onCreate; for example, a maximum call volume of 5
     * gives 400 / 5 = 80.
     */
    private int stepPerVolume = 80;
    /**
     * Percent points from the partial step left over from the last move; endVolumeTip carries them
     * into lastVolumeY.
     */
    private int lastVolumePoint = 0;

    private int lastVolumeY = 0; // 前一次touch事件中未生效的volume音量累计值
    private int lastDistance = 0; // 当前touch事件中未生效的volume音量
    /**
     * Volume shown as a percent (about 0 to 100 plus leftover points); it also stops drag from
     * building up past either end.
     */
    private int volumePer = 0;
    /**
     * False until the drag passes MIN_Y_MOVING; the pixels used to pass that threshold are
     * discarded, not applied.
     */
    private boolean startMovingVol = false;

    private float currentZoomDistance = 0;
    /**
     * Finger distance at the last zoom step; -1 means the next two-finger move only records a
     * baseline.
     */
    private float lastZoomDistance = -1;

    /**
     * Chooses the requested orientation from the rotation angles before any layout, creates the
     * SDK client, sets up volume stepping and audio focus, and registers for call events.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // X1 monitor mode is stored in shared call data so later steps (orientation, camera, mute,
        // stop) can check it.
        if(isX1Monitor()) {
            CallingData.setMonitorX1(true);
        }
        
        // Keeps the screen on and lets the call show over the lock screen.
        Window win = getWindow();    
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        
        // 对方传递的角度值为-1或没有收到对方的角度值
        if (CallingData.getRemoterotate() == -1) {
            // A remote angle of -1 means none was received, so landscape is the default.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            logD("对方传递的角度值为-1或没有收到对方的角度值");
        }
        
        // X1强制横屏
        else if (CallingData.isMonitorX1()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            logD("X1监控，要求横屏");
        } 
        
        else {
            // 己方角度值
            int degree = CallingData.getLocalrotate();
            // Local angle 0 or 180 asks for landscape, 90 or 270 for portrait; any other value
            // leaves the orientation unchanged.
            logD("己方的角度值为：" + degree);

            if (degree == 0 || degree == 180) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            if (degree == 90 || degree == 270) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The client must exist before setMute and everything after it that calls into the SDK.
        client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
        
        // X1 monitor mode starts muted.
        if(CallingData.isMonitorX1()) {
            setMute(true);
        }

        // Saves the volume from before the call; the saved value is presumably for restoring later
        // and is not read anywhere shown here.
        SpeakerUtil.getAndSaveCurrVolume(getBaseContext());
        maxCallVolume = SpeakerUtil.getMaxCallVolume(getBaseContext());
        // Integer division: a maximum of 7 gives 400 / 7 = 57 pixels per step.
        stepPerVolume = MAX_VOLUME_Y / maxCallVolume;

        // If the first video key frame arrived before this screen was created, the handling is run
        // now because its broadcast could not reach this receiver yet.
        if (CallingData.isRecieverdIFrame() && isCameraOpen) {
            handleFristIFrame();
        }

        mSystemManager = new SystemManger(this);
        mSystemManager.pauseMusic(true);
        // Register after the client exists, because the receiver's paths call onDisconnect and
        // hooks that may use it; size tables are computed right after.
        bindCallBroadcast();

        //计算各种拉伸比例时的大小
        calculateSizeArray();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Each time the screen returns, restores the camera, notification, audio route and timed
        // layout work, then closes if the SDK no longer reports the connected status.
        super.onResume();

        // X1 监控不开摄像头
        if (!CallingData.isMonitorX1() && isCameraOpened()) {
            // Reopens the camera only if it was on before pausing; X1 monitor mode never uses it.
            openCamera(true);
        }

        if (isEnableNotification()) {
            sendNotification();
        }

        // With a headset, the loudspeaker is switched off and communication audio mode is used;
        // without one, the speaker is on and the mode is normal.
        if (SpeakerUtil.isHeadsetOn(getBaseContext())) {
            SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
            CallAudioPlayer.getInstance().setAudioMode(CommonConstant.AUDIO_MODE_IN_COMMUNICATION);
        } else {
            SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), true);
            CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
        }

        // Camera display orientation is corrected one second later, after the window has settled.
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1 * 1000);

        // Restarts the duration tick that onStop removed.
        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);

        // Applies the local view size for the current orientation; this also resets the remote
        // zoom to its largest size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLocalView(Configuration.ORIENTATION_LANDSCAPE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adjustLocalView(Configuration.ORIENTATION_PORTRAIT);
        }

        LogUtil.d("getCurCallStatus:" + client.GetGalnefenConnStatus().getCurCallStatus());
        // Status 4 is the only call status that keeps this screen open here; any other value marks
        // the finish as self-initiated and closes it.
        if (4 != client.GetGalnefenConnStatus().getCurCallStatus()) {
            b_active_finish = true;
            finish();
        } else {
            LogUtil.d("onResume END in videoConnectBaseActivity");
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Hides the volume tip, hangs up an active X1 monitor call, and stops the duration tick
		// while the screen is not visible.
		super.onStop();

        endVolumeTip();

        // Status 2 is treated as an active call elsewhere in this class; a monitor session is not
        // kept running in the background.
        if(CallingData.isMonitorX1() && 2 == CallingData.getStatus()) {
            client.HangupCall(0);
            b_active_finish = true;
        }

        if (handler != null)
            handler.removeMessages(MSG_UPDATE_DURATION);

        // Status -1 is idle (set in onDisconnect), so there is no call for the notification to
        // point to.
        if(-1 == CallingData.getStatus()) {
            cancelNotification();
        }
	}

	@Override
	protected void onDestroy() {
		// Tears down in order: notification, receiver, pending handler work, audio route, then the
		// system manager's locks and music state.
		super.onDestroy();

		cancelNotification();
        unbindCallBroadcast();

		// After this the handler field is null, so any later code path that checks it posts
		// nothing more.
		if(handler != null) {
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
            handler.removeMessages(MSG_UPDATE_DURATION);
			handler = null;
		}

        // Leaves audio in normal mode with the speaker off, whatever route the call used.
        CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
        SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);

        // Releases the wake locks, resumes paused music, and re-enables the keyguard that the call
        // screen may have held.
        if (mSystemManager != null) {
            mSystemManager.releaseScreenOffWakeLock();
            mSystemManager.releaseWakeLock();
            mSystemManager.pauseMusic(false);
            mSystemManager.reenableKeyguard();
            mSystemManager = null;
        }

        logD("onDestroy in videoConnectBaseActivity");
	}

    /**
     * Maps a local device angle to an orientation: 0 landscape, 180 reverse landscape, 90
     * portrait, 270 reverse portrait; the orientation is requested only when it differs from the
     * current request, and each change re-aims the camera one second later.
     */
    @Override
    protected void setScreenOrientation(int degree) {
        // 获取当前屏幕方向
        int curr_orientation = getRequestedOrientation();

        // 横竖屏方向适配
        if (degree == 0 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            logD("横屏 向左或向右 degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1 * 1000);
        }

        if (degree == 180 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            logD("横屏 向左或向右 degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1 * 1000);
        }

        if (degree == 90 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            logD("竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1 * 1000);
        }

        if (degree == 270 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            logD("竖屏 向上或向下degree：" + degree);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1 * 1000);
        }
    }

    /**
     * Rotation is handled in place; the size table for the new screen shape is built on first use,
     * and both local and remote views are laid out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        logD("onConfigurationChanged");

        // Stops any volume drag, because its pixel baseline no longer matches the rotated screen.
        endVolumeTip();

        //横竖屏切换，需要重新计算拉伸比例时的大小
        calculateSizeArray();

        // Uses the new orientation from the configuration, because getResources may not yet report
        // it at this point.
        adjustLocalView(newConfig.orientation);

    }

    /**
     * Back is always consumed, so the call screen cannot be left with the Back key; volume keys
     * change the call volume one step; the headset button hangs up an active call; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
        JSONObject obj;

		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            consumed = true;
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:

            // Ends any finger-drag volume change first, so its pending state does not mix with the
            // key step.
            endVolumeTip();

            // Drops the leftover drag carried from the last gesture, because a key press sets the
            // volume to a whole step.
            lastVolumeY = 0;
            SpeakerUtil.setCallVolume(getBaseContext(), false);
            consumed = true;

            // Reports the volume change as event 2021 with mediaType 2 through the ordered
            // broadcast in sendBroadcase; the volume-up branch and the drag path send the same
            // event.
            obj = new JSONObject();
            try {
                obj.put("eventId", 2021);
                JSONObject data = new JSONObject();
                data.put("mediaType", 2);
                obj.put("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",
                        obj.toString());
            break;
        case KeyEvent.KEYCODE_VOLUME_UP:

            endVolumeTip();

            lastVolumeY = 0;
            SpeakerUtil.setCallVolume(getBaseContext(), true);
            consumed = true;

            obj = new JSONObject();
            try {
                obj.put("eventId", 2021);
                JSONObject data = new JSONObject();
                data.put("mediaType", 2);
                obj.put("data", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",
                        obj.toString());
            break;
        case KeyEvent.KEYCODE_HEADSETHOOK:

            endVolumeTip();

            // Hangs up only during an active call (status 2); the key is consumed in every other
            // status too.
            if (CallingData.getStatus() == 2) {
                client.HangupCall(0);
                b_active_finish = true;
            }

            consumed = true;
            break;
		}
		return consumed ? consumed : super.onKeyDown(keyCode, event);
	}

	/**
	 * Hands the two SurfaceViews to the layout code and the SDK. With either one missing, the call
	 * is hung up instead, since video cannot be shown.
	 */
	protected void setVedioSurface(SurfaceView remoteVideoSurface, SurfaceView localVideoSurface) {

        localVideoSurfaceview = localVideoSurface;
        remoteVideoSurfaceview = remoteVideoSurface;

        // Both surfaces must exist; the local one is drawn as a media overlay above the remote
        // one.
        if (localVideoSurfaceview != null && remoteVideoSurfaceview != null) {

            localVideoSurfaceview.setVisibility(View.VISIBLE);
            remoteVideoSurfaceview.setVisibility(View.VISIBLE);

            SurfaceHolder remoteSurfHolder = remoteVideoSurfaceview.getHolder();
            remoteSurfHolder.setKeepScreenOn(true);
            remoteSurfHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            remoteSurfHolder.setSizeFromLayout();

			localVideoSurfaceview.setZOrderMediaOverlay(true);

            // X1 monitor mode shrinks the local preview to 1x1 and marks the camera closed, so
            // onResume does not reopen it.
            if (CallingData.isMonitorX1()) {
                adjustSurfaceSize(localVideoSurfaceview, 1, 1);
                isCameraOpen = false;
            } else {
                // Sizes the self view now and again after two seconds, once the camera is likely
                // to report its preview size.
                adjustSelfSurfaceSize(localVideoSurfaceview, true);

                if (handler != null)
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2 * 1000);
            }

            // The remote video starts at the largest zoom frame, which fills the screen in at
            // least one direction.
            zoomRemoteSurfaceSize(MAX_FRAME_COUNT);

            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);

			// The SDK gets the surfaces only after their layout and holder settings are set.
			client.initVedioSurface(localVideoSurfaceview, remoteVideoSurfaceview);
        } else {
            logD("initVedioSurface surfaceview is null, hangup call");
            client.HangupCall(0);
            b_active_finish = true;
        }
	}

    /**
     * Sets a view's layout size, raising each side to at least 1 pixel; for example, w = 0 and h =
     * 240 give 1 x 240. A 1x1 size is how this class hides the local preview without removing its
     * surface.
     */
    protected void adjustSurfaceSize(SurfaceView videosurface, int w, int h) {

		logD("adjustSurfaceSize   w = " + w + " h =" + h);

        int mlocalVideoHeight = h > 1 ? h : 1;
        int mlocalVideoWidth = w > 1 ? w : 1;

        if (videosurface != null) {

            ViewGroup.LayoutParams rlp = videosurface.getLayoutParams();

            rlp.width = mlocalVideoWidth;
            rlp.height = mlocalVideoHeight;

            videosurface.setLayoutParams(rlp);
        }

		logD("adjustSurfaceSize end");
	}

    /**
     * Routes touches on the given view to onTouch, which turns them into pinch zoom and drag
     * volume; a null view leaves gestures off.
     */
    protected void setTouchListenerView(View rootview) {
        if (rootview != null) {
            LogUtil.d("setTouchListenerView rootview not null");
            rootview.setOnTouchListener(this);
        }
    }

    /**
     * Hook called every second with the call length in seconds; the base only logs it.
     */
    protected void showCallDurationTime(long atimes){
        LogUtil.d("showCallDurationTime:" + atimes);
    }

    /**
     * Hook for the network quality value parsed from the QoS broadcast; the base only logs it.
     */
    protected void onQOSSignal(int grade){
        LogUtil.d("onQOSSignal:" + grade);
    }

    protected void handleRemoteCameraStatus(int status) {
    }

    /**
     * A new remote angle makes both cached size tables invalid; clearing the flag at index 8
     * forces calculateSizeArray to rebuild the table for the current screen shape, and zoom
     * returns to the largest frame.
     */
    protected void handleRemoteRotate(int angle) {
        LogUtil.d("handleRemoteRotate rotate= " + angle);
        CallingData.setRemoterotate(angle);
        sizeAarryPort[8] = 0;
        sizeAarryLand[8] = 0;
        calculateSizeArray();
        zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
    }

    /**
     * Records in shared data that a key frame has arrived, so onCreate of a later screen can act
     * on it.
     */
    protected void handleFristIFrame() {
        LogUtil.d("handleFristIFrame");
        CallingData.setRecieverdIFrame(true);
    }

    protected void handleNotificationMakemute(Intent intent) {
    }

    /**
     * Closes this screen and hands the call, with the given intent, to the floating mini window in
     * video mode.
     */
    protected final void showMiniWindow(Intent intent) {
        LogUtil.d("showMiniWindow");
        this.finish();
        MinShowWindow.getInstance(getBaseContext()).setCallType(
                MinShowWindow.MIN_SHOWA_VEDIO_TYPE, intent);
    }

    /**
     * Ends the call locally: removes the notification and pending auto-finish and tick messages,
     * vibrates in one case, and resets shared call data to idle. Subclasses that override it
     * should call it.
     */
    protected void onDisconnect(int nReason, String sid) {
        LogUtil.d("OnDisconnect:" + nReason + ", " + sid);

        cancelNotification();

        if (handler != null) {
            handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
            handler.removeMessages(MSG_UPDATE_DURATION);
        }

        // 通话中、不是自己挂断而且没有被拒绝的情况下，才震动提示
        if (CallingData.getStatus() == 2
                && !b_active_finish && !CallingData.isRefuse()) {
            // Vibrates only when a connected call (status 2) was ended by the other side and not
            // refused.
            OutCallUtil.vibratorWhenEndCall();
        }

        // Set before the reset so later code sees the finish as handled.
        b_active_finish = true;
        CallingData.setEndtime(System.currentTimeMillis());
        CallingData.setStatus(-1); // 重置通话状态为待机
        CallingData.reset(true);
    }

    protected void onCDR(String cdrnotify) {
    }

	/**
	 * Hangs up through the SDK and returns its result, or -1 with no client. The ten-second
	 * auto-finish still runs if no disconnect event arrives to remove it.
	 */
	protected final int hungupCall(int nReason) {
        int iRet = -1;

        if (client != null) {
            iRet = client.HangupCall(nReason);
        }

        if (handler != null)
            handler.sendEmptyMessageDelayed(MSG_AUTO_HANGUP_DELAY, 10 * 1000);

		return iRet;
	}
	
	/**
	 * 设置静音
	 * @param bMute true为静音，false为取消静音
	 * @return SDK返回值，客户端不存在时为-1
	 */
	protected final int setMute(boolean bMute){
		 
		// Returns the SDK's result, or -1 with no client; the notification is re-posted so that it
		// shows the new mute state.
		int iRet = -1;
		if (client != null) {
			iRet = client.EnableMute(bMute);

			if (isEnableNotification()) {
			    cancelNotification();
			    sendNotification();
			}
		}
		return iRet;
	}

	protected final boolean isMute(){

        if (client != null) {
            return client.isMute();
        }

        return false;
    }

	/**
	 * Turns hands-free on or off through the SDK; returns -1 when there is no client.
	 */
	protected final int setSpeakerOnOrOff(boolean bOn) {

		if (client != null) {
		    return client.mianTi(bOn);
		}

        return -1;
	}

	protected final boolean isSpeakerOn() {

        return SpeakerUtil.isSpeakerOpened(getBaseContext());
	}

	/**
	 * 切换摄像头
	 * @return SDK返回值，客户端不存在时为-1
	 */
    protected final int switchCamare() {

        // Returns 0 without switching on a device with one camera, and -1 with no client.
        int iRet = 0;

        if (client != null) {
            if (Camera.getNumberOfCameras() > 1) {
                // Asks for camera 2 when the front one is active and camera 1 otherwise, then
                // flips the flag to match.
                iRet = client.SwitchCamera(isFrontCamera ? 2 : 1);

                isFrontCamera = isFrontCamera ? false : true;

                setCameraDisplayOrientation();

                // The self view is sized again two seconds later, once the other camera's preview
                // is running.
                if (handler != null)
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2 * 1000);
            }
        } else {
            iRet = -1;
        }
		
		return iRet;
	}

	/**
	 * Turns the local camera on or off through the SDK; with no local surface or no client nothing
	 * happens. Closing shrinks the preview to 1x1; opening shows it and re-sizes the self view one
	 * second later.
	 */
	protected final void openCamera(boolean bOpen) {
		
		if (localVideoSurfaceview != null && client != null) {

            // Preview is stopped before the camera is turned off.
            if (!bOpen) {
                client.StopCameraPreview();
                client.EnableCamera(false);

                adjustSurfaceSize(localVideoSurfaceview, 1, 1);
                isCameraOpen = false;
                logD("UpdateLocalCamera(0)");
                adjustSurfaceSize(localVideoSurfaceview, 1, 1);

                logD("UpdateLocalCamera(0)");
            } else {
                if (CallingData.getVideoformat() > 0) {
                }
                
                // isCameraOpen is the flag that adjustLocalView and onResume read to decide the
                // preview's size and whether to reopen it.
                client.EnableCamera(true);
                localVideoSurfaceview.setVisibility(View.INVISIBLE);
                localVideoSurfaceview.setVisibility(View.VISIBLE);
                isCameraOpen = true;
                logD("UpdateLocalCamera(1)");

                if (handler != null)
                    handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1 * 1000);
            }
		}
	}

	protected final boolean isCameraOpened(){
		return isCameraOpen;
	}

    /**
     * Subclasses return true to get an ongoing call notification in onResume and on mute changes.
     */
    protected boolean isEnableNotification() {
        return false;
    }

    private String ntfTitle = "";

    private String ntfContent = "";

    /**
     * Activity the notification opens; while null, sendNotification posts nothing.
     */
    private Class<?> ntfPenddingActivity = null;

    /**
     * Sets the notification's pending activity, title and content; call it before onResume so the
     * first notification has a target.
     */
    protected void setNotificationInfo(Class<?> penddingActivity, String title, String content) {
        ntfTitle = title;
        ntfContent = content;
        ntfPenddingActivity = penddingActivity;
    }

    /**
     * Registers for the seven call-event actions that mCallReceiver handles; each is prefixed with
     * the package name, so each action is specific to this app.
     */
    protected final void bindCallBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".app_galnefen_android_on_disconnect_finish_activity_action");
        filter.addAction(getPackageName() + ".android.eventcb_galnefen_android_on_cdrnotify");
        filter.addAction(getPackageName() + ".app_galnefen_android_on_notification_makemute_action");
        filter.addAction(getPackageName() + ".app_galnefen_android_on_remotecameraenabled");
        filter.addAction(getPackageName() + ".app_galnefen_android_on_first_i_frame_arrive");
        filter.addAction(getPackageName() + ".app_galnefen_android_on_remote_rotate");
        filter.addAction(getPackageName() + ".app_galnefen_android_on_netqosnotify");
        // From API 33 a receiver must declare its export state; not exported means other apps
        // cannot deliver these actions to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mCallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCallReceiver, filter);
        }
    }
    
    /**
     * Unregisters once and clears the field, so a second call does nothing.
     */
    protected void unbindCallBroadcast() {
        if(mCallReceiver != null) {
            unregisterReceiver(mCallReceiver);
            mCallReceiver = null;
        }
    }

    /**
     * Subclasses return false to show the drag percentage without changing the real volume.
     */
    protected boolean isAdjustVolumeByFinger() {
        return true;
    }

    /**
     * Hook for the volume tip: receives the current percent during a drag (at least 1) and 0 when
     * the drag ends.
     */
    protected void onVolumeChanged(int volumePer) {
    }

    /** 是否支持双指放大缩小，默认支持 */
    protected boolean isZoomPicture() {
        return true;
    }

    /**
     * Moves one zoom frame per pinch step, clamped to 1..5, and records the direction for the snap
     * that follows the gesture.
     */
    private void zoomRemoteSurface(boolean bZoomIn) {

        if (bZoomIn) {
            b_zoomIn = true;
            if (curFrame < MAX_FRAME_COUNT)
                curFrame++;
        } else {
            b_zoomIn = false;
            if (curFrame > MIN_FRAME_COUNT)
                curFrame--;
        }

        zoomRemoteSurfaceSize(curFrame);
    }

    /**
     * Replaces any pending snap with one 200 ms later, so only the last request runs.
     */
    private void sendZoomMessage(boolean bZoomIn) {

        if (handler != null) {

            handler.removeMessages(MSG_ZOOM_REMOTE_SURFACE);

            Message msg = handler.obtainMessage();
            msg.what = MSG_ZOOM_REMOTE_SURFACE;
            msg.arg1 = (bZoomIn ? 1 : 0);

            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Builds the size table for the current screen shape: landscape when width exceeds height,
     * portrait otherwise (including a square screen).
     */
    private void calculateSizeArray() {
        int width = CommonUtil.getScreenWidth(getBaseContext());
        int height = CommonUtil.getScreenHeight(getBaseContext());

        if (width > height) {
            calculateSizeArrayLand(width, height);
        } else {
            calculateSizeArrayPort(width, height);
        }
    }

    /**
     * Subclasses return true to run in X1 monitor mode.
     */
    protected boolean isX1Monitor() {
        return false;
    }

    /**   竖屏 */
    private void calculateSizeArrayPort(int screenWidth, int screenHeight) {

        // Table layout: [0,1] smallest and [2,3] largest remote size for remote angle 0 or 180,
        // [4,5] and [6,7] the same for 90 or 270, [8] nonzero once built. Only the half for the
        // current angle is filled, yet the flag is set, so handleRemoteRotate must clear it when
        // the angle changes.
        if (sizeAarryPort[8] > 0)
            return;

        // Video size from the negotiated format, with width and height swapped when the remote
        // angle is 90 or 270; these are floats, so the divisions below keep fractions until the
        // int cast.
        float videoWidth = getRorateW(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        float videoHeight = getRorateH(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int rotate = CallingData.getRemoterotate();
        logD("getRorateH() remoteRotate = " + rotate);

        // 竖
        if (rotate == 0 || rotate == 180) {

            // Fit width and fill height: for a 1080x1920 screen and 352x288 video, the smallest is
            // 1080x883 and the largest 2346x1920.
            sizeAarryPort[0] = screenWidth;
            sizeAarryPort[1] = (int) (screenWidth / videoWidth * videoHeight);
            sizeAarryPort[2] = (int) (screenHeight / videoHeight * videoWidth);
            sizeAarryPort[3] = screenHeight;
        }

        // 横
        else {

            // Height after scaling the video to the screen width, which decides which side
            // overflows.
            int temp = (int) (screenWidth / videoWidth * videoHeight);

            // 变高超过上下黑边行数
            if (temp > screenHeight) {
                // Scaled to width the video is too tall, so the smallest size fits the height and
                // the largest fills the width with overflow.
                sizeAarryPort[4] = (int) (screenHeight / videoHeight * videoWidth);
                sizeAarryPort[5] = screenHeight;

                sizeAarryPort[6] = screenWidth;
                sizeAarryPort[7] = temp;
            } else if (temp == screenHeight) {
                sizeAarryPort[4] = screenWidth;
                sizeAarryPort[5] = screenHeight;

                sizeAarryPort[6] = screenWidth;
                sizeAarryPort[7] = screenHeight;
            } else if (temp < screenHeight) {
                // Scaled to width the video is shorter than the screen, so the smallest fits the
                // width and the largest fills the height.
                sizeAarryPort[4] = screenWidth;
                sizeAarryPort[5] = temp;

                sizeAarryPort[6] = (int) (screenHeight / videoHeight * videoWidth);
                sizeAarryPort[7] = screenHeight;
            }
        }

        sizeAarryPort[8] = 1;
    }

    /**   横屏 */
    private void calculateSizeArrayLand(int screenWidth, int screenHeight) {

        // Same table layout as in portrait; the table is built once per remote angle until
        // handleRemoteRotate clears flag [8].
        if (sizeAarryLand[8] > 0)
            return;

        float videoWidth = getRorateW(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        float videoHeight = getRorateH(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        int rorate = CallingData.getRemoterotate();

        logD("calculateSizeArrayLand remoteRotate = " + rorate);

        // 竖
        if (rorate == 0 || rorate == 180) {

            // For a 1920x1080 screen: with 640x360 video, temp is exactly 1080, so both sizes
            // equal the screen; with 352x288, temp is 1570, which gives a smallest size of
            // 1320x1080 and a largest of 1920x1570.
            int temp = (int) (screenWidth / videoWidth * videoHeight);

            // 超过上下黑边行数
            if (temp > screenHeight) {

                sizeAarryLand[0] = (int) (screenHeight / videoHeight * videoWidth);
                sizeAarryLand[1] = screenHeight;

                sizeAarryLand[2] = screenWidth;
                sizeAarryLand[3] = temp;

            } else if (temp == screenHeight) {

                sizeAarryLand[0] = screenWidth;
                sizeAarryLand[1] = screenHeight;

                sizeAarryLand[2] = screenWidth;
                sizeAarryLand[3] = screenHeight;
            } else if (temp < screenHeight) {
                sizeAarryLand[0] = screenWidth;
                sizeAarryLand[1] = temp;

                sizeAarryLand[2] = (int) (screenHeight / videoHeight * videoWidth);
                sizeAarryLand[3] = screenHeight;
            }
        }

        // 横
        else {
            // Remote angle 90 or 270 on a landscape screen: the smallest size fits the height and
            // the largest fills the width.
            sizeAarryLand[4] = (int) (screenHeight / videoHeight * videoWidth);
            sizeAarryLand[5] = screenHeight;

            sizeAarryLand[6] = screenWidth;
            sizeAarryLand[7] = (int) (screenWidth / videoWidth * videoHeight);
        }

        sizeAarryLand[8] = 1;
    }

    /**
     * 根据屏幕方向，角度值以及放大缩小，计算出放大或缩小的参数
     * @param bZoomIn true取放大后的尺寸，false取缩小后的尺寸
     */
    private int[] culRemoteSurfaceSize(boolean bZoomIn) {
        // Reads the size pair for the current screen shape and remote angle from the cached
        // tables; an unbuilt table yields 0x0.
        int[] size = new int[2];
        int screenWidth = CommonUtil.getScreenWidth(getBaseContext());
        int screenHeight = CommonUtil.getScreenHeight(getBaseContext());

        int rorate = CallingData.getRemoterotate();
        logD("calculateSizeArrayLand remoteRotate = " + rorate);

        // 横屏
        if (screenWidth > screenHeight) {

            // The table is chosen by comparing screen width with screen height, as in
            // calculateSizeArray, so the two always pick the same table.
            if (rorate == 0 || rorate == 180) {
                if (!bZoomIn) {
                    size[0] = sizeAarryLand[0];
                    size[1] = sizeAarryLand[1];
                } else {
                    size[0] = sizeAarryLand[2];
                    size[1] = sizeAarryLand[3];
                }
            } else {
                if (!bZoomIn) {
                    size[0] = sizeAarryLand[4];
                    size[1] = sizeAarryLand[5];
                } else {
                    size[0] = sizeAarryLand[6];
                    size[1] = sizeAarryLand[7];
                }
            }
        }

        // 竖屏
        else {
            if (rorate == 0 || rorate == 180) {
                if (!bZoomIn) {
                    size[0] = sizeAarryPort[0];
                    size[1] = sizeAarryPort[1];
                } else {
                    size[0] = sizeAarryPort[2];
                    size[1] = sizeAarryPort[3];
                }
            } else {
                if (!bZoomIn) {
                    size[0] = sizeAarryPort[4];
                    size[1] = sizeAarryPort[5];
                } else {
                    size[0] = sizeAarryPort[6];
                    size[1] = sizeAarryPort[7];
                }
            }
        }

        return size;
    }

    /**
     * 5：放大到最大尺寸
     * 1: 缩小到最小尺寸
     * 其他值按比例在两者之间插值
     */
    private void zoomRemoteSurfaceSize(int setps) {
        // Frame 5 and frame 1 apply the largest and smallest sizes directly; other frames
        // interpolate by frame / 5.
        int[] surfaceMaxSize = culRemoteSurfaceSize(true);
        int[] surfaceMinSize = culRemoteSurfaceSize(false);

        if (setps == MAX_FRAME_COUNT) {
            adjustRemoteSurfaceSize(surfaceMaxSize[0], surfaceMaxSize[1]);
            curFrame = MAX_FRAME_COUNT;
        } else if (setps == MIN_FRAME_COUNT){
            adjustRemoteSurfaceSize(surfaceMinSize[0], surfaceMinSize[1]);
            curFrame = MIN_FRAME_COUNT;
        } else {
            // For example, frame 3 between 1320x1080 and 1920x1570 gives 1320 + 0.6 * 600 = 1680
            // and 1080 + 0.6 * 490 = 1374; curFrame is not changed on this path.
            int width = (int) (surfaceMinSize[0] + (setps * 1.00f / MAX_FRAME_COUNT) * (surfaceMaxSize[0] - surfaceMinSize[0]));
            int height = (int) (surfaceMinSize[1] + (setps * 1.00f / MAX_FRAME_COUNT) * (surfaceMaxSize[1] - surfaceMinSize[1]));
            adjustRemoteSurfaceSize(width, height);
        }
    }

    /** orientation 参考ActivityInfo的SCREEN_ORIENTATION_* */
    private int getRorateW(int orientation) {

        // Default of 352x288, which is kept for any format other than 8, 16, 4 or 2.
        int videoWidth = 352;
        int videoHeight = 288;

        switch (CallingData.getVideoformat()) {
        case 8:
            videoWidth = 352;
            videoHeight = 288;

            break;
        case 16:
            videoWidth = 640;
            videoHeight = 360;

            break;
        case 4:
            videoWidth = 320;
            videoHeight = 180;
            break;
        case 2:
            videoWidth = 176;
            videoHeight = 144;
            break;
        default:
            break;
        }

        logD("getRorateW() vedio format case " + CallingData.getVideoformat());

        int remoteRotate = CallingData.getRemoterotate();
        logD("getRorateW() remoteRotate = " + remoteRotate);

        // With a remote angle of 90 or 270 the frame is upright, so the height stands in for the
        // width, whichever orientation is passed.
        if (remoteRotate == 90 || remoteRotate == 270) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                videoWidth = videoHeight;
            } else {
                videoWidth = videoHeight;
            }

        }

        return videoWidth;
    }

    /**
     * Sizes the remote view and centres it with equal margins. The layout params must be
     * RelativeLayout params, so the remote view has to sit in a RelativeLayout.
     */
    public void adjustRemoteSurfaceSize(int width, int height) {
        int ScreenWidth = CommonUtil.getScreenWidth(getBaseContext());
        int ScreenHeight = CommonUtil.getScreenHeight(getBaseContext());
        logD("adjustRemoteSurfaceSize  ScreenWidth  = " + ScreenWidth + " ScreenHeight =" + ScreenHeight);
        logD("adjustRemoteSurfaceSize  width  = " + width + " height =" + height);
        if (remoteVideoSurfaceview != null) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) remoteVideoSurfaceview.getLayoutParams();

            // A view larger than the screen gets negative margins; for example, a 1570 height on a
            // 1080 screen gives -(490) / 2 = -245 top and bottom.
            rlp.width = width;
            rlp.height = height;

            // 超出屏幕时边距为负数，使画面居中
            rlp.leftMargin = -(width - ScreenWidth) / 2;
            rlp.rightMargin = -(width - ScreenWidth) / 2;
            rlp.topMargin = -(height - ScreenHeight) / 2;
            rlp.bottomMargin = -(height - ScreenHeight) / 2;

            remoteVideoSurfaceview.setLayoutParams(rlp);
        }
    }

    /** orientation 参考ActivityInfo的SCREEN_ORIENTATION_* */
    private int getRorateH(int orientation) {
        // Mirrors getRorateW: same format table and 352x288 default, with the width standing in
        // for the height when the remote angle is 90 or 270.
        int videoWidth = 352;
        int videoHeight = 288;

        switch (CallingData.getVideoformat()) {
        case 8:
            videoWidth = 352;
            videoHeight = 288;

            break;
        case 16:
            videoWidth = 640;
            videoHeight = 360;

            break;
        case 4:
            videoWidth = 320;
            videoHeight = 180;

            break;
        case 2:
            videoWidth = 176;
            videoHeight = 144;

            break;
        default:
            break;
        }

        logD("getRorateH() vedio format case " + CallingData.getVideoformat());

        int remoteRotate = CallingData.getRemoterotate();
        logD("getRorateH() remoteRotate = " + remoteRotate);

        if (remoteRotate == 90 || remoteRotate == 270) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                videoHeight = videoWidth;
            } else {
                videoHeight = videoWidth;
            }

        }

        return videoHeight;
    }


	/**
	 * Sizes the local preview for the given orientation, shrinking it to 1x1 when the camera is
	 * off, then re-aims the camera and resets the remote view to its largest zoom.
	 */
	@Override
	protected void adjustLocalView(int curentOrientation) {

        if (curentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

        	RelativeLayout.LayoutParams roomLocalView = (RelativeLayout.LayoutParams) localVideoSurfaceview
					.getLayoutParams();

            logD("ORIENTATION_LANDSCAPE localVideoHight" + localVideoHeight);
            logD("ORIENTATION_LANDSCAPE localVideoWidth" + localVideoWidth);
            
            // In landscape the preview uses the stored height and width as they are.
            if (isCameraOpen) {  
            	roomLocalView.height = localVideoHeight;
            	roomLocalView.width = localVideoWidth;
            } else {
            	roomLocalView.height = 1;
            	roomLocalView.width =  1;
            }

            localVideoSurfaceview.setLayoutParams(roomLocalView);
            localVideoSurfaceview.setZOrderMediaOverlay(true);
            
            // Camera orientation and remote zoom are reapplied after each local layout, so every
            // rotation returns the remote picture to full size.
            setCameraDisplayOrientation();

			//横竖屏切换，需要重新计算拉伸比例时的大小
			zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
        } else {
        	RelativeLayout.LayoutParams roomLocalView = (RelativeLayout.LayoutParams) localVideoSurfaceview
					.getLayoutParams();
        	
			logD("2 width" + localVideoHeight);
			logD("2 height" + localVideoWidth);
			
            // In portrait the stored width and height are swapped, so the preview stands upright.
            if (isCameraOpen){
            	roomLocalView.height = localVideoWidth;
            	roomLocalView.width = localVideoHeight;
            } else {
            	roomLocalView.height = 1;
            	roomLocalView.width = 1;
            }

            localVideoSurfaceview.setLayoutParams(roomLocalView);
            localVideoSurfaceview.setZOrderMediaOverlay(true);
            
            setCameraDisplayOrientation();

            //横竖屏切换，需要重新计算拉伸比例时的大小
            zoomRemoteSurfaceSize(MAX_FRAME_COUNT);
        }
	}

    /**
     * Two or more fingers zoom the remote picture; one finger moving mostly vertically changes the
     * call volume. Returns true in most cases so the view keeps getting the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getActionMasked()) {
        // New gesture: resets the pinch baseline and records the start point and starting volume.
        case MotionEvent.ACTION_DOWN:
            lastZoomDistance = -1;
            currentZoomDistance = 0;

            logD("MotionEvent.ACTION_DOWN");

            down_x = (int) event.getRawX();
            down_y = (int) event.getRawY();

            logD("MotionEvent.ACTION_DOWN down_y:" + down_y);

            // Counts the gesture as started; endVolumeTip sets it back to 0.
            movingVolumeStatus++;
            currentVolume = SpeakerUtil.getCurrentVolume(getBaseContext());
            movedVolume = currentVolume;

            logD("MotionEvent.ACTION_DOWN currentVolume:" + currentVolume);
            break;

        case MotionEvent.ACTION_MOVE:

            // Pinch: each change in finger distance of more than 8 pixels moves one zoom frame and
            // resets the baseline, so a long spread steps several frames.
            if(event.getPointerCount() >= 2 && isZoomPicture()) {
                logD("多个触摸点");

                float deltaX = event.getX(0) - event.getX(1); 
                float deltaY = event.getY(0) - event.getY(1); 

                currentZoomDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY); 

                logD("多个触摸点 currentZoomDistance:" + currentZoomDistance);
                logD("多个触摸点 lastZoomDistance:" + lastZoomDistance);

                // The first two-finger move only sets the baseline.
                if(lastZoomDistance < 0) {
                    lastZoomDistance = currentZoomDistance;
                } else if(currentZoomDistance - lastZoomDistance > MIN_Y_MOVING * 1.00f) { 
                    lastZoomDistance = currentZoomDistance;

                    logD("多个触摸点 放大");
                    zoomRemoteSurface(true);

                } else if(lastZoomDistance - currentZoomDistance > MIN_Y_MOVING * 1.00f) {
                    lastZoomDistance = currentZoomDistance;

                    logD("多个触摸点 缩小");
                    zoomRemoteSurface(false);
                }

                // A pinch move never changes the volume.
                break;
            }
                
            // Without a preceding ACTION_DOWN, or after endVolumeTip, single-finger moves are not
            // handled.
            if (movingVolumeStatus <= 0)
                return false;

            int move_x = (int) event.getRawX();
            int move_y = (int) event.getRawY();

            // Per-move deltas, positive when the finger moves up or left; the start point then
            // moves to the current position.
            int distance_x = down_x - move_x;
            int distance_y = down_y - move_y;
            
            down_x = move_x;
            down_y = move_y;

            // 如果水平方向滑动距离比垂直方向滑动距离长，不处理该事件
            if (Math.abs(distance_x) > Math.abs(distance_y)) {
                return false;
            }

            // Drag builds up unless it pushes beyond the ends: a downward move at 0 percent or an
            // upward move at 100 percent is dropped, so reversing takes effect at once.
            if ((volumePer > 0 || distance_y >= 0) && (volumePer < 100 || distance_y <= 0)) {
                lastDistance += distance_y;
            }

            // Until the first 8 pixels pass, nothing changes; the threshold pixels are then
            // discarded.
            if (!startMovingVol) {
                if (Math.abs(lastDistance) < MIN_Y_MOVING)
                    return false;

                startMovingVol = true;
                lastDistance = 0;
            }
            
            // Adds the partial step carried from the previous gesture once, then clears it.
            lastDistance += lastVolumeY;
            lastVolumeY = 0;

            // Integer division truncates toward zero: with 80 pixels per step, 170 gives 2 steps
            // and -90 gives -1.
            int calVolume = lastDistance / stepPerVolume;

            // Target volume is the starting volume plus whole steps from the total drag since
            // ACTION_DOWN.
            int stepVolume = currentVolume + calVolume;

            logD("MotionEvent.ACTION_MOVE resultVolume:" + stepVolume + "|lastDistance="
                    + lastDistance + "|lastVolumeY=" + lastVolumeY + "|distanceY=" + distance_y);

            // At the top, only a downward remainder counts as extra points; at the bottom, only an
            // upward remainder.
            if (stepVolume >= maxCallVolume) {
                stepVolume = maxCallVolume; // 不能大于最大声音

                // 当前音量到最大的音量，剩余距离转化为音量点
                if (lastDistance < 0)
                    lastVolumePoint = (lastDistance % stepPerVolume) / VOLUME_Y_PERCENT;
                else
                    lastVolumePoint = 0;
            } else if (stepVolume <= 0) {
                stepVolume = 0;

                // 当前音量到最小的音量，剩余距离转化为音量点
                if (lastDistance > 0)
                    lastVolumePoint = (lastDistance % stepPerVolume) / VOLUME_Y_PERCENT;
                else
                    lastVolumePoint = 0;
            } else {

                // Leftover pixels become percent points; for example, 170 % 80 = 10 gives 10 / 4 =
                // 2.
                lastVolumePoint = (lastDistance % stepPerVolume) / VOLUME_Y_PERCENT;
            }

            // For example, volume 4 of 5 with 2 leftover points gives 80 + 2 = 82 percent.
            volumePer = ((stepVolume * 100) / maxCallVolume) + lastVolumePoint;

            if (isAdjustVolumeByFinger()) {
                // The tip gets at least 1 while dragging, so 0 keeps meaning the drag ended.
                if (volumePer <= 1) {
                    onVolumeChanged(1);
                } else {
                    onVolumeChanged(volumePer);
                }

                // The real call volume changes only in whole steps, and each move that reaches
                // here also sends the volume event.
                SpeakerUtil.setCallVolume(getBaseContext(), stepVolume);
                movedVolume = stepVolume;

                JSONObject obj = new JSONObject();
                try {
                    obj.put("eventId", 2021);
                    JSONObject data = new JSONObject();
                    data.put("mediaType", 2);
                    obj.put("data", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendBroadcase(getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action",
                            obj.toString());
            }
            break;
        // Lifting the last finger queues the zoom snap and ends the volume drag; ACTION_CANCEL is
        // not handled here.
        case MotionEvent.ACTION_UP:
            logD("MotionEvent.ACTION_UP");
                
            lastZoomDistance = -1;
            currentZoomDistance = 0;

            // The snap direction comes from b_zoomIn, not from this argument, since the handler
            // does not read arg1.
            sendZoomMessage(false);

            endVolumeTip();

            break;
        }

        return true;
    }
    
    /**
     * Ends a volume drag: gestures must begin again with ACTION_DOWN, and the tip is told to hide
     * with 0.
     */
    private void endVolumeTip() {

        movingVolumeStatus = 0;
        lastDistance = 0;
        startMovingVol = false;

        //最后一次有效的lastvolumepoint要赋值给下次事件的lastvolumeY,若resultVolume在1~maxCallVolume之外，上面计算lastVolumePoint也为0
        lastVolumeY = lastVolumePoint * VOLUME_Y_PERCENT;

        // The leftover points of the last drag become pixels for the next gesture; for example, 2
        // points become 8 pixels.
        onVolumeChanged(0);
    }

    /**
     * Sends an ordered broadcast with no receiver permission, so any registered receiver for the
     * action gets it; the data extra is left out when null.
     */
    private void sendBroadcase(String action, String data) {

        Intent it = new Intent();
        it.setAction(action);
        if (data != null)
            it.putExtra("KEY_BROADCAST_INTENT_DATA", data);

        sendOrderedBroadcast(it, null);
    }

    /**
     * Posts the ongoing call notification with the current status, number and mute state; nothing
     * is posted until setNotificationInfo has set a pending activity.
     */
    protected final void sendNotification() {
        if (ntfPenddingActivity != null) {
            OutCallUtil.pushNotifacationForCallOn(1, 102,
                    CallingData.getStatus(), ntfTitle, CallingData.getNumber(), ntfPenddingActivity,
                    client.isMute());
        }
    }
    
    /**
     * Cancels both notification ids this flow can use: the audio-call id from NotificationUtil and
     * id "10".
     */
    protected final void cancelNotification() {
        NotificationUtil.cancelNotifacationById(String.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
        NotificationUtil.cancelNotifacationById("10");
    }
}

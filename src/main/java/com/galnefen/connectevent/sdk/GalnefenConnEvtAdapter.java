/*
 * Connects an application to the GalnefenConnEvtJni calls for login, calls, instant messages,
 * groups, recording and video. Outgoing requests are instance methods that check the network or
 * rapid repeat taps, log, and forward to GalnefenConnEvtJni, returning its code or a locally
 * generated id. Incoming events go through sendNotify onto a static Handler, where handleNotice
 * maps each event id to a method on the registered common, record or group callback, reading
 * fields from the data string with StringUtils. Camera capture and the remote surface run through
 * preview and surface callbacks that share the camera, three frame buffers, the preview views and
 * a bit-flag video status. SetAppContext and the Set...CB methods must run before instance() and
 * before any event arrives, since receiver registration and dispatch use them.
 */
package com.galnefen.connectevent.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_2;
import com.galnefen.connectevent.base.GalnefenConnStatus;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.utils.BaseVideoActivity;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.FileService;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.NetWorkUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GalnefenConnEvtAdapter {

	private static final String			TAG				= "galnefen-GalnefenConnEvtAdapter";
	/**
	 * Message code for notices queued by sendNotify; handleMessage passes their Notice to
	 * handleNotice.
	 */
	public static final int				EVENT_CONNECT	= 0;
	/**
	 * Same value as the literal case 1 in handleMessage, which reports an occupy result built from
	 * a semicolon-separated string.
	 */
	public static final int				TIMER_WHOLE_OCCUPY	= 1;
	public static ICommonGalnefenConnCB_V2_2	iGalnefenConnectEventCB;
	/**
	 * Receives most events in handleNotice, so SetCommonCB must have been called before any event
	 * is dispatched.
	 */
	private static ICommonGalnefenConnCB_V2_2	iCommonCB		= null;
	private static IRecordGalnefenConnCB_V2_2	iRecordCB		= null;
	private static IGroupGalnefenConnCB_V2_2	iGroupCB		= null;

	/**
	 * When 1, setCameraSizeByFormat picks 16:9 sizes for format 16, format 4 and unknown formats;
	 * any other value keeps the 4:3 sizes.
	 */
	public static int						camera_format_16_9	= 0;

	/**
	 * Created lazily by instance(); getService returns it without creating it, so it is null until
	 * instance() has run.
	 */
	private static GalnefenConnEvtAdapter	sharedInstance				= null;
	/**
	 * IPv4 address recorded by Init and updated by the connectivity receiver; while it is null or
	 * empty the receiver ignores address changes.
	 */
	private static String				lastLocalIp		= null;
	/**
	 * Bit flags OR-ed into videoStatus: INITED_VCORE marks the remote surface passed to
	 * InitVcoreSdk, STARTED_PREVIEW a running camera preview; with both set videoStatus is 3.
	 */
	private static final int			INITED_VCORE	= 1;
	private static final int			STARTED_PREVIEW	= 1 << 1;
	public static String				enableRing		= "true";
	/**
	 * Tracks whether the mode switched by SetCalibrationProperty(1) is on, so openDi and closeDi
	 * only send commands when the state actually changes.
	 */
	public static boolean				openDi			= false;
	/**
	 * Local video mute flag: while true, pushFrame drops frames and camera starts hide the local
	 * view. Each disconnect event resets it to false.
	 */
	private static boolean				isVideoMute		= false;
	private static Sensor				sensorAcceleromete;			// 加速度传感器
	private static int					rorate_degree	= -1;
	private static int					pre_rorate_degree	= 0;
	private static long					count			= 0;

	private static SensorManager			sensorManager;																			// 传感器管理器

	/**
	 * Application context from SetAppContext; network checks, receiver registration, broadcasts
	 * and toasts all use it, so it must be set before any of them run.
	 */
	public static Context				context			= null;
	String								packgeName;
	/**
	 * Frame rate and capture size given to Camera.Parameters; setVideoFps and
	 * setCameraSizeByFormat change them before the camera is started or restarted.
	 */
	private int							set_fps			= 15;
	private int							vwidth			= 640;
	private int							vheight			= 480;
	/**
	 * Call handle from event 10034; startCamera_ and startCameraPreview copy it into
	 * nativeCameraContext. Stays -1 until that event arrives.
	 */
	private long						curCallHandle	= -1;

	private int							remoteVideoHeight	= 0;
	private int							remoteVideoWidth	= 0;
	private static int							localVideoHeight	= 1;
	private static int							localVideoWidth	= 1;

	/**
	 * Facing of the open camera, 0 for back and 1 for front by Android's CameraInfo constants, or
	 * -1 after an open failure.
	 */
	private int							cameraType		= CameraInfo.CAMERA_FACING_FRONT;

	private Camera						camera			= null;

	public static Uri					ringUri;													// 铃声uri路径

	/**
	 * 0 before a preview's first frame, then that frame's timestamp, then 1 once 200 ms have
	 * passed; pushFrame forwards frames only in the last state.
	 */
	private long						firstFrameTime	= 0;
	static String						deviceId		= "";

	/**
	 * Bit set of INITED_VCORE and STARTED_PREVIEW, read and written only through the synchronized
	 * helpers below.
	 */
	private int							videoStatus		= 0;
	/**
	 * Target handle that PushFrame receives with each frame; 0 means no target, which
	 * isNativeContext4CameraAvailable tests.
	 */
	private long						nativeCameraContext	= 0;
	/**
	 * Held so that a repeated Init cancels the previous cleanup timer instead of adding a second
	 * one.
	 */
	private Timer						clearLogTimer	= null;

	private static Handler				eventHandler	= null;
	static {
		// The no-argument Handler constructor binds to the looper of the thread that first
		// initialises this class, so every notice queued by sendNotify is handled on that thread
		// in the order sent.
		eventHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case EVENT_CONNECT:
					Notice notice = (Notice)msg.obj;
					// Debug-info notices (10045) are dispatched but not logged, matching
					// sendNotify.
					if (notice.eventid != 10045) {
						ManageLog.D(TAG, "handleNotice(eventid=" + notice.eventid + ":" + StringUtils.getString(notice.eventid) + " , data="
								+ notice.data + ")");
					}
					handleNotice(notice.eventid, notice.data);
					break;
				case 1:
					// Only the first part of the split string is passed, with reason 211 and the
					// text "null"; e.g. "abc;5" reports seqId "abc".
					String[] arr= ((String)msg.obj).split(";");
					iCommonCB.OnOccupyingAgent(arr[0], 211, "null");
					break;
				}
			}
		};
	}

	public static void SetCommonCB(ICommonGalnefenConnCB_V2_2 callback) {
		iCommonCB = callback;
	}

	public static void SetRecordCB(IRecordGalnefenConnCB_V2_2 callback) {
		iRecordCB = callback;
	}

	public static void SetGroupCB(IGroupGalnefenConnCB_V2_2 callback) {
		iGroupCB = callback;
	}

	public static void SetAppContext(Context appContext){
		// Must run before instance(), because bindBroadcast registers its receiver through this
		// context.
		context = appContext;
		CommonConstant.LOG_ROOT=appContext.getPackageName();
		ManageLog.D(TAG, "CommonConstant.LOG_ROOT=" + CommonConstant.LOG_ROOT);
	}

	/**
	 * Creates the instance on the first call and registers the connectivity receiver once; later
	 * calls return the same object.
	 */
	public static GalnefenConnEvtAdapter instance() {
		if (sharedInstance == null) {
			sharedInstance = new GalnefenConnEvtAdapter();
			/** 
            *当网络改变时，更新本地ip 
            */  
		   bindBroadcast();
		}
		return sharedInstance;
	}

	public static GalnefenConnEvtAdapter getService() {
		return sharedInstance;
	}

	/**
	 * Maps an event id to a callback, reading named fields from the data string with StringUtils;
	 * unknown ids are ignored. Runs on the handler thread. Events 10001, 10008, 10009, 10025,
	 * 10026, 10027 and 10034 go through getService(), so instance() must have been called before
	 * they arrive.
	 */
	private static void handleNotice(int eventid, String data) {
		switch (eventid) {
		case 10001:
			// On a successful init (reason 0), the rotation and render properties are reset to 0
			// and a device id is stored if the unique id is still empty; OnInit is called for
			// every reason.
			if(StringUtils.getIntValue("reason", data) == 0)
			{
				ManageLog.E(TAG, "VERSION=3240 ：1.logout不在判断网络");
				getService().setLocalRotate(0);
				getService().setRemotePreviewUIRotate(0);
				getService().setSoftRenderColorFormat(0);
				ManageLog.E(TAG, "setLocalRotate--setRemotePreviewUIRotate");
				
				ManageLog.D(TAG, "deviceId = " + deviceId);
				// deviceId starts empty, so GetDeviceId returns a fresh UUID here; it is kept in
				// deviceId and handed to GalnefenSetUniqueId.
				if(GalnefenConnEvtJni.GalnefenGetUniqueId() == null || GalnefenConnEvtJni.GalnefenGetUniqueId().trim().equals("")){
					deviceId = instance().GetDeviceId();
					GalnefenConnEvtJni.GalnefenSetUniqueId(deviceId);
					ManageLog.D(TAG, "deviceId=" + deviceId);
				}
			}
			iCommonCB.OnInit(StringUtils.getIntValue("reason", data));
			break;
		case 10002:
			iCommonCB.OnUninit(StringUtils.getIntValue("reason", data));
			break;
		case 10003:
			iCommonCB.OnRegister(StringUtils.getIntValue("reason", data),StringUtils.getStringValue("szNubeNum", data));
			break;
		case 10004:
			Log.e(TAG,"GALNEFEN_ANDROID_ON_UNREGISTER------");
			iCommonCB.OnUnregister(StringUtils.getIntValue("reason", data));
			break;
		case 10005:
			iCommonCB.OnLogin(StringUtils.getIntValue("reason", data));
			// After a successful login the codec library directory is chosen from the files
			// directory; see SetRKlibPath.
			if(StringUtils.getIntValue("reason", data) == 0)
			{
				//视频模块加载库路径
				SetRKlibPath(GalnefenConnEvtAdapter.context.getApplicationContext().getFilesDir().getAbsolutePath());
			}
			break;
		case 10006:
			iCommonCB.OnLogout(StringUtils.getIntValue("reason", data));
			StringUtils.getIntValue("reason", data);
			break;
		case 10007:
			iCommonCB.OnRing(StringUtils.getStringValue("sid", data));
			break;
		case 10008:
			ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_CONNECT stopRing before");
			// Ringing stops first, then the capture size is set from the negotiated mediaFormat,
			// so a camera opened after OnConnect uses the matching size.
			stopRing();
			ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_CONNECT stopRing end");
			int videoFormat = StringUtils.getIntValue("mediaFormat", data);
			getService().setCameraSizeByFormat(videoFormat);
			iCommonCB.OnConnect(videoFormat,
					StringUtils.getStringValue("sid", data));
			break;
		case 10009:
			// Resets video mute so the next call starts with local video on.
			isVideoMute = false;
			ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_DISCONNECT stopRing before");
			stopRing();
			ManageLog.D(TAG, "---GALNEFEN_ANDROID_ON_DISCONNECT stopRing end");
			iCommonCB.OnDisconnect(
					StringUtils.getIntValue("reason", data),
					StringUtils.getStringValue("sid", data),
					StringUtils.getStringValue("jsonData", data));
			// OnStopCameraPreview is requested only when a preview is still marked running but the
			// frame target is already 0, for example after event 10026 cleared it.
			if (GalnefenConnEvtAdapter.getService()
					.isViewStatus(STARTED_PREVIEW)
					&& !GalnefenConnEvtAdapter.getService()
							.isNativeContext4CameraAvailable()) {
				iCommonCB.OnStopCameraPreview();
			}
			// Turns the mode back off if an incoming or outgoing video call switched it on.
			if(openDi){
				//关闭 滴声检测
				GalnefenConnEvtJni.SetCalibrationProperty(0);
				GalnefenConnEvtJni.SetExtIntProperty(33, 0);
				openDi = false;
			}
			break;
		case 10010:
			String cad = StringUtils.getStringValue("szExtendSignalInfo", data);
			// callType 2 turns the mode on for this incoming call; unlike makecall and openDi,
			// property 33 is not set here.
			if(StringUtils.getIntValue("callType",data)==2){
				openDi = true;
				GalnefenConnEvtJni.SetCalibrationProperty(1);
				ManageLog.D(TAG, "视频入呼叫 滴声检测end---");
			}
			iCommonCB.OnNewcall(
					StringUtils.getStringValue("szCallerNum", data),
					StringUtils.getStringValue("szCallerNickname", data),
					StringUtils.getStringValue("sid", data),
					StringUtils.getIntValue("callType", data),cad);
			break;
		case 10014:
			iCommonCB.OnMakeCallQueuePos(
					StringUtils.getStringValue("accessNum", data),
					StringUtils.getIntValue("pos", data));
			break;
		case 10015:
			iCommonCB.OnOccupyingAgentQueuePos(
					StringUtils.getStringValue("accessNum", data),
					StringUtils.getIntValue("pos", data));
			break;
		case 10016:
			iCommonCB.OnOccupyingAgent(StringUtils.getStringValue("seqId", data),
					StringUtils.getIntValue("reason", data), StringUtils.getStringValue("nubeNum", data));
			break;
		case 10017:
			// A blank sendTime is replaced by the current time in milliseconds before it is parsed
			// to long.
			iCommonCB.OnIM_SendMessage(StringUtils.getStringValue("msgId", data),
					StringUtils.getIntValue("result", data),Long.parseLong((StringUtils.getStringValue("sendTime", data).trim().equals("")==true|| StringUtils.getStringValue("sendTime", data)==null)?(""+System.currentTimeMillis()):StringUtils.getStringValue("sendTime", data)));
			break;
		case 10018:
			// Text, thumbnail url and duration come from the nested "context" string rather than
			// the top-level data; a null value becomes an empty string.
			String context = StringUtils.getStringValue("context", data)==null?"":StringUtils.getStringValue("context", data);
			String text = StringUtils.getStringValue("text", context)==null?"":StringUtils.getStringValue("text", context);
			String thumUrl = StringUtils.getStringValue("thumbUrl", context)==null?"":StringUtils.getStringValue("thumbUrl", context);
			int durationSec = StringUtils.getIntValue("durationSec", context);
			iCommonCB.OnIM_NewMsgArrive(StringUtils.getStringValue("msgType", data),
					StringUtils.getStringValue("title", data),
					StringUtils.getStringValue("sender", data),
					StringUtils.getStringValue("msgId", data),
					text,
					thumUrl,
					StringUtils.getStringValue("nickName", data),
					StringUtils.getStringValue("sendTime", data),
					durationSec,Long.parseLong((StringUtils.getStringValue("serverTime", data).trim().equals("")==true|| StringUtils.getStringValue("serverTime", data)==null)?(""+System.currentTimeMillis()):StringUtils.getStringValue("serverTime", data))
					,(StringUtils.getStringValue("appExtendInfo", data)));
			break;
		case 10019:
			iCommonCB.OnIM_Upload(StringUtils.getStringValue("seqId", data),
					StringUtils.getStringValue("urlJson", data));
			break;
		case 10020:
			iRecordCB.OnTakePicture(
					StringUtils.getIntValue("reason", data),
					StringUtils.getIntValue("seqNum", data),
					StringUtils.getStringValue("picPath", data));
			break;
		case 10021:
			iRecordCB.OnRecord(StringUtils.getIntValue("reason", data),
					StringUtils.getIntValue("type", data),
					StringUtils.getStringValue("recPath", data));
			break;
		case 10022:
			iCommonCB.OnSendOnlineNotify(StringUtils.getIntValue("reason", data),
					StringUtils.getIntValue("seqNum", data));
			break;
		case 10023:
			iCommonCB.OnNewOnlineNotify(
					StringUtils.getStringValue("sender", data),
					StringUtils.getStringValue("notifyInfo", data));
			break;
		case 10024:
			iCommonCB.OnRemoteCameraEnabled(StringUtils.getIntValue("bEnabled", data)!=0? true:false);
			break;
		case 10025: {
			// The handle arrives as a decimal string and becomes the PushFrame target before the
			// app is asked to start the preview in the given format.
			String handle = StringUtils.getStringValue("callHandler", data);
			long handle_l = Long.parseLong(handle);
			int vFormat = StringUtils.getIntValue("videoFormat", data);
			getService().setNativeContext4Camera(handle_l);
			iCommonCB.OnStartCameraPreview(vFormat);
		}
			break;
		case 10026:
			// Clears the frame target before closing the camera, so no further frames are pushed
			// to the old handle.
			getService().setNativeContext4Camera(0);
			getService().stopCamera_();
			break;
		case 10027:
			// The new size is set before tryRestartCamera reopens the camera; a videoFormat of 0
			// makes tryRestartCamera leave the camera closed and mark video muted.
			int videoFormat_t = StringUtils.getIntValue("videoFormat", data);
			getService().setCameraSizeByFormat(videoFormat_t);
			ManageLog.D(TAG, "tryRestartCamera() begin----");
			getService().tryRestartCamera(videoFormat_t);
			ManageLog.D(TAG, "tryRestartCamera() end------");
			break;
		case 10028:
			// Unlike 10017, a blank sendTime is reported as 0 here, not as the current time.
			iCommonCB.OnIM_SendMessageComb(StringUtils.getStringValue("msgId", data),StringUtils.getIntValue("result", data),Long.parseLong((StringUtils.getStringValue("sendTime", data).equals("")==true|| StringUtils.getStringValue("sendTime", data)==null)?"0":StringUtils.getStringValue("sendTime", data)));
			break;
		case 10030:
			iCommonCB.OnAgentDisconnect(StringUtils.getStringValue("guid", data), StringUtils.getIntValue("reason", data),StringUtils.getStringValue("agentNum", data));
			break;
		case 10031:
			iCommonCB.OnNewPermitUserCall(StringUtils.getStringValue("guid", data), StringUtils.getStringValue("agentNum", data),
					StringUtils.getIntValue("callType", data));
			break;
		case 10032:
			iCommonCB.OnNewUnPermitUserCall(StringUtils.getStringValue("guid", data), StringUtils.getStringValue("agentNum", data),
					StringUtils.getIntValue("callType", data));
			break;
		case 10033:
			ManageLog.E(TAG, "cdr come from jni---");
			iCommonCB.OnCdrNotify(
					StringUtils.getStringValue("cdrInfo", data));
			break;
		case 10034:
			String callHandler = StringUtils.getStringValue("callHandler", data);
			// Stores the handle that later camera starts copy into nativeCameraContext.
			getService().curCallHandle = Long.parseLong(callHandler);
			break;
		case 10035:

			ManageLog.E(TAG, "from jni-uploadPercent----");
			// Reports upload progress in whole percent. total 0 only logs, now 0 reports 0.
			// Otherwise now/total*100 is formatted to at most two decimals in the US locale so
			// parseFloat reads the dot, e.g. 150 of 300 gives 50. Under 1 percent, 0 is sent and
			// then the truncated value, also 0; e.g. 1 of 300 gives 0.33.
			int total = StringUtils.getIntValue("total", data);
			int now = StringUtils.getIntValue("now", data);
			ManageLog.E(TAG, "from jni-uploadPercent-total:" + total+"now:"+now);
			if (total == 0) {
				ManageLog.E(TAG, "total percent=0");
			} else {
				if (now == 0) {
					iCommonCB.OnIM_UpLoadFileProcess(StringUtils.getStringValue("seqId", data),
							(int)now);
				} else {
					NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
					numberFormat.setMaximumFractionDigits(2);
					String result = numberFormat.format((float) now
							/ (float) total * 100);
					float myfloat = Float.parseFloat(result);
					if (myfloat < 1) {
						iCommonCB.OnIM_UpLoadFileProcess(StringUtils.getStringValue("seqId", data),
								(int) 0);
					}
					iCommonCB.OnIM_UpLoadFileProcess(StringUtils.getStringValue("seqId", data),
							(int) myfloat);
				}
			}
			break;
		case 10036:
			log("GALNEFEN_ANDROID_ON_REMOTEROTATE=" + StringUtils.getIntValue("remoteRotate", data));
			// The rotation is stored in CallingData and announced with an ordered GALNEFEN_ROTATE
			// broadcast.
			CallingData.setRemoterotate(StringUtils.getIntValue("remoteRotate", data));
			sendBroadcase("GALNEFEN_ROTATE", "null");
			break;
		case 10037: {
			String message = StringUtils.getStringValue("message", data);
			int seqId = StringUtils.getIntValue("seq", data);
			iGroupCB.OnGroupOperateCallBack(StringUtils.getIntValue("result", data),
					StringUtils.getIntValue("type", data),
					message,
					seqId);
		}
			break;
		case 10038: {
			String message = StringUtils.getStringValue("message", data);
			int seqId = StringUtils.getIntValue("seq", data);
			iGroupCB.OnNewGroupEventNotify(
					StringUtils.getIntValue("type", data),
					message,
					seqId);
		}
			break;
		case 10039:
			// A blank sendTime reports 0; otherwise the string is parsed to long.
			if((StringUtils.getStringValue("sendTime", data).trim()).equals("")){
				iGroupCB.OnGroupSendMsg(StringUtils.getStringValue("msgId", data),(long)0, StringUtils.getIntValue("result", data));
			}else {
				iGroupCB.OnGroupSendMsg(
						StringUtils.getStringValue("msgId", data),
						Long.parseLong((StringUtils.getStringValue("sendTime",
								data).trim().equals("") == true || StringUtils
								.getStringValue("sendTime", data) == null) ? ("" + System
								.currentTimeMillis()) : StringUtils.getStringValue("sendTime", data)),
						StringUtils.getIntValue("result", data));
			}
			break;
		case 10040:
			String contextJdon = StringUtils.getStringValue("context", data);
			// Reuses the locals declared in case 10018, read from the nested "context" string; a
			// null or empty serverTime leaves severtime at 0.
			durationSec= StringUtils.getIntValue("durationSec",contextJdon);
			text = StringUtils.getStringValue("text",contextJdon);
			thumUrl= StringUtils.getStringValue("thumbUrl",contextJdon);
			long severtime=0;
			if (StringUtils.getStringValue("serverTime", data)!=null && !StringUtils.getStringValue("serverTime", data).equals("")) {
				ManageLog.D(TAG, "serverTime="+StringUtils.getStringValue("serverTime", data));
				severtime=Long.parseLong((StringUtils.getStringValue("serverTime", data).trim().equals("")==true|| StringUtils.getStringValue("serverTime", data)==null)?(""+System.currentTimeMillis()):StringUtils.getStringValue("serverTime", data));
				ManageLog.D(TAG, "serverTime="+"long()"+severtime);
			}
			else {
				ManageLog.D(TAG, "serverTime=null");
			}
			iGroupCB.OnGroupNewMsgArrive(StringUtils.getStringValue("msgType", data),
					StringUtils.getStringValue("sender", data),
					StringUtils.getStringValue("msgId", data),
					text,
					thumUrl,
					StringUtils.getStringValue("nickName", data),
					StringUtils.getStringValue("sendTime", data),
					durationSec,
					StringUtils.getStringValue("groupID", data),
					severtime,
					StringUtils.getStringValue("appExtendInfo", data));
			break;
		case 10041:
			iCommonCB.OnLoginWithToken(StringUtils.getIntValue("reason", data),
					StringUtils.getStringValue("token", data));
			// The library path is set after the token login callback for every reason, whereas
			// 10005 does it only on reason 0.
			SetRKlibPath(GalnefenConnEvtAdapter.context.getApplicationContext().getFilesDir().getAbsolutePath());
			break;
		case 10042:
			iCommonCB.OnSendShortMsg(StringUtils.getIntValue("msgId", data), StringUtils.getIntValue("reason", data));
			break;
		case 10043:
			iCommonCB.OnNewShortMsgArrive(StringUtils.getStringValue("sender", data), StringUtils.getStringValue("message", data));
			break;
		case 10044:
			// Handled like 10010, including the mode switch for callType 2, but reported through
			// OnNewMonicall.
			String cadmoni = StringUtils.getStringValue("szExtendSignalInfo", data);
			if (StringUtils.getIntValue("callType", data) == 2) {
				openDi = true;
				GalnefenConnEvtJni.SetCalibrationProperty(1);
				ManageLog.D(TAG, "视频入呼叫 滴声检测end---");
			}
			iCommonCB.OnNewMonicall(
					StringUtils.getStringValue("szCallerNum", data),
					StringUtils.getStringValue("szCallerNickname", data),
					StringUtils.getStringValue("sid", data),
					StringUtils.getIntValue("callType", data), cadmoni);
			break;
		case 10045:
			iCommonCB.OnSDKDebugInfo(StringUtils.getStringValue("debugInfo", data));
			break;
		case 10046:
			ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK");
			iCommonCB.OnUploadLog(StringUtils.getIntValue("reason", data));
			break;
		case 10047:
			// A blank sendTime reports 0 and a null msgId becomes an empty string.
			if((StringUtils.getStringValue("sendTime", data).trim().equals("")==true|| StringUtils.getStringValue("sendTime", data)==null)){
				iGroupCB.OnGroupSendMsgComb(StringUtils.getStringValue("msgId", data)==null?"":StringUtils.getStringValue("msgId", data), (long)0, StringUtils.getIntValue("result", data));
			}else {
				iGroupCB.OnGroupSendMsgComb(StringUtils.getStringValue("msgId", data),Long.parseLong((StringUtils.getStringValue("sendTime", data).trim().equals("")==true|| StringUtils.getStringValue("sendTime", data)==null)?(""+System.currentTimeMillis()):StringUtils.getStringValue("sendTime", data)), StringUtils.getIntValue("result", data));
			}
			break;
			case 10048:
				iCommonCB.OnFirstIFrameArrive();
				break;
			case 10049:
				// Passes the raw data string without parsing any field.
				iCommonCB.X1AlarmNotify(data);
				break;
			case 10054:
				iCommonCB.OnMakecallEnd();
				break;
			case 10055:
				iCommonCB.OnNetQosNotify(StringUtils.getIntValue("reason", data));
				break;
		default:
			break;
		}
	}

	private static void log(String string) {
		Log.d(TAG, string);
	}

	public static String getLastLocalIp() {
		return lastLocalIp;
	}

	/**
	 * 视频设置类
	 */
	public void setLocalRotate(int rotate) {
		// Sends the rotation as property 53; handleNotice resets it to 0 after a successful init.
		setExtIntProperty(53, rotate);
	}

	public void setRemotePreviewUIRotate(int rotate) {
		setExtIntProperty(54, rotate);
	}

	public void setRemotePreviewAdjustRotate() {
		// Always sends 90 as property 56.
		setExtIntProperty(56, 90);
	}

	/**
	 * 设置渲染模式
	 */
	public void setSoftRenderColorFormat(int rotate) {
		// Sends the value as property 63; handleNotice resets it to 0 after a successful init.
		setExtIntProperty(63, rotate);
	}

	public void enableUseBackCammera(boolean enabled) {
		// Sends 1 or 0 as property 57; startCamera_ calls it with the facing that actually opened.
		setExtIntProperty(57, enabled ? 1 : 0);
	}

	/**
	 * Returns 3 without calling GalnefenInit when the network is down or no IPv4 address is found.
	 * Otherwise it records the address, copies the ini file from assets if absent, starts log
	 * cleanup, looks up the accelerometer and returns GalnefenInit's result.
	 */
	public int Init(String configJson) {
		int result = 3;
		ManageLog.D(TAG, "Init----" + configJson);
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络不行---");
		} else {
			getService();
			// This address becomes the baseline that the connectivity receiver compares against.
			lastLocalIp = getLocalIpAddress();
			String sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
			ManageLog.D(TAG,
					"Init[" + lastLocalIp + " " + sdcardPath.length() + "]");
			ManageLog.D(TAG, "version=for init");
			if (lastLocalIp == null || lastLocalIp.equals("")) {
				return result;
			}
			final String filpath = CommonUtil.getSDPath()
					+ "/"
					+ context.getPackageName()
					+ "/butelconnect.ini";
			ManageLog.E(TAG, "----" + filpath);
			// The asset copy runs on a new thread, so GalnefenInit can start before the file has
			// been written.
			if (!new File(filpath).exists()) {
				ManageLog
						.E(TAG, "not exist init butelconnect.ini---" + filpath);
				new Thread(new Runnable() {
					@Override
					public void run() {
						String strtemp = AppInstallReceiver.readAssets(context,
								"butelconnect.ini");

						try {
							AppInstallReceiver.writeFileSdcardFile(filpath,
									strtemp);
						} catch (IOException e) {
							Log.d("slk", "error");
							e.printStackTrace();
						}
					}
				}).start();
			}
			// Calling Init again replaces the cleanup timer rather than adding another.
			createTimerForClearLog();
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			sensorAcceleromete = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// configJson must not be null. An empty or blank one is replaced by a default with the
			// storage path, network type, deviceType 2 and isTokenMgr 0; any other string is
			// passed as given.
			if (configJson.trim().equals("")) {
				JSONObject newJson = new JSONObject();
				try {
					ManageLog.D(TAG, "sdcardPath=" + sdcardPath);
					newJson.put("sdCardPath",
							sdcardPath);
					newJson.put("netType", getNetType());
					newJson.put("deviceType", 2);
					newJson.put("isTokenMgr",0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ManageLog.D(TAG, "intJson.toString()=" + newJson.toString());
				result = GalnefenConnEvtJni.GalnefenInit(newJson.toString());
			} else {
				ManageLog.D(TAG, "intJson.toString()=" + configJson);
				result = GalnefenConnEvtJni.GalnefenInit(configJson);
			}
		}
		return result;
	}

	/**
	 * Runs at once and then every 24 hours (86,400,000 ms, within int range) on the timer's own
	 * thread, keeping only the 10 lowest-ranked-last Log*.txt files in FileService.getFilePath();
	 * any error is logged and the next run tries again.
	 */
	private void createTimerForClearLog() {
		if (clearLogTimer != null) {
			clearLogTimer.cancel();
		}
		Timer timer = new Timer();
		clearLogTimer = timer;
		TimerTask task = new TimerTask() {
			public void run() {
				Log.d("NetPhoneApplication", "进入删除多余的日志文件线程");
				try {
					File files = new File(FileService.getFilePath());
					if (files.exists() && files.isDirectory()) {
						List<File> fileList = Arrays.asList(files
								.listFiles(new FilenameFilter() {
									public boolean accept(File dir,
											String filename) {
										return filename.startsWith("Log")
												&& filename.endsWith(".txt");
									}
								}));
						// Names are compared with dashes removed, and the first size minus 10
						// entries in that order are deleted; with 13 files, indexes 0 to 2 are
						// removed.
						Collections.sort(fileList, new Comparator<File>() {

							@Override
							public int compare(File o1, File o2) {
								return o1
										.getName()
										.replace("-", "")
										.compareTo(
												o2.getName().replace("-", ""));
							}
						});
						if (fileList != null && fileList.size() > 10) {
							for (int i = 0; i < fileList.size() - 10; i++) {
								boolean success = fileList.get(i).delete();
								Log.d("NetPhoneApplication", "delete log file:"
										+ fileList.get(i).getName()
										+ "|success:" + success);

							}
						}
					}
				} catch (Exception e) {
					Log.e("NetPhoneApplication", "delete log file error", e);
				}
			}
		};
		long everyDayPeriod = 1000 * 60 * 60 * 24;
		timer.scheduleAtFixedRate(task, 0, everyDayPeriod);
	}

	/**
	 * Returns 0, 1 or 2 for the axis whose absolute value is strictly the largest; ties fall back
	 * to 2, e.g. (3, -5, 1) gives 1 and (2, 2, 1) gives 2.
	 */
	public static int getMaxDimenFactor(float x, float y, float z) {
		int index = 2;
		if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
			index = 0;
		} else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > Math.abs(z)) {
			index = 1;
		} else if (Math.abs(z) > Math.abs(y) && Math.abs(z) > Math.abs(x)) {
			index = 2;
		}
		return index;
	}

	/**
	 * Maps NetWorkUtil.checkNetworkType codes to the netType in the default init JSON: 4 and
	 * unknown codes give 0, 14 gives 1, 5 to 7 give 2, and 8 to 10 give 3.
	 */
	private int getNetType() {
		int type = 0;
		switch (NetWorkUtil.checkNetworkType(context)) {
		case 4:
			type = 0;
			break;
		case 5:
		case 6:
		case 7:
			type = 2;
			break;
		case 14:
			type = 1;
			break;
		case 8:
		case 9:
		case 10:
			type = 3;
			break;
		default:
			ManageLog.D(TAG, " default getNetType type=" + type);
			type = 0;
			break;
		}
		ManageLog.D(TAG, "getNetType type=" + type);
		return type;
	}

	public int unInit() {
		ManageLog.D(TAG, "unInit()");
		int result = GalnefenConnEvtJni.GalnefenUnInit();
		ManageLog.D(TAG, "GalnefenUnInit result=" + result);
		return result;
	}

	/**
	 * Returns 3 without calling through when the network is unavailable, otherwise the
	 * GalnefenRegister code; the password is masked in the log.
	 */
	public int register(String appkey, String pass) {
		int result=3;
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络问题");
			result = 3;
		} else {
			ManageLog.D(TAG, "register[" + appkey + ",***]");
			result = GalnefenConnEvtJni.GalnefenRegister(appkey, pass);
			ManageLog.D(TAG, "GalnefenRegister result=" + result);
		}
		return result;
	}

	/**
	 * Returns 2 when called again within 2000 ms as judged by CommonUtil.isFastDoubleClick, 3 when
	 * offline, otherwise GalnefenUnRegister's code.
	 */
	public int unregister(String appkey, String num, String pass) {
		int result=3;
		if (CommonUtil.isFastDoubleClick(2000)) {
			ManageLog.D(TAG, "快速点击");
			result = 2;
		} else {
			if (!CommonUtil.isNetworkAvailable(context)) {
				ManageLog.D(TAG, "网络问题");
				result = 3;
			} else {
				ManageLog.D(TAG, "unRegister[appkey:" + appkey + ",num:" + num
						+ ",pass:***]");
				result = GalnefenConnEvtJni.GalnefenUnRegister(appkey, num, pass);
				ManageLog.D(TAG, "GalnefenUnRegister result=" + result);
			}
		}
		return result;
	}

	public int login(String appkey, String numb, String pass, String nickname,String userUniqueIdentifer) {
		int result=3;
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络问题");
			result = 3;
		} else {
			ManageLog.D(TAG, "login[appkey:" + appkey + ",num:" + numb
					+ ",pass:***,nikename:" + nickname + "]");
			result = GalnefenConnEvtJni.GalnefenLogin(appkey, numb, pass, nickname,userUniqueIdentifer);
			ManageLog.D(TAG, "GalnefenLogin result=" + result);
		}
		return result;
	}

	/**
	 * Unlike login, there is no network check, and the token is masked in the log.
	 */
	public int loginWithToken(String appkey, String token, String numb,
			String nickname,String userUniqueIdentifer) {
		ManageLog.D(TAG, "loginWithToken[appkey:" + appkey + ",token:***"
				+ ",num:" + numb + ",nikename:" + nickname +"userUniqueIdentifer"+userUniqueIdentifer+ "]");
		return GalnefenConnEvtJni.GalnefenLoginWithToken(appkey, token, numb,
				nickname,userUniqueIdentifer);
	}

	/**
	 * Only the rapid repeat check applies: 2 within 2000 ms of the previous tap, otherwise
	 * GalnefenLogout's code.
	 */
	public int logout() {
		int result=3;
		if (CommonUtil.isFastDoubleClick(2000)) {
			ManageLog.D(TAG, "快速点击");
			result = 2;
		} else {
			ManageLog.D(TAG, "logout()");
			result = GalnefenConnEvtJni.GalnefenLogout();
			ManageLog.D(TAG, "GalnefenLogout result=" + result);
		}
		return result;
	}

	/**
	 * Returns the plain string "3" when offline; otherwise a JSON text holding the call's result
	 * as reason and the new UUID as guid, e.g. {"reason":0,"guid":"..."}, so callers must handle
	 * both shapes. The same guid is passed to GalnefenOccupyingAgentEvent.
	 */
	public String galnefenOccupyingAgentEvent(String accessnube, String cad, int timeoutsec){
		String response = "3";
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络问题");
			response = "3";
		} else {
			String guid = StringUtils.getUUID();
			ManageLog.D(TAG, "GalnefenOccupyingAgentEvent(" + accessnube + ";" + cad + ";" + timeoutsec + ";" + guid + ")");
			int result = GalnefenConnEvtJni.GalnefenOccupyingAgentEvent(accessnube, cad,timeoutsec,guid);
			JSONObject json = new JSONObject();
			ManageLog.D(TAG, "GalnefenOccupyingAgentEvent result=" + result);
			if(result==0){
				try {
					json.put("reason", 0);
					json.put("guid", guid);
				} catch (Exception e) {
					LogUtil.d("e=" + e.toString());
				}
				response=json.toString();
			}else{
				try {
					json.put("reason", result);
					json.put("guid", guid);
				} catch (Exception e) {
					LogUtil.d("e=" + e.toString());
				}
				response=json.toString();
			}
		}
		return response;
	}

	/**
	 * Returns 2 on a rapid repeat within 2000 ms, 3 when offline, else GalnefenMakeCall's code.
	 * For callType 2, property 33 and calibration are switched on before dialling; cad's length is
	 * passed with it, so cad must not be null.
	 */
	public int makecall(String dstnum, int calltype, String dstnickname,
			String cad) {
		int result =2;
		if (CommonUtil.isFastDoubleClick(2000)) {
			ManageLog.D(TAG, "快速点击");
			result = 2;
		} else {
			if (!CommonUtil.isNetworkAvailable(context)) {
				ManageLog.D(TAG, "网络问题");
				result =3;
			} else {
				if (calltype == 2) {// 外呼,开启滴声
					ManageLog.D(TAG, "视频外呼 开滴声---");
					GalnefenConnEvtJni.SetExtIntProperty(33, 1);
					GalnefenConnEvtJni.SetCalibrationProperty(1);
					ManageLog.D(TAG, "视频外呼 开滴声end---");
				}
				ManageLog.D(TAG, "makecall[" + dstnum + " " + calltype + " "
						+ dstnickname + " " + cad + "]");
				result = GalnefenConnEvtJni.GalnefenMakeCall(dstnum, calltype,
						dstnickname, cad, cad.length());
				ManageLog.D(TAG, "GalnefenMakeCall result=" + result);
			}
		}
		return result;
	}

	/**
	 * Works like makecall without the rapid repeat check and without a nickname.
	 */
	public int monitorcall(String dstnum, int calltype,String cad) {
		int result =3;
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络问题");
			result =3;
		} else {
			if (calltype == 2) {// 外呼,开启滴声
				ManageLog.D(TAG, "视频外呼 开滴声---");
				GalnefenConnEvtJni.SetExtIntProperty(33, 1);
				GalnefenConnEvtJni.SetCalibrationProperty(1);
				ManageLog.D(TAG, "视频外呼 开滴声end---");
			}
			ManageLog.D(TAG, "makecall[" + dstnum + " " + calltype + " "
					+ cad + "]");
			result = GalnefenConnEvtJni.GalnefenMonitorCall(dstnum, calltype,
					cad);
			ManageLog.D(TAG, "GalnefenMakeCall result=" + result);
		}
		return result;
	}

	public int answercall() {
		ManageLog.D(TAG, "answercall()");
		int result = GalnefenConnEvtJni.GalnefenAnswerCall();
		ManageLog.D(TAG, "Init result=" + result);
		return result;
	}

	/**
	 * Stops the ringtone after the hang-up request, whatever that request returns.
	 */
	public int hungupcall(int reason) {
		ManageLog.D(TAG, "hungupcall(reason:" + reason + ")");
		int result = GalnefenConnEvtJni.GalnefenHangupCall(reason);
		stopRing();
		ManageLog.D(TAG, "GalnefenHangupCall result=" + result);
		return result;
	}

	/**
	 * Returns "3" when offline, otherwise the generated message id even when the send call fails,
	 * since its code is only logged. reces must not be null because its length is passed.
	 */
	public String imsendmessage(String msgtype, String title, String[] reces,
			String text, String url, int durationSec,String appExtendInfo) {
		String msgid = "3";
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络不行---");
			return  msgid;
		}
		msgid = StringUtils.getUUID();
		ManageLog.D(TAG, "butelimsendmessage(" + "msgtype=" + msgtype + ", "
				+ "title=" + title + "," + "reces.length=" + reces.length + ","
				+ "msgid=" + msgid + "," + "text=" + text + "," + "url=" + url
				+ "," + "msgid=" +msgid + "," + "durationSec=" + durationSec + ","
				+ "appExtendInfo=" + appExtendInfo + ")");
		int result = GalnefenConnEvtJni.GalnefenIMSendMessage(msgtype, title, reces, reces.length, msgid, text,
				url, durationSec,appExtendInfo);
		ManageLog.D(TAG, "GalnefenIMSendMessage result=" + result);
		return msgid;
	}

	/**
	 * No network check; the generated seqId is returned whatever the upload call returns.
	 */
	public String imuploadfile(String path, int timerout) {
		ManageLog.D(TAG, "imuploadfile(" + "path=" + path + "," + " +timerout="
				+ timerout + ")");
		String seqid = StringUtils.getUUID();
		int result = GalnefenConnEvtJni.GalnefenIMUpLoadFile(path, timerout, seqid);
		ManageLog.D(TAG, "GalnefenIMUpLoadFile=" + result);
		return seqid;
	}

	public void toast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Sends 1 or 0 as property 23 and stores the state in CallStatus, which isMute reads back.
	 */
	public void SetMute(boolean mute) {
		if (mute) {
			setExtIntProperty(23, 1);
		} else {
			setExtIntProperty(23, 0);
		}
		CallStatus.setMuteStatus(mute);
	}

	/**
	 * Unlike takePicture, no root file path is set first.
	 */
	public int tekepicture(int seqNum, int type) {
		ManageLog.D(TAG, "tekepicture(" + "seqNum=" + seqNum + "," + " +type="
				+ type + ")");
		int result = GalnefenConnEvtJni.GalnefenTakePicture(seqNum, type);
		ManageLog.D(TAG, "GalnefenTakePicture result=" + result);
		return result;
	}

	public int startrecord(int type, boolean hasSound) {
		ManageLog.D(TAG, "startrecord(" + "type=" + type + "," + " +hasSound="
				+ hasSound + ")");
		int result = GalnefenConnEvtJni.GalnefenStartRecord(type, hasSound);
		ManageLog.D(TAG, "GalnefenStartRecord result=" + result);
		return result;
	}

	public int stoprecord(int type) {
		ManageLog.D(TAG, "stoprecord(" + "type=" + type + ")");
		int result = GalnefenConnEvtJni.GalnefenStopRecord(type);
		ManageLog.D(TAG, "GalnefenStopRecord result=" + result);
		return result;
	}

	public int sendonlinenotify(String destnube, String msg) {
		int result =3;
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络不行---");
			result =3;
		} else {
			ManageLog.D(TAG,
					"sendonlinenotify(" + "destnube=" + destnube + "," + " +msg=" + msg
							+ ")");
			result = GalnefenConnEvtJni.GalnefenSendOnlineNotify(destnube, msg);
			ManageLog.D(TAG, "adapter GalnefenSendOnlineNotify result=" + result);
		}
		
		return result;
	}

	/**
	 * For msgType "text2", the file path becomes a single space and the timeout 90 seconds before
	 * sending. Returns "3" offline, otherwise the generated id whatever the send call returns.
	 */
	public String sendImComb(String msgType, String title, String[] receivers,
			int receiversLen, String text, String filePath, int timeOutSec,int durationSec,String appExtendInfo) {
		String msgid = "3";
		if (!CommonUtil.isNetworkAvailable(context)) {
			ManageLog.D(TAG, "网络不行---");
			return  msgid;
		}
		msgid = StringUtils.getUUID();
		if (msgType.equals("text2")) {
			filePath = " ";
			timeOutSec = 90;
		}
		ManageLog.D(TAG, "sendImComb IMSendMessageComb(" + "msgType="
				+ msgType + ", " + "title=" + title + ", " + "receiversLen="
				+ receiversLen + ", " + "text=" + text + ", " + "msgid=" + msgid
				+ ", " + "filePath=" + filePath + ", " + "timeOutSec="
				+ timeOutSec + ", " + "durationSec=" + durationSec + ", " + "appExtendInfo=" + appExtendInfo + ")");
		int result = GalnefenConnEvtJni.IMSendMessageComb(msgType, title,
				receivers, receiversLen, text, msgid, filePath, timeOutSec,durationSec,appExtendInfo);
		ManageLog.D(TAG, "adapter jni IMSendMessageComb result=" + result);
		return msgid;
	}

	public void initVcore(Surface surf) {
		ManageLog.D(TAG, "initVcore(" + "surf=" + surf + ")");
		GalnefenConnEvtJni.InitVcoreSdk(surf);
	}

	public void uninitVcore() {
		ManageLog.D(TAG, "uninitVcore()");
		GalnefenConnEvtJni.UninitVcoreSdk();
	}

	/**
	 * Always returns 0 after delegating to SetMute.
	 */
	public int enableMute(boolean ismute) {
		ManageLog.D(TAG, "enableMute(" + ismute + ")");
		SetMute(ismute);
		return 0;
	}

	public int ReleaseAgent(String accessNube, String guid) {
		ManageLog.D(TAG, "ReleaseAgent(" + accessNube + ";" + guid + ")");
		int result =GalnefenConnEvtJni.GalnefenReleaseAgent(accessNube, guid);
		return result;
	}

	public int getCameraType() {
		return cameraType;
	}

	/**
	 * Detaches the preview callback before stopping and releasing, then drops the three frame
	 * buffers; does nothing when no camera is open.
	 */
	public void stopCamera_() {
		if (camera != null) {
			ManageLog.D(TAG, "stopCamera [" + camera + "].");
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			releaseCallbackBuffer();
		}
	}

	/**
	 * Opens the camera facing cameraFace (values other than back or front become front), sets NV21
	 * at set_fps and vwidth by vheight, and starts the preview on holder, or on cameraPreview when
	 * holder is null. Returns at once if a camera is already open. An open exception hangs up with
	 * 6100 unless a rapid repeat is detected; a null holder without cameraPreview hangs up with
	 * 6101.
	 */
	@SuppressLint("NewApi")
	public void startCamera_(int cameraFace, SurfaceHolder holder) {
		if (cameraFace != Camera.CameraInfo.CAMERA_FACING_BACK
				&& CameraInfo.CAMERA_FACING_FRONT != cameraFace) {
			cameraFace = CameraInfo.CAMERA_FACING_FRONT;
		}
		ManageLog.D(TAG, "startCamera_ Facing [" + cameraFace + "], holder ["
				+ holder + "].");
		if (camera != null) {
			ManageLog.D(TAG, "startCamera_ camera!=null && return");
			return;
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		ManageLog.D(TAG, "cameraCount [" + cameraCount + "]");
		for(int cameraIdx = 0; cameraIdx<cameraCount; cameraIdx++) {
			Camera.getCameraInfo(cameraIdx, cameraInfo);
			ManageLog.D(TAG, "cameraIdx [" + cameraInfo.facing + "]");
			try {
				// The first camera whose facing matches is opened; an exception from Camera.open
				// ends the whole attempt.
				if(cameraInfo.facing == cameraFace)
				{
					camera = Camera.open(cameraIdx);
					if(camera != null)
					{
						cameraType = cameraFace;
						break;
					}
					else {
						cameraType = -1;
					}
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				if(CommonUtil.isFastDoubleClick())
				{
					LogUtil.d("startCamera hungup isFastClick---");
					return;
				}
				GalnefenConnEvtJni.GalnefenHangupCall(6100);
				cameraType = -1;
				return;
			}
		}
		// When nothing matched, Camera.open() opens the first back-facing camera, so cameraType
		// becomes 0.
		if(camera == null)
		{
			camera = Camera.open();
			if(camera != null)
				cameraType = 0;
			else {
				cameraType = -1;
			}
		}
		if (camera == null) {
			cameraType = -1;
			return;
		}
		// Reports the facing that actually opened through property 57.
		if(cameraType == 0)
			enableUseBackCammera(true);
		if(cameraType == 1)
			enableUseBackCammera(false);
		try {
			// Parameter errors are only printed, so the preview still starts with whatever
			// settings the camera kept.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewFormat(ImageFormat.NV21);
			parameters.setPreviewFrameRate(set_fps);
			parameters.setPreviewSize(vwidth, vheight);
			camera.setParameters(parameters);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When the buffer method was found by reflection, frames are delivered into three
			// reusable buffers; otherwise the camera allocates a new array for each frame.
			if (setPreviewCallbackWithBuffer != null) {
				setPreviewCallbackWithBuffer
						.invoke(camera,
								new GalnefenConnEvtAdapter.CameraPreviewCallback());
				addCallbackBuffer(camera, vwidth, vheight);
			} else {
				camera.setPreviewCallback(new GalnefenConnEvtAdapter.CameraPreviewCallback());
			}
			if (holder != null)
				camera.setPreviewDisplay(holder);
			else {
				if (cameraPreview == null) {
					GalnefenConnEvtJni
							.GalnefenHangupCall(6101);
					cameraType = -1;
					return;
				}
				camera.setPreviewDisplay(cameraPreview.getHolder());
				cameraPreview.requestLayout();
			}
			camera.startPreview();
			// STARTED_PREVIEW is set only once startPreview has succeeded; addViewStatus also
			// resets firstFrameTime so the 200 ms warm-up in pushFrame starts again.
			getService().addViewStatus(STARTED_PREVIEW);
		} catch (Exception e) {
			// A failure while attaching or starting the preview releases the camera and sets
			// cameraType to -1 without hanging up the call.
			ManageLog.E(TAG, "startCamera_ preview error[" + getStackTrace(e) + "]");
			camera.release();
			camera = null;
			cameraType = -1;
		}
		// The frame target is taken from curCallHandle even when the preview failed.
		setNativeContext4Camera(curCallHandle);
		if(isVideoMute){
			cameraPreview.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Closes the open camera and reopens it with the other facing: front (1) becomes back (0),
	 * back becomes front. Does nothing when no camera is open. A GALNEFEN_SWIHCH_CAMERA broadcast
	 * goes out before reopening, and the reopened camera uses cameraPreview's holder, so
	 * cameraPreview must be set.
	 */
	public void switchCamera(int type) {
		if (camera != null && -1 != cameraType) {
			getService().stopCamera_();
			int camera_type_new;
			if (cameraType == 1) {
				camera_type_new = 0;
				ManageLog.D(TAG, "switch camera to CAMERA_FACING_BACK!");
			} else {
				camera_type_new = 1;
				ManageLog.D(TAG, "switch camera to CAMERA_FACING_FRONT!");
			}
			if (-1 == camera_type_new) {
				camera_type_new = 1;
			}
			sendBroadcase("GALNEFEN_SWIHCH_CAMERA", "null");
			cameraType = camera_type_new;
			getService().startCamera_(camera_type_new, null);
		}
	}

	/**
	 * Closes the open camera; reason 0 marks video muted and hides the local view, any other value
	 * reopens the same facing at the current vwidth by vheight. Does nothing when no camera is
	 * open.
	 */
	void tryRestartCamera(int reason) {
		ManageLog.D(TAG, "tryCloseCamera width*height:[" + vwidth + "*" + vheight
				+ "].");
		if (camera == null) {
			ManageLog.D(TAG, "tryCloseCamera camera==null && return");
			return;
		}
		getService().stopCamera_();	
		if(reason == 0)
		 {
			isVideoMute = true;
			if(cameraPreview!=null)
				cameraPreview.setVisibility(View.INVISIBLE);
		 }else {
		getService().startCamera_(cameraType, null);
		}
	}

	/**
	 * 1 shows the remote view, any other value hides it; nothing happens without a remote view.
	 */
	void remoteCameraStatusChange(int isopen) {
		ManageLog.D(TAG, "update_remote_video_status [" + isopen + "]");
		if (remotePreview != null) {
			if (1 == isopen) {
				remotePreview.setVisibility(View.VISIBLE);
			} else {
				remotePreview.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Looks for librk264.so in a lib directory beside the given path and sends that directory as
	 * property 36, else "/system/lib/". E.g. "/data/data/pkg/files" is cut after its last slash to
	 * "/data/data/pkg/" and "lib/" is appended. A null or empty path is only logged.
	 */
	public static void SetRKlibPath(String path)
	{
		if (null != path && !path.equals("")) {
			ManageLog.D(TAG, "SetRKlibPath path " + path);
			String libPath = path.substring(0, path.lastIndexOf('/') + 1) + "lib/";
			File file = new File(libPath + "librk264.so");
			if (file.exists()) {
				ManageLog.D(TAG, "SetRKlibPath file.exists() path = "+libPath);
				setExtStrProperty(36, libPath);
			} else {
				ManageLog.D(TAG, "SetRKlibPath !file.exists() path = /system/lib/");
				setExtStrProperty(36, "/system/lib/");
			}
		}else {
			ManageLog.D(TAG, "SetRKlibPath  path null error!");
		}
	}
	
	/**
	 * Stores the remote view, keeps the screen on while it is shown and attaches a CameraCallBack
	 * to its holder. cameraPreview must already be set, because it is raised above other surfaces
	 * here. Ends with a GALNEFEN_INIT_VEDIO_END broadcast.
	 */
	public void StartRemotePreview(SurfaceView remview)
	{
		remotePreview = remview;
		SurfaceHolder remoteHolder = remotePreview.getHolder();
		remoteHolder.setKeepScreenOn(true);

		remoteHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		remoteHolder.setSizeFromLayout();

		remoteHolder.addCallback(new CameraCallBack(remotePreview));

		cameraPreview.setZOrderOnTop(true);
		GalnefenConnEvtAdapter.sendBroadcase("GALNEFEN_INIT_VEDIO_END", "null");
	}
	
	/**
	 * Passes the remote view's surface to InitVcoreSdk and sets INITED_VCORE. A null view or a
	 * null surface hangs up the call with 6102; the null-surface case returns before the flag is
	 * set. The holder is fixed to the current vwidth by vheight.
	 */
	public void startRemotePreview(SurfaceView remview) {
		if (remview == null) {
			ManageLog.E(TAG, "startRemotePreview remote surface  null error!");
			String videoErr = "[videoerror] remotePreview is NULL";
			ManageLog.E(TAG, "videoErr[" + videoErr + "]");
			GalnefenConnEvtJni
					.GalnefenHangupCall(6102);
		} else {
			remotePreview = remview;
			remotePreview.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			remotePreview.getHolder().setFixedSize(vwidth, vheight);
			
			if (remotePreview != null) {
				remotePreview.setVisibility(View.VISIBLE);
				Surface surf = remotePreview.getHolder().getSurface();
				ManageLog.E(TAG, "startCameraPreview remote preview  surface ["
						+ surf + "].");
				if (surf == null) {
					String videoErr = "[videoerror] remotePreview is NULL";
					ManageLog.E(TAG, "videoErr[" + videoErr + "]");
					GalnefenConnEvtJni
							.GalnefenHangupCall(6102);
					return;
				}
				GalnefenConnEvtJni.InitVcoreSdk(surf);
			}
			getService().addViewStatus(INITED_VCORE);
		}

	}

	/**
	 * Uninitialises only when a remote view has been set, then hides that view.
	 */
	public void stopRemotePreview() {
		ManageLog.D(TAG, "stopRemotePreview");
		if (remotePreview != null) {
			GalnefenConnEvtJni.UninitVcoreSdk();
			remotePreview.setVisibility(View.INVISIBLE);
		}
	}

	public int SetVideoAbility(int ability) {
		ManageLog.D(TAG, "SetVideoAbility");
		int result;
		ManageLog.D(TAG, "SetVideoAbility(" + ability + ")");
		result = GalnefenConnEvtJni.GalnefenSetVideoAbility(ability);
		return result;
	}

	public int SetBandWidth(int upBw,int downBw) {
		ManageLog.D(TAG, "SetBandWidth");
		int result;
		ManageLog.D(TAG, "SetBandWidth(" + upBw + "  " + downBw + ")");
		result = GalnefenConnEvtJni.GalnefenSetBandWidth(upBw, downBw);
		return result;
	}

	public int NpsChange(String npsAddr) {
		ManageLog.D(TAG, "NpsChange");
		int result;
		ManageLog.D(TAG, "NpsChange(" + npsAddr  + ")");
		result = GalnefenConnEvtJni.GalnefenNpsChange(npsAddr);
		return result;
	}

	public int SetEchoTail(int timeMs) {
		ManageLog.D(TAG, "SetEchoTail[" + timeMs + "]");
		return GalnefenConnEvtJni.GalnefenSetEchoDelay(timeMs);
	}

	public int RecoverDefaultSetting() {
		ManageLog.D(TAG, "RecoverDefaultSetting");
		int result;
		ManageLog.D(TAG, "RecoverDefaultSetting");
		result = GalnefenConnEvtJni.GalnefenRecoverDefaultSetting();
		return result;
	}
	
	/**
	 * No network check; returns the generated id when the call returns 0, otherwise null.
	 */
	public String GroupSendMsgComb(String msgType,String groupId,String text,String filePath,int upLoadFilTimeOutSec,int durationSec,String appExtendInfo){
		
		String msgid = CommonUtil.getUUID();
		ManageLog.D(TAG, "GroupSendMsgComb msgType ="+msgType
				+" groupId=" + groupId
				+ "text ="+text
				+ "filePath ="+filePath
				+ "upLoadFilTimeOutSec ="+upLoadFilTimeOutSec
				+ "durationSec ="+durationSec
				+ "appExtendInfo ="+appExtendInfo);
		int ret = GalnefenConnEvtJni.IMSendGroupMessageComb(msgType, groupId, text, msgid, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
		ManageLog.D(TAG, "GroupSendMsgComb return ="+ret);
		if (ret != 0) {
			msgid = null;
		}
		
		return msgid;
	}

	public Camera getCurOpenCamera() {
		return camera;
	}

	/**
	 * Looks up Camera.addCallbackBuffer and setPreviewCallbackWithBuffer by reflection once and
	 * caches them in static fields; if the lookup throws they stay null and startCamera_ uses
	 * setPreviewCallback. Then sets the frame target and registers CameraSurfaceCallback, so the
	 * camera opens when the surface is created. A null preview is stored but nothing else is done.
	 */
	public void startCameraPreview(SurfaceView preview) {
		ManageLog.D(TAG, "startCameraPreview");
		cameraPreview = preview;
		if (preview == null) {
			ManageLog.E(TAG, "startCameraPreview camera surface null error!");
		} else {
			try {
				if (addCallbackBuffer == null) {
					addCallbackBuffer = Camera.class.getMethod(
							"addCallbackBuffer", byte[].class);
				}
				if (addCallbackBuffer == null) {
					ManageLog.E(TAG,
							"method addCallbackBuffer no found!");
				}
				if (setPreviewCallbackWithBuffer == null) {
					setPreviewCallbackWithBuffer = Camera.class
							.getMethod("setPreviewCallbackWithBuffer",
									Camera.PreviewCallback.class);
				}
				if (setPreviewCallbackWithBuffer == null) {
					ManageLog.E(TAG,
							"method setPreviewCallbackWithBuffer no found!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			setNativeContext4Camera(curCallHandle);
			cameraPreview.getHolder().setType(
					SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			cameraPreview.getHolder().setFixedSize(vwidth, vheight);
			cameraPreview.getHolder().addCallback(new CameraSurfaceCallback());
		}
	}

	/**
	 * Clears STARTED_PREVIEW and the frame target after PushFrame4Stop, so a later disconnect does
	 * not request another stop; the camera itself is not closed here.
	 */
	public void stopCameraPreview() {
		getService().remViewStatus(STARTED_PREVIEW);
		ManageLog.D(TAG, "stopCameraPreview");
		GalnefenConnEvtJni.PushFrame4Stop();
		setNativeContext4Camera(0);
		if(cameraPreview != null)
			cameraPreview.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads back the state SetMute stored in CallStatus.
	 */
	public boolean isMute() {
		return CallStatus.isMute();
	}

	public int SetGpsInfo(float longitude, float latitude, float high) {
		ManageLog.D(TAG, "longitude "+longitude+"latitude  "+latitude+"high "+high);
		return GalnefenConnEvtJni.GalnefenSetGpsInfo(longitude, latitude, high);
	}

	/**
	 * The numeric destination is sent as its decimal string.
	 */
	public int sendShortMsg(int dstNum, String msg) {
		ManageLog.D(TAG, "sendShortMsg dstNum ="+dstNum
				+" msg="+msg);
		int ret = GalnefenConnEvtJni.GalnefenSendShortMsg(dstNum+"", msg);
		ManageLog.D(TAG, "groupSendMsg return ="+ret);
		return ret;
	}
	
	public int checkMsg() {
		ManageLog.D(TAG, "checkMsg");
		int ret = GalnefenConnEvtJni.GalnefenCheckMsg();
		ManageLog.D(TAG, "checkMsg return ="+ret);
		return ret;
	}

	 public int LogUpload() {
		 ManageLog.D(TAG, "LogUpload");
			int ret = GalnefenConnEvtJni.GalnefenUpLoadLog();
			ManageLog.D(TAG, "LogUpload return ="+ret);
			return ret;
		}

	/**
	 * Renders a throwable's full stack trace into a string for logging.
	 */
	private static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		t.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}

	/**
	 * Formats the current time with the given SimpleDateFormat pattern in the default locale.
	 */
	private static String getFormatCurSystemTime(String format) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String datetime = sdf.format(date);
		return datetime;
	}

	void releaseCallbackBuffer() {
		camera_buf_1 = null;
		camera_buf_2 = null;
		camera_buf_3 = null;
	}

	/**
	 * Allocates three NV21 buffers of w*h*3/2 bytes each, e.g. 640 by 480 needs 460,800 bytes, and
	 * queues all three so the camera can fill one while another is being pushed.
	 */
	void addCallbackBuffer(Camera camera, int w, int h) {
		ManageLog.D(TAG, "addCallbackBuffer width*height:[" + w + "*" + h + "].");
		int nLen = w * h * 3 / 2;
		camera_buf_1 = new byte[nLen];
		camera_buf_2 = new byte[nLen];
		camera_buf_3 = new byte[nLen];
		addCallbackBuffer(camera, camera_buf_1);
		addCallbackBuffer(camera, camera_buf_2);
		addCallbackBuffer(camera, camera_buf_3);
	}

	/**
	 * Queues one buffer through the reflected method; without that method nothing happens, and
	 * errors are only printed.
	 */
	void addCallbackBuffer(Camera camera, byte[] buffer) {
		try {
			if (addCallbackBuffer != null) {
				addCallbackBuffer.invoke(camera, new Object[] { buffer });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Method addCallbackBuffer = null;
	private static Method setPreviewCallbackWithBuffer = null;
	private static byte[] camera_buf_1 = null;
	private static byte[] camera_buf_2 = null;
	private static byte[] camera_buf_3 = null;
	/**
	 * Set by initVedioSurface and startCameraPreview; startCamera_ falls back to this view's
	 * holder when it is given none.
	 */
	public static SurfaceView cameraPreview = null;
	public static SurfaceView remotePreview = null;

	class CameraPreviewCallback implements Camera.PreviewCallback {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Each buffer goes back to the camera after use, because with the buffer API a buffer
			// that is not returned is lost and frames are dropped once all three are taken.
			// VideoFPSController.isPush decides whether this frame is forwarded.
			if (VideoFPSController.isPush())
				pushFrame(data);
			addCallbackBuffer(camera, data);
		}
	}

	class CameraSurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h) {
			// Reapplies the preview size from vwidth and vheight; the surface's own w and h are
			// only logged.
			ManageLog.D(TAG, "camera surface changed.");
			if (camera != null) {
				try {
					Parameters parameters = camera.getParameters();
					parameters.setPreviewSize(getService().vwidth,
							getService().vheight);
					ManageLog.D(TAG, "camera.surfaceChanged width[" + w + "]"
							+ "height[" + h + "]");
					camera.setParameters(parameters);
				} catch (Exception e) {
					ManageLog.E(
							TAG,
							"camera.setParameters["
									+ GalnefenConnEvtAdapter
											.getStackTrace(e) + "]");

					e.printStackTrace();
				}
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Always opens the front camera when the surface appears; switchCamera changes the
			// facing afterwards.
			ManageLog.D(TAG, "camser surfaceCreated open camera.");
			int cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
			getService().startCamera_(cameraFacing, holder);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Closing the camera with its surface keeps it from drawing to a destroyed holder.
			ManageLog.D(TAG, "camera surface destroy, close camera.");
			getService().stopCamera_();
		}
	}

	/**
	 * Drops frames for about 200 ms after a preview starts: the first frame stores its time, the
	 * first frame more than 200 ms later sets the value to 1, and from then on frames go to
	 * PushFrame unless video is muted. E.g. frames at 0, 100 and 250 ms are all dropped; later
	 * ones are pushed.
	 */
	private void pushFrame(byte[] data) {
		if (firstFrameTime == 1) {
			if (!isVideoMute)
				GalnefenConnEvtJni
						.PushFrame(getNativeContext4Camera(), data);
		} else {
			if (firstFrameTime == 0)
				firstFrameTime = System.currentTimeMillis();
			else if (System.currentTimeMillis() - firstFrameTime > 200)
				firstFrameTime = 1;
		}
	}

	/**
	 * Starting a preview resets firstFrameTime before the bit is set, so pushFrame waits out a new
	 * warm-up.
	 */
	private synchronized void addViewStatus(int status) {
		if(STARTED_PREVIEW == status)
		{
			firstFrameTime= 0;
		}
		videoStatus |= (status);
	}

	/**
	 * Clears only the given bits; e.g. videoStatus 3 with STARTED_PREVIEW becomes 1.
	 */
	private synchronized void remViewStatus(int status) {
		videoStatus &= (~status);
	}

	/**
	 * True when any of the given bits is set.
	 */
	private synchronized boolean isViewStatus(int status) {
		return (videoStatus & status) > 0;
	}

	private synchronized void setNativeContext4Camera(long context) {
		this.nativeCameraContext = context;
	}

	private synchronized long getNativeContext4Camera() {
		return nativeCameraContext;
	}

	private synchronized boolean isNativeContext4CameraAvailable() {
		return nativeCameraContext != 0;
	}

	public int enableRing(boolean istrue) {
		int result = 0;
		return result;
	}

	public static void startRing(int status) {
	}

	public static void stopRing() {
		ManageLog.D("ring", "stopRing");
		CallAudioPlayer.getInstance().stopPlay();
		ManageLog.D("ring", "stopRing");
	}


	/**
	 * Sends 1 or -1 as property 45.
	 */
	public void adjustRemoteVideoBitrate(boolean increased) {
		setExtIntProperty(45, increased ? 1 : -1);
	}

	/**
	 * Returns true only when the state changes. The local view is shown or hidden only while
	 * CallStatus reports 4; the camera is enabled or disabled through EnableCamera and a
	 * GALNEFEN_OPEN_CAMERA broadcast goes out in either direction.
	 */
	public boolean setVideoMute(boolean isMute) {
		boolean changed = false;
		if (isMute != isVideoMute) {
			ManageLog.D(TAG,"1 isMute="+isMute);
			isVideoMute = isMute;
			if (CallStatus.getStatus() == 4) {
				if (isVideoMute) {
					cameraPreview.setVisibility(View.INVISIBLE);
				} else {
					cameraPreview.setVisibility(View.VISIBLE);
				}
			}
			int isopen = isMute ? 0 : 1;
			GalnefenConnEvtJni.EnableCamera((isopen > 0));
			sendBroadcase("GALNEFEN_OPEN_CAMERA", "null");
			ManageLog.D(TAG, "sendBroadcase-GALNEFEN_OPEN_CAMERA");
			changed = true;
		}
		return changed;
	}

	/**
	 * Keeps the rate for the next camera start and sends it as property 15.
	 */
	public void setVideoFps(int fps) {
		set_fps = fps;
		setExtIntProperty(15, fps);
	}

	public void answerWithoutVideo() {
		// Sends 0 as property 70.
		setExtIntProperty(70, 0);
	}

	/**
	 * Maps a format code to a capture size: 16 gives 640x480, 8 gives 352x288, 4 gives 320x240, 32
	 * gives 1280x720, anything else 320x240. With camera_format_16_9 at 1, 16 becomes 640x360 and
	 * 4 or unknown become 320x180. Writes through getService(), so instance() must exist.
	 */
	public void setCameraSizeByFormat(int format) {
		if (format == 16) {
			getService().vwidth = 640;
			getService().vheight = 480;
			if (1 == camera_format_16_9) {
				getService().vwidth = 640;
				getService().vheight = 360;
			}
		} else if (format == 8) {
			getService().vwidth = 352;
			getService().vheight = 288;
		} else if (format == 4) {
			getService().vwidth = 320;
			getService().vheight = 240;
			if (1 == camera_format_16_9) {
				getService().vwidth = 320;
				getService().vheight = 180;
			}
		} else if (format == 32) {
			getService().vwidth = 1280;
			getService().vheight = 720;
		} else {
			ManageLog.D(TAG,
					"setCameraSizeByFormat unsupport format " + format
							+ ", set to QVGA!");
			getService().vwidth = 320;
			getService().vheight = 240;
			if (1 == camera_format_16_9) {
				getService().vwidth = 320;
				getService().vheight = 180;
			}

		}
	}

	public void enableRecord(boolean enabled) {
		if (enabled) {
			// Sends 1 or 0 as property 27.
			setExtIntProperty(27, 1);
		} else {
			setExtIntProperty(27, 0);
		}
	}

	public void setRecordFile(String path) {
		// Sends the path as string property 25.
		setExtStrProperty(25, path);
	}

	public void setRecordType(boolean mixRec) {
		// Sends 1 or 0 as property 26.
		if (mixRec) {
			setExtIntProperty(26, 1);
		} else {
			setExtIntProperty(26, 0);
		}
	}

	public int takePicture(int seqNum, int type, String filePath) {
		// A null or empty path leaves the root path as it was and the picture request still goes
		// out.
		setRootFilePath(filePath);
		ManageLog.D(TAG, "takePicture-seqNum=" + seqNum + ";type=" + type + ";filePath=" + filePath);
		return GalnefenConnEvtJni.GalnefenTakePicture(seqNum, type);
	}

	public int startAVRecord(int type, boolean hasSound, String filePath) {
		setRootFilePath(filePath);
		return GalnefenConnEvtJni.GalnefenStartRecord(type, hasSound);
	}

	public int stopAVRecord(int type) {
		return GalnefenConnEvtJni.GalnefenStopRecord(type);
	}

	/**
	 * Null arguments become empty strings before the call, as in the other group methods below.
	 */
	public int groupCreate(String strGroupName, String strHeadUrl, String strUserList) {
		ManageLog.D(TAG, "groupCreate[strGroupName=" + strGroupName + ",strHeadUrl=" + strHeadUrl + ",filePath="
				+ strUserList + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupCreate(strGroupName == null ? "" : strGroupName,
				strHeadUrl == null ? "" : strHeadUrl, strUserList == null ? "" : strUserList);
		ManageLog.D(TAG, "groupCreate return " + ret);
		return ret;
	}

	public int groupUpdate(String strGroupID, String strGroupName, String strHeadUrl) {
		ManageLog.D(TAG, "groupUpdate[strGroupID=" + strGroupID + ",strGroupName=" + strGroupName + ",strHeadUrl="
				+ strHeadUrl + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupUpdate(strGroupID == null ? "" : strGroupID,
				strGroupName == null ? "" : strGroupName, strHeadUrl == null ? "" : strHeadUrl);
		ManageLog.D(TAG, "groupUpdate return " + ret);
		return ret;
	}

	public int groupAddUsers(String strGroupID, String strUserList) {
		ManageLog.D(TAG, "groupAddUsers[strGroupID=" + strGroupID + ",strUserList=" + strUserList + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupAddUsers(strGroupID == null ? "" : strGroupID,
				strUserList == null ? "" : strUserList);
		ManageLog.D(TAG, "groupAddUsers return " + ret);
		return ret;
	}

	public int groupDelUsers(String strGroupID, String strUserList) {
		ManageLog.D(TAG, "groupDelUsers[strGroupID=" + strGroupID + ",strUserList=" + strUserList + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupDelUsers(strGroupID == null ? "" : strGroupID,
				strUserList == null ? "" : strUserList);
		ManageLog.D(TAG, "groupDelUsers return " + ret);
		return ret;
	}

	public int groupQuit(String strGroupID, String strNewOwnerNube) {
		ManageLog.D(TAG, "groupQuit[strGroupID=" + strGroupID + ",strNewOwnerNube=" + strNewOwnerNube + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupQuit(strGroupID == null ? "" : strGroupID,
				strNewOwnerNube == null ? "" : strNewOwnerNube);
		ManageLog.D(TAG, "groupQuit return " + ret);
		return ret;
	}

	public int groupDelete(String strGroupID) {
		ManageLog.D(TAG, "groupQuit[strGroupID=" + strGroupID + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupDelete(strGroupID == null ? "" : strGroupID);
		ManageLog.D(TAG, "groupDelete return " + ret);
		return ret;
	}

	public int groupQueryDetail(String strGroupID) {
		ManageLog.D(TAG, "groupQueryDetail[strGroupID=" + strGroupID + "]");
		int ret = GalnefenConnEvtJni.GalnefenGroupQueryDetail(strGroupID == null ? "" : strGroupID);
		ManageLog.D(TAG, "groupQueryDetail return " + ret);
		return ret;
	}

	public int groupGetAll() {
		int ret = GalnefenConnEvtJni.GalnefenGroupGetAll();
		ManageLog.D(TAG, "GalnefenGroupGetAll return " + ret);
		return ret;
	}

	/**
	 * No network check; returns the generated id when the send returns 0, otherwise null.
	 */
	public String groupSendMsg(String msgType, String groupId, String text, String thumUrl, int durationSec,
			String appExtendInfo) {
		String msgid = CommonUtil.getUUID();
		ManageLog.D(TAG, "groupSendMsg msgType =" + msgType + " groupId=" + groupId + "text =" + text + "thumUrl ="
				+ thumUrl + "durationSec =" + durationSec + "appExtendInfo =" + appExtendInfo);
		int ret = GalnefenConnEvtJni.GalnefenSendGroupMessage(msgid, msgType, groupId, text, thumUrl, durationSec,
				appExtendInfo);
		ManageLog.D(TAG, "groupSendMsg return =" + ret);
		if (ret != 0) {
			msgid = null;
		}
		return msgid;
	}

	private void setExtIntProperty(int id, int value) {
		GalnefenConnEvtJni.SetExtIntProperty(id, value);
	}

	private static void setExtStrProperty(int id, String value) {
		GalnefenConnEvtJni.SetExtStrProperty(id, value);
	}

	/**
	 * Returns the first IPv4 address on an interface that is up, not loopback and not virtual,
	 * skipping the one displayed as "usbnet0"; null when none is found or enumeration throws.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				if (!intf.isLoopback() && !intf.isVirtual() && intf.isUp()) {
					if ("usbnet0".equals(intf.getDisplayName())) {
						continue;
					}
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
							.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& InetAddressUtils.isIPv4Address(inetAddress
										.getHostAddress())) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * Returns the stored id, or a new UUID that is not saved here.
	 */
	public String GetDeviceId() {
		return !deviceId.equals("")?deviceId:CommonUtil.getUUID();
	}
	
	/**
	 * Switches on property 33 and calibration only when the flag is off, so repeated calls send
	 * nothing more.
	 */
	public static void openDi(){
		if(!openDi){
			//开启 滴声检测
			GalnefenConnEvtJni.SetExtIntProperty(33, 1);
			GalnefenConnEvtJni.SetCalibrationProperty(1);
			ManageLog.D(TAG, "open 滴声检测end---");
			openDi = true;
		}
	}
	
	/**
	 * Mirrors openDi in reverse order: calibration off first, then property 33.
	 */
	public static void closeDi(){
		if(openDi){
			//关闭 滴声检测
			GalnefenConnEvtJni.SetCalibrationProperty(0);
			GalnefenConnEvtJni.SetExtIntProperty(33, 0);
			ManageLog.D(TAG, "close 滴声检测end---");
			openDi = false;
		}
	}

	/**
	 * Can be called from any thread: the event is wrapped in a Notice and queued on eventHandler,
	 * so handleNotice and every callback run on the handler's thread in the order sent.
	 */
	public static void sendNotify(int eventId, String data) {
		if (eventId != 10045) {
			ManageLog.D(TAG, "sendNotify(" + "eventId=" + StringUtils.getString(eventId) + "," + "data=" + data + ")");
		}
		Message msg = eventHandler.obtainMessage();
		msg.what = EVENT_CONNECT;
		msg.obj = new Notice(eventId, data);
		eventHandler.sendMessage(msg);
	}

	/**
	 * Only a reason of 0 updates CallStatus and the stored connection status; otherwise both keep
	 * their previous values.
	 */
	public static void getStatus() {
		String jsonStr = GalnefenConnEvtJni.GetGalnefenConnStatus();
		ManageLog.D(TAG, "getStatus -jsonStr" + jsonStr);

		if (StringUtils.getIntValue("reason", jsonStr) == 0) {
			ManageLog.D(TAG, "jni获取status同步成功:callStatus=" + StringUtils.getIntValue("callStatus", jsonStr)
					+ "connStatus=" + StringUtils.getIntValue("connStatus", jsonStr));
			CallStatus.setStatus(StringUtils.getIntValue("callStatus", jsonStr));
			GalnefenConnStatus.setCurConnStatus(StringUtils.getIntValue("connStatus", jsonStr));
		}

	}
	/**
	 * 3 is AudioManager.MODE_IN_COMMUNICATION, which exists from API 11; older versions get 2, the
	 * value of MODE_IN_CALL.
	 */
	public static final int AUDIO_MODE_IN_COMMUNICATION = (android.os.Build.VERSION.SDK_INT < 11) ? 2 : 3;
	 public int mianTi(boolean isopen)
	    {
	    	// Switching on enables the mode, normal audio and the speaker, returning -1 if the
	    	// speaker still reads off; switching off reverses each step and returns -2 if it still
	    	// reads on. Otherwise 0.
	    	int code = 0;
	    	if(isopen)
	    	{
	    		openDi();
	    		CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
	    		SpeakerUtil.setSpeakerOnOrOff(context,true);
	    		if(!SpeakerUtil.isSpeakerOpened(context)){//免提失败
	    			code = -1;
	    		}
	    	}
	    	else if(!isopen)
	    	{
	    		closeDi();
	    		CallAudioPlayer.getInstance().setAudioMode(AUDIO_MODE_IN_COMMUNICATION);
	    		SpeakerUtil.setSpeakerOnOrOff(context,false);
	    		if(SpeakerUtil.isSpeakerOpened(context)){//免提关闭失败
	    			code = -2;
	    		}
	    	}
	    	return code;
	    }

	public void initVedioSurface(SurfaceView local,SurfaceView remote) {
		// Needs both views; stores them here and in BaseVideoActivity, then starts the camera
		// preview before the remote preview.
		if(local == null || remote == null)
		{
			ManageLog.D(TAG, "initVedioSurface[]= null");
			return;
		}
		BaseVideoActivity.isCameraOpen = true;
		GalnefenConnEvtAdapter.cameraPreview = local;
		GalnefenConnEvtAdapter.remotePreview = remote;
		BaseVideoActivity.localVideoSurfaceview = local;
		BaseVideoActivity.remoteVideoSurfaceview = remote;
		instance().startCameraPreview(local);
		instance().startRemotePreview(remote);
	}
	
	public int setRootFilePath(String filepath) {
		ManageLog.D(TAG, "---setRootFilePath");
		// Returns 1 without any call for a null or empty path, otherwise GalnefenSetRootFilePath's
		// result.
		int returnRe = 1;
		if (filepath == null || filepath.equals("")) {
			ManageLog.D(TAG, "---filepath.equals||filepath==null");
		} else {
			returnRe = GalnefenConnEvtJni.GalnefenSetRootFilePath(filepath);
			ManageLog.D(TAG, "---GalnefenSetRootFilePath=" + returnRe);
		}
		return returnRe;
	}
	
	 public static void sendBroadcase(String actionStr, String data)
	    {
	        //发送广播
	    	Intent intent = new Intent();
	    	// Sends an ordered broadcast with the action and, when data is not null, a "myData"
	    	// extra; context must already be set.
	    	intent.setAction(actionStr);
	    	if(null != data)
	    		intent.putExtra("myData", data);
	    	context.sendOrderedBroadcast(intent, null);
	    }
	 
	 public static void testCbThread(final int myint,final String mydata){
		 // Runs handleNotice with the given event 3 seconds later on the handler's thread,
		 // skipping sendNotify's logging.
		 eventHandler.postDelayed(new Runnable(){
		      public void run() {
		    	  GalnefenConnEvtAdapter.handleNotice(myint,mydata);
		      }
		     }, 3000);
	 }
	 
	private static BroadcastReceiver mReceiver = new BroadcastReceiver(){
	    	
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
			
				if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
					String str1 = getLocalIpAddress();
					Log.d("slk", "lastIp"+lastLocalIp+" ;      tmpLocalIp"+str1);
					 //如果网络断开
					if (!isNetworkConnected(GalnefenConnEvtAdapter.context)) {
						ManageLog.D(TAG, "isNetwork UNConnected");
					}
					// 本地ip变化时通知底层
					if (!TextUtils.isEmpty(getLastLocalIp())
								&& (null != str1) && (!str1.equals("")) && !str1.equals("0.0.0.0") && !str1.equals(lastLocalIp) && !str1.equals(StringUtils.getLastip())) {
						ManageLog.D(TAG, "---ip change now lastLocalIp IP=" + lastLocalIp);
						ManageLog.D(TAG, "---ip change now LastestLocalIp IP=" + str1);
						GalnefenConnEvtJni.GalnefenProcessNetChange(str1);
						StringUtils.setLastip(str1);
						lastLocalIp = str1;
						ManageLog.D(TAG, "---After ip change now latest IP=" + str1);
						
					} 
				}
			
			}
			
	    };
	
	/*广播接收器*/
		public static void bindBroadcast() {
			// Called once from instance(), registering the receiver through the application
			// context.
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(mReceiver, filter);
		}
		public static boolean isNetworkConnected(Context context) {
			 // False when context is null or there is no active network; otherwise the active
			 // network's connected state.
			 if (context != null) {
			  ConnectivityManager mConnectivityManager = (ConnectivityManager) context
			    .getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			  if (mNetworkInfo != null) {
			   return mNetworkInfo.isConnected();
			  }
			 }
			 return false;
			}

}

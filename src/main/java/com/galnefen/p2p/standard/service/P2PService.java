/*
 * Runs a bound Android service, which can also run in the foreground. It owns one connection-SDK
 * client and that client's record and group sub-clients, and links them to the app's UI. Client
 * processes call the AIDL stub returned by onBind. Its methods forward to the SDK client,
 * sometimes after rewriting arguments or recording call state in the service's fields. The SDK
 * reports back through the On* callbacks, which pack their arguments into JSON and post them by
 * numeric event id to serviceHadler, so every UI reaction runs on the handler's thread. The
 * handler turns each event into an ordered broadcast limited to this package, or into an activity
 * launch, choosing by the configured UI modes and by the flags isCaller, isCallConnect and
 * isPopSelfUi. Initialisation is a retrying state machine kept in the static hasInit:
 * onStartCommand starts it and OnInit finishes it, while a receiver handles notification buttons
 * and system phone activity and a daily timer prunes old log files.
 */
package com.galnefen.p2p.standard.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_2;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_2;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.p2p.standard.activity.IpCallActivity;
import com.galnefen.p2p.standard.activity.MijiItemsActivity;
import com.galnefen.p2p.standard.activity.VedioCallActivity;
import com.galnefen.p2p.standard.imp.myaidl.AgentManager;
import com.galnefen.p2p.standard.test.MinShowWindow;
import com.galnefen.p2p.standard.utils.AndroidUtil;
import com.galnefen.p2p.standard.utils.ConfUtil;
import com.galnefen.connectevent.utils.FileService;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.NotificationUtil;
import com.galnefen.p2p.standard.utils.OutCallUtilForTv;
import com.galnefen.p2p.standard.utils.ResourceUtil;
import com.galnefen.p2p.standard.utils.TransUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all three SDK callback interfaces, so one instance receives call, record and group
 * events. The SDK holds this instance as its listener from onCreate onward.
 */
public class P2PService extends Service implements ICommonGalnefenConnCB_V2_2, IRecordGalnefenConnCB_V2_2, IGroupGalnefenConnCB_V2_2

{

    /**
     * SDK connection created in onCreate. Every binder call and most callbacks go through it, so
     * it must exist before onStartCommand posts the init event.
     */
    ICommonGalnefenConn_V2_2 client;
    IRecordGalnefenConn_V2_2 clientR;
    /**
     * Group sub-client taken from client in onCreate; each Group* binder method forwards to it and
     * returns its result.
     */
    IGroupGalnefenConn_V2_2 clientG;

    /**
     * Set to this service in onCreate and read by the static sendBroadcase and getTypeface, so
     * neither may run before the service has been created.
     */
    public static Context context;


    //初始化成功
    private final static int INIT_OK = 0;
    //正在初始化
    private final static int INIT_ING = 1;
    //初始化过程失败
    private final static int INIT_NOK = 2;
    /**
     * Delay in milliseconds before a failed asyncInit is retried by re-posting event 10001; 10000
     * ms is ten seconds.
     */
    private final static int INIT_TIMER = 10000;
    /**
     * Static, so the state belongs to the process rather than the instance. It starts at INIT_NOK
     * and becomes INIT_ING while event 10001 runs. It is then set to INIT_OK or back to INIT_NOK
     * by the init result code, by OnInit or by onDestroy. checkInit reports ready only for
     * INIT_OK.
     */
    private static int hasInit = INIT_NOK;
    /**
     * Holds the outcome of the last login callback; OnLogin, OnLoginWithToken, OnLogout and
     * onDestroy write it.
     */
    private boolean hasLogin = false;
    private static Intent selfService = new Intent("galnefen.p2p.service");

    /**
     * When true, event 10010 hangs up each new incoming call with Reason4AutoRefuseInComingCall
     * instead of showing it. Only EnableAutoRefuseIncomingCall sets it, and onDestroy clears it
     * once init was attempted.
     */
    private boolean isAutoRefuseInComingCall = false;

    /**
     * Reason code passed to HangupCall for auto-refused calls, and returned by
     * GetAutoRefuseIncomingCallStatus while auto-refuse is on.
     */
    private int Reason4AutoRefuseInComingCall = -1;

    /**
     * True while the current call was placed from this side (MakeCall, MonitorCall or notification
     * button 3), false after OnNewcall or OnNewMonicall. Events 10008, 10009 and 10014 branch on
     * it.
     */
    private boolean isCaller = false;

    /**
     * Set by OnConnect and cleared when a call is placed, arrives or is torn down by event 10009.
     * During disconnect handling it tells an answered call apart from one that never connected.
     */
    private boolean isCallConnect = false;

    /**
     * Caller number from the latest new-call event. Event 20001 reuses it, so SetIncommingCallInfo
     * has to follow the 10010 event of the same call to show the right number.
     */
    public String callInNumberForNewCall = "";

    /**
     * CallType from the latest incoming call. Event 20001 maps 2 to UI type 102 and 1 to 101, and
     * notification button 1 passes the value to AnswerCall.
     */
    private int callTypeForNewCall;

    /**
     * Number dialled by the last MakeCall after hyphens are stripped. It is passed to
     * IpCallActivity when a call connects without the service's own outgoing UI.
     */
    private String makeCallNumber;

    /**
     * Holds the callee nickname from MakeCall or the caller nickname from event 10010, whichever
     * came last. The activities started on connect show it.
     */
    private String callNickName;

    /**
     * Callee photo URL from MakeCall, put on the outgoing-call screen opened by event 20000.
     */
    private String callPhotoUrl;

    /**
     * Mirrors MakeCall's isPopOutboundUI, and MonitorCall clears it on success. When true,
     * connect, queue and unanswered-disconnect events for a placed call go to the service's app_
     * broadcasts instead of the generic eventcb_ ones.
     */
    private boolean isPopSelfUi = true;

    private String onNewCallNumber;

    /**
     * Cached by getTypeface on first use, so the font asset is loaded once per process.
     */
    private static Typeface mTvTypeFace = null;

    /**
     * Dialled number that MakeCall diverts to MijiItemsActivity instead of placing a call.
     */
    private static final String MIJI_NUMBER = "00000000";

    /**
     * Separator that MakeCall removes from every dialled number before any other check.
     */
    private static final String PHONE_SPLITE = "-";
    /**
     * Own package name, set in onCreate and used as the prefix of every broadcast action.
     */
    static String packageName;
    /**
     * Sent as the cdrnotify payload that event 10009 pairs with some of its disconnect broadcasts.
     */
    private String tmpCdrMsg = "";

    /**
     * Set by SetIncommingCallInfo and cleared at the end of event 10009 handling. While it is set,
     * an unconnected incoming call's disconnect is sent as the finish-activity broadcast even in
     * incoming mode "1".
     */
    private boolean isSetImcomingParam = false;

    /**
     * The four notification fields are filled by mReceiver from each button-click intent and read
     * by the button branches of the same onReceive call; button 3 also stores its mapped call type
     * here.
     */
    int notificationType;
    String notificationNameString;
    String notificationNumberString;
    String notificationBtnstyString;
    int notificationSourceId;
    /**
     * Holds a reason in -10009..-10001 taken by event 10009, and is reset to 0 by the cdr event
     * 10033.
     */
    private int tempReason = 0;

    /**
     * Built with the no-argument Handler constructor while the service object is constructed, so
     * it binds to that thread's Looper and handles the events below one at a time in posting
     * order. Each message carries an event id in what and, for most ids, a JSON string in obj.
     */
    Handler serviceHadler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int eventId = msg.what;
            String Msg = (String) msg.obj;
            // Events 10045 and 10041 are kept out of the log here, matching the filter in
            // sendBroadcase.
            if (eventId != 10045 && eventId != 10041) {
                LogUtil.d("" + TransUtils.TransEventId2Str(eventId) + " [" + Msg + "]");
            }

            // Only case 10001 uses this result.
            int result = 0;
            switch (eventId) {
                // Init attempt. A result of 0 leaves the state at INIT_ING until OnInit reports.
                // -2 means the SDK is already initialised and counts as success. Any other value
                // marks failure and schedules another attempt 10 s later, so attempts repeat until
                // one succeeds or a pending retry is removed by OnInit, OnUninit or onDestroy.
                case 10001:
                    hasInit = INIT_ING;
                    LogUtil.d("hasInit置为=" + hasInit);
                    result = asyncInit();

                    LogUtil.d("同步结果asyncInit = " + result + "{注:0同步成功其他失败,-2是已经初始化成功}");
                    if (result != 0 && result != -2) {
                        hasInit = INIT_NOK;
                        serviceHadler.sendEmptyMessageDelayed(10001, INIT_TIMER);
                    } else if (result == -2) {
                        hasInit = INIT_OK;
                    }
                    break;
                // Login and logout results arrive as reason-code text, for example "0", and are
                // broadcast unchanged.
                case 10005:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_login", Msg);
                    break;
                case 10006:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_logout", Msg);
                    break;

                // Call connected, posted by OnConnect with mediaFormat and Sid. The JSON is parsed
                // only to read mediaFormat: 0 picks the audio screen and any other value the video
                // screen.
                case 10008:
                    // The connect time is stamped when the event is handled, after OnConnect,
                    // which may already have stamped it.
                    CallingData.setConnectedtime(System.currentTimeMillis());
                    JSONObject info = null;
                    try {
                        info = new JSONObject(Msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int mediaFormat = info.optInt("mediaFormat");
                    LogUtil.d("_connectedCallUIMode:" + ConfUtil._connectedCallUIMode);
                    LogUtil.d("_inCommingCallUIMode:" + ConfUtil._inCommingCallUIMode);
                    LogUtil.d("isCaller:" + isCaller + " isPopSelfUi:" + isPopSelfUi);
                    // With connected-call UI mode "0" the service itself decides which screen to
                    // show; any other mode just forwards the generic connect broadcast.
                    if (ConfUtil._connectedCallUIMode.trim().equals("0")) {
                        // Placed call: if the service showed its own outgoing UI, that UI is told
                        // by broadcast to switch to in-call; otherwise a new activity is started.
                        if (isCaller) {
                            //正在呼出IP话机

                            if (isPopSelfUi) {
                                sendBroadcase(packageName + ".app_galnefen_android_on_connect_start_ipcallactivty_action",
                                        Msg);
                            }
                            //Demo 多媒体呼出---------------------------------------------------------------------
                            else if (mediaFormat != 0) {
                                Intent intent = new Intent(context, VedioCallActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("nickname", callNickName);
                                intent.putExtra("msg", Msg);

                                context.startActivity(intent);
                            } else {
                                //语音通话向UI中发送数据
                                Intent intent = new Intent(context, IpCallActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", makeCallNumber);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", callNickName);
                                // call_state_type 2 with type 101 opens IpCallActivity in its
                                // connected audio state, labelled with the number dialled in
                                // MakeCall.
                                intent.putExtra("call_state_type", 2);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 101);

                                context.startActivity(intent);
                            }
                            //被叫
                        } else if (ConfUtil._inCommingCallUIMode.trim().equals("0")
                                || ConfUtil._inCommingCallUIMode.trim().equals("1")) {
                            // Received call: in incoming UI modes "0" and "1" a ringing screen is
                            // already up, so it is told by broadcast; the other modes start an
                            // activity here.
                            sendBroadcase(packageName + ".app_galnefen_android_on_connect_start_ipcallactivty_action",
                                    Msg);
                        } else {

                            //Demo 多媒体呼入 --------------------------------------------------------------------------------------------------------------
                            if (mediaFormat != 0) {
                                // Any incoming mode other than "0" or "1": a non-zero mediaFormat
                                // opens the video screen with the stored nickname, otherwise the
                                // audio screen opens.
                                Intent intent = new Intent(getBaseContext(), VedioCallActivity.class);
                                intent.putExtra("nickname", callNickName);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, IpCallActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", makeCallNumber);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", callNickName);
                                intent.putExtra("call_state_type", 2);
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 101);
                                context.startActivity(intent);
                            }

                        }
                    } else {
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_connect", Msg);
                    }

                    break;

                // Call ended, posted by OnDisconnect with nReason and Sid. nReason stays 0 if the
                // JSON lacks it.
                case 10009:
                    CallingData.setMonitorX1(false);
                    int nReason = 0;
                    try {
                        JSONObject data = new JSONObject(Msg);
                        nReason = data.getInt("nReason");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Device type "4" always gets the generic disconnect and cdr broadcasts, and
                    // in that branch isCallConnect and isSetImcomingParam keep their values.
                    if ("4".equals(ConfUtil._deviceType.trim())) {
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", Msg);
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cdrnotify", tmpCdrMsg);
                    } else {

                        // Reasons -10009 to -10001 pass through OnDisconnect unchanged and are
                        // sent only as the generic disconnect broadcast.
                        if (nReason <= -10001 && nReason >= -10009) {
                            tempReason = nReason;
                            sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", Msg);
                        } else {

                            // A call that reached OnConnect ends by telling the open call screen
                            // to finish.
                            if (isCallConnect) {
                                sendBroadcase(packageName
                                        + ".app_galnefen_android_on_disconnect_finish_activity_action", Msg);

                            } else {
                                // Placed call that never connected: the finish broadcast goes to
                                // the service's own outgoing UI when it was shown; otherwise the
                                // app gets the disconnect and cdr pair.
                                if (isCaller) {
                                    if (isPopSelfUi) {
                                        sendBroadcase(packageName
                                                + ".app_galnefen_android_on_disconnect_finish_activity_action", Msg);
                                    } else {
                                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", Msg);
                                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cdrnotify", tmpCdrMsg);
                                    }

                                } else if (isUserIncommingCallDefaultUI()) {
                                    // Incoming call that never connected, in incoming mode "0" or
                                    // "1": mode "0", or call info sent through
                                    // SetIncommingCallInfo, means a service screen exists to
                                    // finish. Mode "1" without that call info gets the generic
                                    // pair instead.
                                    if (isSetImcomingParam
                                            || ConfUtil._inCommingCallUIMode.trim().equals("0")) {
                                        sendBroadcase(
                                                packageName
                                                        + ".app_galnefen_android_on_disconnect_finish_activity_action",
                                                Msg);
                                    } else {
                                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", Msg);
                                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cdrnotify", tmpCdrMsg);
                                    }

                                } else {
                                    // Other incoming modes leave the screen to the app, which gets
                                    // the disconnect and cdr pair.
                                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_disconnect", Msg);
                                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cdrnotify", tmpCdrMsg);
                                }
                            }
                        }
                        // Reset here so the next call starts as unconnected and without incoming
                        // call info.
                        isCallConnect = false;
                        isSetImcomingParam = false;
                    }

                    break;

                // New incoming call, posted by OnNewcall only while the phone is idle. The caller
                // number, nickname and type are kept in fields so event 20001 and the notification
                // buttons can use them later.
                case 10010:
                    CallingData.setMonitorX1(false);
                    JSONObject onNewCallData = null;
                    try {
                        onNewCallData = new JSONObject(Msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String szCallerNum = onNewCallData.optString("szCallerNum");
                    String szCallerNickname = onNewCallData.optString("szCallerNickname");
                    int callType = onNewCallData.optInt("CallType");
                    LogUtil.d("isAutoRefuseInComingCall:" + isAutoRefuseInComingCall);
                    callInNumberForNewCall = szCallerNum;
                    callTypeForNewCall = callType;
                    callNickName = szCallerNickname;
                    onNewCallNumber = szCallerNum;

                    // 自动拒绝
                    if (isAutoRefuseInComingCall) {
                        // Auto-refuse hangs up at once with the stored reason and shows nothing.
                        client.HangupCall(Reason4AutoRefuseInComingCall);
                    } else {
                        String mode = ConfUtil._inCommingCallUIMode;
                        LogUtil.d("mode:" + mode + "----");
                        // Incoming UI mode "0": the service opens IpCallActivity in ringing state
                        // (call_state_type 1) with the raw event JSON. CallType 2 maps to type 102
                        // and 1 to 101; any other value adds no type extra.
                        if (mode.trim().equals("0")) {
                            LogUtil.d("start   IpCallActivity----------");
                            LogUtil.d("start   IpCallActivity  CallType----------" + callType);
                            Intent intent = new Intent();
                            intent.setClass(context, IpCallActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("call_state_type", 1);
                            intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", szCallerNum);
                            intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", callNickName);
                            intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.msg", Msg);

                            if (callType == 2) {
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 102);
                            } else if (callType == 1) {
                                intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 101);

                            }
                            context.startActivity(intent);
                        } else if (mode.trim().equals("1")) {
                            // Every other mode hands the call to the app through the newcall
                            // broadcast.
                            sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newcall", Msg);
                        } else {
                            sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newcall", Msg);
                        }
                    }
                    break;
                // Queue position for a placed call. Nothing is sent unless this side is the
                // caller, and the action chosen depends on whether the service's own outgoing UI
                // is up.
                case 10014:
                    if (isCaller) {
                        //主动拨打时
                        if (isPopSelfUi) {
                            sendBroadcase(packageName + ".app_galnefen_android_on_ysacdqueue", Msg);

                        } else {
                            sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sysacdqueue", Msg);

                        }
                    }
                    break;
                // Most cases from here on forward the callback JSON unchanged as a single
                // broadcast, with no state change.
                case 10015:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_asynacdqueue", Msg);
                    break;
                case 10016:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_occupyingagent", Msg);
                    break;
                case 10017:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sendmessage", Msg);
                    break;
                case 10018:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newmessage", Msg);
                    break;
                case 10019:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_uploadfile", Msg);
                    break;
                case 10020:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_takepicture", Msg);
                    break;
                case 10021:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_record", Msg);
                    break;
                case 10022:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sendonlinenotify", Msg);
                    break;
                case 10023:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newonlinenotify", Msg);
                    break;
                case 10024:
                    sendBroadcase(packageName + ".app_galnefen_android_on_remotecameraenabled", Msg);
                    break;
                case 10025:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_startcamerapreview", Msg);
                    break;
                case 10026:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_stopcamerapreview", Msg);
                    break;
                case 10027:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cameraresetnotify", Msg);
                    break;
                case 10028:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sendmessagecomb", Msg);
                    break;
                case 10030:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_agentdisconnect", Msg);
                    break;
                case 10031:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newpermitusercall", Msg);
                    break;
                case 10032:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newunpermitusercall", Msg);
                    break;
                case 10033:
                    // Carries the cdrInfo string from OnCdrNotify as it came. If that string is
                    // null, the broadcast has no data extra.
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_cdrnotify", Msg);
                    // 重置Reason
                    tempReason = 0;
                    break;
                case 10035:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_uploadfileprocess", Msg);
                    break;
                case 10036:
                    // Remote rotation is sent twice: once as the generic event and once as the
                    // app_ action for the call screen.
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_remoterotate", Msg);
                    sendBroadcase(packageName + ".app_galnefen_android_on_remote_rotate", Msg);
                    break;
                case 10037:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_group_operate_callback", Msg);
                    break;
                case 10038:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_group_event_notify", Msg);
                    break;
                case 10039:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_group_mgr_sendmessage", Msg);
                    break;
                case 10040:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_group_new_message_arrive", Msg);
                    break;
                case 10041:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_login_token", Msg);
                    break;
                case 10042:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sendshortmsg", Msg);
                    break;
                case 10043:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_newshortmsgarrive", Msg);
                    break;
                case 10044:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_new_monitorcall", Msg);
                    break;
                case 10045:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_sdk_debug_call_back", Msg);
                    break;
                case 10046:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_log_upload_call_back", Msg);
                    break;
                case 10047:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_group_mgr_sendmessage_comb", Msg);
                    break;
                case 10048:
                    // First video I-frame: only the fact is signalled, with an empty payload.
                    sendBroadcase(packageName + ".app_galnefen_android_on_first_i_frame_arrive", "");
                    break;
                case 10049:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_x1_alarm_notify", Msg);
                    break;
                case 10054:
                    // End of a make-call attempt, signalled with an empty payload under an action
                    // named by the bare event number.
                    sendBroadcase(packageName + ".10054", "");
                    break;
                case 10100:
                    sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_enable_camera", Msg);
                    break;
                case 10055:
                    // The network quality level, stored under key "reason", goes to the call
                    // screen's app_ action when connected-call UI mode is "0", otherwise to the
                    // generic listener.
                    if (ConfUtil._connectedCallUIMode.trim().equals("0")) {
                        sendBroadcase(packageName + ".app_galnefen_android_on_netqosnotify", Msg);
                    } else {
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_netqosnotify", Msg);
                    }
                    break;
                case 10200:
                    // Posted by MakeCall when the dialled number equals MIJI_NUMBER; msg.obj is
                    // null here.
                    Intent intent = new Intent(context, MijiItemsActivity.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                // Outgoing-call screen, posted by MakeCall with isPopOutboundUI true or by
                // notification button 3. It only opens IpCallActivity with call_state_type 0;
                // client.MakeCall is not called on this path.
                case 20000:
                    CallingData.setMonitorX1(false);
                    JSONObject onNewCallData4make = null;
                    try {
                        onNewCallData4make = new JSONObject(Msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String dstnum = onNewCallData4make.optString("dstnum");
                    int calltype = onNewCallData4make.optInt("calltype");
                    String dstnickname = onNewCallData4make.optString("dstnickname");
                    String cad = onNewCallData4make.optString("cad");

                    LogUtil.d("dstnum:" + dstnum + ",calltype:" + calltype + ",dstnickname:"
                            + dstnickname + ",cad:" + cad);

                    Intent intent4Q = new Intent(context, IpCallActivity.class);
                    intent4Q.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4Q.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", dstnum);
                    intent4Q.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", dstnickname);
                    intent4Q.putExtra("call_photo_img_url", callPhotoUrl);
                    intent4Q.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.cad", cad);
                    // Same mapping as the incoming path: calltype 2 gives 102, 1 gives 101, and
                    // other values add no type extra.
                    if (calltype == 2) {
                        intent4Q.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 102);
                    } else if (calltype == 1) {
                        intent4Q.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 101);

                    }

                    intent4Q.putExtra("call_state_type", 0);

                    context.startActivity(intent4Q);

                    break;
                // Posted by SetIncommingCallInfo. It opens the ringing screen with the app's
                // ringtone, photo and display name, but takes the number and type from fields set
                // by event 10010. The result therefore reflects whichever incoming call was seen
                // last.
                case 20001:
                    JSONObject callBackData = null;

                    try {
                        callBackData = new JSONObject(Msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String RingFileUrl = callBackData.optString("RingFileUrl");
                    String callerPhotoUrl = callBackData.optString("callerPhotoUrl");
                    String callerRemarkName = callBackData.optString("callerRemarkName");

                    LogUtil.d("RingFileUrl:" + RingFileUrl + ",callerPhotoUrl:"
                            + callerPhotoUrl + ",callerRemarkName:" + callerRemarkName);

                    Intent intent4BackQ = new Intent();
                    intent4BackQ.setClass(context, IpCallActivity.class);
                    intent4BackQ.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent4BackQ.putExtra("call_state_type", 1);
                    intent4BackQ.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", callInNumberForNewCall);
                    intent4BackQ.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", callerRemarkName);
                    intent4BackQ.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.ringfileurl", RingFileUrl);
                    intent4BackQ.putExtra("call_photo_img_url", callerPhotoUrl);

                    if (callTypeForNewCall == 2) {

                        intent4BackQ.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 102);
                    } else if (callTypeForNewCall == 1) {
                        intent4BackQ.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.type", 101);

                    }

                    context.startActivity(intent4BackQ);
                    break;
            }

        }
    };// serviceHadler

    /**
     * Builds the SDK init JSON from ConfUtil settings and calls client.Init, returning its code to
     * event 10001. The log root under external storage is the package name set in onCreate, so
     * onCreate must run first. If building the JSON throws, the fixed jsonInitDefault text is sent
     * instead.
     */
    private int asyncInit() {
        String jsonInitDefault = "{\"isTokenMgr\":0,\"sdCardPath\":\"/storage/emulated/0\",\"deviceType\":2,\"netType\":0}";

        // 读取
        int isTokenMgr = Integer.valueOf(ConfUtil._isTokenMgr.toString().trim());
        // The settings are stored as strings and parsed here as integers after trimming, so " 2 "
        // gives 2.
        int deviceType = Integer.valueOf(ConfUtil._deviceType.toString().trim());
        int netType = Integer.valueOf(ConfUtil._netType.toString().trim());
        // The trailing slash lets the package-named log root be appended directly.
        String sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/";
        LogUtil.d("from conf[isTokenMgr=" + isTokenMgr + ",sdCardPath=" + sdCardPath + ",netType="
                + netType + ",deviceType=" + deviceType);
        // json拼接
        JSONObject initJson = new JSONObject();
        String initjsongStr = null;
        try {
            initJson.put("isTokenMgr", isTokenMgr);
            initJson.put("deviceType", deviceType);
            initJson.put("netType", netType);
            initJson.put("sdCardPath", sdCardPath + CommonConstant.LOG_ROOT);
            // Spaces are removed from the model name, so "Model X 2" becomes "ModelX2".
            initJson.put("deviceModel", Build.MODEL.replace(" ", ""));
            initjsongStr = initJson.toString();
        } catch (Exception e) {
            initjsongStr = jsonInitDefault;
            LogUtil.d("initJson error" + e.toString());
        }

        LogUtil.d("client.Init[" + initjsongStr + "]");
        int result = client.Init(initjsongStr);
        LogUtil.d("result=" + result);
        return result;
    }

    /**
     * Posts an event to serviceHadler, so SDK callbacks hand their work to the handler's thread in
     * order, whatever thread they are called on. data may be null, as for event 10200.
     */
    private void
    sendMsg(int msgWhat, String data) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = data;
        serviceHadler.sendMessage(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the SDK client is created and before asyncInit builds the log path
        // from it.
        CommonConstant.LOG_ROOT = this.getPackageName();
        LogUtil.d("----onCreate");

        // The service passes itself as the callback, so SDK events land in the On* methods below.
        client = CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(getApplicationContext(), this);

        clientR = client.getRecordConn(this);

        clientG = client.getGroupConn(this);
        // context and packageName are set before ConfUtil and before anything can broadcast, since
        // sendBroadcase reads both.
        P2PService.context = this;
        packageName = getPackageName();
        ConfUtil.initConf(context);
        LogUtil.d("ConfUtil=" + ConfUtil._inCommingCallUIMode + " packageName=" + packageName
                + "sdcard=" + ConfUtil._sdCardPath + "mclass=" + ConfUtil._mClass + "mMethod="
                + ConfUtil._mMethod);

        // The receiver handles notification button clicks and system call activity; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.notifications.intent.action.ButtonClick"); // 监听notification上按钮点击事件
        filter.addAction("android.intent.action.PHONE_STATE");// 手机来电事件
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(mReceiver, filter);

        // 使CallAudioPlayer可用
        CallAudioPlayer.getInstance().bindPlayAudioSvc(P2PService.context);
        // 插入创建删除多余文件的timer
        createTimerForClearLog();

        // Computes the static phonePerformValue once per service creation.
        getPhonePerformValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("----onBind");
        // Each bind gets a new binder object, but all of them share this service's client and
        // fields.
        return new ServiceImpl();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an effective first start does work. A repeat inside the fast-double-click window,
        // or any start while init is running or done, returns without posting init or going
        // foreground. While init is INIT_NOK it posts event 10001 and, when an intent is present,
        // raises the service to foreground with notification id 1.
        LogUtil.d("----onStartCommand");
        // 防止短时间内重复启动
        if (CommonUtil.isFastDoubleClick()) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (hasInit == INIT_OK || hasInit == INIT_ING) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (hasInit == INIT_NOK) {
            LogUtil.d("asyncInit()---");
            serviceHadler.sendEmptyMessage(10001);
        }

        if (intent != null) {

            Notification notification = new Notification(ResourceUtil.getIdByName(this,
                    "drawable", "butelconnect_ic_launcher"),
                    "CallManagerService is running", System.currentTimeMillis());
            // The pending intent re-sends the same start intent to this service when the
            // notification is tapped.
            PendingIntent pintent = PendingIntent.getService(this, 0, intent, 0);
            notification.setLatestEventInfo(this, "P2PService", "P2PService is running！", pintent);
            // -------------------------------------开始启动服务（通知前台级别进程-前台服务）
            startForeground(1, notification);
            LogUtil.d("设置为前台服务");

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("----onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Any pending init retry is removed before the SDK is uninitialised, so no retry runs
        // against a torn-down client.
        serviceHadler.removeMessages(10001);
        LogUtil.d("----onDestroy");
        // Uninit and the flag reset happen only if init was attempted; the receiver, timer and
        // audio binding below are released in every case.
        if (hasInit != INIT_NOK) {
            int re = client.Uninit();
            LogUtil.d("----Uninit=" + re);
            hasInit = INIT_NOK;
            LogUtil.d("hasInit置为 INIT_NOK=" + hasInit);
            hasLogin = false;
            isAutoRefuseInComingCall = false;
            isCaller = false;
        }

        unregisterReceiver(mReceiver);
        if (clearLogTimer != null) {
            clearLogTimer.cancel();
        }

        // 使CallAudioPlayer不可用
        CallAudioPlayer.getInstance().unbindPlayAudioSvc(P2PService.context);
    }

    @Override
    public void OnInit(int reason) {
        // Final init result from the SDK, always broadcast as reason text. 0 marks init done and
        // drops any queued retry. Any other value marks failure and stops the service; because
        // hasInit is already INIT_NOK, the onDestroy that follows skips Uninit, and a new start is
        // needed to try again.
        LogUtil.d("OnInit=" + reason);
        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_inti", reason + "");
        if (reason == 0) {
            hasInit = INIT_OK;
            LogUtil.d("OnInit hasInit =" + hasInit);
            serviceHadler.removeMessages(10001);

        } else {
            hasInit = INIT_NOK;
            stopSelf();
            serviceHadler.removeMessages(10001);
            LogUtil.d("stopSelf oninit=" + reason);
        }
    }

    @Override
    public void OnUninit(int nReason) {
        // Drops any pending init retry.
        serviceHadler.removeMessages(10001);
    }

    @Override
    public void OnRegister(int nReason, String szNubeNum) {

    }

    @Override
    public void OnUnregister(int nReason) {

    }

    @Override
    public void OnLogin(int reason) {

        // Records whether login succeeded (reason 0) and forwards the reason as text through event
        // 10005.
        LogUtil.d("OnLogin=" + reason);
        if (reason == 0) {
            hasLogin = true;
        } else {
            hasLogin = false;
        }

        sendMsg(10005, reason + "");
    }

    @Override
    public void OnLoginWithToken(int reason, String token) {
        // Sends reason and token together as JSON through event 10041, whose data is kept out of
        // both the handler log and the broadcast log.
        LogUtil.d("OnLoginWithToken=" + reason);
        if (reason == 0) {
            hasLogin = true;
        } else {
            hasLogin = false;
        }
        JSONObject onlogoutJson = null;
        try {
            onlogoutJson = new JSONObject();
            onlogoutJson.put("reason", reason);
            onlogoutJson.put("token", token);
        } catch (JSONException e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("onloginJson reason=" + reason);
        sendMsg(10041, onlogoutJson.toString());

    }

    @Override
    public void OnLogout(int reason) {
        // Only a successful logout (reason 0) clears hasLogin; the reason is forwarded in either
        // case.
        if (reason == 0) {
            hasLogin = false;

        }
        sendMsg(10006, reason + "");
    }

    @Override
    public void OnRing(String Sid) {

    }

    @Override
    public void OnNewcall(String szCallerNum, String szCallerNickname, String Sid, int CallType,
                          String szExtendSignalInfo) {
        // Accepts an SDK call only while the system phone is idle. If the phone is ringing or
        // off-hook, the SDK call is hung up with reason 0 and nothing is posted. Accepted calls
        // are posted as event 10010 and mark this side as the callee.
        LogUtil.d("OnNewcall[" + szCallerNum + " " + szCallerNickname + " " + Sid + " " + CallType
                + " " + szExtendSignalInfo + "]");

        TelephonyManager telephony = (TelephonyManager) this.getBaseContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        int state = telephony.getCallState();
        if (TelephonyManager.CALL_STATE_OFFHOOK != state && TelephonyManager.CALL_STATE_RINGING != state) {
            isCallConnect = false;
            JSONObject data = new JSONObject();
            try {
                data.put("szCallerNum", szCallerNum);
                data.put("szCallerNickname", szCallerNickname);
                data.put("Sid", Sid);
                data.put("CallType", CallType);
                data.put("szExtendSignalInfo", szExtendSignalInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d("OnNewcall:" + data.toString());
            sendMsg(10010, data.toString());
            isCaller = false;
        } else {
            client.HangupCall(0);
            LogUtil.d("系统电话在振铃/通话时 主动挂断电话");
        }
    }

    @Override
    public void OnNewMonicall(String szCallerNum, String szCallerNickname, String Sid,
                              int CallType, String szExtendSignalInfo) {
        // Monitor calls skip the phone-state check and turn null strings into empty ones. The
        // event goes to the app through 10044 without a screen being started.
        isCallConnect = false;
        LogUtil.d("OnNewMonicall[" + szCallerNum + " " + szCallerNickname + " " + Sid + " "
                + CallType + " " + szExtendSignalInfo + "]");
        isCaller = false;
        JSONObject data = new JSONObject();
        try {
            data.put("szCallerNum", szCallerNum);
            data.put("szCallerNickname", szCallerNickname == null ? "" : szCallerNickname);
            data.put("Sid", Sid == null ? "" : Sid);
            data.put("CallType", CallType);
            data.put("szExtendSignalInfo", szExtendSignalInfo == null ? "" : szExtendSignalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10044, data.toString());
    }

    @Override
    public void OnConnect(int mediaFormat, String Sid) {

        // Stops any ringing and resets the audio mode. If CallingData reports its screen
        // destroyed, it stamps start and connect time and sets status 2. Posts event 10008, whose
        // handler picks the in-call screen.
        isCallConnect = true;
        LogUtil.d("OnConnect,mediaFormat: " + mediaFormat);
        LogUtil.d("呼叫建立; ");
        CallAudioPlayer.getInstance().stopPlay();
        CallAudioPlayer.getInstance().setAudioMode(0);

        if (CallingData.isDestroyed()) {
            CallingData.setStarttime(System.currentTimeMillis());
            CallingData.setConnectedtime(System.currentTimeMillis());
            CallingData.setStatus(2);
        }

        LogUtil.d("callmanagerservice onCallEventConnected isDestroyed "
                + CallingData.isDestroyed());

        JSONObject data = new JSONObject();
        try {
            data.put("mediaFormat", mediaFormat);
            data.put("Sid", Sid);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        sendMsg(10008, data.toString());

    }

    @Override
    public void OnDisconnect(int nReason, String Sid, String jsonData) {

        // Clears the floating window, both call notifications, the start time and mute before
        // deciding how to report the reason, which is then normalised and posted as event 10009.
        LogUtil.d("OnDisconnect[" + nReason + " " + Sid + " " + jsonData + "]");
        MinShowWindow.getInstance(this.getBaseContext()).removeView();

        NotificationUtil
                .cancelNotifacationById(String.valueOf(NotificationUtil.NOTIFY_AUDIOCALL_ID));
        NotificationUtil.cancelNotifacationById("10");
        // 开始时间置空
        CallingData.setStarttime(0);
        // 重置静音数据
        client.EnableMute(false);
        CallingData.setMonitorX1(false);

        // Reasons -10009..-10001 are kept as given.
        if ((nReason >= -10009 && nReason <= -10001)) {

        } else if (jsonData != null && jsonData.contains("is_local")) {
            // When jsonData carries is_local, a local hangup with ext_reason 9000..9100 is
            // swallowed: the method returns before the CallingData status is reset, and no event
            // is posted. A missing ext_reason throws and is caught, and reporting continues with
            // nReason unchanged.
            try {
                JSONObject data = new JSONObject(jsonData);
                int is_local = data.getInt("is_local");
                int ext_reason = data.getInt("ext_reason");
                if ((1 == is_local) && ext_reason >= 9000 && ext_reason <= 9100) {
                    LogUtil.d("is set auto refuse call,eat OnDisconnect");
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Without is_local, negative reasons whose magnitude is at least 100000 or lies in
            // 9000..9100 are made positive. So -9050 becomes 9050 and -100001 becomes 100001,
            // while -5 and 9050 stay as they are.
            if (nReason * -1 >= 100000 || (nReason * -1 >= 9000 && nReason * -1 <= 9100)) {
                nReason = nReason * -1;
            }
        }
        // The I-frame flag set by OnFirstIFrameArrive is cleared before the status is reset to -1
        // for the next call.
        CallingData.setRecieverdIFrame(false);
        // disconnect之后重新设置状态
        CallingData.setStatus(-1);
        JSONObject data = new JSONObject();
        try {
            data.put("nReason", nReason);
            data.put("Sid", Sid == null ? "" : Sid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendMsg(10009, data.toString());
    }

    @Override
    public void OnRecord(int reason, int rectype, String recPath) {

    }

    @Override
    public void OnNewOnlineNotify(String sender, String msg) {

        // A null sender or message becomes an empty string, so the JSON posted as 10023 always has
        // both keys.
        JSONObject data = new JSONObject();
        try {
            data.put("sender", sender == null ? "" : sender);
            data.put("msg", msg == null ? "" : msg);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:reason;seqid:" + data.toString());
        sendMsg(10023, data.toString());

    }

    @Override
    public void OnSendOnlineNotify(int reason, int seqId) {

        // Posts the send result with its sequence id as 10022.
        JSONObject data = new JSONObject();
        try {
            data.put("reason", reason);
            data.put("seqId", seqId);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:reason;seqid:" + data.toString());
        sendMsg(10022, data.toString());
    }

    @Override
    public void OnIM_NewMsgArrive(String msgType, String title, String sender, String msgId,
                                  String text, String thumUrl, String nickName, String sendTime, int durationSec,
                                  long serverTime, String appExtendInfo) {
        // Null text fields become empty strings so every key is present in the JSON posted as
        // 10018; numeric fields go in as they are.
        JSONObject data = new JSONObject();
        try {
            data.put("msgType", msgType == null ? "" : msgType);
            data.put("title", title == null ? "" : title);
            data.put("sender", sender == null ? "" : sender);
            data.put("msgId", msgId == null ? "" : msgId);
            data.put("text", text == null ? "" : text);
            data.put("thumUrl", thumUrl == null ? "" : thumUrl);
            data.put("nickName", nickName == null ? "" : nickName);
            data.put("sendTime", sendTime == null ? "" : sendTime);
            data.put("durationSec", durationSec);
            data.put("serverTime", serverTime);
            data.put("appExtendInfo", appExtendInfo == null ? "" : appExtendInfo);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:" + data.toString());
        sendMsg(10018, data.toString());

    }

    @Override
    public void OnIM_SendMessage(String msgid, int result, long servertime) {

        // Plain and combined message send results use the same JSON shape, posted as 10017 here
        // and 10028 below.
        JSONObject data = new JSONObject();
        try {
            data.put("msgid", msgid == null ? "" : msgid);
            data.put("result", result);
            data.put("servertime", servertime);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:msgid;result;servertime:" + data.toString());
        sendMsg(10017, data.toString());
    }

    @Override
    public void OnIM_SendMessageComb(String msgid, int result, long servertime) {

        JSONObject data = new JSONObject();
        try {
            data.put("msgid", msgid == null ? "" : msgid);
            data.put("result", result);
            data.put("servertime", servertime);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:msgid;result;servertime:" + data.toString());
        sendMsg(10028, data.toString());
    }

    @Override
    public void OnIM_UpLoadFileProcess(String seqid, int percent) {

        // Upload progress percent for seqid, posted as 10035.
        JSONObject data = new JSONObject();
        try {
            data.put("seqid", seqid == null ? "" : seqid);
            data.put("percent", percent);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:seqid;percent:" + data.toString());
        sendMsg(10035, data.toString());
    }

    @Override
    public void OnIM_Upload(String seqid, String urlJson) {

        // urlJson is nested as a string, not as a JSON object, in the data posted as 10019.
        JSONObject data = new JSONObject();
        try {
            data.put("seqid", seqid == null ? "" : seqid);
            data.put("urlJson", urlJson == null ? "" : urlJson);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:seqid;urlJson:" + data.toString());
        sendMsg(10019, data.toString());
    }

    @Override
    public void OnTakePicture(int reason, int seqNum, String picturePath) {

    }

    @Override
    public void OnMakeCallQueuePos(String accessNum, int pos) {
        // Queue position for a placed call; the handler drops it unless isCaller is set.
        LogUtil.d("OnMakeCallQueuePos[" + accessNum + " " + pos + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("accessNum", accessNum);
            data.put("pos", pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10014, data.toString());
    }

    @Override
    public void OnOccupyingAgentQueuePos(String accessNum, int pos) {
        // Agent-queue position, forwarded to the app without a caller check.
        LogUtil.d("OnOccupyingAgentQueuePos[" + accessNum + " " + pos + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("accessNum", accessNum);
            data.put("pos", pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10015, data.toString());
    }

    @Override
    public void OnAgentDisconnect(String guid, int reason, String agentNum) {
        // Agent events carry guid, reason and agent number unchanged: 10030 for a disconnect here
        // and 10016 for occupying below.
        LogUtil.d("OnAgentDisconnect[" + guid + " " + reason + " " + agentNum + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("guid", guid);
            data.put("reason", reason);
            data.put("agentNum", agentNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10030, data.toString());

    }

    @Override
    public void OnOccupyingAgent(String guid, int reason, String agentNum) {
        LogUtil.d("OnOccupyingAgent[" + guid + " " + reason + " " + agentNum + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("guid", guid);
            data.put("reason", reason);
            data.put("agentNum", agentNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10016, data.toString());
    }

    @Override
    public void OnEnableCamera(int nReason, boolean status) {
        // Camera enable result, posted as 10100 with status as a JSON boolean.
        LogUtil.d("OnEnableCamera[" + nReason + " " + status + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("nReason", nReason);
            data.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10100, data.toString());
    }

    @Override
    public void OnRemoteCameraEnabled(boolean bEnabled) {
        // Updates the floating window at once, then posts 1 or 0 as text.
        LogUtil.d("OnRemoteCameraEnabled(" + bEnabled + ")");

        MinShowWindow.getInstance(this.getBaseContext())
                .updateVedioView(bEnabled);
        sendMsg(10024, (bEnabled ? 1
                : 0) + "");
    }

    @Override
    public void OnStartCameraPreview(int videoFormat) {
        LogUtil.d("OnStartCameraPreview(" + videoFormat + ")");
        sendMsg(10025, videoFormat + "");
    }

    @Override
    public void OnStopCameraPreview() {
        LogUtil.d("OnStopCameraPreview()");
        sendMsg(10026, "");
    }

    @Override
    public void OnNewPermitUserCall(String guid, String agentNum, int callType) {

        // Permit and unpermit notices are dropped when CommonUtil.isFastDoubleClick reports a
        // repeat, so a burst of them reaches the app once.
        LogUtil.d("OnNewPermitUserCall[" + guid + " " + agentNum + " " + callType + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("guid", guid);
            data.put("agentNum", agentNum);
            data.put("callType", callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!CommonUtil.isFastDoubleClick()) {
            sendMsg(10031, data.toString());
        }
    }

    @Override
    public void OnNewUnPermitUserCall(String guid, String agentNum, int callType) {
        LogUtil.d("OnNewUnPermitUserCall[" + guid + " " + agentNum + " " + callType + "]");
        JSONObject data = new JSONObject();
        try {
            data.put("guid", guid);
            data.put("agentNum", agentNum);
            data.put("callType", callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!CommonUtil.isFastDoubleClick()) {
            sendMsg(10032, data.toString());
        }
    }

    @Override
    public void OnCdrNotify(String cdrInfo) {
        // cdrInfo is passed on as it came, even when null.
        LogUtil.d("OnCdrNotify;cdrInfo:" + (cdrInfo == null ? "" : cdrInfo));
        sendMsg(10033, cdrInfo);
    }

    @Override
    public void OnRemoteRotate(int rotate) {
        LogUtil.d("OnRemoteRotate=" + rotate);

        sendMsg(10036, rotate + "");
    }

    @Override
    public void OnNetQosNotify(int level) {
        // The QoS level is stored under the key "reason".
        LogUtil.d("OnNetQosNotify=" + level);
        JSONObject data = new JSONObject();
        try {
            data.put("reason", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg(10055, data.toString());
    }

    /*
     * 服务类的广播，发送给应用程序的广播
     */
    public static void sendBroadcase(String actionStr, String data) {
        // Static so that handler code and the receiver can both broadcast; it depends on the
        // static context set in onCreate. Debug-info and login-token actions are not logged.
        if (!actionStr.contains("android.eventcb_galnefen_android_on_sdk_debug_call_back")
                && !actionStr.contains("android.eventcb_galnefen_android_on_login_token")) {
            LogUtil.d("actionStr=" + actionStr + "  data=" + data);
        }
        Intent intent = new Intent();
        intent.setAction(actionStr);
        // Limiting the intent to this package keeps the events within the app.
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
        }
        // Sent ordered with no permission, so receivers in the package get it one at a time by
        // priority, and a receiver can stop it from reaching lower-priority ones.
        context.sendOrderedBroadcast(intent, null);
    }

    @Override
    public void OnGroupSendMsg(String msgId, long serverTime, int reason) {
        JSONObject data = new JSONObject();
        try {
            data.put("msgId", msgId == null ? "" : msgId);
            data.put("serverTime", serverTime);
            data.put("reason", reason);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:msgid;serverTime;result:" + data.toString());
        sendMsg(10039, data.toString());
    }

    @Override
    public void OnSDKDebugInfo(String info) {
        // Debug info is forwarded without being logged here or in the handler.
        sendMsg(10045, info);
    }

    @Override
    public void OnUploadLog(int reason) {

        LogUtil.d("OnUploadLog=" + reason);
        sendMsg(10046, reason + "");
    }

    @Override
    public void OnGroupSendMsgComb(String msgId, long serverTime, int reason) {
        JSONObject data = new JSONObject();
        try {
            data.put("msgId", msgId == null ? "" : msgId);
            data.put("serverTime", serverTime);
            data.put("reason", reason);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:msgid;serverTime;result:" + data.toString());
        sendMsg(10047, data.toString());

    }

    // 收到第一个I帧的回调
    @Override
    public void OnFirstIFrameArrive() {
        LogUtil.d("OnFirstIFrameArrive---");
        // The flag is read through CallingData and cleared again by OnDisconnect.
        CallingData.setRecieverdIFrame(true);

        MinShowWindow.getInstance(this.getBaseContext()).updateVedioView(true);
        sendMsg(10048, "");
    }

    @Override
    public void OnMakecallEnd() {
        LogUtil.d("OnMakecallEnd---");
        sendMsg(10054, "");
    }

    @Override
    public void X1AlarmNotify(String data) {
        LogUtil.d("X1AlarmNotify---");
        sendMsg(10049, data.toString());
    }

    @Override
    public void OnGroupOperateCallBack(int reason, int subOperateId, String cbJson, int seqId) {
        // Group operation results are posted as 10037, with cbJson nested as a string.
        JSONObject data = new JSONObject();
        try {
            data.put("reason", reason);
            data.put("subOperateId", subOperateId);
            data.put("cbJson", cbJson == null ? "" : cbJson);
            data.put("seqId", seqId);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:subEventID;eventJson:" + data.toString());
        sendMsg(10037, data.toString());
    }

    @Override
    public void OnNewGroupEventNotify(int subEventID, String eventJson, int seqId) {
        JSONObject data = new JSONObject();
        try {
            data.put("subEventID", subEventID);
            data.put("eventJson", eventJson == null ? "" : eventJson);
            data.put("seqId", seqId);
        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:subEventID;eventJson:" + data.toString());
        sendMsg(10038, data.toString());
    }

    @Override
    public void OnGroupNewMsgArrive(String msgType, String sender, String msgId, String text,
                                    String thumUrl, String nickName, String sendTime, int durationSec, String groupId,
                                    long serverTime, String appExtendInfo) {
        // Same null-to-empty rule as OnIM_NewMsgArrive, plus groupId; posted as 10040.
        JSONObject data = new JSONObject();
        try {
            data.put("msgType", msgType == null ? "" : msgType);
            data.put("sender", sender == null ? "" : sender);
            data.put("msgId", msgId == null ? "" : msgId);
            data.put("text", text == null ? "" : text);
            data.put("thumUrl", thumUrl == null ? "" : thumUrl);
            data.put("nickName", nickName == null ? "" : nickName);
            data.put("sendTime", sendTime == null ? "" : sendTime);
            data.put("durationSec", durationSec);
            data.put("groupId", groupId == null ? "" : groupId);
            data.put("serverTime", serverTime);
            data.put("appExtendInfo", appExtendInfo == null ? "" : appExtendInfo);

        } catch (Exception e) {
            LogUtil.d("e=" + e.toString());
            e.printStackTrace();
        }
        LogUtil.d("data:" + data.toString());
        sendMsg(10040, data.toString());
    }

    @Override
    public void OnNewShortMsgArrive(String sender, String msg) {

        JSONObject data = new JSONObject();
        try {
            data.put("sender", sender == null ? "" : sender);
            data.put("msg", msg == null ? "" : msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("data:sender;msg:" + data.toString());
        sendMsg(10043, data.toString());
    }

    @Override
    public void OnSendShortMsg(int seqId, int result) {
        JSONObject data = new JSONObject();
        try {
            data.put("seqId", seqId);
            data.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("OnSendShortMsg:seqId;result:" + data.toString());
        sendMsg(10042, data.toString());
    }

    /**
     * AIDL binder handed out by onBind. Remote calls run on binder threads, so methods that start
     * UI do it by posting to serviceHadler, while the rest call the SDK directly and return its
     * result code.
     */
    public class ServiceImpl extends AgentManager.Stub {

        @Override
        public int SetEchoTail(int timeMs) throws RemoteException {
            LogUtil.d("[" + timeMs + "]");
            return client.SetEchoTail(timeMs);
        }

        /**
         * Normalises the number, then places or stages a call. It returns 0 whenever the call goes
         * another way (special number, TV helper or the service's outgoing screen), and the SDK's
         * code only when the SDK is called directly.
         */
        @SuppressLint("NewApi")
        @Override
        public int MakeCall(
                // 被叫nubeNum
                String dstnum,
                // 呼叫数据类型
                int calltype,
                // 被叫昵称
                String dstnickname,
                // 通话签名信息，由应用接入指定
                String cad,
                // true时由服务弹出呼出界面，false时直接呼叫
                boolean isPopOutboundUI,
                //被叫的头像图片URL
                String calleePhotoUrl,
                //外出提示音URL
                String OutboundRingFileUrl
        ) throws RemoteException {
            // All hyphens are removed before the special-number check, so "010-1234-567" becomes
            // "0101234567".
            if (dstnum.toString().contains(PHONE_SPLITE)) {
                dstnum = dstnum.replace(PHONE_SPLITE, "");
            }

            // The special number opens MijiItemsActivity and returns before any call state is
            // touched.
            if (MIJI_NUMBER.equals(dstnum.toString())) {
                sendMsg(10200, null);
                return 0;
            }

            // The call details are kept so the connect event can label the call screen.
            callNickName = dstnickname;
            callPhotoUrl = calleePhotoUrl;
            isPopSelfUi = isPopOutboundUI;
            makeCallNumber = dstnum;
            LogUtil.d("[" + dstnum + " " + calltype + " " + dstnickname + " " + cad + " " + isPopOutboundUI + " " +
                    calleePhotoUrl + " " + OutboundRingFileUrl + "]");
            isCaller = true;
            LogUtil.d("isPopOutboundUI:" + isPopOutboundUI);
            // Device type "4" dials through OutCallUtilForTv, with or without the nickname, and
            // always reports 0.
            if ("4".equals(ConfUtil._deviceType.trim())) {
                if (TextUtils.isEmpty(dstnickname)) {
                    OutCallUtilForTv.makeNormalCall(context, dstnum, calltype);
                } else {
                    OutCallUtilForTv.makeNormalCall(context, dstnum, dstnickname, calltype);
                }
                return 0;

            } else {
                // Status 0 and a cleared connect flag prepare CallingData and the disconnect
                // branch for a fresh attempt.
                CallingData.setStatus(0);
                isCallConnect = false;
                // With the service UI, the call details travel as JSON to event 20000 and the SDK
                // is not called here. Without it, the SDK call's result is returned to the client.
                if (isPopOutboundUI) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("dstnum", dstnum);
                        data.put("calltype", calltype);
                        data.put("dstnickname", dstnickname);
                        data.put("cad", cad);
                    } catch (Exception e) {
                        LogUtil.d("e=" + e.toString());
                        e.printStackTrace();
                    }
                    LogUtil.d("data:" + data.toString());
                    sendMsg(20000, data.toString());

                    return 0;
                } else {
                    return client.MakeCall(dstnum, calltype, dstnickname, cad);
                }

            }

        }

        @Override
        public int Login(String appkey, String nubeNum, String pass, String nickName,
                         String userUniqueIdentifier) throws RemoteException {
            LogUtil.d("Login[appkey=" + appkey + " ,nubeNum=" + nubeNum
                    + " ,nickName=" + nickName + " ,userUniqueIdentifier=" + userUniqueIdentifier);
            return client.Login(appkey, nubeNum, pass, nickName, userUniqueIdentifier);
        }

        @Override
        public int LoginWithToken(String appkey, String token, String nubeNum, String nickName,
                                  String userUniqueIdentifier) throws RemoteException {
            LogUtil.d("[appkey=" + appkey + " ,nubeNum=" + nubeNum
                    + " ,nickName=" + nickName + " ,userUniqueIdentifier=" + userUniqueIdentifier);
            return client.LoginWithToken(appkey, token, nubeNum, nickName, userUniqueIdentifier);
        }

        @Override
        public int Logout() throws RemoteException {
            LogUtil.d("[ Logout() ]");
            return client.Logout();
        }

        @Override
        public int AnswerCall(boolean isCloseCameraAnswer) throws RemoteException {
            LogUtil.d("[" + isCloseCameraAnswer + "]");
            // true maps to SDK answer mode 1 and false to 2; AnswerMonitorCall always uses 2.
            return client.AnswerCall(isCloseCameraAnswer ? 1 : 2);
        }

        @Override
        public int MonitorCall(String dstNum, int callType, String cad) throws RemoteException {
            LogUtil.d("[" + dstNum + " " + callType + " " + cad + "]");
            // isCaller is raised before the SDK call and rolled back if the SDK returns non-zero.
            // On success the service UI is turned off, the monitor flag is set and the call starts
            // as unconnected.
            isCaller = true;
            int nRet = client.MonitorCall(dstNum, callType, cad);
            if (nRet != 0) {
                isCaller = false;
            } else {
                isPopSelfUi = false;
                CallingData.setMonitorX1(true);
                isCallConnect = false;
            }
            return nRet;
        }

        @Override
        public int AnswerMonitorCall() throws RemoteException {
            LogUtil.d("[ AnswerMonitorCall() ]");
            return client.AnswerCall(2);
        }

        @Override
        public int HangupCall(int reason) throws RemoteException {
            LogUtil.d("[" + reason + "]");
            return client.HangupCall(reason);
        }

        @Override
        public int EnableAutoRefuseIncomingCall(boolean isEnable, int reason)
                throws RemoteException {
            LogUtil.d("[" + isEnable + " " + reason + "]");
            // When the SDK call status is anything but 1, enabling is refused with -1 and
            // disabling is allowed; with status 1, either value is stored. In every path that is
            // not refused, the given reason ends up in Reason4AutoRefuseInComingCall and 0 is
            // returned.
            if (client.GetGalnefenConnStatus().getCurCallStatus() != 1) {

                if (isEnable) {
                    return -1;
                }
                isAutoRefuseInComingCall = isEnable;
                Reason4AutoRefuseInComingCall = -1;
            } else {
                isAutoRefuseInComingCall = isEnable;
            }

            Reason4AutoRefuseInComingCall = reason;
            return 0;
        }

        @Override
        public int GetAutoRefuseIncomingCallStatus() throws RemoteException {
            // Returns the stored reason while auto-refuse is on, otherwise 0.
            return isAutoRefuseInComingCall ? Reason4AutoRefuseInComingCall : 0;
        }

        @Override
        public String GetStatus() throws RemoteException {
            LogUtil.d("[ GetStatus() ]");
            // Queries the SDK status twice and returns both values as JSON, for example
            // {"callStatus":1,"connStatus":2}.
            int callStatus = client.GetGalnefenConnStatus().getCurCallStatus();
            int connStatus = client.GetGalnefenConnStatus().getCurConnStatus();
            JSONObject data = new JSONObject();
            try {
                data.put("callStatus", callStatus);
                data.put("connStatus", connStatus);
            } catch (Exception e) {
                LogUtil.d("e=" + e.toString());
                e.printStackTrace();
            }
            LogUtil.d("[" + data.toString() + "]");
            return data.toString();
        }

        @Override
        public int TakePicture(int seqNum, int type, String filePath) throws RemoteException {
            return 0;
        }

        @Override
        public int StartRecord(int type, boolean hasSound, String filePath)
                throws RemoteException {
            return 0;
        }

        @Override
        public int StopRecord(int type) throws RemoteException {

            return 0;
        }

        @Override
        public int SendOnlineNotify(String dstNum, String NotifyInfo)
                throws RemoteException {
            LogUtil.d("[" + dstNum + " " + NotifyInfo + "]");
            return client.SendOnlineNotify(dstNum, NotifyInfo);
        }

        @Override
        public String IM_Upload(String filePath, int timeOutSec) throws RemoteException {
            LogUtil.d("[" + filePath + " " + timeOutSec + "]");
            return client.IM_Upload(filePath, timeOutSec);
        }

        @Override
        public String IM_SendMessage(String msgType, String title, String recvs, int recvsLen,
                                     String text, String thumUrl, int sec, String extendsinfo) throws RemoteException {
            LogUtil.d("[" + msgType + " " + title + " " + recvs + " " + recvsLen + " " + text + " "
                    + thumUrl + "]");
            // Receivers arrive as one string. A semicolon splits them into an array, so "a;b"
            // gives [a, b]; otherwise the whole string becomes a one-element array. recvsLen is
            // passed on unchanged, not recomputed from the array.
            if (recvs.contains(";")) {
                String[] recv = recvs.split(";");
                return client
                        .IM_SendMessage(msgType, title, recv, recvsLen, text, thumUrl, sec, extendsinfo);

            } else {
                String[] recv = {
                        recvs
                };
                return client
                        .IM_SendMessage(msgType, title, recv, recvsLen, text, thumUrl, sec, extendsinfo);
            }
        }

        @Override
        public String IM_SendMessageComb(String msgType, String title, String recvs, int recvsLen,
                                         String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String extendsinfo)
                throws RemoteException {
            LogUtil.d("[" + msgType + " " + title + " " + recvs + " " + recvsLen + " " + text
                    + " " + filePath + " " + upLoadFilTimeOutSec + " " + durationSec + "]");

            // Same receiver splitting as IM_SendMessage, with a file upload timeout and a duration
            // added.
            if (recvs.contains(";")) {
                String[] recv = recvs.split(";");
                return client.IM_SendMessageComb(msgType, title, recv, recvsLen, text, filePath, upLoadFilTimeOutSec, durationSec, extendsinfo);

            } else {
                String[] recv = {
                        recvs
                };
                return client.IM_SendMessageComb(msgType, title, recv, recvsLen, text, filePath, upLoadFilTimeOutSec, durationSec, extendsinfo);

            }
        }

        @Override
        public int IM_CheckMsg() throws RemoteException {
            LogUtil.d("[ IM_CheckMsg() ]");
            return client.CheckMsg();
        }

        @Override
        public int SendShortMsg(int dstNum, String msg) throws RemoteException {
            LogUtil.d("[" + dstNum + " " + msg + "]");
            return client.SendShortMsg(dstNum, msg);
        }

        @Override
        public int GroupCreate(String strGroupName, String strHeadUrl, String strUserList)
                throws RemoteException {
            // The group methods from here on forward their arguments unchanged to clientG and
            // return its result.
            LogUtil.d("[" + strGroupName + " " + strHeadUrl + " " + strUserList + "]");
            return clientG.GroupCreate(strGroupName, strHeadUrl, strUserList);
        }

        @Override
        public int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl)
                throws RemoteException {
            LogUtil.d("[" + strGroupID + " " + strGroupName + " " + strHeadUrl + "]");
            return clientG.GroupUpdate(strGroupID, strGroupName, strHeadUrl);
        }

        @Override
        public int GroupAddUsers(String strGroupID, String strUserList) throws RemoteException {
            LogUtil.d("[" + strGroupID + " " + strUserList + "]");
            return clientG.GroupAddUsers(strGroupID, strUserList);
        }

        @Override
        public int GroupDelUsers(String strGroupID, String strUserList) throws RemoteException {
            LogUtil.d("[" + strGroupID + " " + strUserList + "]");
            return clientG.GroupDelUsers(strGroupID, strUserList);
        }

        @Override
        public int GroupQuit(String strGroupID, String strNewOwnerNube) throws RemoteException {
            LogUtil.d("[" + strGroupID + " " + strNewOwnerNube + "]");
            return clientG.GroupQuit(strGroupID, strNewOwnerNube);
        }

        @Override
        public int GroupDelete(String strGroupID) throws RemoteException {
            LogUtil.d("[" + strGroupID + "]");
            return clientG.GroupDelete(strGroupID);
        }

        @Override
        public int GroupQueryDetail(String strGroupID) throws RemoteException {
            LogUtil.d("[" + strGroupID + "]");
            return clientG.GroupQueryDetail(strGroupID);
        }

        @Override
        public int GroupGetAll() throws RemoteException {
            LogUtil.d("[GroupGetAll()]");
            return clientG.GroupGetAll();
        }

        @Override
        public String GroupSendMsg(String msgType, String groupId, String text, String thumUrl,
                                   int sec, String extendsinfo) throws RemoteException {
            LogUtil.d("[" + msgType + " " + groupId + " " + text + " " + thumUrl + "]");

            return clientG.GroupSendMsg(msgType, groupId, text, thumUrl, sec, extendsinfo);
        }

        @Override
        public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String extendsinfo) throws RemoteException {
            LogUtil.d("[" + msgType + " " + groupId + " " + text + " " + filePath + " " + upLoadFilTimeOutSec
                    + " " + durationSec + "]");
            return clientG.GroupSendMsgComb(msgType, groupId, text, filePath, upLoadFilTimeOutSec, durationSec, extendsinfo);
        }

        @Override
        public String MixRecordFile(String filePath) throws RemoteException {
            return null;
        }

        @Override
        public int StopMixRecord() throws RemoteException {
            return 0;
        }

        @Override
        public int SetGpsInfo(float longitude, float latitude, float high) throws RemoteException {
            return client.SetGpsInfo(longitude, latitude, high);
        }

        @Override
        public boolean checkInit() throws RemoteException {
            // Lets a client tell whether init has finished; INIT_ING counts as not ready.
            LogUtil.d("checkInit begain = " + hasInit);
            boolean re = hasInit == INIT_OK;
            LogUtil.d("checkInit end = " + re);
            return re;
        }

        @Override
        public int SetIncommingCallInfo(
                //铃声的地址
                String RingFileUrl,
                //来电的图片地址
                String callerPhotoUrl,
                //来电的名称
                String callerRemarkName) throws RemoteException {
            // Lets the app supply ringtone, photo and display name for the current incoming call,
            // and always returns 0. It marks the call as having app call info, which changes how
            // an unanswered disconnect is reported, and posts event 20001 to open the ringing
            // screen.
            LogUtil.d("[" + RingFileUrl + " " + callerPhotoUrl + " "
                    + callerRemarkName + "]");
            JSONObject data = new JSONObject();
            try {
                data.put("RingFileUrl", RingFileUrl);
                data.put("callerPhotoUrl", callerPhotoUrl);
                data.put("callerRemarkName", callerRemarkName);
            } catch (Exception e) {
                LogUtil.d("e=" + e.toString());
                e.printStackTrace();
            }
            LogUtil.d("[" + data.toString() + "]");
            isSetImcomingParam = true;
            {
                sendMsg(20001, data.toString());
            }
            return 0;
        }

        @Override
        public int releaseAgent(String accessNube, String guid) throws RemoteException {
            // Agent methods forward to the SDK without logging.
            return client.ReleaseAgent(accessNube, guid);
        }

        @Override
        public String occupyingAgent(String accessNum, String cad, int TimeOutSec) throws RemoteException {
            return client.OccupyingAgent(accessNum, cad, TimeOutSec);
        }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate without a handler, so it runs on the main thread.
            // Notification clicks drive the call from the notification shade, and system phone
            // activity ends an SDK call.
            LogUtil.d("onReceive action = " + intent.getAction());

            if (intent.getAction().equals("com.notifications.intent.action.ButtonClick")) {
                // Each click intent carries ButtonId plus the number, name, button style and
                // source id of the notification, stored in fields for the branches below.
                int buttonId = intent.getIntExtra("ButtonId", 0);
                notificationNumberString = intent.getStringExtra("nubeNumber");
                notificationNameString = intent.getStringExtra("name");
                notificationBtnstyString = intent.getStringExtra("btnsty");
                notificationSourceId = intent.getIntExtra("sourceId", 0);

                LogUtil.d("buttonId:" + buttonId + ",notificationBtnstyString:"
                        + notificationBtnstyString + ",notificationNameString:"
                        + notificationNameString + ",notificationSourceId:" + notificationSourceId
                );
                JSONObject mobj = new JSONObject();

                switch (buttonId) {
                    // Button 1 answers or toggles mute depending on the style string. It first
                    // reports a 2031 click with btnType 1, then answers if the style matches the
                    // answer label.
                    case 1:
                        try {
                            //按钮点击
                            mobj.put("eventId", 2031);
                            //事件的参数包含详细内容
                            JSONObject data1 = new JSONObject();
                            data1.put("btnType", 1);
                            mobj.put("data", data1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action",
                                mobj.toString());

                        if (ResourceUtil.getString(getId("string",
                                "butelconnect_notification_answer_phone")).equals(notificationBtnstyString)) {
                            try {
                                // Answers using the stored incoming call type as the SDK answer
                                // mode.
                                int result = client.AnswerCall(callTypeForNewCall);
                                LogUtil.d("AnswerCall result:" + result);
                            } catch (Exception e) {
                                LogUtil.d("AnswerCall exception:");
                            }
                        } else {
                            try {
                                NotificationUtil.cancelNotifacationById(notificationNumberString);
                                String tempString;
                                // The label given to the app names the next action: muting stores
                                // the cancel-mute text and unmuting the set-mute text. The
                                // notification is then rebuilt with the new mute state.
                                if (!client.isMute()) {
                                    tempString = ResourceUtil.getString(getId("string",
                                            "butelconnect_notification_cancel_mute"));
                                    client.EnableMute(true);
                                    LogUtil.d("click notification：mute");
                                } else {
                                    tempString = ResourceUtil.getString(getId("string",
                                            "butelconnect_notification_set_mute"));
                                    client.EnableMute(false);
                                    LogUtil.d("click notification：cancel mute");
                                }
                                NotificationUtil.showNotification(notificationNumberString,
                                        notificationNameString, notificationSourceId,
                                        notificationBtnstyString, client.isMute());
                                Intent intentMakemute = new Intent(
                                        packageName
                                                + ".app_galnefen_android_on_notification_makemute_action");
                                intentMakemute.putExtra("btnContent", tempString);
                                intentMakemute.setPackage(P2PService.this.getPackageName());
                                // Unlike sendBroadcase, this is a normal unordered broadcast that
                                // does not use the shared data key.
                                P2PService.this.sendBroadcast(intentMakemute);
                            } catch (Exception e) {
                                LogUtil.d("mute BTN exception:");
                            }
                        }
                        break;
                    // Button 2 reports a 2031 click with btnType 2, hangs up with reason 0, marks
                    // the call refused and clears both call notifications, then collapses the
                    // status bar.
                    case 2:
                        try {
                            //按钮点击
                            mobj.put("eventId", 2031);
                            //事件的参数包含详细内容
                            JSONObject data1 = new JSONObject();
                            data1.put("btnType", 2);
                            mobj.put("data", data1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action",
                                mobj.toString());
                        try {
                            client.HangupCall(0);
                            //点击拒绝后更新为audiocancel
                            CallingData.setRefuse(true);
                            // 点击挂断的同时，关闭notification
                            NotificationUtil.cancelNotifacationById(notificationNumberString);
                            NotificationUtil.cancelNotifacationById("10");
                            LogUtil.d("点击notification：拒接或挂断按钮");
                        } catch (Exception e) {
                            LogUtil.d("HungupCall exception:");
                        }
                        NotificationUtil.collapseStatusBar(context);
                        break;
                    case 3:
                        // Button 3 calls back. The callType extra defaults to 101; 102 becomes SDK
                        // type 2 and anything else 1. The call is staged through event 20000 as if
                        // MakeCall had asked for the service UI, then a 2014 event is reported.
                        LogUtil.d("点击notification：回拨按钮");
                        notificationType = intent.getIntExtra("callType", 101);
                        if (notificationType == 102) {
                            notificationType = 2;
                        } else {
                            notificationType = 1;
                        }

                        LogUtil.d("notificationNumberString:" + notificationNumberString
                                + ",notificationType:" + notificationType + ",notificationNameString:"
                                + notificationNameString);
                        JSONObject data = new JSONObject();
                        try {
                            data.put("dstnum", notificationNumberString);
                            data.put("calltype", notificationType);
                            data.put("dstnickname", notificationNameString);
                            data.put("cad", "");
                        } catch (Exception e) {
                            LogUtil.d("e=" + e.toString());
                            e.printStackTrace();
                        }
                        // Set here because this path does not go through MakeCall.
                        isCaller = true;
                        LogUtil.d("data:" + data.toString());
                        sendMsg(20000, data.toString());

                        JSONObject obj = new JSONObject();
                        try {
                            //回拨点击
                            obj.put("eventId", 2014);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action",
                                obj.toString());
                        break;
                    case 4:
                        // Button 4 reopens the call screen: source id 0 gives the audio screen in
                        // re-entry mode, and any other id the video screen.
                        LogUtil.d("点击notification：通话中应用图标按钮");
                        try {
                            //按钮点击
                            mobj.put("eventId", 2031);
                            JSONObject data1 = new JSONObject();
                            data1.put("btnType", 4);
                            mobj.put("data", data1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendBroadcase(packageName + ".android.eventcb_galnefen_android_on_umeng_action",
                                mobj.toString());
                        if (notificationSourceId == 0) {
                            Intent ico_intent = new Intent(context, IpCallActivity.class);
                            ico_intent.putExtra("re_entry", true);
                            ico_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ico_intent.putExtra("btn_id", "BUTTON_ICO");
                            context.startActivity(ico_intent);

                        } else {
                            Intent ico_intent = new Intent(context, VedioCallActivity.class);
                            ico_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ico_intent.putExtra("btn_id", "BUTTON_ICO");
                            context.startActivity(ico_intent);

                        }
                        NotificationUtil.collapseStatusBar(context);
                        break;
                }
            } else if (intent.getAction().equals("android.intent.action.PHONE_STATE")
                    || intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                // 手机来电或拨出电话时挂断当前通话
                if (1 != client.GetGalnefenConnStatus()
                        .getCurCallStatus()) {
                    // Any system call activity ends the SDK call unless the SDK status is 1; the
                    // phone-state check in OnNewcall covers the other direction.
                    client.HangupCall(0);
                }
            }
        }
    };

    private int getId(String typeName, String name) {
        // Resource lookup through the static context, used for the notification labels.
        return ResourceUtil.getIdByName(P2PService.context, typeName, name);
    }

    private boolean isUserIncommingCallDefaultUI() {

        // True for incoming UI modes "0" and "1", the modes for which event 10009 may send the
        // finish-activity broadcast for an unanswered incoming call.
        return (ConfUtil._inCommingCallUIMode.trim().equals("0"))
                || ConfUtil._inCommingCallUIMode.trim().equals("1");
    }

    public static Typeface getTypeface() {

        // Loads the font asset on the first call and returns the cached instance after that; it
        // needs the static context, so onCreate must have run.
        if (mTvTypeFace == null)
            mTvTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/gbk mobil.TTF");

        return mTvTypeFace;
    }

    /**
     * Device score from getPhonePerformValue: -1 means it could not be computed, and 0 means it
     * has not been computed yet.
     */
    public static float phonePerformValue = 0;
    /**
     * Daily log-cleanup timer, cancelled in onDestroy.
     */
    private Timer clearLogTimer;
    private void getPhonePerformValue() {
        // Reads core count, CPU frequency (divided by 1000), total memory and free memory. Any
        // non-positive reading or any exception gives -1; otherwise the weighted score is stored.
        try {
            int cpuCoreCnt = AndroidUtil.getNumCores();
            float cpuFreq = Float.parseFloat(AndroidUtil.getCpuFrequence()) / 1000;
            float totalRam = AndroidUtil.getTotalMemory(context);
            float freeRam = AndroidUtil.getFreeMemory(context);
            if (cpuCoreCnt < 1 || cpuFreq <= 0 || totalRam <= 0 || freeRam <= 0) {
                phonePerformValue = -1;
            } else {
                phonePerformValue = getPhonePerformanceValue(cpuCoreCnt, cpuFreq, totalRam, freeRam);
            }

        } catch (Exception e) {
            LogUtil.e("手机性能检测异常", e);
            phonePerformValue = -1;
        }
        LogUtil.d("phonePerformValue:" + phonePerformValue);
    }

    private float getPhonePerformanceValue(int cpuCoreCnt,float cpuFreq,float totalRam,float freeRam){
        // Weighted sum. With 4 cores, a frequency string of "1800000" (1800 after division), 2048
        // total and 1024 free, it gives 0.5*4*1800 + 0.05*2048 + 0.45*1024 = 3600 + 102.4 + 460.8
        // = 4163.2.
        return 0.5f*cpuCoreCnt*cpuFreq+0.05f*totalRam+0.45f*freeRam;
    }

    /**
     * 定时清除多余的日志文件，保留最新的10个
     *
     */
    private void createTimerForClearLog() {
        // Timer runs the task on its own background thread, not on serviceHadler.
        clearLogTimer = new Timer();
        TimerTask task2 = new TimerTask() {
            public void run() {
                String tag = "NetPhoneApplication";
                Log.d(tag, "进入删除多余的日志文件线程");
                try {
                    File path = new File(FileService.getFilePath());
                    if (!path.exists())
                        return;
                    if (!path.isDirectory())
                        return;
                    // Only files whose names start with Log and end with .txt in FileService's
                    // directory are considered.
                    List<File> files = Arrays.asList(path
                            .listFiles(new FilenameFilter() {

                                @Override
                                public boolean accept(File dir, String filename) {
                                    return filename.startsWith("Log")
                                            && filename.endsWith(".txt");
                                }
                            }));
                    Collections.sort(files, new Comparator<File>() {

                        @Override
                        public int compare(File o1, File o2) {
                            // Names are compared with hyphens removed, in ascending order, so the
                            // ten highest names after sorting are the ones kept.
                            return o1.getName().replace("-", "")
                                    .compareTo(o2.getName().replace("-", ""));
                        }
                    });
                    // With 13 matching files, indexes 0 to 2, the three lowest names, are deleted
                    // and ten remain; ten or fewer files are left alone.
                    if (files != null && files.size() > 10) {
                        for (int i = 0; i < files.size() - 10; i++) {
                            boolean success = files.get(i).delete();
                            Log.d(tag, "delete log file:" + files.get(i).getName() + "|success:" + success);
                        }
                    }
                } catch (Exception e) {
                    Log.e(tag, "delete log file error", e);
                }
            }
        };
        // The first run is immediate, then every 86,400,000 ms, which is 24 hours.
        // scheduleAtFixedRate runs missed executions quickly in a row after a delay.
        clearLogTimer.scheduleAtFixedRate(task2, 0, 60 * 60 * 24 * 1000);
    }

}

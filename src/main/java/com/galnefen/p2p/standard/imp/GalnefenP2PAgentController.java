/*
 * Connects an app to an agent service in the same package: the wrapper methods forward calls to
 * the AgentManager binder proxy, and service events arrive as broadcasts, become handler messages
 * and go to one of three app callbacks. The expected order is SetAppContext, then a callback
 * setter, then startBindRemoteService. onServiceConnected stores the proxy and starts a check that
 * runs again every 10 seconds and rebinds when the proxy is gone or a remote call fails. Every
 * field is static and shared by the wrapper methods, the handler and the receiver, so instance()
 * returns a holder with no state of its own. Wrapper methods return SERVICE_IS_NOT_READY until the
 * service has reported init and a proxy is held, and many also return NOT_LOGIN unless the
 * service's connStatus is 3 or 4. InsideReceiver maps each package-prefixed broadcast action to an
 * event id, and the handler switches on that id.
 */
package com.galnefen.p2p.standard.imp;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.galnefen.connectevent.base.CommonConstant;
import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IStandardGalnefenP2PAgentCb;
import com.galnefen.p2p.standard.imp.myaidl.AgentManager;
import com.galnefen.p2p.standard.utils.ConfUtil;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.TransUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class GalnefenP2PAgentController {

    private static String myClassName;
    private static String myMethodName;
    /**
     * The what value of the readiness check that reschedules itself. stopUnbindService and
     * onServiceConnected cancel the check with removeMessages(0), so this constant has to stay 0
     * for those calls to keep matching it.
     */
    private static final int MSG_CHECK_INIT = 0;
    /**
     * Delay in milliseconds between readiness checks. Each tick schedules the next one before it
     * does any work, so checks keep running every 10 seconds until removeMessages(0) cancels the
     * pending one.
     */
    private static final int MSG_CHECK_INIT_TIMER = 10000;
    private static final int CREATE_TIMER = 70;
    private static final String TAG = "agent-GalnefenController";
    /**
     * Binder proxy to the remote service. It is set in onServiceConnected and cleared on
     * disconnect or in stopUnbindService. Every wrapper method checks it through
     * isServiceAPIUsefull before calling through it.
     */
    private static AgentManager agentManager;
    /**
     * Callback for standard mode. isStandard decides whether this callback or agentIntenalCB
     * receives an event. An event meant for the mode that is not selected is logged and dropped,
     * or goes to the reflection fallback.
     */
    private static IStandardGalnefenP2PAgentCb agentExtenalCB = null;
    /**
     * Callback for internal mode. Some events go only to this callback whatever isStandard says:
     * monitor call, short message arrival and send result, alarm, network quality, restart and the
     * analytics action. The stop-service broadcast also checks only this callback.
     */
    public static IInternalGalnefenP2PAgentCB_V1_0 agentIntenalCB; // 回调到app的
    /**
     * Group callback. It is not switched by isStandard: both branches of the group event case call
     * it the same way, and the group operation result ignores the mode entirely.
     */
    private static IGroupGalnefenP2PAgentCB_V1_0 iGroupCB = null;
    /**
     * Set to true by SetExternalCB and to false by SetInternalCB. Whichever setter ran last
     * decides which callback every mode-dependent handler case uses.
     */
    private static boolean isStandard = false;
    /**
     * True only between onServiceConnected and a disconnect, a stop or a failed checkInit.
     * startBindRemoteService does nothing while it is true, so the repeating check cannot bind a
     * second time over a live connection.
     */
    private static boolean isConn = false;
    public static Context context = null;
    /**
     * Set from the polling checkInit result and from the init broadcast, where only the text "0"
     * makes it true. Together with agentManager it gates every wrapper method.
     */
    private static boolean serviceHasInit = false;
    /**
     * True only after a login event with reason 0 (plain or token login). While it is true, any
     * loss of service makes the readiness check or reportLoginLost send OnLogin(-555) once and
     * clear it. A logout event with reason 0 also clears it.
     */
    private static boolean hasLogined = false;

    /**
     * inLogin stores these before its readiness check, so they hold the last values passed even
     * when that call returns an error. The plain login event case later sends token in OnEvent(1,
     * token).
     */
    public static String token, nubeNum, nickName, userUniqueIdentifier;

    /**
     * Returned by the wrappers that also call islogNotOK. The wrappers that return a string put it
     * as the reason in a two-key JSON result instead.
     */
    public static final int NOT_LOGIN = -97;
    public static final String appkey = null;

    /**
     * Returned when a binder call throws RemoteException. GroupSendMsg turns it into the text
     * "-98", which its short-result rule then reports as reason -98.
     */
    public static final int AIDL_ERROR = -98;
    /**
     * Returned when isServiceAPIUsefull is false, that is before the service reports init or while
     * no proxy is held. Nothing is sent to the service in that case.
     */
    public static final int SERVICE_IS_NOT_READY = -99;

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * first initializes this class. Receiver events and readiness ticks are therefore handled
     * there, one at a time and in post order.
     */
    public static Handler agentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to String, so text payloads posted through sendMessage are what this
            // expects. A null payload becomes the text "null", which is then used for logging and
            // for the parsers below.
            String Data = (msg.obj != null) ? (String) (msg.obj) : "null";
            int eventId = msg.what;
            LogUtil.d(TransUtils.TransEventId2Str(eventId) + " [" + Data + "]");
            switch (eventId) {
            // Readiness check. It reschedules itself first so the chain continues whichever branch
            // runs below. It then binds when no proxy is held, or otherwise asks the service
            // whether it has initialized.
            case MSG_CHECK_INIT: {
                agentHandler.sendEmptyMessageDelayed(MSG_CHECK_INIT, MSG_CHECK_INIT_TIMER);
                if (agentManager == null) {
                    startBindRemoteService();
                } else {
                    try {
                        // A false result while the app believes it is logged in means the service
                        // no longer holds that login. The current mode's callback gets
                        // OnLogin(-555), and hasLogined is cleared so this is reported only once.
                        serviceHasInit = agentManager.checkInit();
                        if (!serviceHasInit && hasLogined) {
                            // Uses the callback of the current mode, which has to be set whenever
                            // hasLogined is true.
                            if (isStandard) {
                                instance().agentExtenalCB.OnLogin(-555);
                            } else {
                                instance().agentIntenalCB.OnLogin(-555);
                            }
                            hasLogined = false;
                        }
                        LogUtil.d("checkInit=" + serviceHasInit);
                    } catch (RemoteException e) {
                        // A failed binder call is treated as both uninitialized and disconnected.
                        // Clearing isConn lets startBindRemoteService start and bind the service
                        // again on this same tick.
                        serviceHasInit = false;
                        if (!serviceHasInit && hasLogined) {
                            if (isStandard) {
                                instance().agentExtenalCB.OnLogin(-555);
                            } else {
                                instance().agentIntenalCB.OnLogin(-555);
                            }
                            hasLogined = false;
                        }
                        isConn = false;
                        startBindRemoteService();
                        e.printStackTrace();
                    }
                }
            }
                break;
            // Init result posted by the receiver for the init broadcast. Only the internal
            // callback gets OnInit. In standard mode the message is consumed without any callback.
            case 10001: {
                if (!isStandard) {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        // Data is the raw broadcast text, parsed here as a plain integer and not
                        // as JSON.
                        int reason = Integer.parseInt(Data);
                        instance().agentIntenalCB.OnInit(reason);
                    }
                }
            }
                break;
            // Login result from the on_login broadcast. Both modes are handled the same way; only
            // the callback differs.
            case 10005: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        int reason = Integer.parseInt(Data);
                        // Reasons 2114 and -3001 are both reported as OnLogin(2114), followed by
                        // OnEvent(1, token) with the token stored by inLogin. hasLogined keeps its
                        // earlier value for these two reasons.
                        if (reason == 2114 || reason == -3001) {
                            instance().agentExtenalCB.OnLogin(2114);
                            instance().agentExtenalCB.OnEvent(1, token);
                        } else {
                            // Any other reason sets hasLogined: 0 makes it true, and every other
                            // value makes it false. For example, reason 7 clears it and then sends
                            // OnLogin(7).
                            hasLogined = (reason == 0);
                            LogUtil.d("---" + Data);
                            instance().agentExtenalCB.OnLogin(reason);
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        int reason = Integer.parseInt(Data);
                        if (reason == 2114 || reason == -3001) {
                            instance().agentIntenalCB.OnLogin(2114);
                            instance().agentIntenalCB.OnEvent(1, token);
                        } else {
                            hasLogined = (reason == 0);
                            instance().agentIntenalCB.OnLogin(reason);
                        }
                    }
                }
            }
                break;
            // Logout result. Only reason 0 clears hasLogined, so after a failed logout the app
            // still counts as logged in, and a later loss of service still reports -555.
            case 10006: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        int reason = Integer.parseInt(Data);
                        if (reason == 0) {
                            hasLogined = false;
                        }
                        instance().agentExtenalCB.OnLogout(reason);
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        int reason = Integer.parseInt(Data);
                        if (reason == 0) {
                            hasLogined = false;
                        }
                        instance().agentIntenalCB.OnLogout(reason);
                    }
                }
            }
                break;

            // Connect event. getInt and getString throw when mediaFormat or Sid is missing, and
            // the catch only prints the trace, so incomplete data produces no OnConnect.
            case 10008: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int mediaFormat = data.getInt("mediaFormat");
                            String Sid = data.getString("Sid");
                            LogUtil.d("ON_GROUP_OPERATE_CALLBACK:" + data.toString());
                            instance().agentExtenalCB.OnConnect(mediaFormat, Sid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int mediaFormat = data.getInt("mediaFormat");
                            String Sid = data.getString("Sid");
                            LogUtil.d("ON_GROUP_OPERATE_CALLBACK:" + data.toString());
                            instance().agentIntenalCB.OnConnect(mediaFormat, Sid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // The disconnect event uses optInt and optString, so missing fields become 0 and ""
            // and OnDisconnect is still sent. Only text that does not parse as JSON skips the
            // callback.
            case 10009: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int nReason = data.optInt("nReason");
                            String Sid = data.optString("Sid");
                            LogUtil.d("GALNEFEN_ANDROID_ON_DISCONNECT:" + data.toString());
                            instance().agentExtenalCB.OnDisconnect(nReason, Sid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int nReason = data.optInt("nReason");
                            String Sid = data.optString("Sid");
                            LogUtil.d("GALNEFEN_ANDROID_ON_DISCONNECT:" + data.toString());
                            instance().agentIntenalCB.OnDisconnect(nReason, Sid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;

            // Queue position from the sysacdqueue broadcast. accessNum and pos are both required;
            // a missing key skips the callback.
            case 10014: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String accessNum = data.getString("accessNum");
                            int pos = data.getInt("pos");
                            instance().agentExtenalCB.OnMakeCallQueuePos(accessNum, pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String accessNum = data.getString("accessNum");
                            int pos = data.getInt("pos");
                            instance().agentIntenalCB.OnMakeCallQueuePos(accessNum, pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
                break;

            // Queue position from the asynacdqueue broadcast, delivered through
            // OnOccupyingAgentQueuePos. When the callback is null this case does nothing and logs
            // nothing.
            case 10015: {
                if (isStandard) {
                    if (agentExtenalCB != null) {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String accessNum = data.getString("accessNum");
                            int pos = data.getInt("pos");
                            agentExtenalCB.OnOccupyingAgentQueuePos(accessNum, pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (agentIntenalCB != null) {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String accessNum = data.getString("accessNum");
                            int pos = data.getInt("pos");
                            agentIntenalCB.OnOccupyingAgentQueuePos(accessNum, pos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
                break;

            // The payload is parsed before a callback is chosen, so a parse failure skips both
            // modes. guid, reason and agentNum are all required.
            case 10016: {
                LogUtil.d("=====GALNEFEN_ANDROID_ON_OCCUPYINGAGENT");
                try {
                    JSONObject data = new JSONObject(Data);
                    String guid = data.getString("guid");
                    int reason = data.getInt("reason");
                    String agentNum = data.getString("agentNum");

                    if (isStandard) {
                        LogUtil.d("=====isStandard GALNEFEN_ANDROID_ON_OCCUPYINGAGENT");
                        if (agentExtenalCB != null) {
                            agentExtenalCB.OnOccupyingAgent(guid, reason, agentNum);
                        }
                    } else {
                        LogUtil.d("=====isNotStandard GALNEFEN_ANDROID_ON_OCCUPYINGAGENT");
                        if (agentIntenalCB != null) {
                            agentIntenalCB.OnOccupyingAgent(guid, reason, agentNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // Agent disconnect. It has the same payload fields and the same parse-first order as
            // the occupying-agent case above, and calls OnAgentDisconnect.
            case 10030: {
                try {
                    JSONObject data = new JSONObject(Data);
                    String guid = data.getString("guid");
                    int reason = data.getInt("reason");
                    String agentNum = data.getString("agentNum");

                    if (isStandard) {
                        if (agentExtenalCB != null) {
                            agentExtenalCB.OnAgentDisconnect(guid, reason, agentNum);
                        }
                    } else {
                        if (agentIntenalCB != null) {
                            agentIntenalCB.OnAgentDisconnect(guid, reason, agentNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // New permitted user call. callType is required along with guid and agentNum, and the
            // payload is parsed before the callback is checked.
            case 10031: {
                try {
                    JSONObject data = new JSONObject(Data);
                    String guid = data.getString("guid");
                    String agentNum = data.getString("agentNum");
                    int callType = data.getInt("callType");
                    if (isStandard) {
                        if (instance().agentExtenalCB == null) {
                            LogUtil.d("handler agentExtenalCB==null");
                        } else {
                            instance().agentExtenalCB.OnNewPermitUserCall(guid, agentNum, callType);
                        }
                    } else {
                        if (instance().agentIntenalCB == null) {
                            LogUtil.d("handler agentIntenalCB==null");
                        } else {
                            instance().agentIntenalCB.OnNewPermitUserCall(guid, agentNum, callType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // Same payload and order as the permitted case, delivered through
            // OnNewUnPermitUserCall.
            case 10032: {
                try {
                    JSONObject data = new JSONObject(Data);
                    String guid = data.getString("guid");
                    String agentNum = data.getString("agentNum");
                    int callType = data.getInt("callType");
                    if (isStandard) {
                        if (instance().agentExtenalCB == null) {
                            LogUtil.d("handler agentExtenalCB==null");
                        } else {
                            instance().agentExtenalCB.OnNewUnPermitUserCall(guid, agentNum, callType);
                        }
                    } else {
                        if (instance().agentIntenalCB == null) {
                            LogUtil.d("handler agentIntenalCB==null");
                        } else {
                            instance().agentIntenalCB.OnNewUnPermitUserCall(guid, agentNum, callType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            // Call detail notification. Data is passed on unparsed, so whatever text the broadcast
            // carried reaches OnCdrNotify.
            case 10033: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        instance().agentExtenalCB.OnCdrNotify(Data);
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        instance().agentIntenalCB.OnCdrNotify(Data);
                    }
                }
            }
                break;

            // New call. When the mode's callback is missing or the payload lacks a field, the raw
            // Data goes to the reflection fallback with event code 1, so the call still reaches
            // the app.
            case 10010: {
                if (isStandard) { // 第三方接口
                    if (agentExtenalCB == null) {
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String szCallerNum = data.getString("szCallerNum");
                            String szCallerNickname = data.getString("szCallerNickname");
                            String Sid = data.getString("Sid");
                            int CallType = data.getInt("CallType");
                            // szExtendSignalInfo is read with getString, so the key must be
                            // present even when its value is empty. A missing key sends the call
                            // down the reflection path.
                            String szExtendSignalInfo = data.getString("szExtendSignalInfo");
                            LogUtil.d("--OnNewCall--" + data.toString());
                            agentExtenalCB.OnNewcall(szCallerNum, szCallerNickname, Sid, CallType, szExtendSignalInfo);
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                            e.printStackTrace();
                        }
                    }
                } else {// 调用内部接口
                    if (agentIntenalCB == null) {
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String szCallerNum = data.getString("szCallerNum");
                            String szCallerNickname = data.getString("szCallerNickname");
                            String Sid = data.getString("Sid");
                            int CallType = data.getInt("CallType");
                            String szExtendSignalInfo = data.getString("szExtendSignalInfo");
                            LogUtil.d("--OnNewCall--" + data.toString());
                            agentIntenalCB.OnNewcall(szCallerNum, szCallerNickname, Sid, CallType, szExtendSignalInfo);
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // A monitor call goes only to the internal callback, whatever isStandard says. Its
            // reflection fallback reuses event code 1, the same code as a new call.
            case 10044: {
                if (agentIntenalCB == null) {
                    reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        String szCallerNum = data.getString("szCallerNum");
                        String szCallerNickname = data.getString("szCallerNickname");
                        String Sid = data.getString("Sid");
                        int CallType = data.getInt("CallType");
                        String szExtendSignalInfo = data.getString("szExtendSignalInfo");
                        LogUtil.d("--OnNewMonitorCall--" + data.toString());
                        agentIntenalCB.OnNewMonitorCall(szCallerNum, szCallerNickname, Sid, CallType, szExtendSignalInfo);
                    } catch (Exception e) {
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 1, Data);
                        e.printStackTrace();
                    }
                }
            }
                break;

            // Group event. A missing group callback or a bad payload falls back to reflection with
            // code 5. The two mode branches do exactly the same thing.
            case 10038: {
                if (isStandard) { // 第三方接口
                    if (instance().iGroupCB == null) {
                        LogUtil.d("handler iGroupCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 5, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int subEventID = data.getInt("subEventID");
                            // An empty eventJson is passed on as null, so the callback never sees
                            // an empty string for it.
                            String eventJson = (data.getString("eventJson").equals("")) ? null
                                    : data.getString("eventJson");
                            int seqId = data.getInt("seqId");
                            LogUtil.d("--GROUP_EVENT_NOTIFY--" + data.toString());
                            if (iGroupCB != null) {
                                iGroupCB.OnNewGroupEventNotify(subEventID, eventJson, seqId);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 5, Data);
                            e.printStackTrace();
                        }
                    }
                } else {// 调用内部接口
                    if (instance().iGroupCB == null) {
                        LogUtil.d("handler iGroupCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 5, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            int subEventID = data.getInt("subEventID");
                            String eventJson = (data.getString("eventJson").equals("")) ? null
                                    : data.getString("eventJson");
                            int seqId = data.getInt("seqId");
                            LogUtil.d("--GROUP_EVENT_NOTIFY--" + data.toString());
                            if (iGroupCB != null) {
                                iGroupCB.OnNewGroupEventNotify(subEventID, eventJson, seqId);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 5, Data);
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // Group send result. The keys here are msgId and serverTime, while the IM send result
            // cases further down read lowercase msgid and servertime.
            case 10039: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            int reason = data.getInt("reason");
                            long serverTime = data.getLong("serverTime");

                            LogUtil.d("--GROUPSENDMESSAGE--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnGroupSendMsg(msgId, serverTime, reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            int reason = data.getInt("reason");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--GROUPSENDMESSAGE--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnGroupSendMsg(msgId, serverTime, reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // Result of a combined group send. The payload and handling are the same as for the
            // plain group send result, but it goes to OnGroupSendMsgComb.
            case 10047: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            int reason = data.getInt("reason");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--GROUPSENDMESSAGECOMB--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnGroupSendMsgComb(msgId, serverTime, reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            int reason = data.getInt("reason");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--GROUPSENDMESSAGECOMB--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnGroupSendMsgComb(msgId, serverTime, reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
                break;
            // New group message. Every string field turns "" into null, and all eleven keys must
            // be present. A failure in either mode falls back to reflection with code 6.
            case 10040: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 6, Data);
                    } else {
                        try {

                            JSONObject data = new JSONObject(Data);
                            String msgType = (data.getString("msgType").equals("")) ? null
                                    : data.getString("msgType");
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            String text = (data.getString("text").equals("")) ? null : data.getString("text");
                            String thumUrl = (data.getString("thumUrl").equals("")) ? null : data.getString("thumUrl");
                            String nickName = (data.getString("nickName").equals("")) ? null : data
                                    .getString("nickName");
                            String sendTime = (data.getString("sendTime").equals("")) ? null : data
                                    .getString("sendTime");
                            int durationSec = data.getInt("durationSec");
                            String groupId = (data.getString("groupId").equals("")) ? null : data.getString("groupId");
                            String appExtendInfo = (data.getString("appExtendInfo").equals("")) ? null : data.getString("appExtendInfo");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--ON_GROUP_NEW_MESSAGE_ARRIVE--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnGroupNewMsgArrive(msgType, sender, msgId, text, thumUrl,
                                        nickName, sendTime, durationSec, groupId, serverTime,appExtendInfo);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 6, Data);
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 6, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgType = (data.getString("msgType").equals("")) ? null
                                    : data.getString("msgType");
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            String text = (data.getString("text").equals("")) ? null : data.getString("text");
                            String thumUrl = (data.getString("thumUrl").equals("")) ? null : data.getString("thumUrl");
                            String nickName = (data.getString("nickName").equals("")) ? null : data
                                    .getString("nickName");
                            String sendTime = (data.getString("sendTime").equals("")) ? null : data
                                    .getString("sendTime");
                            int durationSec = data.getInt("durationSec");
                            String groupId = (data.getString("groupId").equals("")) ? null : data.getString("groupId");
                            String appExtendInfo = (data.getString("appExtendInfo").equals("")) ? null : data.getString("appExtendInfo");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--ON_GROUP_NEW_MESSAGE_ARRIVE--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnGroupNewMsgArrive(msgType, sender, msgId, text, thumUrl,
                                        nickName, sendTime, durationSec, groupId, serverTime,appExtendInfo);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 6, Data);
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;

            // The group operation result has no reflection fallback; without a group callback it
            // is only logged. cbJson is turned to null when empty, like the other string fields.
            case 10037: {
                if (instance().iGroupCB == null) {
                    LogUtil.d("handler iGroupCB==null");
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        int reason = data.getInt("reason");
                        int subOperateId = data.getInt("subOperateId");
                        String cbJson = (data.getString("cbJson").equals("")) ? null : data.getString("cbJson");
                        int seqId = data.getInt("seqId");
                        LogUtil.d("ON_GROUP_OPERATE_CALLBACK:" + data.toString());
                        if (iGroupCB != null) {
                            iGroupCB.OnGroupOperateCallBack(reason, subOperateId, cbJson, seqId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
            // Online notification. A missing callback or a parse failure hands Data to reflection
            // with code 3.
            case 10023: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                        LogUtil.d(ConfUtil._mClass + "  " + ConfUtil._mMethod);
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 3, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgstr = (data.getString("msg").equals("")) ? null : data.getString("msg");
                            LogUtil.d("--OnNewOnlineNotify--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnNewOnlineNotify(sender, msgstr);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 3, Data);
                            e.printStackTrace();
                        }
                    }
                } else {// 调用内部接口
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                        LogUtil.d(ConfUtil._mClass + "  " + ConfUtil._mMethod);
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 3, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgstr = (data.getString("msg").equals("")) ? null : data.getString("msg");
                            LogUtil.d("--OnNewOnlineNotify--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnNewOnlineNotify(sender, msgstr);
                            }
                        } catch (Exception e) {
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 3, Data);
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // A short message arrival goes only to the internal callback and falls back to
            // reflection with code 4.
            case 10043: {
                if (instance().agentIntenalCB == null) {
                    LogUtil.d("handler agentIntenalCB==null");
                    reflection(ConfUtil._mClass, ConfUtil._mMethod, 4, Data);
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                        String msgstr = (data.getString("msg").equals("")) ? null : data.getString("msg");
                        LogUtil.d("--NEWSHORTMSGARRIVE--" + data.toString());
                        if (instance().agentIntenalCB != null) {
                            instance().agentIntenalCB.OnNewShortMsgArrive(sender, msgstr);
                        }
                    } catch (Exception e) {
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 4, Data);
                        e.printStackTrace();
                    }
                }
            }
                break;
            // IM message arrival. Eleven values are read, empty strings become null, and the
            // fallback code is 2. Unlike the group message it carries a title and no groupId.
            case 10018: {
                if (isStandard) {// 三方
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 2, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgType = (data.getString("msgType").equals("")) ? null
                                    : data.getString("msgType");
                            String title = (data.getString("title").equals("")) ? null : data.getString("title");
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            String text = (data.getString("text").equals("")) ? null : data.getString("text");
                            String thumUrl = (data.getString("thumUrl").equals("")) ? null : data.getString("thumUrl");
                            String nickName = (data.getString("nickName").equals("")) ? null : data
                                    .getString("nickName");
                            String sendTime = (data.getString("sendTime").equals("")) ? null : data
                                    .getString("sendTime");
                            String appExtendInfo = (data.getString("appExtendInfo").equals("")) ? null : data.getString("appExtendInfo");
                            int durationSec = data.getInt("durationSec");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--ON_NEWMESSAGE_ARRIVE--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnIM_NewMsgArrive(msgType, title, sender, msgId, text,
                                        thumUrl, nickName, sendTime, durationSec, serverTime,appExtendInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 2, Data);
                        }
                    }
                } else {// 调用内部接口
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 2, Data);
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgType = (data.getString("msgType").equals("")) ? null
                                    : data.getString("msgType");
                            String title = (data.getString("title").equals("")) ? null : data.getString("title");
                            String sender = (data.getString("sender").equals("")) ? null : data.getString("sender");
                            String msgId = (data.getString("msgId").equals("")) ? null : data.getString("msgId");
                            String text = (data.getString("text").equals("")) ? null : data.getString("text");
                            String thumUrl = (data.getString("thumUrl").equals("")) ? null : data.getString("thumUrl");
                            String nickName = (data.getString("nickName").equals("")) ? null : data
                                    .getString("nickName");
                            String sendTime = (data.getString("sendTime").equals("")) ? null : data
                                    .getString("sendTime");
                            String appExtendInfo = (data.getString("appExtendInfo").equals("")) ? null : data.getString("appExtendInfo");

                            int durationSec = data.getInt("durationSec");
                            long serverTime = data.getLong("serverTime");
                            LogUtil.d("--ON_NEWMESSAGE_ARRIVE--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnIM_NewMsgArrive(msgType, title, sender, msgId, text,
                                        thumUrl, nickName, sendTime, durationSec, serverTime,appExtendInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reflection(ConfUtil._mClass, ConfUtil._mMethod, 2, Data);
                        }
                    }
                }
            }
                break;

            // IM send result. result is read as an int here, and msgid and servertime use
            // lowercase keys.
            case 10017: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgid = (data.getString("msgid").equals("")) ? null : data.getString("msgid");
                            int result = data.getInt("result");
                            long servertime = data.getLong("servertime");
                            LogUtil.d("--SENDMESSAGE--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnIM_SendMessage(msgid, result, servertime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgid = (data.getString("msgid").equals("")) ? null : data.getString("msgid");
                            int result = data.getInt("result");
                            long servertime = data.getLong("servertime");
                            LogUtil.d("--SENDMESSAGE--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnIM_SendMessage(msgid, result, servertime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
                break;
            // Combined IM send result, with the same payload as the plain one, delivered through
            // OnIM_SendMessageComb.
            case 10028: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgid = (data.getString("msgid").equals("")) ? null : data.getString("msgid");
                            int result = data.getInt("result");
                            long servertime = data.getLong("servertime");
                            LogUtil.d("--SENDMESSAGECOMB--" + data.toString());
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnIM_SendMessageComb(msgid, result, servertime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String msgid = (data.getString("msgid").equals("")) ? null : data.getString("msgid");
                            int result = data.getInt("result");
                            long servertime = data.getLong("servertime");
                            LogUtil.d("--SENDMESSAGECOMB--" + data.toString());
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnIM_SendMessageComb(msgid, result, servertime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;

            // Upload result. seqid and urlJson are passed on as text, and each becomes null when
            // empty.
            case 10019: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String seqid = (data.getString("seqid").equals("")) ? null : data.getString("seqid");
                            String urlJson = (data.getString("urlJson").equals("")) ? null : data.getString("urlJson");
                            LogUtil.d("--OnIM_Upload--" + data.toString());
                            instance().agentExtenalCB.OnIM_Upload(seqid, urlJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String seqid = (data.getString("seqid").equals("")) ? null : data.getString("seqid");
                            String urlJson = (data.getString("urlJson").equals("")) ? null : data.getString("urlJson");
                            LogUtil.d("--OnIM_Upload--" + data.toString());
                            instance().agentIntenalCB.OnIM_Upload(seqid, urlJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // Upload progress. percent is read as an int and handed on unchanged, with seqid null
            // when empty.
            case 10035: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String seqid = (data.getString("seqid").equals("")) ? null : data.getString("seqid");
                            int percent = data.getInt("percent");
                            if (instance().agentExtenalCB != null) {
                                instance().agentExtenalCB.OnIM_UpLoadFileProcess(seqid, percent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {
                        try {
                            JSONObject data = new JSONObject(Data);
                            String seqid = (data.getString("seqid").equals("")) ? null : data.getString("seqid");
                            int percent = data.getInt("percent");
                            if (instance().agentIntenalCB != null) {
                                instance().agentIntenalCB.OnIM_UpLoadFileProcess(seqid, percent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            // Alarm notice for the internal callback, with the raw Data. A missing callback, or an
            // exception thrown by the callback itself, falls back to reflection with code 7.
            case 10049: {
                if (agentIntenalCB == null) {
                    reflection(ConfUtil._mClass, ConfUtil._mMethod, 7, Data);
                } else {
                    try {
                        agentIntenalCB.X1AlarmNotify(Data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reflection(ConfUtil._mClass, ConfUtil._mMethod, 7, Data);
                    }
                }
            }
                break;
            // Unlike the other cases, the success path and the missing-callback path both return
            // from handleMessage directly instead of breaking.
            case 10022: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentExtenalCB==null");
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(Data);
                        int reason = data.getInt("reason");
                        int seqId = data.getInt("seqId");
                        LogUtil.d("--ON_SENDONLINENOTIFY--" + data.toString());

                        if (agentExtenalCB != null) {
                            agentExtenalCB.OnSendOnlineNotify(reason, seqId);
                        } else {
                            LogUtil.d("agentIntenalCB == null");
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                        return;
                    }
                    try {
                        JSONObject data = new JSONObject(Data);
                        int reason = data.getInt("reason");
                        int seqId = data.getInt("seqId");
                        LogUtil.d("--ON_SENDONLINENOTIFY--" + data.toString());

                        if (agentIntenalCB != null) {
                            agentIntenalCB.OnSendOnlineNotify(reason, seqId);
                        } else {
                            LogUtil.d("agentIntenalCB == null");
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 上面解析失败时继续执行短信发送回调
            case 10042: {
                // Short message send result, internal callback only. When reached by falling
                // through from the case above, it parses the same Data again, so it fires only if
                // that text has seqId and result.
                if (instance().agentIntenalCB == null) {
                    LogUtil.d("handler agentIntenalCB==null");
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        int seqId = data.getInt("seqId");
                        int result = data.getInt("result");
                        LogUtil.d("--SENDSHORTMSG--" + data.toString());
                        if (instance().agentIntenalCB != null) {
                            instance().agentIntenalCB.OnSendShortMsg(seqId, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;

            // Token login, from the login_token broadcast. reason and token are read with optInt
            // and optString, so a missing reason reads as 0, counts as success and sets
            // hasLogined.
            case 10041: {
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {

                        JSONObject onLoginJson = null;
                        try {
                            onLoginJson = new JSONObject(Data);
                        } catch (JSONException e) {
                            LogUtil.d("onLogoutJson error exception");
                            e.printStackTrace();
                        }

                        int reason = onLoginJson.optInt("reason");
                        String key = onLoginJson.optString("token");
                        if (reason == 2114 || reason == -3001) {
                            instance().agentExtenalCB.OnLogin(2114);
                            // The token given here comes from this event's payload, not from the
                            // field inLogin stored.
                            instance().agentExtenalCB.OnEvent(1, key);
                        } else {
                            hasLogined = (reason == 0);
                            instance().agentExtenalCB.OnLogin(reason);
                        }
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("handler agentIntenalCB==null");
                    } else {

                        JSONObject onLoginJson = null;
                        try {
                            onLoginJson = new JSONObject(Data);
                        } catch (JSONException e) {
                            LogUtil.d("onLogoutJson error exception");
                            e.printStackTrace();
                        }

                        int reason = onLoginJson.optInt("reason");
                        String key = onLoginJson.optString("token");
                        if (reason == 2114 || reason == -3001) {
                            instance().agentIntenalCB.OnLogin(2114);
                            instance().agentIntenalCB.OnEvent(1, key);
                        } else {
                            hasLogined = (reason == 0);
                            instance().agentIntenalCB.OnLogin(reason);
                        }
                    }
                }
            }
                break;

            // Analytics action for the internal callback. eventId is required and data defaults to
            // "".
            case 10070: {
                if (instance().agentIntenalCB == null) {
                    LogUtil.d("handler agentIntenalCB==null");
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        int umengEventId = data.getInt("eventId");
                        String umengData = data.optString("data");
                        instance().agentIntenalCB.OnUMengAction(umengEventId, umengData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
            // Network quality notice for the internal callback only; reason is required.
            case 10055: {
                if (instance().agentIntenalCB == null) {
                    LogUtil.d("handler agentIntenalCB==null");
                } else {
                    try {
                        JSONObject data = new JSONObject(Data);
                        int reason = data.getInt("reason");
                        instance().agentIntenalCB.OnNetQosNotify(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
            // Restart notice from the notify_app_restart broadcast. It carries no payload fields
            // and goes to OnReStart.
            case 10201: {
                if (instance().agentIntenalCB == null) {
                    LogUtil.d("handler agentIntenalCB==null");
                } else {
                    try {
                        if (instance().agentIntenalCB != null) {
                            instance().agentIntenalCB.OnReStart();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
            // Event ids not listed above are ignored.
            default:
                break;
            }
        }
    };

    /**
     * Created lazily by instance(). It holds no fields of its own, so instance().x reads the same
     * static field as x.
     */
    private static GalnefenP2PAgentController singleton = null;

    /**
     * Has to run before startBindRemoteService, stopUnbindService or sendBroadcase, because they
     * all use context. It also sets the log root to the package name.
     */
    public static void SetAppContext(Context cont) {
        context = cont;
        // for logdir
        CommonConstant.LOG_ROOT = cont.getPackageName();
        LogUtil.d("---SetAppContext");
    }

    /**
     * The wrapper methods are instance methods, so callers reach them through this holder, which
     * is created on the first call.
     */
    public static GalnefenP2PAgentController instance() {
        if (singleton == null) {
            singleton = new GalnefenP2PAgentController();
        }
        return singleton;
    }

    /**
     * Action and package are both set to the app's own package name, so the intent resolves to a
     * service inside this app that declares that action. With a null context a blank intent is
     * returned.
     */
    private static Intent getIntentRemoteService(Context context) {
        Intent mIntent = new Intent();
        if (context != null) {
            mIntent.setAction(context.getPackageName());
            mIntent.setPackage(context.getPackageName());
        }
        return mIntent;
    }

    /**
     * startService runs before bindService so the service keeps running after an unbind, until
     * stopUnbindService calls stopService. Whether the bind succeeded is only logged; the
     * connection result arrives later in serviceConnection.
     */
    public static void startBindRemoteService() {
        if (!isConn) {
            LogUtil.d("before startService");
            context.startService(getIntentRemoteService(context));
            LogUtil.d("end startService");
            boolean success = context.bindService(getIntentRemoteService(context), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            LogUtil.d("bindService success=" + success);

            LogUtil.d("version---V3.3.0.0a_20160202 1 occupy = guid去掉分号  2显式调用");
            // A login recorded before this bind belonged to the earlier binding, so it is reported
            // as -555 now.
            reportLoginLost();
        }
    }

    /** A (re)bind while logged in: the service's login is gone; tell whichever callback is set. */
    private static void reportLoginLost() {
        if (hasLogined) {
            // Needs the callback of the current mode to be set whenever hasLogined is true.
            if (isStandard) {
                instance().agentExtenalCB.OnLogin(-555);
            } else {
                instance().agentIntenalCB.OnLogin(-555);
            }
            hasLogined = false;
        }
    }

    /**
     * Both branches reset the same state. Only a live binding is unbound, because unbindService
     * throws for a connection that is not bound.
     */
    public static void stopUnbindService() {
        LogUtil.d("isConn=" + isConn);
        if (isConn) {
            context.unbindService(serviceConnection);
            context.stopService(getIntentRemoteService(context));
            isConn = false;
            serviceHasInit = false;
            hasLogined = false;
            agentManager = null;
        } else {
            // The service may have been started without ever connecting, so stopService also runs
            // when no binding is held.
            context.stopService(getIntentRemoteService(context));
            isConn = false;
            serviceHasInit = false;
            hasLogined = false;
            agentManager = null;
        }
        LogUtil.d("stopUnbindService() return");
        // Cancels the pending readiness check (what 0). Without this, the next tick would call
        // startBindRemoteService and bring the service back.
        agentHandler.removeMessages(0);
    }

    /**
     * Receives bind results. Both methods run on the main thread and change the same static state
     * that the handler and the wrapper methods read.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Dropping pending checks before starting a new one keeps a single check chain, since
            // each tick reschedules itself.
            agentHandler.removeMessages(0);// 先清空
            isConn = true;
            LogUtil.d("---onServiceConnected");
            agentManager = AgentManager.Stub.asInterface(service);
            // A hasLogined value from before this connection is out of date, so it is reported and
            // cleared before the proxy is used.
            reportLoginLost();
            if (agentManager == null) {
                LogUtil.d("serviceConnection failed,agentManager==null");
            } else {
                LogUtil.d("serviceConnection success agentManager!=null");
                // Starts the readiness chain at once. Wrapper methods stay blocked until checkInit
                // or the init broadcast sets serviceHasInit.
                agentHandler.sendEmptyMessage(MSG_CHECK_INIT);
                int result = 0;
                try {
                    // Called directly on the proxy, without isServiceAPIUsefull, so every new
                    // connection turns auto refusal off with reason -1. The result is only logged.
                    result = agentManager.EnableAutoRefuseIncomingCall(false, -1);
                } catch (RemoteException e) {
                    LogUtil.d("ServiceConnection,EnableAutoRefuseIncomingCall=" + e.toString());
                    e.printStackTrace();
                    result = AIDL_ERROR;
                    LogUtil.d("aidl调用异常");
                }
                LogUtil.d("ServiceConnection,EnableAutoRefuseIncomingCall[result=" + result + "]");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d("---onServiceDisconnected");
            LogUtil.d("onServiceDisconnected连接远程电话服务失败");
            // The check chain keeps running. With agentManager null, its next tick calls
            // startBindRemoteService, which rebinds because isConn is now false.
            isConn = false;
            serviceHasInit = false;
            agentManager = null;
            reportLoginLost();
        }
    };

    /**
     * Returns null until instance() has run at least once.
     */
    public static GalnefenP2PAgentController getService() {
        return singleton;
    }

    /**
     * Selects internal mode. The external callback stays stored but gets no mode-dependent events
     * while isStandard is false.
     */
    public static void SetInternalCB(IInternalGalnefenP2PAgentCB_V1_0 iicb) {
        LogUtil.d("SetInternalCB agentIntenalCB=" + iicb);
        agentIntenalCB = iicb;
        isStandard = false;
    }

    /**
     * Selects standard mode. The internal callback still receives the events that always go to it,
     * such as the monitor call, the alarm and the stop-service notice.
     */
    public static void SetExternalCB(IStandardGalnefenP2PAgentCb iecb) {
        isStandard = true;
        LogUtil.d("isStandard = " + isStandard);
        agentExtenalCB = iecb;

    }

    /**
     * Independent of the mode flag; the group event and group operation cases read it in either
     * mode.
     */
    public static void SetGroupCB(IGroupGalnefenP2PAgentCB_V1_0 igcb) {
        iGroupCB = igcb;
    }

    public static void setMyClassName(String className) {
        myClassName = className;
    }

    public static void setMyMethodName(String methodName) {
        myMethodName = methodName;
    }

    /**
     * True only when the service has reported init and a proxy is held. If either is missing,
     * callers return SERVICE_IS_NOT_READY without touching the service.
     */
    private boolean isServiceAPIUsefull() {
        LogUtil.d("serviceHasInit=" + serviceHasInit + " agentManager=" + agentManager);
        return (serviceHasInit && agentManager != null);
    }

    /**
     * Token login. The session fields are saved first, so the token later sent by the plain login
     * event is this one, even when this call returns an error.
     */
    public int inLogin(String appkey, String token, String nubeNum, String nickName, String userUniqueIdentifier) {
        GalnefenP2PAgentController.token = token;
        GalnefenP2PAgentController.nubeNum = nubeNum;
        GalnefenP2PAgentController.nickName = nickName;
        GalnefenP2PAgentController.userUniqueIdentifier = userUniqueIdentifier;
        LogUtil.d("inLogin[appkey=" + appkey + " ,nubeNum=" + nubeNum + " ,nickName=" + nickName
                + " ,userUniqueIdentifier=" + userUniqueIdentifier);
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                // This is only the service's immediate answer. The login outcome arrives later as
                // a login broadcast, which is where hasLogined is updated.
                result = agentManager.LoginWithToken(appkey, token, nubeNum, nickName, userUniqueIdentifier);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-Login=" + result);
        }
        return result;
    }

    /**
     * Password login. Unlike inLogin it does not save the session fields, so a later login event
     * sends whatever token inLogin last stored.
     */
    public int exLogin(String appkey, String nubeNum, String password, String nickName, String userUniqueIdentifier) {
        LogUtil.d("[" + appkey + " " + nubeNum + " " + nickName + " " + userUniqueIdentifier + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.Login(appkey, nubeNum, password, nickName, userUniqueIdentifier);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-Login=" + result);
        }
        return result;
    }

    /**
     * Gated only by readiness, not by login status.
     */
    public int exReleaseAgent(String accessNube, String guid) {
        LogUtil.d("[" + accessNube + " " + guid + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.releaseAgent(accessNube, guid);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-Login=" + result);
        }
        return result;
    }

    /**
     * Returns the service's string result, or an error code converted to text, for example "-99"
     * when the service is not ready.
     */
    public String exOccupyingAgent(String accessNum, String cad, int TimeOutSec) {
        LogUtil.d("[" + accessNum + " " + cad + TimeOutSec + "]");
        String result = "0";
        if (!isServiceAPIUsefull()) {
            result = String.valueOf(SERVICE_IS_NOT_READY);
        } else {
            try {
                result = agentManager.occupyingAgent(accessNum, cad, TimeOutSec);
            } catch (RemoteException e) {
                result = String.valueOf(AIDL_ERROR);
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-Login=" + result);
        }
        return result;
    }

    /**
     * The logout outcome arrives later in the logout event; only there is hasLogined cleared.
     */
    public int Logout() {
        LogUtil.d("[ Logout() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.Logout();
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("Logout=" + result);
        }
        return result;
    }

    /**
     * Readiness is the only gate, so a hangup can be sent while islogNotOK would report not logged
     * in.
     */
    public int HangupCall(int reason) {
        LogUtil.d("[" + reason + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.HangupCall(reason);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-HangupCall=" + result);
        }
        return result;
    }

    /**
     * Requires readiness and a connStatus of 3 or 4. The login check makes extra binder calls
     * before the real request is sent.
     */
    public int MonitorCall(String dstNum, int callType, String cad) {
        LogUtil.d("[" + dstNum + " " + callType + " " + cad + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.MonitorCall(dstNum, callType, cad);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-HangupCall=" + result);
        }
        return result;
    }

    public int AnswerMonitorCall() {
        LogUtil.d("[ AnswerMonitorCall() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.AnswerMonitorCall();
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-AnswerMonitorCall=" + result);
        }
        return result;
    }

    /**
     * null means either that the service is not ready or that the call failed; callers cannot tell
     * which.
     */
    public String GetStatus() {
        LogUtil.d("[ GetStatus() ]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            result = null;
        } else {
            try {
                result = agentManager.GetStatus();
            } catch (RemoteException e) {
                result = null;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-GetStatus=" + result);
        }
        return result;
    }

    /**
     * Reads callStatus from the GetStatus JSON. For {"callStatus":2} it returns 2. On
     * RemoteException ret stays "", parsing it throws, and result keeps AIDL_ERROR. A reply
     * without the key leaves result at 0.
     */
    public int GetCallStatus() {
        LogUtil.d("[ GetCallStatus() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            String ret = "";
            try {
                ret = agentManager.GetStatus();
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            try {
                result = new JSONObject(ret).getInt("callStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("controller-GetCallStatus=" + result);
        }
        return result;
    }
    
    /**
     * Reads connStatus the same way as GetCallStatus does. islogNotOK relies on this value, so its
     * error codes, such as -99, are also counted as not logged in.
     */
    public int GetConnStatus() {
        LogUtil.d("[ GetConnStatus() ]");
        int result = 0 ;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            String ret = "";
            try {
                ret = agentManager.GetStatus();
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            try {
                result = new JSONObject(ret).getInt("connStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("controller-GetConnStatus=" + result);
        }
        return result;
    }

    /**
     * Readiness is the only gate; the three floats are passed on unchanged.
     */
    public int SetGpsInfo(float longitude, float latitude, float high) {
        LogUtil.d("[ SetGpsInfo() ]");
        int ret = 0;
        if (!isServiceAPIUsefull()) {
            ret = SERVICE_IS_NOT_READY;
        } else {
            try {
                LogUtil.d("longitude =" + longitude + "latitude = " + latitude + "high= " + high);
                ret = agentManager.SetGpsInfo(longitude, latitude, high);
            } catch (RemoteException e) {
                ret = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-SetGpsInfo=" + ret);
        }
        return ret;
    }

    /**
     * Requires readiness and login. It reports the setting that onServiceConnected turns off on
     * every new connection.
     */
    public int GetAutoRefuseIncomingCallStatus() {
        LogUtil.d("[ GetAutoRefuseIncomingCallStatus() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GetAutoRefuseIncomingCallStatus();
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-GetMeetingStatus=" + result);
        }
        return result;
    }

    /**
     * Only the immediate code is returned. The outcome arrives later as the send-online-notify
     * event with reason and seqId.
     */
    public int SendOnlineNotify(String dstNum, String NotifyInfo) {
        LogUtil.d("[" + dstNum + " " + NotifyInfo + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.SendOnlineNotify(dstNum, NotifyInfo);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
            LogUtil.d("controller-SendOnlineNotify=" + result);
        }
        return result;
    }

    /**
     * Every outcome is wrapped as JSON with result and reason. A service reply of six or more
     * characters is returned as result with reason 0. A shorter reply is parsed as an integer
     * reason, so "-3" gives {"result":"","reason":-3}, and null gives reason 55.
     */
    public String IM_Upload(String filePath, int timeOutSec) {
        String result = null;
        LogUtil.d("[" + filePath + " " + timeOutSec + "]");
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = getJsonString("result", "", "reason", SERVICE_IS_NOT_READY);
        } else if (islogNotOK()) {
            result = getJsonString("result", "", "reason", NOT_LOGIN);
        } else {
            try {
                result = agentManager.IM_Upload(filePath, timeOutSec);
            } catch (RemoteException e) {
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
                // Returns early so the AIDL error does not go through the length rule below.
                return getJsonString("result", "", "reason", AIDL_ERROR);
            }
            LogUtil.d("controller-IM_Upload=" + result);
            if (result != null && result.length() >= 6) {
                result = getJsonString("result", result, "reason", 0);
            } else {
                if (result == null) {
                    result = "55";
                }
                result = getJsonString("result", "", "reason", Integer.parseInt(result));
            }
        }
        return result;
    }

    /**
     * Joins recvs into one string separated by semicolons: ["a","b","c"] becomes "a;b;c", and a
     * single entry is passed as it is. recvsLen is forwarded as given, not taken from the array.
     * The reply follows the same six-character rule as IM_Upload.
     */
    public String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text,
            String filePath, int upLoadFilTimeOutSec, int durationSec, String extendinfo) {
        LogUtil.d("[" + msgType + " " + title + " " + recvs[0] + " " + recvsLen + " " + text + " " + filePath + " "
                + upLoadFilTimeOutSec + " " + durationSec + "]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = getJsonString("result", "", "reason", SERVICE_IS_NOT_READY);
        } else if (islogNotOK()) {
            result = getJsonString("result", "", "reason", NOT_LOGIN);
        } else {
            String recvList = "";
            if (recvs.length > 1) {
                for (int i = 0; i < recvs.length; i++) {
                    recvList += recvs[i] + ";";
                }
                // Removes the separator the loop added after the last entry.
                recvList = recvList.substring(0, recvList.length() - 1);
            } else {
                recvList = recvs[0];
            }
            try {
                result = agentManager.IM_SendMessageComb(msgType, title, recvList, recvsLen, text, filePath,
                        upLoadFilTimeOutSec, durationSec, extendinfo);
            } catch (RemoteException e) {
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
                return getJsonString("result", "", "reason", AIDL_ERROR);
            }
            LogUtil.d("controller-IM_SendMessageComb=" + result);
            if (result != null && result.length() >= 6) {
                result = getJsonString("result", result, "reason", 0);
            } else {
                if (result == null) {
                    result = "55";
                }
                result = getJsonString("result", "", "reason", Integer.parseInt(result));
            }
        }
        return result;
    }

    /**
     * The service's return value is not used, so result stays 0 unless the call throws.
     */
    public int SetEchoTail(int timeMs) {
        LogUtil.d("[" + timeMs + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                agentManager.SetEchoTail(timeMs);
            } catch (RemoteException e) {
                LogUtil.d("SetEchoTail=" + e.toString());
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Requires readiness and a connStatus of 3 or 4, like every group call below. The immediate
     * code from the service is returned unchanged.
     */
    public int GroupCreate(String strGroupName, String strHeadUrl, String strUserList) {
        LogUtil.d("[" + strGroupName + " " + strHeadUrl + " " + strUserList + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupCreate(strGroupName, strHeadUrl, strUserList);
            } catch (RemoteException e) {
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same gates as GroupCreate. The three strings are forwarded unchanged.
     */
    public int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl) {
        LogUtil.d("[" + strGroupID + " " + strGroupName + " " + strHeadUrl + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupUpdate(strGroupID, strGroupName, strHeadUrl);
            } catch (RemoteException e) {
                LogUtil.d("GroupUpdate=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * strUserList is passed as a single string; this method does not split or join it.
     */
    public int GroupAddUsers(String strGroupID, String strUserList) {
        LogUtil.d("[" + strGroupID + " " + strUserList + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupAddUsers(strGroupID, strUserList);
            } catch (RemoteException e) {
                LogUtil.d("GroupAddUsers=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    public int GroupDelUsers(String strGroupID, String strUserList) {
        LogUtil.d("[" + strGroupID + " " + strUserList + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupDelUsers(strGroupID, strUserList);
            } catch (RemoteException e) {
                LogUtil.d("GroupDelUsers=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Same gates as the other group calls. strNewOwnerNube goes to the service unchanged.
     */
    public int GroupQuit(String strGroupID, String strNewOwnerNube) {
        LogUtil.d("[" + strGroupID + " " + strNewOwnerNube + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupQuit(strGroupID, strNewOwnerNube);
            } catch (RemoteException e) {
                LogUtil.d("GroupQuit=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    public int GroupDelete(String strGroupID) {
        LogUtil.d("[" + strGroupID + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupDelete(strGroupID);
            } catch (RemoteException e) {
                LogUtil.d("GroupDelete=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Returns only the immediate code from the service.
     */
    public int GroupQueryDetail(String strGroupID) {
        LogUtil.d("[" + strGroupID + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupQueryDetail(strGroupID);
            } catch (RemoteException e) {
                LogUtil.d("GroupQueryDetail=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    public int GroupGetAll() {
        LogUtil.d("[ GroupGetAll() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.GroupGetAll();
            } catch (RemoteException e) {
                LogUtil.d("GroupGetAll=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    
    /**
     * Reads connStatus through two separate binder calls. Any value other than 3 or 4 makes this
     * true, including the SERVICE_IS_NOT_READY or AIDL_ERROR that GetConnStatus can itself return,
     * so the caller then reports NOT_LOGIN.
     */
    private boolean islogNotOK() {
        return (instance().GetConnStatus() == 3 || instance().GetConnStatus() == 4) ? false : true;
    }

    /**
     * On RemoteException result becomes "-98". That is shorter than six characters, so it is
     * reported as {"result":"","reason":-98}. A reply of six or more characters is treated as the
     * message id, with reason 0.
     */
    public String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int sec,String extendsinfo) {
        LogUtil.d("[" + msgType + " " + groupId + " " + text + " " + thumUrl + "]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = getJsonString("result", "", "reason", SERVICE_IS_NOT_READY);
        } else if (islogNotOK()) {
            result = getJsonString("result", "", "reason", NOT_LOGIN);
        } else {
            try {
                result = agentManager.GroupSendMsg(msgType, groupId, text, thumUrl, sec,extendsinfo);
            } catch (RemoteException e) {
                LogUtil.d("GroupSendMsg=" + e.toString());
                e.printStackTrace();
                result = String.valueOf(AIDL_ERROR);
                LogUtil.d("aidl调用异常");
            }
            if (result == null || result.length() < 6) {
                if (result == null) {
                    result = "55";
                }
                result = getJsonString("result", "", "reason", Integer.parseInt(result));
            } else {
                result = getJsonString("result", result, "reason", 0);
            }
        }
        return result;
    }

    /**
     * Uses the same six-character rule as GroupSendMsg, but a RemoteException returns the
     * AIDL_ERROR JSON straight away.
     */
    public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath,
            int upLoadFilTimeOutSec, int durationSec, String extendsinfo) {
        LogUtil.d("[" + msgType + " " + groupId + " " + text + " " + filePath + " " + upLoadFilTimeOutSec + " "
                + durationSec + "]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = getJsonString("result", "", "reason", SERVICE_IS_NOT_READY);
        } else if (islogNotOK()) {
            result = getJsonString("result", "", "reason", NOT_LOGIN);
        } else {
            try {
                result = agentManager.GroupSendMsgComb(msgType, groupId, text, filePath, upLoadFilTimeOutSec,
                        durationSec, extendsinfo);
            } catch (RemoteException e) {
                LogUtil.d("GroupSendMsgComb=" + e.toString());
                e.printStackTrace();
                LogUtil.d("aidl调用异常");
                return getJsonString("result", "", "reason", AIDL_ERROR);
            }
            if (result == null || result.length() < 6) {
                if (result == null) {
                    result = "55";
                }
                result = getJsonString("result", "", "reason", Integer.parseInt(result));
            } else {
                result = getJsonString("result", result, "reason", 0);
            }
        }
        return result;
    }

    /**
     * Not gated by login. null means either not ready or a failed call.
     */
    public String MixRecordFile(String filePath) {
        LogUtil.d("[" + filePath + "]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = null;
        } else {
            try {
                result = agentManager.MixRecordFile(filePath);
            } catch (RemoteException e) {
                LogUtil.d("GroupSendMsg=" + e.toString());
                e.printStackTrace();
                result = null;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Readiness is the only gate, the same as for MixRecordFile.
     */
    public int StopMixRecord() {
        LogUtil.d("[ StopMixRecord() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.StopMixRecord();
            } catch (RemoteException e) {
                LogUtil.d("StopMixRecord=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Requires readiness and login. seqNum, type and filePath are passed through unchanged.
     */
    public int TakePicture(int seqNum, int type, String filePath) {
        LogUtil.d("[" + seqNum + " " + type + " " + filePath + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.TakePicture(seqNum, type, filePath);
            } catch (RemoteException e) {
                LogUtil.d("TakePicture=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Same gates as TakePicture. hasSound is forwarded as given.
     */
    public int StartRecord(int type, boolean hasSound, String filePath) {
        LogUtil.d("[" + type + " " + hasSound + " " + filePath + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.StartRecord(type, hasSound, filePath);
            } catch (RemoteException e) {
                LogUtil.d("TakePicture=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Same gates as StartRecord; type is passed to the service unchanged.
     */
    public int StopRecord(int type) {
        LogUtil.d("[" + type + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.StopRecord(type);
            } catch (RemoteException e) {
                LogUtil.d("StopRecord=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Only readiness is checked, with no islogNotOK gate, so a call can be attempted before the
     * conn status reaches 3 or 4.
     */
    public int MakeCall(String dstnum, int calltype, String dstnickname, String cad,
            boolean isPopOutboundUI, String calleePhotoUrl, String OutboundRingFileUrl) {
        LogUtil.d("MakeCall[" + dstnum + " " + calltype + " " + dstnickname + " " + cad + " " + isPopOutboundUI + " "
                + calleePhotoUrl + " " + OutboundRingFileUrl + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else {
            try {
                result = agentManager.MakeCall(dstnum, calltype, dstnickname, cad, isPopOutboundUI, calleePhotoUrl,
                        OutboundRingFileUrl);
            } catch (RemoteException e) {
                LogUtil.d("MakeCall=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Unlike MakeCall, answering also requires a connStatus of 3 or 4.
     */
    public int AnswerCall(boolean isCloseCameraAnswer) {
        LogUtil.d("[" + isCloseCameraAnswer + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.AnswerCall(isCloseCameraAnswer);
            } catch (RemoteException e) {
                LogUtil.d("AnswerCall=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Login-gated, unlike the call in onServiceConnected, which runs on every new connection.
     */
    public int EnableAutoRefuseIncomingCall(boolean isEnable, int reason) {
        LogUtil.d("[" + isEnable + " " + reason + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.EnableAutoRefuseIncomingCall(isEnable, reason);
            } catch (RemoteException e) {
                LogUtil.d("EnableAutoRefuseIncomingCall=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Joins recvs and applies the six-character reply rule the same way as IM_SendMessageComb, but
     * sends thumUrl and sec instead of a file to upload.
     */
    public String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen,
            String text, String thumUrl, int sec,String extendinfo) {
        LogUtil.d("[" + msgType + " " + title + " " + recvs[0] + " " + recvsLen + " " + text + " "
                + thumUrl + " " + sec + " "+extendinfo+"]");
        String result = null;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = getJsonString("result", "", "reason", SERVICE_IS_NOT_READY);
        } else if (islogNotOK()) {
            result = getJsonString("result", "", "reason", NOT_LOGIN);
        } else {
            String recvList = "";
            if (recvs.length > 1) {
                for (int i = 0; i < recvs.length; i++) {
                    recvList += recvs[i] + ";";
                }
                recvList = recvList.substring(0, recvList.length() - 1);
            } else {
                recvList = recvs[0];
            }
            try {
                result = agentManager.IM_SendMessage(msgType, title, recvList, recvsLen, text, thumUrl,
                        sec, extendinfo);
            } catch (RemoteException e) {
                LogUtil.d("AnswerCall=" + e.toString());
                e.printStackTrace();
                LogUtil.d("aidl调用异常");
                return getJsonString("result", "", "reason", AIDL_ERROR);
            }
            if (result != null && result.length() >= 6) {

                result = getJsonString("result", result, "reason", 0);
            } else {

                if (result == null) {
                    result = "55";
                }
                result = getJsonString("result", "", "reason", Integer.parseInt(result));
            }
        }

        return result;
    }

    /**
     * Builds a JSON text with two keys. The callers pass fixed key names with string or int
     * values; if put throws, whatever was added so far is still returned.
     */
    private String getJsonString(String key1, Object value1, String key2, Object value2) {
        JSONObject myJson = new JSONObject();
        try {
            myJson.put(key1, value1);
            myJson.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return myJson.toString();
    }

    /**
     * Requires readiness and login; all three strings are passed through unchanged.
     */
    public int SetIncommingCallInfo(String RingFileUrl, String callerPhotoUrl, String callerRemarkName) {
        LogUtil.d("[" + RingFileUrl + " " + callerPhotoUrl + " " + callerRemarkName + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.SetIncommingCallInfo(RingFileUrl, callerPhotoUrl, callerRemarkName);
            } catch (RemoteException e) {
                LogUtil.d("SetIncommingCallInfo=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * The destination is an int here, unlike the string numbers the other send methods take. The
     * outcome arrives later in the short message send result event.
     */
    public int SendShortMsg(int dstNum, String msg) {
        LogUtil.d("[" + dstNum + " " + msg + "]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            LogUtil.d("");
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.SendShortMsg(dstNum, msg);
            } catch (RemoteException e) {
                LogUtil.d("SendShortMsg=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * Requires readiness and login. The service method called is IM_CheckMsg.
     */
    public int CheckMsg() {
        LogUtil.d("[ CheckMsg() ]");
        int result = 0;
        if (!isServiceAPIUsefull()) {
            result = SERVICE_IS_NOT_READY;
        } else if (islogNotOK()) {
            result = NOT_LOGIN;
        } else {
            try {
                result = agentManager.IM_CheckMsg();
            } catch (RemoteException e) {
                LogUtil.d("CheckMsg=" + e.toString());
                e.printStackTrace();
                result = AIDL_ERROR;
                LogUtil.d("aidl调用异常");
            }
        }
        return result;
    }

    /**
     * @param mywhat
     *            handler的what
     * @param myobj
     *            数据
     */
    public static void sendMessage(int mywhat, String myobj) {
        // Wraps the payload for agentHandler, which casts obj to String. Processing happens later,
        // on the handler's thread and in post order, not in the caller's frame.
        Message msg = new Message();
        msg.what = mywhat;
        msg.obj = myobj;
        agentHandler.sendMessage(msg);
    }

    /**
     * @param classFullName
     *            完整类名
     * @param methodName
     *            方法名
     * @param parma1eventid
     *            方法参数1，事件id
     * @param param2json
     *            方法参数2，json数据
     */
    private static void reflection(String classFullName, String methodName, int parma1eventid,
            String param2json) {
        // Fallback delivery. It loads the class named by classFullName, finds a public method
        // taking (int, String) and calls it on a new instance from the no-arg constructor, passing
        // the event code and the raw JSON. If the class lookup fails, demo stays null and the
        // second block's catch logs the failure.
        Class<?> demo = null;
        try {
            demo = Class.forName(classFullName);
        }

        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Method method = demo.getMethod(methodName, int.class, String.class);
            method.invoke(demo.newInstance(), parma1eventid, param2json);
            LogUtil.d("使用回調引用失敗，改為使用反射，回調事件eventid=" + parma1eventid);

        }

        catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("反射失敗---" + e.toString());
        }
    }

    /**
     * Sent as an ordered broadcast with no permission. The data goes in the
     * KEY_BROADCAST_INTENT_DATA extra, which InsideReceiver also reads. Nothing is sent while
     * context is still null.
     */
    public static void sendBroadcase(String actionStr, String data) {
        LogUtil.d("actionStr=" + actionStr + "  data=" + data);
        Intent intent = new Intent();
        intent.setAction(actionStr);
        if (data != null) {
            intent.putExtra("KEY_BROADCAST_INTENT_DATA", data);
        }
        if (context == null) {
            LogUtil.d("");
        } else {
            context.sendOrderedBroadcast(intent, null);
        }
    }

    /**
     * Turns service broadcasts into handler messages. Each action matched is the receiving app's
     * package name plus a fixed suffix, and maps to one event id. Only the stop-service action has
     * no package prefix.
     */
    public static class InsideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String OnReceiveData = intent.getStringExtra("KEY_BROADCAST_INTENT_DATA");
            String ActionName = intent.getAction();
            LogUtil.d("onReceive,Action[" + ActionName + "],Data[" + OnReceiveData + "]");
            // The init result is sent again as the package's .app.oninit broadcast before anything
            // else, so listeners get it even when no callback is set.
            if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_inti")) {
                // service中oninit后的广播，广播的为appcontext的包名+后缀
                GalnefenP2PAgentController.sendBroadcase(context.getPackageName() + ".app.oninit",
                        OnReceiveData);

                // Only the text "0" marks the service as initialized. Any other value, for example
                // "-1", keeps the wrapper methods returning SERVICE_IS_NOT_READY.
                if (OnReceiveData.equals("0")) {
                    serviceHasInit = true;
                    LogUtil.d("---serviceHasInit=true");
                } else {
                    serviceHasInit = false;
                    LogUtil.d("---serviceHasInit=false");
                }

                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("GalnefenP2PAgentController.instance().agentExtenalCB==null");
                        return;
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("GalnefenP2PAgentController.instance().agentIntenalCB==null");
                        return;
                    }
                }

                // Posted only when the current mode's callback exists; the handler case still
                // ignores it in standard mode.
                GalnefenP2PAgentController.sendMessage(10001, OnReceiveData);
            }
            // 登陆token
            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_login_token")) {
                // Token login events are posted without the callback check that the plain login
                // action does; the handler case checks the callback itself.
                GalnefenP2PAgentController.sendMessage(10041, OnReceiveData);
            }
            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_login")) {
                // With no callback for the current mode, the event is dropped here and never
                // reaches the handler, so hasLogined is not updated from it.
                if (isStandard) {
                    if (instance().agentExtenalCB == null) {
                        LogUtil.d("GalnefenP2PAgentController.instance().agentExtenalCB==null");
                        return;
                    }
                } else {
                    if (instance().agentIntenalCB == null) {
                        LogUtil.d("GalnefenP2PAgentController.instance().agentIntenalCB==null");
                        return;
                    }
                }

                GalnefenP2PAgentController.sendMessage(10005, OnReceiveData);
            }
            // 登出
            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_logout")) {
                // Posted without a callback check; the handler case logs and skips when the mode's
                // callback is missing.
                GalnefenP2PAgentController.sendMessage(10006, OnReceiveData);
            }
            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_ring")) {
                // 不处理
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_connect")) {
                GalnefenP2PAgentController.sendMessage(10008, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_disconnect")) {
                GalnefenP2PAgentController.sendMessage(10009, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_cdrnotify")) {
                GalnefenP2PAgentController.sendMessage(10033, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_newcall")) {
                ConfUtil.initConf(context);// 获取回调类名与方法名
                GalnefenP2PAgentController.sendMessage(10010, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_new_monitorcall")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10044, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_getagentstatus")) {
                // 不处理
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_group_event_notify")) {
                // Loads the reflection target before posting, because the group event case can
                // fall back to reflection with code 5.
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10038, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_group_mgr_sendmessage")) {
                GalnefenP2PAgentController.sendMessage(10039, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_group_mgr_sendmessage_comb")) {
                GalnefenP2PAgentController.sendMessage(10047, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_group_new_message_arrive")) {
                // Same reason as for the group event: the group message case can fall back to
                // reflection with code 6.
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10040, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_group_operate_callback")) {
                GalnefenP2PAgentController.sendMessage(10037, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_newonlinenotify")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10023, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_sendonlinenotify")) {
                GalnefenP2PAgentController.sendMessage(10022, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_newmessage")) {
                // The IM message case can fall back to reflection with code 2, so the target is
                // loaded first.
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10018, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_sendmessage")) {
                GalnefenP2PAgentController.sendMessage(10017, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_sendmessagecomb")) {
                GalnefenP2PAgentController.sendMessage(10028, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_sendshortmsg")) {
                GalnefenP2PAgentController.sendMessage(10042, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_newshortmsgarrive")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10043, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_uploadfile")) {
                GalnefenP2PAgentController.sendMessage(10019, OnReceiveData);
            } else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_uploadfileprocess")) {
                GalnefenP2PAgentController.sendMessage(10035, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_notify_app_restart")) {
                // Becomes the restart event, which only the internal callback receives.
                GalnefenP2PAgentController.sendMessage(10201, OnReceiveData);
            }

            // acd排队处理
            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_sysacdqueue")) {
                GalnefenP2PAgentController.sendMessage(10014, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_umeng_action")) {
                GalnefenP2PAgentController.sendMessage(10070, OnReceiveData);
            }
            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_x1_alarm_notify")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10049, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_netqosnotify")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10055, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName() + ".android.eventcb_galnefen_android_on_asynacdqueue")) {
                // The async queue action maps to 10015, while the sysacdqueue action above maps to
                // 10014. Both carry accessNum and pos.
                GalnefenP2PAgentController.sendMessage(10015, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_occupyingagent")) {
                GalnefenP2PAgentController.sendMessage(10016, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_agentdisconnect")) {
                GalnefenP2PAgentController.sendMessage(10030, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_newpermitusercall")) {
                // initConf also runs for the permitted and unpermitted call actions, although
                // their handler cases have no reflection fallback.
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10031, OnReceiveData);
            }

            else if (ActionName.equals(context.getPackageName()
                    + ".android.eventcb_galnefen_android_on_newunpermitusercall")) {
                ConfUtil.initConf(context);
                GalnefenP2PAgentController.sendMessage(10032, OnReceiveData);
            }

            // 停止服务的广播：app自己发的不处理，其他App发的则通知app或解绑本App的sdk服务
            else if (ActionName.equals("android.eventcb_galnefen_android_stopservice")) {
                String sendPackageName = intent.getStringExtra("SendPackageName");
                LogUtil.d("GALNEFEN_ANDROID_STOP_SERVICE sendPackageName" + sendPackageName);
                // A missing SendPackageName extra gives null, which never equals the package name,
                // so it is handled as coming from another app.
                if (!context.getPackageName().equals(sendPackageName)) {
                    // Only the internal callback is consulted, whatever isStandard says. If it is
                    // set, it gets OnLogin(-556); otherwise this app's service is unbound and
                    // stopped at once.
                    if (instance().agentIntenalCB != null) {
                        instance().agentIntenalCB.OnLogin(-556);
                    } else {
                        stopUnbindService();
                    }
                }
            }

        }
    }
}

/*
 * Shared integer and string constants used by this program: three Android mode values, broadcast
 * action strings, and numeric event codes, mostly in the 10000 range with two at 20000. The class
 * holds no state or logic. Other code compares received codes or actions against these values by
 * exact value, so changing one means changing every sender and receiver together. No two numeric
 * codes here share a value.
 */
package com.galnefen.p2p.standard.utils;

public class StandardConstant {

    /**
     * Mode values run from 0 to 2; nothing in this class records or enforces which one is in
     * effect.
     */
    public final static int GALNEFEN_ANDROID_MODE_DEFAULT = 0;
    public final static int GALNEFEN_ANDROID_MODE_APP_PARAMS = 1;
    public final static int GALNEFEN_ANDROID_MODE_APP_UI = 2;

    /**
     * Action strings that receivers match by exact text, so each value must stay identical on the
     * sending and receiving side.
     */
    public final static String GALNEFEN_ANDROID_ON_FIRST_I_FRAME_ARRIVE_APP = "app_galnefen_android_on_first_i_frame_arrive";
    public final static String GALNEFEN_ANDROID_ON_REMOTE_ROTATE_APP = "app_galnefen_android_on_remote_rotate";
    public final static String GALNEFEN_ANDROID_ON_YSACDQUEUE_APP = "app_galnefen_android_on_ysacdqueue";
    public final static String GALNEFEN_ANDROID_ON_REMOTECAMERAENABLED_APP = "app_galnefen_android_on_remotecameraenabled";
    public final static String GALNEFEN_ANDROID_ON_NETQOSNOTIFY_APP = "app_galnefen_android_on_netqosnotify";
    public final static String GALNEFEN_ANDROID_ON_NOTIFICATION_MAKEMUTE = "app_galnefen_android_on_notification_makemute_action";

    // 发送和接收的广播  开始
    public final static String GALNEFEN_ANDROID_ON_CONNECT_START_IPCALLACTIVITY_ACTION = "app_galnefen_android_on_connect_start_ipcallactivty_action";
    /**
     * The disconnect and CDR actions follow the connect action above; senders and receivers must
     * use the identical string.
     */
    public final static String GALNEFEN_ANDROID_ON_DISCONNECT_FINISH_ACTIVITY_ACTION = "app_galnefen_android_on_disconnect_finish_activity_action";
    public final static String GALNEFEN_ANDROID_ON_CDR_ACTIVITY_ACTION = "app_galnefen_android_on_cdr_activity_action";
    // 发送和接收的广播 结束

    public final static int GALNEFEN_ANDROID_CALLBACK = 10000;
    /**
     * The codes rise from 10001 but skip some values, such as 10029, 10034 and 10050 through
     * 10053, so a code cannot be computed from its position in this list.
     */
    public final static int GALNEFEN_ANDROID_ON_INTI = 10001;
    public final static int GALNEFEN_ANDROID_ON_UNINIT = 10002;
    public final static int GALNEFEN_ANDROID_ON_REGISTER = 10003;
    public final static int GALNEFEN_ANDROID_ON_UNREGISTER = 10004;
    public final static int GALNEFEN_ANDROID_ON_LOGIN = 10005;
    public final static int GALNEFEN_ANDROID_ON_LOGOUT = 10006;
    public final static int GALNEFEN_ANDROID_ON_RING = 10007;
    public final static int GALNEFEN_ANDROID_ON_CONNECT = 10008;
    public final static int GALNEFEN_ANDROID_ON_DISCONNECT = 10009;
    public final static int GALNEFEN_ANDROID_ON_NEWCALL = 10010;
    public final static int GALNEFEN_ANDROID_ON_SETBUSY = 10011;
    public final static int GALNEFEN_ANDROID_ON_ACCESSNUMQUEUESIZE = 10012;
    public final static int GALNEFEN_ANDROID_ON_GETAGENTSTATUS = 10013;
    public final static int GALNEFEN_ANDROID_ON_SYSACDQUEUE = 10014;
    public final static int GALNEFEN_ANDROID_ON_ASYNACDQUEUE = 10015;
    public final static int GALNEFEN_ANDROID_ON_OCCUPYINGAGENT = 10016;
    public final static int GALNEFEN_ANDROID_ON_SENDMESSAGE = 10017;
    public final static int GALNEFEN_ANDROID_ON_NEWMESSAGE = 10018;
    public final static int GALNEFEN_ANDROID_ON_UPLOADFILE = 10019;
    public final static int GALNEFEN_ANDROID_ON_TAKEPICTURE = 10020;
    public final static int GALNEFEN_ANDROID_ON_RECORD = 10021;
    public final static int GALNEFEN_ANDROID_ON_SENDONLINENOTIFY = 10022;
    public final static int GALNEFEN_ANDROID_ON_NEWONLINENOTIFY = 10023;
    public final static int GALNEFEN_ANDROID_ON_REMOTECAMERAENABLED = 10024;
    public final static int GALNEFEN_ANDROID_ON_STARTCAMERAPREVIEW = 10025;
    public final static int GALNEFEN_ANDROID_ON_STOPCAMERAPREVIEW = 10026;
    public final static int GALNEFEN_ANDROID_ON_CAMERARESETNOTIFY = 10027;
    public final static int GALNEFEN_ANDROID_ON_SENDMESSAGECOMB = 10028;
    public final static int GALNEFEN_ANDROID_ON_AGENTDISCONNECT = 10030;
    public final static int GALNEFEN_ANDROID_ON_NEWPERMITUSERCALL = 10031;
    public final static int GALNEFEN_ANDROID_ON_NEWUNPERMITUSERCALL = 10032;
    public final static int GALNEFEN_ANDROID_ON_CDRNOTIFY = 10033;
    /**
     * 10036 is declared before 10035; declaration order carries no meaning, only the values do.
     */
    public final static int GALNEFEN_ANDROID_ON_REMOTEROTATE           = 10036;
    public final static int GALNEFEN_ANDROID_ON_UPLOADFILEPROCESS      = 10035;
    public static final int GALNEFEN_ANDROID_ON_GROUP_OPERATE_CALLBACK = 10037;
    public static final int GALNEFEN_ANDROID_ON_GROUP_EVENT_NOTIFY      = 10038;
    public static final int GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE   = 10039;
    public static final int GALNEFEN_ANDROID_ON_GROUP_NEW_MESSAGE_ARRIVE= 10040;
    public static final int GALNEFEN_ANDROID_ON_LOGIN_WITH_TOKEN        = 10041;
    public static final int GALNEFEN_ANDROID_ON_SEND_SHORT_MSG          = 10042;

    public static final int GALNEFEN_ANDROID_ON_NEW_SHORT_MSG_ARRIVE    = 10043;
    public static final int GALNEFEN_ANDROID_ON_NEW_MONITORCALL         = 10044;

    public static final int GALNEFEN_ANDROID_ON_SDK_DEBUG_CALL_BACK     = 10045;
    public static final int GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK    = 10046;

    public static final int GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE_COMB = 10047;
    public static final int GALNEFEN_ANDROID_ON_FIRST_I_FRAME_ARRIVE = 10048;
    public static final int GALNEFEN_ANDROID_ON_X_ONE_ALARM    = 10049;

    public static final int GALNEFEN_ANDROID_ON_MAKE_CALL_END          = 10054;
    public static final int GALNEFEN_ANDROID_ON_NETQOSNOTIFY            = 10055;

    /**
     * 交办呼叫Activity开始时的交办号码通知表现层
     * 广播的Action
     */
    public static final int GALNEFEN_ANDROID_SET_INCOMING_CALL_INFO          = 20001;
    /**
     * 广播 当交办成功之后,将info传递给表现层
     */
    public static final int GALNEFEN_ANDROID_MAKECALL_START_IPCALLACTIVITY            = 20000;

    /**
     * 10200 and 10201 lie outside the main 10000–10055 run, and 20000/20001 above form their own
     * group, so a range check over the main run would exclude them.
     */
    public static final int GALNEFEN_ANDROID_ON_APPRESTART_MSG            = 10201;
    public static final int GALNEFEN_ANDROID_MIJI_POP            = 10200;

    /////////////////only as callback ////////////////////////
    public final static int GALNEFEN_ANDROID_ON_ENABLE_CAMERA          =       10100;

    /**
     * 10070 sits between the main run and 10100 and is matched only by its exact value.
     */
    public static final int GALNEFEN_ANDROID_ON_UMENG_ACTION = 10070;

}

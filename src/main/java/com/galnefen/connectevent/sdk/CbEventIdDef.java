/*
 * Defines the integer IDs of SDK callback events, all between 10000 and 10070. Native events reach
 * Java as an int through GalnefenConnEvtJni.ButeleventNotify, which compares the ID with these
 * constants. For that reason each number here has to match the one the native library sends, and
 * renumbering a constant only on the Java side breaks that match.
 */
package com.galnefen.connectevent.sdk;

/**
 * 
 功能描述：SDK 事件回调ID列表
 */
public class CbEventIdDef {

	/**
	 * The lowest value. The per-event IDs count up from 10001.
	 */
	public static final int GALNEFEN_ANDROID_CALLBACK = 10000;
	public static final int GALNEFEN_ANDROID_ON_INTI = 10001;
	public static final int GALNEFEN_ANDROID_ON_UNINIT = 10002;
	public static final int GALNEFEN_ANDROID_ON_REGISTER = 10003;
	public static final int GALNEFEN_ANDROID_ON_UNREGISTER = 10004;
	public static final int GALNEFEN_ANDROID_ON_LOGIN = 10005;
	public static final int GALNEFEN_ANDROID_ON_LOGOUT = 10006;
	public static final int GALNEFEN_ANDROID_ON_RING = 10007;
	public static final int GALNEFEN_ANDROID_ON_CONNECT = 10008;
	public static final int GALNEFEN_ANDROID_ON_DISCONNECT = 10009;
	public static final int GALNEFEN_ANDROID_ON_NEWCALL = 10010;
	public static final int GALNEFEN_ANDROID_ON_SETBUSY = 10011;
	public static final int GALNEFEN_ANDROID_ON_ACCESSNUMQUEUESIZE = 10012;
	public static final int GALNEFEN_ANDROID_ON_GETAGENTSTATUS = 10013;
	public static final int GALNEFEN_ANDROID_ON_SYSACDQUEUE = 10014;
	public static final int GALNEFEN_ANDROID_ON_ASYNACDQUEUE = 10015;
	public static final int GALNEFEN_ANDROID_ON_OCCUPYINGAGENT = 10016;
	public static final int GALNEFEN_ANDROID_ON_SENDMESSAGE = 10017;
	public static final int GALNEFEN_ANDROID_ON_NEWMESSAGE = 10018;
	public static final int GALNEFEN_ANDROID_ON_UPLOADFILE = 10019;
	public static final int GALNEFEN_ANDROID_ON_TAKEPICTURE = 10020;
	public static final int GALNEFEN_ANDROID_ON_RECORD = 10021;
	public static final int GALNEFEN_ANDROID_ON_SENDONLINENOTIFY = 10022;
	public static final int GALNEFEN_ANDROID_ON_NEWONLINENOTIFY = 10023;
	public static final int GALNEFEN_ANDROID_ON_REMOTECAMERAENABLED = 10024;
	public static final int GALNEFEN_ANDROID_ON_STARTCAMERAPREVIEW = 10025;
	public static final int GALNEFEN_ANDROID_ON_STOPCAMERAPREVIEW = 10026;
	public static final int GALNEFEN_ANDROID_ON_CAMERARESETNOTIFY = 10027;
	/**
	 * The sequence skips 10029 and 10030 here; 10030 is declared further down, and 10031 follows.
	 */
	public static final int GALNEFEN_ANDROID_ON_SENDMESSAGECOMB = 10028;
	public static final int GALNEFEN_ANDROID_ON_NEWPERMITUSERCALL = 10031;
	public static final int GALNEFEN_ANDROID_ON_NEWUNPERMITUSERCALL = 10032;
	public static final int GALNEFEN_ANDROID_ON_CDRNOTIFY = 10033;
	public static final int GALNEFEN_ANDROID_ON_CALLERCALLHANLERNOTIFY = 10034;
	public static final int GALNEFEN_ANDROID_ON_UPLOADFILEPROCESS = 10035;
	public static final int GALNEFEN_ANDROID_ON_REMOTEROTATE = 10036;
	public static final int GALNEFEN_ANDROID_ON_GROUP_OPERATE_CALLBACK = 10037;
	public static final int GALNEFEN_ANDROID_ON_GROUP_EVENT_NOTIFY = 10038;
	public static final int GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE = 10039;
	public static final int GALNEFEN_ANDROID_ON_GROUP_NEW_MESSAGE_ARRIVE = 10040;
	public static final int GALNEFEN_ANDROID_ON_LOGIN_WITH_TOKEN = 10041;
	public static final int GALNEFEN_ANDROID_ON_SEND_SHORT_MSG = 10042;
	public static final int GALNEFEN_ANDROID_ON_NEW_SHORT_MSG_ARRIVE = 10043;
	public static final int GALNEFEN_ANDROID_ON_NEW_MONITORCALL = 10044;
	/**
	 * ButeleventNotify forwards events with this ID without logging them.
	 */
	public static final int GALNEFEN_ANDROID_ON_SDK_DEBUG_CALL_BACK = 10045;
	public static final int GALNEFEN_ANDROID_ON_LOG_UPLOAD_CALL_BACK = 10046;
	public static final int GALNEFEN_ANDROID_ON_GROUP_MGR_SENDMESSAGE_COMB = 10047;
	public static final int GALNEFEN_ANDROID_ON_FIRST_I_FRAME_ARRIVE = 10048;
	public static final int GALNEFEN_ANDROID_ON_X_ONE_ALARM_NOTIFY = 10049;
	
	/**
	 * Fills the 10030 slot left after 10028, declared out of numeric order.
	 */
	public static final int GALNEFEN_ANDROID_ON_AGENTDISCONNECT = 10030;

	/**
	 * No IDs from 10050 to 10053 are defined in this class; numbering resumes at 10054.
	 */
	public static final int GALNEFEN_ANDROID_ON_MAKE_CALL_END = 10054;
	public static final int GALNEFEN_ANDROID_ON_NETQOSNOTIFY = 10055;
	
	/**
	 * Sits apart from the rest, with nothing defined between 10056 and 10069.
	 */
	public static final int GALNEFEN_ANDROID_ON_UMENG_ACTION = 10070;
}

/*
 * Binds Java to the native connection SDK. Each native method passes a call into the loaded
 * libraries, and ButeleventNotify is where native events come back into Java, each one relayed to
 * GalnefenConnEvtAdapter.sendNotify. All members are static, so callers use the class without
 * instances. The static block loads the libraries and calls GalnefenInitJni when the class first
 * initializes, which is before any other native method can be reached. Most calls return an int
 * status; GetGalnefenConnStatus and GalnefenGetUniqueId return strings.
 */
package com.galnefen.connectevent.sdk;

import android.view.Surface;

import com.galnefen.connectevent.base.ManageLog;

/**
 * 
功能描述：SDK Jni接口类
 */
public class GalnefenConnEvtJni {

	/**
	 * Built from the simple class name, so the tag reads galnefen-GalnefenConnEvtJni.
	 */
	private static final String TAG = "galnefen-" + GalnefenConnEvtJni.class.getSimpleName();
	
	static{
		// The three helper libraries load before galnefenConnEvt, so any of their symbols it needs
		// are already present. If any load fails, the Error escapes this block and the class fails
		// to initialize. Every later use of the class then throws NoClassDefFoundError.
		System.loadLibrary("ffmpegvoip");
		System.loadLibrary("ffmp4record");
		System.loadLibrary("RDx264");
		
		System.loadLibrary("galnefenConnEvt");
		// Runs once per process, and only after the library that holds it has loaded.
		GalnefenInitJni();
	}
	
	/**
	 * Native methods are bound by package, class, method name and parameter types. Renaming or
	 * moving this class, or changing any signature below, breaks its link with the library.
	 */
	public static final native void GalnefenInitJni();
	public static final native int GalnefenInit(String callBackClassPathName);
	public static final native int GalnefenUnInit();
	public static final native int GalnefenRegister(String deviceNo, String nickName);
	public static final native int GalnefenUnRegister(String domainId, String userId, String passwd);
	public static final native int GalnefenLogin(String domainId, String username, String password, String antoken, String strNps);
	public static final native int GalnefenLogout();
	public static final native int GalnefenNpsChange(String strNps);
	public static final native int GalnefenSendOnlineNotify(String groupId, String isOnline);
	public static final native int GalnefenMakeCall(String strBindData, int callMediaType, String userId, String initNodeId, int altCallerId);
	public static final native int GalnefenAnswerCall();
	public static final native int GalnefenHangupCall(int reason);
	public static final native int GalnefenTakePicture(int callId, int pictureQuality);
	public static final native int GalnefenStartRecord(int callId, boolean voiceEnable);
	public static final native int GalnefenStopRecord(int callId);
	public static final native void InitVcoreSdk(Surface surface);
	public static final native void UninitVcoreSdk();
	public static final native int EnableCamera(boolean isOpen);
	public static final native void SetCalibrationProperty(int rotation);
	public static final native int GalnefenSendShortMsg(String number, String message);
	public static final native int GalnefenProcessNetChange(String type);
	public static final native int GalnefenSetEchoDelay(int nEchoDelay);
	public static final native int GalnefenSetBandWidth(int recvbandwidth, int sendbandwidth);
	public static final native int GalnefenSetVideoAbility(int videoAbility);
	public static final native void PushFrame(long timestamp, byte[] yuvframe);
	public static final native void PushFrame4Stop();
	public static final native void SetExtIntProperty(int propertyId, int value);
	public static final native void SetExtStrProperty(int propertyId, String value);

	public static final native int AssocateAgent(String queueId,String queueMediaType,String queueSkillLevel);
	public static final native int UnAssocateAgent(String queueId,String extra);
	public static final native int GalnefenGetAccessNumQueueSize(String strtAccessNum);
	public static final native int GalnefenGetAgentStatus();
	public static final native int UserCallReq(String CalledId,String CallerId,int alterCallerId);

	public static final native int GalnefenOccupyingAgent(String QueueId,String Data, int Priority, String Extra);
	public static final native int GalnefenAcdOccupyingAgent(String Event_id,String queueId, int agentType, String remark,int callerId);
	public static final native int GalnefenReleaseAgent(String QueueId,String extra);
	public static final native int GalnefenCheckMsg();
	public static final native int GalnefenAcdMakeCall(String srcAgentQueueId,int QueueType,String destid,String extra, int callerId,int callMediaType);
	public static final native int GalnefenSetGpsInfo(float longitude, float latitude,float angle);
	public static final native int GalnefenGroupCreate(String groupName,String groupDesc, String groupMemberList);
	public static final native int GalnefenGroupDelUsers(String groupId, String groupMemberList);
	public static final native int GalnefenGroupAddUsers(String groupId,String groupMemberList);
	public static final native int GalnefenGroupDelete(String groupId);
	public static final native int GalnefenGroupQueryDetail(String userAcc);
	public static final native int GalnefenGroupUpdate(String groupId,String groupName, String groupDesc);
	public static final native int GalnefenGroupGetAll();
	public static final native int GalnefenGroupQuit(String groupId,String userAcc);
	public static final native int GalnefenSendGroupMessage(String strSrcUserAcct,String strSrcClientId,String strDestGroupId,String strSrcClientMessageId,String strMessage,int recordId,String strExt);
	public static final native int IMSendGroupMessageComb(String strSrcUserAcct,String strSrcClientId,String strDestGroupId,String strSrcClientMessageId,String strMessage,int type,int recordId,String extra);
	public static final native int GalnefenIMSendMessage(String strSrcUserAcct,String strSrcClientId,String []strVctClientIds,int userNum,String strSrcClientMessageId,String strMessage,String strReciveRecordIds,int viewType,String strExt);
	public static final native int IMSendMessageComb(String strSrcUserAcct,String strSrcClientId,String []strVctClientIds,int userNum,String strSrcClientMessageId,String strMessage,String strReciveRecordIds,int type,int viewType,String strExt);
	public static final native int GalnefenIMUpLoadFile(String strClintMsgId,int fileType,String strFilePath);
	public static final native int GalnefenLoginWithToken(String cachePath,String serviceName,String loginToken,String clientId,String strNps);
	public static final native int GalnefenSetRootFilePath(String rootDir);
	public static final native int GalnefenUpLoadLog();
	public static final native int GalnefenRecoverDefaultSetting();

	public static final native String GetGalnefenConnStatus();

	public static final native int GalnefenOccupyingAgentEvent(String QueueId,String Data, int Priority, String Extra);
	public static final native int GalnefenMonitorCall(String callId, int qosLevel, String lpzExt);
	public static final native String GalnefenGetUniqueId();
	public static final native int GalnefenSetBusy(boolean bBusy);
	public static final native int GalnefenSetUniqueId(String uniqueId);

	/**
	 * jni回调java实例-c++会回调该接口
	 * @param event_id 回调事件ID
	 * @param data 回调事件携带的参数
	 */
	public static void ButeleventNotify(int event_id, String data)
	{
		// Every event except the SDK debug callback (10045) is logged through ManageLog.E.
		if(event_id != CbEventIdDef.GALNEFEN_ANDROID_ON_SDK_DEBUG_CALL_BACK)
		{
			// For event 10005 with data d, the line reads ButeleventNotify[event_id=10005:<text
			// StringUtils.getString gives for 10005> ;data=d].
			ManageLog.E(TAG, "ButeleventNotify[event_id=" + event_id + ":" + StringUtils.getString(event_id) + " ;data=" + data +"]");
		}

		// Forwarding happens for every event, including the debug one that skips logging, so
		// logging and delivery are independent.
		GalnefenConnEvtAdapter.sendNotify(event_id, data);
	}

}

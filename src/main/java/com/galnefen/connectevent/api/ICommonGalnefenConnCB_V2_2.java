/*
 * Callback set the app implements and passes to CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn,
 * which hands it to GalnefenConnEvtAdapter. Many methods are named after a request in
 * ICommonGalnefenConn_V2_2, such as OnInit for Init or OnLogin for Login, and carry an error or
 * result code. Others report incoming calls, short messages, IM messages and camera or media
 * events.
 */
package com.galnefen.connectevent.api;

public interface ICommonGalnefenConnCB_V2_2 {
	public void OnUninit(int errorId);
	public void OnInit(int errorId);
	public void OnUnregister(int resultCode);
	public void OnRegister(int resultCode, String registerReason);
	public void OnLogin(int errorId);
	public void OnLoginWithToken(int errorId, String registerReason);
	public void OnLogout(int errorId);
	public void OnDisconnect(int subReasonId, String subDescription, String reason);
	public void OnUploadLog(int errorId);
	public void OnConnect(int next, String reason);
	
	/**
	 * The incoming-call notices carry the adaptattach value and the caller identifiers as strings;
	 * MakeCall and MonitorCall take the same adaptattach parameter.
	 */
	public void OnNewcall(String adaptattach, String finalUserId, String address, int calltype, String reason);
	public void OnNewMonicall(String adaptattach, String finalUserId, String address, int serviceid, String reason);
	public void OnNewPermitUserCall(String adaptattach, String finalUserId, int serviceid);
	public void OnNewUnPermitUserCall(String adaptattach, String finalUserId, int serviceid);
	public void OnNewOnlineNotify(String addr, String reason); 
	public void OnAgentDisconnect(String adaptattach, int subReasonId, String subDescription);
	public void OnCdrNotify(String CdrJson);
	
	public void OnOccupyingAgent(String adaptattach, int result, String reason);
	public void OnOccupyingAgentQueuePos(String adaptattach, int queue);
	public void OnRemoteCameraEnabled(boolean enabled);
	public void OnMakecallEnd();
	public void OnRing(String adaptattach);
	public void OnMakeCallQueuePos(String adaptattach, int queue);
	public void OnRemoteRotate(int degree);
	public void OnNetQosNotify(int level);
	public void OnEnableCamera(int error, boolean enable);
	public void OnStartCameraPreview(int result);
	public void OnStopCameraPreview();
	public void OnFirstIFrameArrive();
	
	public void OnSDKDebugInfo(String debuginfo);
		
	public void OnNewShortMsgArrive(String displayName, String content);
	public void OnSendShortMsg(int resultCode, int msgSeq) ;
	public void OnSendOnlineNotify(int resultCode, int msgSeq);
    public void X1AlarmNotify(String Alarm);

    /**
     * IM
     */
    public void OnIM_Upload(String fileId, String url);

    /**
     * Progress for a fileId, the same kind of ID that IM_Upload returns.
     */
    public void OnIM_UpLoadFileProcess(String fileId, int preges);

    /**
     * The sequence number here is a long, while OnSendShortMsg and OnSendOnlineNotify report an
     * int sequence.
     */
    public void OnIM_SendMessage(String msgId, int result ,long msgSeq);

    /**
     * Delivers one received IM message as separate string fields, plus a flag, a long sequence
     * number and a scope result.
     */
    public void OnIM_NewMsgArrive(String msgId,String msgUm,
                                  String msgType, String groupID, String msgContent,
                                  String msgSourc, String msgOutline,String toNumber,
                                  int msgFlag, long msgSeq,String scopetResult);
    public void OnIM_SendMessageComb(String msgId, int result ,long msgSeq);

}

/*
 * Main login, call, media and messaging interface returned by
 * CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn. Most requests return an int status, and many
 * have a same-named On… method in ICommonGalnefenConnCB_V2_2. IM_Upload and the two IM send methods
 * return string IDs instead. Group and recording features come from getGroupConn and
 * getRecordConn, and each of these takes its own callback interface.
 */
package com.galnefen.connectevent.api;

import android.view.SurfaceView;

import com.galnefen.connectevent.base.GalnefenStatus;

public interface ICommonGalnefenConn_V2_2 {
	public int Register(String appkey, String registerid);
	public int Unregister(String appkey, String registerid, String reason);
	public int Init(String devtypepro);
	public int Uninit();
	/**
	 * LoginWithToken takes an access token where Login takes a device comment; both also take a
	 * device token and an nps string.
	 */
	public int LoginWithToken(String usedId, String pwd, String nps,
			String deviceToken, String accesstoken);
	public int Login(String usedId, String pwd, String nps, String deviceToken, String deviceComment);
	public int Logout();
	public int UploadLog();
	public int MakeCall(String adaptattach, int calltype, String callee, String data);
	public int MonitorCall(String adaptattach, int calltype, String callee);
	/**
	 * HangupCall and AnswerCall both identify the call by an int callid.
	 */
	public int HangupCall(int callid);
	public int EnableMute(boolean enableMute);
	public int EnableRing(boolean enableRing);
    public int mianTi(boolean masterFree);
	public boolean isMute();
	public int EnableCamera(boolean enableCamer);
	public int SwitchCamera(int count);
	public String GetDeviceId();
	public int RecoverDefaultSetting();
	public int SendOnlineNotify(String desinationid, String status);
	public int CheckMsg();
	public int AnswerCall(int callid);
	public int NpsChange(String nps);
	public int SetVideoAbility(int level);
	public GalnefenStatus GetGalnefenConnStatus();
	public int SetGpsInfo(float altitude, float latitude,float longitude);
	public String OccupyingAgent(String agentid, String data, int querytype);
	public int ReleaseAgent(String adaptattach, String agentid);
	/**
	 * The preview methods return void; camera preview has same-named callbacks,
	 * OnStartCameraPreview and OnStopCameraPreview.
	 */
	public void StartCameraPreview(SurfaceView localSurf);
	public void StopCameraPreview() ;
	public void StartRemotePreview(SurfaceView remoteSurf);
	public void StopRemotePreview() ;
	public int SetBandWidth(int nUp,int nDown);
	public int SendShortMsg(int resultCode, String message);
	public int SetEchoTail(int level);
	public int SetRemotePreviewUIRotate(int rotation);
	/**
	 * Takes the local and remote SurfaceView in one call, unlike the separate local and remote
	 * preview methods.
	 */
	public void initVedioSurface(SurfaceView localView,SurfaceView remoteSurfaceView);
	
	/**
	 * 文件上传
	 *
	 * @param fileName
	 *            文件路径
	 * @param fileType
	 *            文件类型
	 * @return 唯一文件ID号
	 */
	public String IM_Upload(String fileName, int fileType);

    /**
	 * 向服务器发送消息
	 *
	 * @param msgContent
	 *            : 消息内容
	 * @param msgType
	 *            : 消息类型
	 * @param msgReciver
	 *            : 目标用户
	 * @param contentType
	 *            : 消息内容的类型
	 * @param tagGruop
	 *            : tagGruop:群编号
	 * @param locationPush
	 * 			  : locationPush
	 * @return 唯一的guid
	 */
	public String IM_SendMessage(String msgContent, String msgType,
								 String[] msgReciver, int contentType, String tagGruop,
								 String locationPush, int ttl, String msgSource);

	/**
	 * 向服务器发送合并消息(只用于发送合并消息)
	 *
	 * @param msgContent
	 *            : 消息内容
	 * @param msgType
	 *            : 消息类型
	 * @param msgReciver
	 *            : 目标用户
	 * @param contentType
	 *            : 消息内容的类型
	 * @param tagGruop
	 *            : tagGruop:群编号
	 * @param locationPush
	 * 			  : locationPush
	 * @param ttl
	 * 			  : 消息传输的生命周期
	 * @param outtime
	 * 			  :消息整体有效阈值
	 * @return 唯一的guid
	 */
	public String IM_SendMessageComb(String msgContent, String msgType,
									 String[] msgReciver, int contentType, String tagGruop,
									 String locationPush, int ttl, int outtime,String msgSource);

    /**
     * Each accessor takes the callback interface for that feature, and group and recording have
     * separate callback types.
     */
    public IGroupGalnefenConn_V2_2 getGroupConn(
            IGroupGalnefenConnCB_V2_2 iGroupButCon);

    public IRecordGalnefenConn_V2_2 getRecordConn(
            IRecordGalnefenConnCB_V2_2 iRecordGalnefenConnCB);
}

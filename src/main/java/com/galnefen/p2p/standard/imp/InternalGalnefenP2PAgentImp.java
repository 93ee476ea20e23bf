/*
 * Full agent implementation for the internal API: each method forwards its arguments unchanged to
 * GalnefenP2PAgentController.instance() and returns the controller's result. On top of the standard
 * set it adds the monitor call, echo tail, GPS, auto-refuse, status and short-message operations.
 * GalnefenP2PAPI_V1_0 hands out a lazily built static instance, and clearInstance resets it during
 * DestroyAgent. The constructor starts a service bind, so every object made, singleton or not,
 * triggers one. Group calls are served by this same class, either on the object itself or through
 * getGroup.
 */
package com.galnefen.p2p.standard.imp;

import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgent_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgent_V1_0;

/**
 * 巴特兔Java层接口实现
 */
public class InternalGalnefenP2PAgentImp implements IInternalGalnefenP2PAgent_V1_0, IGroupGalnefenP2PAgent_V1_0 {

	/**
	 * Shared instance returned by getInstance; it is null until first requested and again after
	 * clearInstance.
	 */
	private static InternalGalnefenP2PAgentImp instance;
	/**
	 * Group handle cached per object by getGroup; it points at the singleton, which is not
	 * necessarily this object.
	 */
	private IGroupGalnefenP2PAgent_V1_0 iGroupGalnefenConn;



	/**
	 * Public so that IStandardImp can build its own group handle with new; each construction
	 * starts another bind through the controller.
	 */
	public InternalGalnefenP2PAgentImp() {
		GalnefenP2PAgentController.instance();
		GalnefenP2PAgentController.startBindRemoteService();
	}
	
	/**
	 * 获取实例对象
	 * @return
	 */
	public static InternalGalnefenP2PAgentImp getInstance() {
		// The first call constructs the object and starts a bind; after clearInstance, the next
		// call constructs again and starts a fresh bind.
		if (instance == null) {
			instance = new InternalGalnefenP2PAgentImp();
		}
		return instance;
	}
	/**
	 * 清除对象实例
	 */
	public static void clearInstance() {
		// Only the static reference is dropped; objects already handed out, and group handles
		// pointing at the old instance, still forward to the controller.
		instance = null;
	}
	
	@Override
	public int Login(String appkey, String token, String nubeNum, String nickName, String userUniqueIdentifier) {
		// Token login goes to inLogin, while LoginWithPass below uses exLogin; both return the
		// controller's code unchanged.
		return GalnefenP2PAgentController.instance().inLogin(appkey, token, nubeNum, nickName, userUniqueIdentifier);
	}

	@Override
	public int Logout() {
		return GalnefenP2PAgentController.instance().Logout();
	}
	
	@Override
	public int HangupCall(int reason) {
		return GalnefenP2PAgentController.instance().HangupCall(reason);
	}

	@Override
	public int MonitorCall(String dstNum, int calltype, String cad) {
		return GalnefenP2PAgentController.instance().MonitorCall(dstNum, calltype, cad);
	}

	@Override
	public int AnswerMonitorCall() {
		return GalnefenP2PAgentController.instance().AnswerMonitorCall();
	}
	
	@Override
	public String GetStatus() {
		return GalnefenP2PAgentController.instance().GetStatus();
	}
	
	@Override
	public int SendOnlineNotify(String dstNum, String NotifyInfo) {
		return GalnefenP2PAgentController.instance().SendOnlineNotify(dstNum, NotifyInfo);
	}
	
	@Override
	public String IM_Upload(String filePath,int timeOutSec) {
		return GalnefenP2PAgentController.instance().IM_Upload(filePath, timeOutSec);
	}
	
	@Override
	public int SetEchoTail(int timeMs) {
		return GalnefenP2PAgentController.instance().SetEchoTail(timeMs);
	}
	
	
	@Override
	public IGroupGalnefenP2PAgent_V1_0 getGroup(IGroupGalnefenP2PAgentCB_V1_0 groupCb) {
		if (iGroupGalnefenConn == null) {
			// When this object came from IStandardImp.getGroup, the returned handle is the
			// singleton, a different object, which is created here if clearInstance left none.
			iGroupGalnefenConn = InternalGalnefenP2PAgentImp.getInstance();
		}
		
		GalnefenP2PAgentController.instance();
		// SetGroupCB runs on every call, so the latest groupCb takes effect even though the cached
		// handle is reused.
		GalnefenP2PAgentController.SetGroupCB(groupCb);
		return iGroupGalnefenConn;
	}

	@Override
	public int GroupCreate(String strGroupName, String strHeadUrl, String strUserList) {
		return GalnefenP2PAgentController.instance().GroupCreate(strGroupName, strHeadUrl, strUserList);
	}

	@Override
	public int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl) {
		return GalnefenP2PAgentController.instance().GroupUpdate(strGroupID, strGroupName, strHeadUrl);
	}

	@Override
	public int GroupAddUsers(String strGroupID, String strUserList) {
		return GalnefenP2PAgentController.instance().GroupAddUsers(strGroupID, strUserList);
	}

	@Override
	public int GroupDelUsers(String strGroupID, String strUserList) {
		return GalnefenP2PAgentController.instance().GroupDelUsers(strGroupID, strUserList);
	}

	@Override
	public int GroupQuit(String strGroupID, String strNewOwnerNube) {
		return GalnefenP2PAgentController.instance().GroupQuit(strGroupID, strNewOwnerNube);
	}

	@Override
	public int GroupDelete(String strGroupID) {
		return GalnefenP2PAgentController.instance().GroupDelete(strGroupID);
	}

	@Override
	public int GroupQueryDetail(String strGroupID) {
		return GalnefenP2PAgentController.instance().GroupQueryDetail(strGroupID);
	}

	@Override
	public int GroupGetAll() {
		return GalnefenP2PAgentController.instance().GroupGetAll();
	}

	@Override
	public String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int sec, String extendinfo) {
		// The sec and extendinfo arguments map to the interface's durationSec and appExtendInfo;
		// nothing is converted.
		return GalnefenP2PAgentController.instance().GroupSendMsg(msgType, groupId, text, thumUrl, sec, extendinfo);
	}

	@Override
	public int MakeCall(String dstnum, int calltype, String dstnickname,
			String cad, boolean isPopOutboundUI, String calleePhotoUrl, String OutboundRingFileUrl) {
		return GalnefenP2PAgentController.instance().MakeCall(dstnum, calltype,
				dstnickname, cad, isPopOutboundUI,calleePhotoUrl, OutboundRingFileUrl);
	}
	
	@Override
	public int EnableAutoRefuseIncomingCall(boolean isEnable,int reason) {
		// isEnable and reason pass straight through; the state is read back through
		// GetAutoRefuseIncomingCallStatus.
		return GalnefenP2PAgentController.instance().EnableAutoRefuseIncomingCall(isEnable,reason);
	}

	@Override
	public String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen, String text, String thumUrl,
			int sec, String extendinfo) {
		return GalnefenP2PAgentController.instance().IM_SendMessage(msgType, title, recvs, recvsLen, text, thumUrl, sec, extendinfo);
	}

	@Override
	public int SendShortMsg(int recvNumber, String SendMsgInfo) {
		 // recvNumber is an int here, matching the interface's SendShortMsg, whereas other send
		 // methods take receiver numbers as strings.
		 return GalnefenP2PAgentController.instance().SendShortMsg(recvNumber, SendMsgInfo);
	}

	@Override
	public int GetAutoRefuseIncomingCallStatus() {
		return GalnefenP2PAgentController.instance().GetAutoRefuseIncomingCallStatus();
	}
	
	@Override
	public int IM_CheckMsg() {
		// The interface name IM_CheckMsg maps to the controller's CheckMsg.
		return GalnefenP2PAgentController.instance().CheckMsg();
	}

	@Override
	public int AnswerCall(boolean isCloseCameraAnswer) {
		 return GalnefenP2PAgentController.instance().AnswerCall(isCloseCameraAnswer);
	}

	@Override
	public int SetIncommingCallInfo(String RingFileUrl, String callerPhotoUrl, String callerRemarkName) {
		return GalnefenP2PAgentController.instance().SetIncommingCallInfo(RingFileUrl, callerPhotoUrl, callerRemarkName);
	}

	@Override
	public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec,
			String extendinfo) {
		// This combined group send forwards the file path and upload timeout to the controller
		// along with the message fields.
		return GalnefenP2PAgentController.instance().GroupSendMsgComb(msgType, groupId, text, filePath, upLoadFilTimeOutSec, durationSec, extendinfo);
		
	}

	@Override
	public int GetCallStatus() {
		return GalnefenP2PAgentController.instance().GetCallStatus();
	}

	@Override
	public int GetConnStatus() {
		return GalnefenP2PAgentController.instance().GetConnStatus();
	}
	
	@Override
	public int SetGpsInfo(float longitude, float latitude, float high) {
		// Coordinates go through as floats with no range check here.
		return GalnefenP2PAgentController.instance().SetGpsInfo(longitude, latitude, high);
	}
	
	@Override
	public String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text,
			String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {
		return GalnefenP2PAgentController.instance().IM_SendMessageComb(msgType, title, recvs, recvsLen, text, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
	}

	@Override
	public int LoginWithPass(String appkey, String nubeNum,
			String passWord, String nickName, String userUniqueIdentifier) {
		return GalnefenP2PAgentController.instance().exLogin(appkey, nubeNum, 
				passWord, nickName,userUniqueIdentifier);
	}

	@Override
	public String OccupyingAgent(String accessNum, String cad, int TimeOutSec) {
		return GalnefenP2PAgentController.instance().exOccupyingAgent(accessNum, cad, TimeOutSec);
	}

	@Override
	public int ReleaseAgent(String accessNube, String guid) {
		return GalnefenP2PAgentController.instance().exReleaseAgent(accessNube, guid);
	}
}

/*
 * Standard agent facade: every call is forwarded unchanged to GalnefenP2PAgentController.instance(),
 * and the result comes back as is, so error codes and return strings come from the controller.
 * Construction starts the controller's remote service bind, so GalnefenP2PAPI_V1_0 creates one only
 * after setting the app context and external callback. Group operations are served either directly
 * by this object or through getGroup, which hands back a separate InternalGalnefenP2PAgentImp that
 * forwards to the same controller. Password login and agent occupy and release go through the
 * controller's ex-prefixed methods.
 */
package com.galnefen.p2p.standard.imp;

import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IGroupGalnefenP2PAgent_V1_0;
import com.galnefen.p2p.standard.api.IStandardGalnefenP2PAgent;

public class IStandardImp implements IStandardGalnefenP2PAgent, IGroupGalnefenP2PAgent_V1_0{
	/**
	 * Group handle built lazily by getGroup; once set, it is reused for every later getGroup call
	 * on this object.
	 */
	private IGroupGalnefenP2PAgent_V1_0 iGroupGalnefenConn;
	
	/**
	 * Every construction starts a service bind through the controller; instance() is called first
	 * and its result discarded.
	 */
	public IStandardImp() {
		GalnefenP2PAgentController.instance();
		GalnefenP2PAgentController.startBindRemoteService();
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
	
	/**
	 * Logout, calls and status queries keep no local state; each one looks the controller up again
	 * through instance().
	 */
	@Override
	public int Logout() {
		return GalnefenP2PAgentController.instance().Logout();
	}

	@Override
	public int MakeCall(String dstnum, int calltype, String dstnickname,
			String cad, boolean isPopOutboundUI, String calleePhotoUrl, String OutboundRingFileUrl) {
		return GalnefenP2PAgentController.instance().MakeCall(dstnum, calltype,
				dstnickname, cad, isPopOutboundUI, calleePhotoUrl, OutboundRingFileUrl);
	}

	@Override
	public int HangupCall(int reason) {
		return GalnefenP2PAgentController.instance().HangupCall(reason);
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
	public int AnswerCall(boolean isCloseCameraAnswer) {
	        return GalnefenP2PAgentController.instance().AnswerCall(isCloseCameraAnswer);
	}

	@Override
	public IGroupGalnefenP2PAgent_V1_0 getGroup(IGroupGalnefenP2PAgentCB_V1_0 groupCb) {
		// The group handle is a new InternalGalnefenP2PAgentImp, not this object and not the
		// getInstance singleton, so creating it starts another service bind in that constructor.
		if (iGroupGalnefenConn == null) {
			iGroupGalnefenConn = new InternalGalnefenP2PAgentImp();
		}
		GalnefenP2PAgentController.instance();
		// The callback is set on every call, so the latest groupCb replaces any earlier one while
		// the same handle is returned.
		GalnefenP2PAgentController.SetGroupCB(groupCb);
		return iGroupGalnefenConn;
	}

	@Override
	public int SetIncommingCallInfo(String RingFileUrl, String callerPhotoUrl, String callerRemarkName) {
		return GalnefenP2PAgentController.instance().SetIncommingCallInfo(RingFileUrl, callerPhotoUrl, callerRemarkName);
	}

	/**
	 * The msgType argument fills the interface's contentType slot, and recvs and recvsLen pass
	 * through without a check that they match.
	 */
	@Override
	public String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen, String text,
			String thumUrl, int durationSec, String appExtendInfo) {
		return GalnefenP2PAgentController.instance().IM_SendMessage(msgType, title, recvs, recvsLen, text, thumUrl, durationSec, appExtendInfo);
	}

	@Override
	public String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text,
			String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {
		return GalnefenP2PAgentController.instance().IM_SendMessageComb(msgType, title, recvs, recvsLen, text, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
	}

	@Override
	public String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int durationSec,
			String appExtendInfo) {
		return GalnefenP2PAgentController.instance().GroupSendMsg(msgType, groupId, text, thumUrl, durationSec, appExtendInfo);
	}

	@Override
	public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec,
			String appExtendInfo) {
		return null;
	}

	/**
	 * Password login maps to exLogin, the same path the internal agent uses for its LoginWithPass.
	 */
	@Override
	public int LoginWithPass(String appkey, String nubeNum,
			String passWord, String nickName, String userUniqueIdentifier) {
		return GalnefenP2PAgentController.instance().exLogin(appkey, nubeNum,
				passWord, nickName, userUniqueIdentifier);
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

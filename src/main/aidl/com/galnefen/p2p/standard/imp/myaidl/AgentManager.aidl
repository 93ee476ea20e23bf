// The call service's binder: GalnefenP2PAgentController calls it, P2PService.ServiceImpl implements it.
package com.galnefen.p2p.standard.imp.myaidl;

interface AgentManager {
    int SetEchoTail(int timeMs);
    int MakeCall(String dstnum, int calltype, String dstnickname, String cad, boolean isPopOutboundUI,
            String calleePhotoUrl, String OutboundRingFileUrl);
    int Login(String appkey, String nubeNum, String pass, String nickName, String userUniqueIdentifier);
    int LoginWithToken(String appkey, String token, String nubeNum, String nickName, String userUniqueIdentifier);
    int Logout();
    int AnswerCall(boolean isCloseCameraAnswer);
    int MonitorCall(String dstNum, int callType, String cad);
    int AnswerMonitorCall();
    int HangupCall(int reason);
    int EnableAutoRefuseIncomingCall(boolean isEnable, int reason);
    int GetAutoRefuseIncomingCallStatus();
    String GetStatus();
    int TakePicture(int seqNum, int type, String filePath);
    int StartRecord(int type, boolean hasSound, String filePath);
    int StopRecord(int type);
    int SendOnlineNotify(String dstNum, String NotifyInfo);
    String IM_Upload(String filePath, int timeOutSec);
    String IM_SendMessage(String msgType, String title, String recvs, int recvsLen, String text, String thumUrl,
            int sec, String extendsinfo);
    String IM_SendMessageComb(String msgType, String title, String recvs, int recvsLen, String text,
            String filePath, int upLoadFilTimeOutSec, int durationSec, String extendsinfo);
    int IM_CheckMsg();
    int SendShortMsg(int dstNum, String msg);
    int GroupCreate(String strGroupName, String strHeadUrl, String strUserList);
    int GroupUpdate(String strGroupID, String strGroupName, String strHeadUrl);
    int GroupAddUsers(String strGroupID, String strUserList);
    int GroupDelUsers(String strGroupID, String strUserList);
    int GroupQuit(String strGroupID, String strNewOwnerNube);
    int GroupDelete(String strGroupID);
    int GroupQueryDetail(String strGroupID);
    int GroupGetAll();
    String GroupSendMsg(String msgType, String groupId, String text, String thumUrl, int sec, String extendsinfo);
    String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec,
            int durationSec, String extendsinfo);
    String MixRecordFile(String filePath);
    int StopMixRecord();
    int SetGpsInfo(float longitude, float latitude, float high);
    boolean checkInit();
    int SetIncommingCallInfo(String RingFileUrl, String callerPhotoUrl, String callerRemarkName);
    int releaseAgent(String accessNube, String guid);
    String occupyingAgent(String accessNum, String cad, int TimeOutSec);
}

/*
 * The app's one door to the call SDK: it creates the SDK's internal agent with itself as the
 * callback, logs the signed-in account (kept in DaoPreference by AppAuthManager) in to the SIP
 * server with its token, and dials. The SIP login state is kept in KEY_FOR_SIP_REG_OK ("true" or
 * "false") and announced with the "UPDATESIP" broadcast: MainFragmentActBiz listens to it and
 * util/OutCallUtil refuses to dial until the state is "true". The SDK shows the call screens itself.
 */
package com.galnefen.vchannel.agent;

import android.content.Intent;
import android.text.TextUtils;

import com.galnefen.library.log.KLog;
import com.galnefen.p2p.standard.api.GalnefenP2PAPI_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgentCB_V1_0;
import com.galnefen.p2p.standard.api.IInternalGalnefenP2PAgent_V1_0;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;

public class AppP2PAgentManager implements IInternalGalnefenP2PAgentCB_V1_0 {
    private static AppP2PAgentManager instance;
    private final IInternalGalnefenP2PAgent_V1_0 agent;

    private AppP2PAgentManager() {
        agent = GalnefenP2PAPI_V1_0.createInternalAgent(AppApplication.getApp(), this);
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AppP2PAgentManager();
        }
    }

    public static synchronized AppP2PAgentManager getInstance() {
        init();
        return instance;
    }

    /** Logs the signed-in account in to the SIP server; the result comes to OnLogin. */
    public int Login() {
        String nube = DaoPreference.getKeyValue(PrefType.LOGIN_NUBENUMBER, "");
        if (TextUtils.isEmpty(nube)) {
            KLog.d("no account signed in: no SIP login");
            return -1;
        }
        int result = agent.Login(null, DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, ""), nube,
                DaoPreference.getKeyValue(PrefType.USER_NICKNAME, ""),
                DaoPreference.getKeyValue(PrefType.LOGIN_USER_UUID, ""));
        KLog.d("SIP login " + nube + ": " + result);
        return result;
    }

    public int Logout() {
        return agent.Logout();
    }

    /** callType 1 voice, 2 video; the SDK shows the outgoing-call screen. */
    public int makeCall(String number, int callType, String cad, String displayName, String headUrl) {
        int result = agent.MakeCall(number, callType, displayName, cad, true, headUrl, null);
        KLog.d("call " + number + " type " + callType + ": " + result);
        return result;
    }

    private void setSipRegistered(boolean ok) {
        DaoPreference.setKeyValue(PrefType.KEY_FOR_SIP_REG_OK, ok ? "true" : "false");
        AppApplication.getApp().sendBroadcast(new Intent("UPDATESIP"));
    }

    @Override
    public void OnLogin(int result) {
        KLog.d("OnLogin " + result);
        setSipRegistered(result == 0);
    }

    @Override
    public void OnLogout(int reason) {
        KLog.d("OnLogout " + reason);
        if (reason == 0) {
            setSipRegistered(false);
        }
    }

    @Override
    public void OnInit(int result) {
        KLog.d("OnInit " + result);
    }

    // The app shows no SDK events of its own beyond the login state: the SDK's screens handle calls.
    @Override public void OnConnect(int reason, String info) {}
    @Override public void OnDisconnect(int reason, String info) {}
    @Override public void OnEvent(int eventType, String eventInfo) {}
    @Override public void OnNewcall(String callerNum, String callerNickName, String callerPhotoUrl, int calltype, String cad) {}
    @Override public void OnNewPermitUserCall(String calleeNum, String calleeNickName, int calltype) {}
    @Override public void OnNewUnPermitUserCall(String calleeNum, String calleeNickName, int calltype) {}
    @Override public void OnCdrNotify(String cdrInfo) {}
    @Override public void OnOccupyingAgent(String accessNum, int nResult, String cad) {}
    @Override public void OnOccupyingAgentQueuePos(String calleeNum, int queuePos) {}
    @Override public void OnAgentDisconnect(String calleeNum, int nReason, String guid) {}
    @Override public void OnMakeCallQueuePos(String calleeNum, int nQueuePos) {}
    @Override public void OnIM_SendMessage(String msgId, int resultCode, long stime) {}
    @Override public void OnIM_NewMsgArrive(String sender, String rtitle, String contentType, String title, String text,
            String thumUrl, String filePath, String appExtendInfo, int durationSec, long msgTime, String msgId) {}
    @Override public void OnGroupSendMsg(String groupId, long msgId, int stime) {}
    @Override public void OnGroupNewMsgArrive(String groupId, String sender, String rtitle, String contentType,
            String title, String text, String thumUrl, int durationSec, String appExtendInfo, long msgTime, String msgId) {}
    @Override public void OnIM_Upload(String filePath, String fileUrl) {}
    @Override public void OnIM_UpLoadFileProcess(String filePath, int Percentage) {}
    @Override public void OnIM_SendMessageComb(String msgId, int resultCode, long stime) {}
    @Override public void OnGroupSendMsgComb(String groupId, long msgId, int error) {}
    @Override public void OnNewOnlineNotify(String dstNum, String NotifyInfo) {}
    @Override public void OnSendOnlineNotify(int accessNum, int nResult) {}
    @Override public void OnNewMonitorCall(String callerNum, String callerNickName, String callerPhotoUrl, int calltype, String cad) {}
    @Override public void OnNetQosNotify(int Qos) {}
    @Override public void OnReStart() {}
    @Override public void OnNewShortMsgArrive(String senderNube, String msg) {}
    @Override public void OnSendShortMsg(int recvNube, int nResult) {}
    @Override public void X1AlarmNotify(String strMsg) {}
    @Override public void OnUMengAction(int dwMsgId, String strParam) {}
}

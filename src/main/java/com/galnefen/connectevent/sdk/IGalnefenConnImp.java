/*
 * Acts as a facade over the singleton GalnefenConnEvtAdapter for three connection interfaces. Most
 * methods forward their arguments to the adapter, log the synchronous result through ManageLog or
 * Log, and return it unchanged. Register, Unregister, MakeCall, AnswerCall and MonitorCall check
 * their arguments first and return -1 without reaching the adapter when a check fails. Status
 * comes from the static GalnefenConnStatus and CallStatus holders and is copied into one shared
 * static GalnefenStatus. getRecordConn and getGroupConn hand out a lazily created second instance
 * and register the caller's callback on the adapter; both instances call the same
 * GalnefenConnEvtAdapter.instance().
 */
package com.galnefen.connectevent.sdk;

import android.util.Log;
import android.view.SurfaceView;

import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_2;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_2;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_2;
import com.galnefen.connectevent.base.GalnefenConnStatus;
import com.galnefen.connectevent.base.GalnefenStatus;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.utils.BaseVideoActivity;

public class IGalnefenConnImp implements ICommonGalnefenConn_V2_2, IRecordGalnefenConn_V2_2, IGroupGalnefenConn_V2_2 {
    private final static String TAG = "galnefen-IGalnefenConnImp";
    /**
     * Static, so every instance shares it; GetGalnefenConnStatus overwrites and returns this same
     * object on each call, so an earlier returned reference shows the newest values.
     */
    private static GalnefenStatus galnefenStatus = new GalnefenStatus();

    /**
     * Created on the first getGroupConn call and then reused by this instance; null until then.
     */
    private IGroupGalnefenConn_V2_2 iGroupGalnefenConn = null;

    private IRecordGalnefenConn_V2_2 iRecordGalnefenConn = null;

    @Override
    public int Init(String eventlogdir) {
        // The adapter's result is returned as is; the log line reads ManageLog.LogDir after the
        // adapter has run.
        int result = GalnefenConnEvtAdapter.instance().Init(eventlogdir);
        ManageLog.D(TAG, "Init result=" + result + "   event logdir=" + ManageLog.LogDir);
        return result;
    }

    @Override
    public int Uninit() {
        int result = GalnefenConnEvtAdapter.instance().unInit();
        ManageLog.D(TAG, "unInit sync result=" + result);
        return result;
    }

    @Override
    public int Register(String appkey, String password) {
        int result = -1;
        // An empty key or password, or a password that StringUtils.passwdCheck rejects, returns -1
        // before the adapter is called; a null appkey or password throws NullPointerException here
        // because isEmpty is called on it.
        if (appkey.isEmpty() || password.isEmpty() || !StringUtils.passwdCheck(password)) {
            return result;
        }
        ManageLog.D(TAG, "Register(" + appkey + ")");
        result = GalnefenConnEvtAdapter.instance().register(appkey, password);
        ManageLog.D(TAG, "Register sync result=" + result);
        return result;
    }

    @Override
    public int Unregister(String appkey, String Identifier, String password) {
        int result = -1;
        // Null and empty checks on appkey and password come before passwdCheck, so null input
        // returns -1 instead of throwing; Identifier is not checked.
        if (appkey == null || appkey.equals("") || password == null || password.isEmpty() || !StringUtils.passwdCheck(password)) {
            ManageLog.D("Unregister", "Unregister---unkown error");
            return result;
        }
        result = GalnefenConnEvtAdapter.instance().unregister(appkey, Identifier, password);
        ManageLog.D(TAG, "Register sync result=" + result);
        return result;
    }

    @Override
    public int Login(String appkey, String nube, String password, String devName, String devIndfr) {
        // The password is left out of this log line, while appkey, nube and the device fields are
        // written.
        ManageLog.D(TAG, "Login：" + appkey + " " + nube + " " + devName + devIndfr);
        int result = GalnefenConnEvtAdapter.instance().login(appkey, nube, password, devName, devIndfr);
        ManageLog.D(TAG, "login sync result=" + result);
        return result;
    }

    @Override
    public int Logout() {
        int result = GalnefenConnEvtAdapter.instance().logout();
        ManageLog.D(TAG, "Logout sync result=" + result);
        return result;
    }

    @Override
    public int MakeCall(String number, int mediaType, String name, String cad) {
        int result = -1;
        // The number must pass StringUtils.nubeCheck or be exactly "00000000", and mediaType must
        // be 1 or 2; for example mediaType 3 or 0 returns -1 whatever the number is.
        if ((!StringUtils.nubeCheck(number) && !number.equals("00000000")) || mediaType > 2 || mediaType < 1) {
            return result;
        }
        result = GalnefenConnEvtAdapter.instance().makecall(number, mediaType, name, cad);
        ManageLog.D(TAG, "MakeCall sync result=" + result);
        return result;
    }

    @Override
    public int AnswerCall(int mediaType) {
        int result = -1;
        if (mediaType > 2 || mediaType < 1) {
            ManageLog.D(TAG, "mediaType>2||mediaType<1");
            return result;
        }
        // For mediaType 1, answerWithoutVideo runs before answercall; mediaType 2 goes straight to
        // answercall, and both paths return answercall's result.
        if (mediaType == 1) {
            GalnefenConnEvtAdapter.instance().answerWithoutVideo();
        }
        ManageLog.D(TAG, "AnswerCall-----");
        result = GalnefenConnEvtAdapter.instance().answercall();
        ManageLog.D(TAG, "AnswerCall sync result=" + result);
        return result;
    }

    @Override
    public int HangupCall(int reason) {
        int result = GalnefenConnEvtAdapter.instance().hungupcall(reason);
        ManageLog.D(TAG, "HangupCall sync result=" + result);
        return result;
    }

    @Override
    public int EnableRing(boolean isEnable) {
        int result = GalnefenConnEvtAdapter.instance().enableRing(isEnable);
        ManageLog.D(TAG, "EnableRing sync result=" + result);
        return result;
    }

    @Override
    public int EnableMute(boolean isEnable) {
        int result = GalnefenConnEvtAdapter.instance().enableMute(isEnable);
        ManageLog.D(TAG, "EnableMute sync result=" + result);
        return result;
    }

    @Override
    public int EnableCamera(boolean isEnable) {
        // Enabling the camera maps to turning video mute off, hence the negation; success from
        // setVideoMute becomes 0 and failure becomes 1.
        boolean isSuccess = GalnefenConnEvtAdapter.instance().setVideoMute(!isEnable);
        int result = 0;
        ManageLog.D(TAG, "HangupCall sync result=" + isSuccess);
        if (isSuccess) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public int SwitchCamera(int cameraNum) {
        // The result stays 0 whatever switchCamera does, since no value from it is used.
        int result = 0;
        GalnefenConnEvtAdapter.instance().switchCamera(cameraNum);
        ManageLog.D(TAG, "SwitchCamera sync result=" + result);
        return result;
    }

    @Override
    public void StartCameraPreview(SurfaceView locview) {
        // A null view is only logged; as the method is void, the caller gets no error for it.
        if (locview == null) {
            ManageLog.D(TAG, "locview==null");
        } else {
            GalnefenConnEvtAdapter.instance().startCameraPreview(locview);
        }
    }

    @Override
    public void StopCameraPreview() {
        GalnefenConnEvtAdapter.instance().stopCameraPreview();
    }

    @Override
    public void StartRemotePreview(SurfaceView remview) {
        if (remview == null) {
            ManageLog.D(TAG, "remview==null");
        } else {
            GalnefenConnEvtAdapter.instance().StartRemotePreview(remview);
        }
    }

    @Override
    public void StopRemotePreview() {
        GalnefenConnEvtAdapter.instance().stopRemotePreview();
    }

    @Override
    public int ReleaseAgent(String sdkInstId, String devId) {
        int result = GalnefenConnEvtAdapter.instance().ReleaseAgent(sdkInstId, devId);
        ManageLog.D(TAG, "ReleaseAgent sync result=" + result);
        return result;
    }

    @Override
    public int SendOnlineNotify(String accessCode, String cad) {
        int result = GalnefenConnEvtAdapter.instance().sendonlinenotify(accessCode, cad);
        ManageLog.D(TAG, "SendOnlineNotify sync result=" + result);
        return result;
    }

    @Override
    public String IM_SendMessage(String msgType, String title, String[] recvs, int recvsLen, String text, String thumUrl, int durationSec, String appExtendInfo) {
        // Returns the adapter's message id string unchanged.
        String msgId = GalnefenConnEvtAdapter.instance().imsendmessage(msgType, title, recvs, text, thumUrl, durationSec, appExtendInfo);
        ManageLog.D(TAG, "IM_SendMessage sync result(msgid)=" + msgId);
        return msgId;
    }

    @Override
    public String IM_Upload(String filePath, int timeOutSec) {
        String msgId = GalnefenConnEvtAdapter.instance().imuploadfile(filePath, timeOutSec);
        ManageLog.D(TAG, "IM_Upload sync result(msgid)=" + msgId);
        return msgId;
    }

    @Override
    public String OccupyingAgent(String agentId, String cad, int TimeOutSeconds) {
        // an empty cad is passed on as the literal "null"
        if (cad == null || cad.trim().equals("")) {
            // A blank cad such as "   " is also replaced, because the check trims it first.
            cad = "null";
        }
        String msgId = GalnefenConnEvtAdapter.instance().galnefenOccupyingAgentEvent(agentId, cad, TimeOutSeconds);
        ManageLog.D(TAG, "galnefenOccupyingAgentEvent sync result(msgid)=" + msgId);
        return msgId;
    }

    @Override
    public String IM_SendMessageComb(String msgType, String title, String[] recvs, int recvsLen, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {
        // The count passed on is recvs.length, so a null recvs throws NullPointerException before
        // the adapter is reached.
        String msgId = GalnefenConnEvtAdapter.instance().sendImComb(msgType,
                title, recvs, recvs.length, text, filePath, upLoadFilTimeOutSec, durationSec, appExtendInfo);
        ManageLog.D(TAG, "IM_SendMessageComb sync result(msgid)=" + msgId);
        return msgId;
    }

    @Override
    public GalnefenStatus GetGalnefenConnStatus() {
        // Called first with its return value ignored; the fields set below are read from the
        // static GalnefenConnStatus and CallStatus holders.
        GalnefenConnEvtAdapter.getStatus();
        ManageLog.D(TAG, "galnefenStatus-GalnefenConnStatus=" + GalnefenConnStatus.getCurConnStatus() + "CallStatus=" + CallStatus.getStatus());
        galnefenStatus.setCurConnStatus(GalnefenConnStatus.getCurConnStatus());
        galnefenStatus.setCurCallStatus(CallStatus.getStatus());
        return galnefenStatus;
    }

    @Override
    public IRecordGalnefenConn_V2_2 getRecordConn(IRecordGalnefenConnCB_V2_2 cb) {
        Log.d("slk", "getRecordConn");
        // The cached object is built once per instance, but SetRecordCB runs on every call, so the
        // most recent cb replaces any earlier one.
        if (iRecordGalnefenConn == null) {
            iRecordGalnefenConn = new IGalnefenConnImp();
        }
        GalnefenConnEvtAdapter.SetRecordCB(cb);
        return iRecordGalnefenConn;
    }

    @Override
    public IGroupGalnefenConn_V2_2 getGroupConn(IGroupGalnefenConnCB_V2_2 cb) {
        // As in getRecordConn, the object is cached while SetGroupCB replaces the callback on each
        // call.
        if (iGroupGalnefenConn == null) {
            iGroupGalnefenConn = new IGalnefenConnImp();
        }
        GalnefenConnEvtAdapter.SetGroupCB(cb);
        return iGroupGalnefenConn;
    }

    @Override
    public String GetDeviceId() {
        String devId = GalnefenConnEvtAdapter.instance().GetDeviceId();
        return devId;
    }

    @Override
    public String MixRecordFile(String filePath) {
        Log.d(TAG, "MixRecordFile[" + filePath + "]");
        // File path and record type are set before enableRecord(true); the method returns the path
        // it was given, not a value from the adapter, and StopMixRecord turns the recording off
        // again.
        GalnefenConnEvtAdapter.instance().setRecordFile(filePath);
        GalnefenConnEvtAdapter.instance().setRecordType(true);
        GalnefenConnEvtAdapter.instance().enableRecord(true);
        return filePath;
    }

    @Override
    public int TakePicture(int seqNum, int type, String filePath) {
        Log.d(TAG, "TakePicture[" + seqNum + " " + type + " " + filePath + "]");
        // takePicture's result is passed straight back; no check is made on seqNum, type or
        // filePath here.
        return GalnefenConnEvtAdapter.instance().takePicture(seqNum, type, filePath);
    }

    @Override
    public int StartRecord(int type, boolean withAudio, String filePath) {
        Log.d(TAG, "StartRecord[" + type + " " + withAudio + " " + filePath + "]");
        // StopRecord later takes a sequence number, while this call takes none; the int returned
        // comes straight from startAVRecord.
        return GalnefenConnEvtAdapter.instance().startAVRecord(type, withAudio, filePath);
    }

    @Override
    public int StopRecord(int seqNum) {
        Log.d(TAG, "StopRecord[" + seqNum + "]");
        return GalnefenConnEvtAdapter.instance().stopAVRecord(seqNum);

    }

    @Override
    public int SetRemotePreviewUIRotate(int degree) {
        // Always returns 0; setRemotePreviewUIRotate gives no value that is checked here.
        GalnefenConnEvtAdapter.instance().setRemotePreviewUIRotate(degree);
        return 0;
    }

    @Override
    public int StopMixRecord() {
        // Disables the recording that MixRecordFile enabled and returns 0 whatever the adapter
        // does.
        GalnefenConnEvtAdapter.instance().enableRecord(false);
        return 0;
    }

    //创建群组
    @Override
    public int GroupCreate(String groupName, String groupDesc, String usrInfo) {
        // The group methods that follow pass their arguments through with no validation, so their
        // results are whatever the adapter returns.
        return GalnefenConnEvtAdapter.instance().groupCreate(groupName, groupDesc, usrInfo);
    }

    //更新群组信息
    @Override
    public int GroupUpdate(String groupId, String groupName, String groupDesc) {
        return GalnefenConnEvtAdapter.instance().groupUpdate(groupId, groupName, groupDesc);
    }

    //增加群组用户
    @Override
    public int GroupAddUsers(String groupId, String usrInfo) {
        return GalnefenConnEvtAdapter.instance().groupAddUsers(groupId, usrInfo);
    }

    //删除群组用户
    @Override
    public int GroupDelUsers(String groupId, String usrInfo) {
        return GalnefenConnEvtAdapter.instance().groupDelUsers(groupId, usrInfo);
    }

    //退出群组
    @Override
    public int GroupQuit(String groupId, String userId) {
        return GalnefenConnEvtAdapter.instance().groupQuit(groupId, userId);
    }

    //解散群组
    @Override
    public int GroupDelete(String groupId) {
        return GalnefenConnEvtAdapter.instance().groupDelete(groupId);
    }

    //查询群组详细信息
    @Override
    public int GroupQueryDetail(String groupId) {
        return GalnefenConnEvtAdapter.instance().groupQueryDetail(groupId);
    }

    //获取所有群组信息
    @Override
    public int GroupGetAll() {
        return GalnefenConnEvtAdapter.instance().groupGetAll();
    }

    //发送群组消息
    @Override
    public String GroupSendMsg(String appSvrURL, String grpId, String msg, String value, int Type, String extandInfo) {
        return GalnefenConnEvtAdapter.instance().groupSendMsg(appSvrURL, grpId, msg, value, Type, extandInfo);
    }

    @Override
    public int mianTi(boolean on) {
        return GalnefenConnEvtAdapter.instance().mianTi(on);
    }

    @Override
    public void initVedioSurface(SurfaceView local, SurfaceView remote) {
        // The static flag BaseVideoActivity.isCameraOpen is set before the surfaces reach the
        // adapter, so it is true even if the adapter call fails.
        BaseVideoActivity.isCameraOpen = true;
        GalnefenConnEvtAdapter.instance().initVedioSurface(local, remote);
        return;
    }

    @Override
    public int SendShortMsg(int dstNum, String msg) {
        return GalnefenConnEvtAdapter.instance().sendShortMsg(dstNum, msg);
    }

    @Override
    public int CheckMsg() {
        return GalnefenConnEvtAdapter.instance().checkMsg();
    }

    @Override
    public int LoginWithToken(String appkey, String token, String nube, String devName, String devIndfr) {
        // Unlike Register, no argument checks run here; everything goes straight to
        // loginWithToken.
        return GalnefenConnEvtAdapter.instance().loginWithToken(appkey, token, nube, devName, devIndfr);
    }

    @Override
    public int MonitorCall(String number, int mediaType, String cad) {
        int result = -1;

        // Stricter than MakeCall: only numbers passing nubeCheck are accepted, so "00000000"
        // returns -1 here unless nubeCheck itself accepts it.
        if (!StringUtils.nubeCheck(number) || mediaType > 2 || mediaType < 1) {
            return result; // 号码或媒体类型不对，返回错误
        }

        result = GalnefenConnEvtAdapter.instance().monitorcall(number, mediaType, cad);
        ManageLog.D(TAG, "MakeCall sync result=" + result);
        return result;
    }

    @Override
    public int UploadLog() {
        return GalnefenConnEvtAdapter.instance().LogUpload();
    }

    @Override
    public int SetVideoAbility(int ability) {
        return GalnefenConnEvtAdapter.instance().SetVideoAbility(ability);
    }

    @Override
    public int SetBandWidth(int upBandWidth, int downBandWidth) {
        return GalnefenConnEvtAdapter.instance().SetBandWidth(upBandWidth, downBandWidth);
    }

    @Override
    public int NpsChange(String npsIp) {
        return GalnefenConnEvtAdapter.instance().NpsChange(npsIp);
    }

    @Override
    public int RecoverDefaultSetting() {
        return GalnefenConnEvtAdapter.instance().RecoverDefaultSetting();
    }

    @Override
    public int SetEchoTail(int echoTail) {
        return GalnefenConnEvtAdapter.instance().SetEchoTail(echoTail);
    }

    @Override
    public String GroupSendMsgComb(String msgType, String groupId, String text, String filePath, int upLoadFilTimeOutSec, int durationSec, String appExtendInfo) {

        // Passes every argument through unchanged and returns the adapter's string result.
        return GalnefenConnEvtAdapter.instance().GroupSendMsgComb(msgType,groupId,text,filePath,upLoadFilTimeOutSec,durationSec,appExtendInfo);
    }

    @Override
    public boolean isMute() {
        return GalnefenConnEvtAdapter.instance().isMute();
    }

    //设置GPS信息
    @Override
    public int SetGpsInfo(float longitude, float latitude, float high) {
        return GalnefenConnEvtAdapter.instance().SetGpsInfo(longitude, latitude, high);
    }
}

/*
 * Drives login through a static, process-wide AuthenticationAgent whose results arrive
 * asynchronously. Constructing the manager creates the agent and starts its init; a successful
 * onInit triggers auth, and onAuthenticate saves the returned user details to DaoPreference and
 * reports to the listener. Agent, init flag, credentials and listener are all static, so every
 * instance shares them. appRelease drops the agent after an attempt that got past init, so the
 * next appAuth finds it null and rebuilds it through getInstance, whose init callback then
 * authenticates with the credentials appAuth just stored. When there is no listener, failures
 * broadcast an intent that sends the user back to login.
 */
package com.galnefen.vchannel.agent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obvolor.authentication.agent.AuthenticationAgent;
import cn.obvolor.authentication.agent.MD5Util;
import cn.obvolor.authentication.server.AuthenticateInfo;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.util.CommonUtil;

public class AppAuthManager {
    private static AuthenticationAgent authenticationAgent = null;
    /**
     * True only after onInit reports 0; appAuth uses it to choose between re-running init and
     * authenticating directly.
     */
    private static boolean initSucc = false;
    public static AppAuthManager authMgr = null;
    private static Context mContext = null;
    private static String mAccount = "";
    private static String mPassword = "";
    /**
     * One-shot: cleared after its first onAuthCompleted so a later result does not reach a
     * listener from an earlier attempt.
     */
    private static onAuthListener mListener = null;

    /**
     * The init return value is only logged; the real outcome arrives later through onInit.
     */
    public AppAuthManager() {
        KLog.d("AppAuthManager 初始化");
        mContext = AppApplication.getApp();
        authenticationAgent = new AuthenticationAgent() {

            @Override
            public void onInit(int valueCode) {
                KLog.d("收到初始化回应 valueCode:" + valueCode);
                KLog.d("收到初始化回应 account:" + mAccount);
                // Code 0 means init succeeded; auth then uses the account and password stored by
                // appAuth.
                if (valueCode == 0) {
                    initSucc = true;
                    //通过authentication管理对象，来触发请求发送请求。后台的回调在authenticate方法的回调中
                    auth();
                } else {
                    // With initSucc false, appRelease leaves the agent in place, so the next
                    // appAuth retries init on the same agent.
                    initSucc = false;
                    if (mListener != null) {
                        mListener.onAuthCompleted(valueCode, "");
                        mListener = null;
                        appRelease();
                    } else {
                        appRelease();
                        sendReloginBroadcast();
                    }
                }
            }

            @Override
            public void onAuthenticate(int valueCode, AuthenticateInfo authInfo) {
                KLog.d("收到鉴权回应 valueCode = " + valueCode);
                KLog.d("获取服务端的AuthInfo token = " + (authInfo == null ? null : "******"));
                if (valueCode == 0 && authInfo != null) {
                    // 鉴权成功
                    String nubeNumber = authInfo.getNubeNumber();
                    String accessTokenId = authInfo.getAccessToken();
                    String mobileNumber = authInfo.getMobile();
                    String nickname = authInfo.getNickname();// 使用昵称

                    KLog.d(String.format("统一认证 nubeNumber = %s", nubeNumber));

                    //判断登录账号跟上次是否一致
                    boolean isChanged = CommonUtil.testChangeLoginNumber("" + nubeNumber);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUMBER_CHANGE, isChanged);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.BEFORE_LOGIN_NUMBER, nubeNumber);

                    DaoPreference.setKeyValue(DaoPreference.PrefType.USER_NICKNAME, nickname);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, nubeNumber);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_MOBILE, mobileNumber);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, mPassword);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, accessTokenId);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_USER_UUID, authInfo.getUid());
                    DaoPreference.setKeyValue(DaoPreference.PrefType.USER_HEAD_ICON_URL, authInfo.getHeadUrl());

                    String apptype = authInfo.getAppType();

                    if(mListener != null) {
                        mListener.onAuthCompleted(valueCode, apptype);
                        mListener = null;
                    }
                    // Released even on success, so the next login builds a fresh agent through
                    // getInstance.
                    appRelease();

                    if (CommonConstant.DEV_TERMINAL_TYPE.equals(apptype) || CommonConstant.DEV_TERMINAL_TYPE_PC.equals(apptype)) {
                        // Defaults to "false" when the preference has never been set.
                        String kickoff = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_OFFSITE_TIP, "false");
                        KLog.d("登陆账号 apptype " + apptype + " 被踢对话框是否弹出 " + kickoff);
                        if("false".equals(kickoff)){
                            KLog.d("被踢对话框没有弹出，更新SDK token");
                        }
                    }
                } else {
                    // Reached on a non-zero code or on a null authInfo with code 0; both count as
                    // failure.
                    if(mListener != null){
                        mListener.onAuthCompleted(valueCode, "");
                        mListener = null;
                        appRelease();
                    }else {
                        appRelease();
                        sendReloginBroadcast();
                    }
                }

            }
        };


        int ret = authenticationAgent.init(mContext);
        KLog.d("init ret = " + ret);
    }

    private static void sendReloginBroadcast() {
        Intent intent = new Intent("com.galnefen.vchannel.action.invalidtoken.gotoLoginActivity");
        AppApplication.getApp().sendBroadcast(intent);
    }

    public static AppAuthManager getInstance() {
        // Rebuilds whenever the agent was released, not only on first use, and clears the flag so
        // the new agent goes through init again.
        if (authMgr == null || authenticationAgent == null) {
            authMgr = null;
            authenticationAgent = null;
            initSucc = false;
            authMgr = new AppAuthManager();
        }
        return authMgr;
    }

    public void setAuthListener(onAuthListener listener){
        mListener = listener;
    }

    /**
     * Credentials and listener are stored before anything else because auth reads them later from
     * the async onInit callback; for example, with the agent null, getInstance constructs a new
     * one, its init reports 0, and auth then uses these values.
     */
    public synchronized static void appAuth(String account, String pwd, onAuthListener listener) {
        KLog.d(String.format("account = %s", account));
        mAccount = account;
        mPassword = pwd;
        mListener = listener;
        if(mListener != null){
            mListener.onAuthStart();
        }
        if (authenticationAgent != null) {
            if (!initSucc) {
                int ret = authenticationAgent.init(mContext);
                KLog.d("init ret = " + ret);
            } else {
                auth();
            }
        } else {
            KLog.d("authenticationAgent == null");
            AppAuthManager.getInstance();
        }
    }

    public void appRelease() {
        // Only acts after a successful init; an agent whose init failed is kept for a retry.
        if (authenticationAgent != null && initSucc) {
            authenticationAgent.release();
            authenticationAgent = null;
            initSucc = false;
        }
    }

    private static void auth() {
        KLog.d(String.format("account = %s", mAccount));
        // Does nothing if either credential is empty; the password is sent as its MD5 digest, and
        // the token is taken from the agent's current AuthenticateInfo, or stays null when there
        // is none.
        if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {

            String userCenterUrl = UrlConstant.getCommUrl(DaoPreference.PrefType.KEY_USER_CENTER_URL);

            String token = null;
            String imei = CommonConstant.COMMOM_SERIAL_NUM;
            String appKey = null;
            String account = mAccount;
            String password = MD5Util.string2MD5(mPassword);
            String productId = "all";
            String appType = CommonConstant.DEV_TERMINAL_TYPE;
            String deviceType = "ANDROID_KESHI_FAM";

            // The agent may already have been released by appRelease, so it is checked before use.
            if (authenticationAgent == null) {
                return;
            }

            authenticationAgent.setUserInfo(userCenterUrl, imei, appKey, account, password, productId,
                    appType, deviceType);
            AuthenticateInfo authInfo = authenticationAgent.getAuthenticateInfo();
            if (authInfo != null) {
                token = authInfo.getAccessToken();
            }
            int ret = authenticationAgent.authenticate(token);
            KLog.d("authenticate ret : " + ret);
        }
    }

    public synchronized static void invalidToken(String checkAccessTokenId, int serviceType, boolean isAutoLogin) {
        KLog.d(String.format("type = %s  autologin = %s", serviceType, isAutoLogin));
        String account = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
        String pwd = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, "");


        // A serviceType of 0 does nothing; otherwise both stored credentials must be present, and
        // nothing happens while the kick-off tip is shown.
        if (serviceType != 0) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                return;
            }
            String isPopDialog = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_OFFSITE_TIP, "");
            if("true".equals(isPopDialog)){
                //被踢下线的dialog弹出，则先不获取token
                KLog.d("被踢对话框弹出，暂不获取token");
            }else {
                if(isAutoLogin){
                    // A null listener routes any failure to the relogin broadcast in the
                    // callbacks.
                    appAuth(account, pwd, null);
                }else{
                    sendReloginBroadcast();
                }
            }
        }

    }

    /**
     * onAuthStart is called synchronously from appAuth; onAuthCompleted receives 0 and the app
     * type on success, or the error code and an empty string on failure.
     */
    public interface onAuthListener{
        void onAuthStart();
        void onAuthCompleted(int valueCode, String appType);
    }
}

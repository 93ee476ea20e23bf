/*
 * Provides account operations through one lazily created shared instance. Most methods build a new
 * request object from the http package, give it the caller's tag and UserCenterCallback, and start
 * it, so results come back through that callback. Login goes through AppAuthManager instead and
 * reports through OnLoginingCallback. Login state is read back from values stored in
 * DaoPreference, which a completed login may clear.
 */
package com.galnefen.vchannel.usercenter;

import android.text.TextUtils;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.agent.AppAuthManager;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.http.ActivateRegisterHttp;
import com.galnefen.vchannel.http.BindBaikuNumberHttp;
import com.galnefen.vchannel.http.GetActiveCodeHttp;
import com.galnefen.vchannel.http.GetBaikuNumberHttp;
import com.galnefen.vchannel.http.ModifyPasswordHttp;
import com.galnefen.vchannel.http.ModifyUserHttp;
import com.galnefen.vchannel.http.ResetPasswordHttp;
import com.galnefen.vchannel.http.UploadIconHttp;
import com.galnefen.vchannel.http.VerifyPhoneHttp;
import com.galnefen.vchannel.preference.DaoPreference;

import java.io.File;

/**
 * Login, modify password, user info and so on.
 */
public class UserCenterManager {
    public static final String STATUS_ERROR = "error";
    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static UserCenterManager mInstance;

    public static UserCenterManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserCenterManager();
        }
        return mInstance;
    }

    /**
     * Check user is login.
     */
    public boolean isLogin() {
        // Counts as logged in only when the stored access token, number and password are all
        // non-empty; a missing key reads as "" and so counts as logged out.
        String accessTokenId = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
        String number = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
        String password = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, "");
        return !TextUtils.isEmpty(accessTokenId) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(password);
    }

    /**
     * Each request method below creates a fresh request object per call, so separate calls share
     * no request state here; the tag goes to the request together with the callback, whose methods
     * carry a tag argument for telling results apart.
     */
    public void activateRegister(String tag, String verfyCode, String loginNube, UserCenterCallback callback) {
        ActivateRegisterHttp http = new ActivateRegisterHttp(tag, callback);
        http.doHttpRequest(verfyCode, loginNube);
    }

    public void getActiveCode(String tag, String phone, UserCenterCallback callback) {
        KLog.d("重新获取验证码");
        GetActiveCodeHttp http = new GetActiveCodeHttp(tag, callback);
        http.doHttpRequest(phone);
    }

    public void bindBaikuNumber(String tag, String baiKuNumber, String phone, String password, UserCenterCallback callback) {
        BindBaikuNumberHttp request = new BindBaikuNumberHttp(tag, callback);
        request.doHttpRequest(baiKuNumber, phone, password);
    }

    public void getBaikuNumber(String tag, UserCenterCallback callback) {
        GetBaikuNumberHttp http = new GetBaikuNumberHttp(tag, callback);
        http.doHttpRequest();
    }

    /**
     * Passes null to AppAuthManager's setAuthListener, detaching whatever listener is registered
     * there at that moment.
     */
    public void loginTimeout() {
        AppAuthManager.getInstance().setAuthListener(null);
    }

    public void login(String name, String password, final OnLoginingCallback callback) {
        AppAuthManager.appAuth(name, password, new AppAuthManager.onAuthListener() {
            @Override
            public void onAuthStart() {
                // callback may be null; both events are then handled internally only.
                if (callback != null) {
                    callback.onLoginingStart();
                }
            }

            @Override
            public void onAuthCompleted(int statueCodes, String apptype) {
                // When the status is 0 and apptype matches neither
                // CommonConstant.DEV_TERMINAL_TYPE nor DEV_TERMINAL_TYPE_PC, the stored number,
                // mobile, password and token are cleared, so isLogin returns false afterwards;
                // status 0 with DEV_TERMINAL_TYPE keeps them. The caller always gets the unchanged
                // status and type.
                if(statueCodes == 0 && !CommonConstant.DEV_TERMINAL_TYPE.equals(apptype) && !CommonConstant.DEV_TERMINAL_TYPE_PC.equals(apptype)){
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_MOBILE, "");
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, "");
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
                }
                if (callback != null) {
                    callback.onLoginCompleted(statueCodes, apptype);
                }
            }
        });


    }

    public void resetPassword(String tag, String mobileNumber, String verificationCode, String newPwd, UserCenterCallback callback) {
        ResetPasswordHttp http = new ResetPasswordHttp(tag, callback);
        http.doHttpRequest(mobileNumber, verificationCode, newPwd);
    }

    public void modifyUserInfo(String tag, String accessToken, String nickname, String gender, String headurl, UserCenterCallback callback) {
        ModifyUserHttp http = new ModifyUserHttp(tag, callback);
        http.doHttpRequest(accessToken, nickname, gender, headurl);
    }

    public void modifyUserPassword(String tag, String token, String password, UserCenterCallback callback) {
        ModifyPasswordHttp http = new ModifyPasswordHttp(tag, callback);
        http.doHttpRequest(token, password);
    }

    /**
     * The file is passed on as given; no existence check happens in this method.
     */
    public void uploadIcon(String tag, File file, UserCenterCallback callback) {
        UploadIconHttp http = new UploadIconHttp(tag, callback);
        http.doHttpRequest(file);
    }

    public void VerifyPhone(String tag, String phone, UserCenterCallback callback) {
        VerifyPhoneHttp http = new VerifyPhoneHttp(tag, callback);
        http.doHttpRequest(phone);
    }
}

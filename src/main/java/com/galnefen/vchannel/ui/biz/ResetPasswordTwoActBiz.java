/*
 * Handles the second step of a password reset: it requests an SMS verification code, submits the
 * new password and then logs in automatically with the new credentials. Each network call goes
 * through UserCenterManager with a callback, and every outcome reaches the screen only as handler
 * messages (wait dialog, toasts, countdown, login success) sent through sendMessage and showToast.
 * A successful reset writes the number and password to DaoPreference before autoLogin starts, so
 * the stored credentials match the ones being used to log in. The shared login callback turns
 * status codes into user messages, and loginTimeout gives the caller a separate way to end a login
 * that has not answered.
 */
package com.galnefen.vchannel.ui.biz;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.OnLoginingCallback;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 重设密码2
 *
 */

public class ResetPasswordTwoActBiz extends BaseActivityBiz{

    public ResetPasswordTwoActBiz(BaseHandler baseHandler) {
        super(baseHandler);
    }

    /**
     * The lifecycle hooks are empty; all work starts from getActiveCode, resetPassword or
     * loginTimeout.
     */
    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestory() {

    }

    /**
     * These ids are extra handler message types for the activity. MSG_UPDATESECONDS starts the
     * resend countdown, and MSG_LOGIN_SUCCESS reports an accepted login.
     */
    public static final int MSG_UPDATESECONDS = 1025;
    public static final int  MSG_LOGIN_TIMEOUT = 1026;
    public static final int  MSG_LOGIN_SUCCESS = 1027;

    /**
     * 登录回调
     */
    private OnLoginingCallback callback = new OnLoginingCallback() {
        // Shared by every autoLogin call; it maps the login result to dialog, toast and success
        // messages.
        @Override
        public void onLoginingStart() {
            sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.login_wait_content));
        }

        @Override
        public void onLoginCompleted(int statueCodes, String apptype) {
            // The pending timeout message is dropped first so that a late timeout cannot show a
            // second result after this one.
            removeMessage(MSG_LOGIN_TIMEOUT);
            sendMessage(MSG_WAITDIALOG_DISMISS);
            // A status of 0 counts as success only when apptype is one of the three terminal types
            // accepted here.
            if (statueCodes == 0 ) {
                if (CommonConstant.DEV_TERMINAL_TYPE.equals(apptype)||
                        CommonConstant.DEV_TERMINAL_TYPE_PC.equals(apptype)||
                        CommonConstant.DEV_TERMINAL_TYPE_BBS.equals(apptype)){
                    KLog.d("LoginActivity 登录成功跳转到BOX详情");

                    // Success is posted before the P2P agent restarts, so the screen does not wait
                    // for it. Logout runs before Login on a new thread, keeping both calls off the
                    // callback's thread.
                    sendMessage(MSG_LOGIN_SUCCESS);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppP2PAgentManager.getInstance().Logout();//退出登录
                            AppP2PAgentManager.getInstance().Login();//重新登录
                        }
                    }).start();
                }else{
                    // A status of 0 from any other terminal type is still refused, and the user
                    // sees a toast instead of the success message.
                    sendMessage(MSG_SHOWTOAST_STRING,
                            AndroidUtil.getString(R.string.forbidden_login_by_not_same_terminal));
                }
            }else {
                // The status is compared as text. For example, -2 becomes "-2" and selects the
                // username/password error toast.
                String code = String.valueOf(statueCodes);
                if ("-1".equals(code)) {
                    KLog.d("参数格式有误");
                    // Codes -1, -79, -103, -107 and any unlisted code show the generic network
                    // text with the code appended. -93, -109 and -438 all share the
                    // account-not-exist text.
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.network_is_unaccessable)+"("+code+")");
                } else if ("-2".equals(code)) {
                    KLog.d(" 账号或者密码有误");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_uname_pwd_error));
                } else if ("-62".equals(code)) {
                    KLog.d("账号格式有误");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.lobin_account_format_error));
                } else if ("-79".equals(code)) {
                    KLog.d("系统异常");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.network_is_unaccessable)+"("+code+")");
                } else if ("-93".equals(code)) {
                    KLog.d("账号不存在");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
                } else if ("-103".equals(code)) {
                    KLog.d("参数不能为空");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.network_is_unaccessable)+"("+code+")");
                } else if ("-107".equals(code)) {
                    KLog.d("串号不能为空");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.network_is_unaccessable)+"("+code+")");
                } else if ("-109".equals(code)) {
                    KLog.d("非家事通用户，不允许登录");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
                } else if ("-438".equals(code)) {
                    KLog.d("账号归属终端类型不正确");
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
                } else {
                    // Fallback for unlisted codes: -500 shows the network text followed by
                    // "(-500)".
                    sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.network_is_unaccessable)+"("+code+")");
                }
            }
        }
    };
    /**
     * 获取验证码
     */
    public void getActiveCode(final String number){

        KLog.d("重新获取验证码");
        // The countdown and dialog are driven by the request's callbacks, not by this method's
        // return.
        UserCenterManager.getInstance().VerifyPhone(TAG,number, new UserCenterCallback() {
            @Override
            public void onRequestStart() {
                sendMessage(MSG_WAITDIALOG_SHOW,AndroidUtil.getString(R.string.get_verfy_code_content));
            }

            @Override
            public void onSuccess(String status, JSONObject json) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                // The countdown starts on every server reply, including error statuses, so the
                // user must wait before asking again.
                sendMessage(MSG_UPDATESECONDS); //开启重新获取验证码倒计时
                KLog.d("onSuccess" + status);
                if ("0".equals(status)) {
                    showToast(R.string.sms_has_been_sended); //系统已下发短信，请注意查收。
                    KLog.d("Toast:系统已下发短信，请注意查收");
                }else {//其他 一些错误
                    // -432 and -435 both mean the number is already registered.
                    if ("-432".equals(status) || "-435".equals(status)) {
                        showToast(R.string.register_second_phonenumber_registered);
                        KLog.d("Toast:发送验证码失败，该手机号已被注册");
                    }else if ("-408".equals(status)) {//发送短信失败
                        showToast(R.string.register_second_send_msg_fail);
                        KLog.d("Toast:发送短信失败，请稍候重试");
                    }else if ("-452".equals(status)){
                        showToast(R.string.register_send_sms_frequently);
                        KLog.d("Toast:操作频繁，请稍后再试");
                    }else{//业务异常
                        // For statuses not listed here, the text shown comes from the server's
                        // JSON through getHttpRequestMessage.
                        String message = getHttpRequestMessage(json);
                        sendMessage(MSG_SHOWTOAST_STRING,  message);
                        KLog.d("Toast:"+message);
                    }
                    // Every non-zero status, including the ones listed above, is also reported to
                    // Umeng with the raw JSON.
                    String errorMessage = CommonConstant.UMENG_KEY_ERROR_PASSPORT + " " + json.toString();
                    MobclickAgent.reportError(AppApplication.getApp(), errorMessage);
                }
            }

            @Override
            public void onFail(String msg, boolean netWorkException) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                // A failure that is not a network exception only dismisses the dialog and shows no
                // toast.
                if (netWorkException) {
                    showToast(R.string.register_second_authentication_code_interface_exception);
                    KLog.d("Toast:重新下发验证码接口异常");
                }
            }
        });
    }
    //重设密码
    public void resetPassword(final String number,String verifyCode,final String psw){
        UserCenterManager.getInstance().resetPassword(TAG, number, verifyCode, psw, new UserCenterCallback() {
            @Override
            public void onRequestStart() {
                sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.reset_password_content));
            }

            @Override
            public void onSuccess(String status, JSONObject json) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                if ("0".equals(status)) {
                    // The preferences are written before autoLogin, so anything that reads
                    // LOGIN_NUBENUMBER or LOGIN_PASSWORD during login sees the new values.
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUMBER_CHANGE, CommonUtil.testChangeLoginNumber(number));
                    DaoPreference.setKeyValue(DaoPreference.PrefType.BEFORE_LOGIN_NUMBER, number);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, number);
                    DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_PASSWORD, psw);
                    showToast(R.string.reset_password_success);
                    autoLogin(number,psw);
                } else if ("-437".equals(status)) {//重设密码失败
                    showToast(R.string.reset_password_fail);
                }else {
                    String message = getHttpRequestMessage(json);
                    sendMessage(MSG_SHOWTOAST_STRING,  message);
                }
            }

            @Override
            public void onFail(String msg, boolean netWorkException) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                // A network exception gets the interface-exception toast; any other failure gets
                // the generic reset-failed toast.
                if (netWorkException) {
                    showToast(R.string.reset_password_interface_exception);
                } else {
                    showToast(R.string.reset_password_fail);
                }
            }
        });
    }
    /**
     * The login result arrives asynchronously in the shared callback.
     */
    private void autoLogin(String loginNube,String password){
        UserCenterManager.getInstance().login(loginNube, password, callback);
    }


    /**
     * 登录超时
     */
    public void  loginTimeout(){

        // The manager is told about the timeout before the dialog closes and the timeout toast
        // appears.
        UserCenterManager.getInstance().loginTimeout();

        sendMessage(MSG_WAITDIALOG_DISMISS);

        sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_time_out));

    }

}

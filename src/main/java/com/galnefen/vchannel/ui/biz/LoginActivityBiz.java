/*
 * Runs the login flow for the given handler: login starts an asynchronous UserCenterManager login
 * and arms a 60 second MSG_LOGIN_TIMEOUT, and the callback field reports the outcome as handler
 * messages. A zero status from one of three accepted terminal types counts as success, which
 * copies the stored token, number and password into AppAccountManager and restarts the P2P agent.
 * Any other result re-enables the login button and shows a toast chosen by the status code.
 */
package com.galnefen.vchannel.ui.biz;

import android.app.Activity;

import com.galnefen.account.AccountUserData;
import com.galnefen.account.AppAccountManager;
import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.usercenter.OnLoginingCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;

public class LoginActivityBiz extends BaseActivityBiz {

    public final static int MSG_LOGIN_LOGINBTN_ENABLE = 0x0101;
    public final static int MSG_LOGIN_TIMEOUT = 0x0102;
    public final static int MSG_LOGIN_SUCCESS = 0x0103;
    public final static int MSG_LOGIN_EDITTEXT_CLEAR = 0x0104;

    public LoginActivityBiz(BaseHandler mHandler){
        super(mHandler);
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestory() {

    }

    private void initData(Activity act) {
        act.getIntent();
    }

    /**
     * Any earlier timeout is removed first so a repeated tap does not leave an older 60 s timer
     * that fires early; the callback clears the timer when the login completes.
     */
    public void login(String nubenumber, String password) {
        removeMessage(MSG_LOGIN_TIMEOUT);
        UserCenterManager.getInstance().login(nubenumber, password, callback);
        sendMessageByDelayTime(MSG_LOGIN_TIMEOUT, 60000L);
    }

    /**
     * Tells UserCenterManager the login timed out, then closes the wait dialog and shows the
     * time-out text.
     */
    public void loginTimeout() {
        UserCenterManager.getInstance().loginTimeout();
        sendMessage(MSG_WAITDIALOG_DISMISS);
        sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_time_out));
    }

	/**
	 * Created once per object and reused for every login call, so each attempt reports through the
	 * same callback.
	 */
	private OnLoginingCallback callback = new OnLoginingCallback() {
		@Override
		public void onLoginCompleted(int statueCodes, String apptype) {
			removeMessage(MSG_LOGIN_TIMEOUT);
			sendMessage(MSG_WAITDIALOG_DISMISS);
			// Zero means the server accepted the login, but the apptype must still equal one of
			// the three CommonConstant terminal types or the login is refused on this device.
			if (statueCodes == 0) {
				if (!CommonConstant.DEV_TERMINAL_TYPE.equals(apptype)
						&& !CommonConstant.DEV_TERMINAL_TYPE_PC.equals(apptype)
						&& !CommonConstant.DEV_TERMINAL_TYPE_BBS.equals(apptype)) {
					sendMessage(MSG_LOGIN_LOGINBTN_ENABLE, true);
					sendMessage(
							MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.forbidden_login_by_not_same_terminal));
				} else {
					KLog.d("LoginActivity 登录成功跳转到BOX详情");
					sendMessage(LoginActivityBiz.MSG_LOGIN_SUCCESS);
					// The values are read back from preferences, so they are whatever the login
					// stored there before calling back.
					AccountUserData data = new AccountUserData();
					data.accessToken = DaoPreference.getKeyValue(
							DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
					data.nubeNumber = DaoPreference.getKeyValue(
							DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
					data.password = DaoPreference.getKeyValue(
							DaoPreference.PrefType.LOGIN_PASSWORD, "");
					AppAccountManager.setAppAccountUserData(data);

					// The agent restart runs on its own thread, off the thread that called back.
					new Thread(new Runnable() {
						@Override
						public void run() {
							AppP2PAgentManager.getInstance().Logout();
							AppP2PAgentManager.getInstance().Login();
						}
					}).start();
				}

			} else {
				sendMessage(MSG_LOGIN_LOGINBTN_ENABLE, true);
				// The status is compared as text; each listed code picks its toast, and any other,
				// say -5, shows the network message followed by "(-5)".
				String code = String.valueOf(statueCodes);
				if ("-1".equals(code)) {
					KLog.d("参数格式有误");
					sendMessage(MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.network_is_unaccessable) + "(" + code + ")");
				} else if ("-2".equals(code)) {
					KLog.d(" 账号或者密码有误");
					sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_uname_pwd_error));
					// Only the wrong account or password case also clears the input fields.
					sendMessage(MSG_LOGIN_EDITTEXT_CLEAR);
				} else if ("-62".equals(code)) {
					KLog.d("账号格式有误");
					sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.lobin_account_format_error));
				} else if ("-79".equals(code)) {
					KLog.d("系统异常");
					sendMessage(MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.network_is_unaccessable) + "(" + code + ")");
				} else if ("-93".equals(code)) {
					KLog.d("账号不存在");
					sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
				} else if ("-103".equals(code)) {
					KLog.d("参数不能为空");
					sendMessage(MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.network_is_unaccessable) + "(" + code + ")");
				} else if ("-107".equals(code)) {
					KLog.d("串号不能为空");
					sendMessage(MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.network_is_unaccessable) + "(" + code + ")");
				} else if ("-109".equals(code)) {
					KLog.d("非家事通用户，不允许登录");
					sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
				} else if ("-438".equals(code)) {
					KLog.d("账号归属终端类型不正确");
					sendMessage(MSG_SHOWTOAST_STRING, AndroidUtil.getString(R.string.login_accout_not_exist));
				} else {
					sendMessage(MSG_SHOWTOAST_STRING,
							AndroidUtil.getString(R.string.network_is_unaccessable) + "(" + code + ")");
				}
			}
		}

		@Override
		public void onLoginingStart() {
			sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.login_wait_content));
		}
	};

}

/*
 * Sends nickname and password changes for the signed-in user through UserCenterManager. The token
 * comes from the LOGIN_ACCESSTOKENID preference, or an empty string when absent. Each request's
 * callback drives the wait dialog: onRequestStart shows it with a message, and both onSuccess and
 * onFail dismiss it before any toast. On status "0" the new value is written to preferences and
 * MSG_MODIFY_SUCCESS is sent so the screen can react.
 */
package com.galnefen.vchannel.ui.biz;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppAuthManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;

import org.json.JSONObject;

public class ModifyActBiz extends BaseActivityBiz {

    /**
     * Sent only after the server accepts a change and the new value has been stored.
     */
    public static final int MSG_MODIFY_SUCCESS = 1537;

    public ModifyActBiz(BaseHandler handler) {
        super(handler);
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityDestory() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    /**
     * 暂时只修改昵称
     *
     * @param nickname 新昵称
     */
    public void changeNickName(final String nickname) {
        String token = DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, "");
        // Only the nickname carries a value; the two further arguments are passed as empty
        // strings.
        UserCenterManager.getInstance().modifyUserInfo(TAG, token, nickname, "", "", new UserCenterCallback() {
            @Override
            public void onSuccess(String status, JSONObject json) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                // Status "-1" is shown as an invalid nickname format; any other non-zero status
                // shows the message taken from json by getHttpRequestMessage.
                if ("0".equals(status)) {
                    KLog.d("昵称修改成功");
                    DaoPreference.setKeyValue(PrefType.USER_NICKNAME, nickname);
                    showToast("昵称修改成功");
                    sendMessage(MSG_MODIFY_SUCCESS);
                } else if ("-1".equals(status)) {
                    showToast("昵称格式无效");
                } else {
                    showToast(getHttpRequestMessage(json));
                }
            }

            @Override
            public void onFail(String error, boolean alerted) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                showToast(R.string.modified_user_info_fail);
            }

            @Override
            public void onRequestStart() {
                sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.modified_user_info_wait_dialog));
            }
        });
    }

    public void changePWD(final String newPwd) {
        String token = DaoPreference.getKeyValue(PrefType.LOGIN_ACCESSTOKENID, "");
        UserCenterManager.getInstance().modifyUserPassword(TAG, token, newPwd, new UserCenterCallback() {
            @Override
            public void onSuccess(String status, JSONObject json) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                if ("0".equals(status)) {
                    // The nubeNumber is stored only when the response contains a user object, but
                    // the new password is saved either way.
                    JSONObject user = json.optJSONObject("user");
                    if (user != null) {
                        DaoPreference.setKeyValue(PrefType.LOGIN_NUBENUMBER, user.optString("nubeNumber"));
                    }
                    DaoPreference.setKeyValue(PrefType.LOGIN_PASSWORD, newPwd);
                    // 修改密码成功后使token失效
                    AppAuthManager.invalidToken("", 1, true);
                    showToast(R.string.change_password_success);
                    sendMessage(MSG_MODIFY_SUCCESS);
                } else {
                    // Every non-zero status gets the same generic failure toast, unlike
                    // changeNickName, which distinguishes statuses.
                    showToast(R.string.change_password_faliure);
                }
            }

            @Override
            public void onFail(String error, boolean alerted) {
                sendMessage(MSG_WAITDIALOG_DISMISS);
                showToast(R.string.change_password_faliure);
            }

            @Override
            public void onRequestStart() {
                sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.modified_user_info_change_password));
            }
        });
    }
}

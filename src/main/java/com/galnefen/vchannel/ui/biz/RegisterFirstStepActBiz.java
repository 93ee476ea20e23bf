/*
 * Drives the first registration step in three stages. On each resume it may request a number from
 * the user center and keep the first one returned in baiKuNumber. A fetch runs only when the
 * network is connected and either no timestamp is stored or the stored one is at least two minutes
 * old. bindRegisterNumber then binds that number to the entered account and password. A successful
 * bind resets the timestamp to -1 and sends MSG_INTENT with a Bundle of phone, assigned number and
 * password for the next step. Failures become toasts, and server-side errors are also reported to
 * Umeng analytics.
 */
package com.galnefen.vchannel.ui.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.constant.UrlConstant;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.NetWorkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterFirstStepActBiz extends BaseActivityBiz {

    /**
     * Key in the getnubenumpreference file holding a millisecond timestamp, or -1 when unset.
     */
    private static final String KEY_GET_NUBE_PHONE_SECONDS = "key_get_nube_phone_seconds";
    public static final String KEY_PHONE_NUMBER = "login_phone_number";
    public static final String KEY_NUBE_NUMBER = "login_nube_number";
    public static final String KEY_PASSWORD = "login_password";
    private static final String GETNUBENUMPREFERENCE = "getnubenumpreference";
    /**
     * Stays empty until a fetch succeeds; bindRegisterNumber refuses to bind while it is empty.
     */
    private String baiKuNumber = ""; // 百酷分配的帐号
    private Context mContext;
    /**
     * Created in initNubeNumber on resume, so a resume must have run before a bind succeeds and
     * writes to it.
     */
    private SharedPreferences countSecondsPre = null;

    // 两分钟内不重复获取佰库号码（单位：秒）
    private long TWO_MINITES = 2 * 60;

    /**
     * Reads the status field from json itself rather than the status argument and keeps only the
     * first entry of nubeNumberInfo.nubeNumberlist. A missing nubeNumberInfo or list makes
     * getJSONObject or getJSONArray throw, and the catch turns that into a toast.
     */
    private UserCenterCallback mBaikuCallback = new UserCenterCallback() {

        @Override
        public void onSuccess(String status, JSONObject json) {
            KLog.d(String.format("status = %s, json = %s", status, json.toString()));
            try {
                String resultStatus = json.optString("status");
                if ("0".equals(resultStatus)) {
                    JSONObject nubeNumberInfo = json.getJSONObject("nubeNumberInfo");
                    if (nubeNumberInfo != null) {
                        JSONArray array = nubeNumberInfo.getJSONArray("nubeNumberlist");
                        if (array != null && array.length() > 0) {
                            baiKuNumber = String.valueOf(array.get(0));
                        }
                    }
                } else {
                    // A non-zero status shows the server message and reports the whole response to
                    // analytics.
                    String message = getHttpRequestMessage(json);
                    showToast(message);
                    String reportContent = CommonConstant.UMENG_KEY_ERROR_UC + " " + json.toString();
                    MobclickAgent.reportError(AppApplication.getApp(), reportContent);
                }

            } catch (Exception e) {
                KLog.e("获取佰库号码异常", e);
                showToast("获取佰库号码异常");
            }
        }

        @Override
        public void onFail(String error, boolean alerted) {
            KLog.d(String.format("error = %s, alerted = %s", error, alerted));
            // Shows a toast only when alerted is true; otherwise the failure is just logged.
            if (alerted) {
                showToast(R.string.register_first_get_nubenumber_exception);
            }
        }

        @Override
        public void onRequestStart() {
        }
    };

    public RegisterFirstStepActBiz(BaseHandler handler) {
        super(handler);
        // The application context is kept for the network check.
        mContext = AppApplication.getApp();
    }

    private void initNubeNumber() {
        countSecondsPre = AppApplication.getApp().getSharedPreferences(GETNUBENUMPREFERENCE,
                Context.MODE_MULTI_PROCESS);
        // A value of -1 means no timestamp is stored, so the fetch runs at once.
        long countmSeconds = countSecondsPre.getLong(KEY_GET_NUBE_PHONE_SECONDS, -1);
        if (countmSeconds < 0) {
            getBaikuNumberList();
        } else {
            long current = new Date().getTime();
            // Elapsed time in whole seconds. For example, stored 1,000,000 ms and now 1,090,000 ms
            // gives 90, which is under 120, so no fetch; at 1,120,000 ms it gives 120 and the
            // fetch runs.
            long getInternalTime = (current - countmSeconds) / 1000;
            // 判断是否超过两分钟
            if (getInternalTime >= TWO_MINITES) {
                getBaikuNumberList();
            }
        }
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
        initNubeNumber();
    }

    private void getBaikuNumberList() {
        // Without a connection the fetch is skipped without notice and is tried again on the next
        // resume.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            return;
        }
        UrlConstant.getCommUrl(PrefType.KEY_BAIKU_PASSPORT_URL);
        UserCenterManager.getInstance().getBaikuNumber(TAG, mBaikuCallback);
    }

    /**
     * 绑定
     */
    public void bindRegisterNumber(final String registerNumber, final String password) {
        // An empty number means none was fetched yet, so the user is told and no request is sent.
        if (TextUtils.isEmpty(baiKuNumber)) {
            showToast(R.string.not_get_nube_phone);
        } else {
            UserCenterManager.getInstance().bindBaikuNumber(TAG, baiKuNumber, registerNumber, password, new UserCenterCallback() {

                @Override
                public void onSuccess(String status, JSONObject json) {
                    sendMessage(MSG_WAITDIALOG_DISMISS);
                    if ("0".equals(status)) {
                        // Resetting to -1 makes the next resume fetch a fresh number immediately.
                        countSecondsPre.edit().putLong(KEY_GET_NUBE_PHONE_SECONDS, -1).commit();
                        showToast(R.string.sms_has_been_sended);

                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_PHONE_NUMBER, registerNumber);
                        bundle.putString(KEY_NUBE_NUMBER, baiKuNumber);
                        bundle.putString(KEY_PASSWORD, password);
                        sendMessage(MSG_INTENT, bundle);
                    } else {
                        String reportContent = CommonConstant.UMENG_KEY_ERROR_PASSPORT + " " + json.toString();
                        MobclickAgent.reportError(AppApplication.getApp(), reportContent);
                        String message = getHttpRequestMessage(json);
                        // A message equal to the register_first_keyword_existence string is split
                        // by input. A value matching 1, then a digit from 3 to 8, then nine digits
                        // (for example 13812345678) gets has_registered; anything else gets the
                        // email message.
                        if (AndroidUtil.getString(R.string.register_first_keyword_existence).equals(message)) {
                            if (registerNumber.matches("^1[3-8]\\d{9}$")) {
                                showToast(R.string.has_registered);
                            } else {
                                showToast(R.string.register_first_email_registered);
                            }
                        } else if ("-432".equals(status) || "-435".equals(status)) {
                            showToast(R.string.has_registered);
                        } else if ("-408".equals(status)) {
                            showToast(R.string.register_send_code_error);
                        } else {
                            showToast(message);
                        }
                    }
                }

                @Override
                public void onFail(String error, boolean alerted) {
                    sendMessage(MSG_WAITDIALOG_DISMISS);
                    // The wait dialog is dismissed on every failure, but the toast appears only
                    // when alerted is true.
                    if (alerted) {
                        showToast(R.string.can_not_connected_server);
                    }
                }

                @Override
                public void onRequestStart() {
                    sendMessage(MSG_WAITDIALOG_SHOW, AndroidUtil.getString(R.string.register_first_step_content));
                }
            });
        }
    }
}

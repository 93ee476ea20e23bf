/*
 * Registration, step 2: activates the new account with the code texted to the phone (it can be
 * sent again), then logs in through LoginActivityBiz and opens GalnefenInfoActivity in register
 * mode for the nickname, sex and picture.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.ui.biz.GalnefenInfoActBiz;
import com.galnefen.vchannel.ui.biz.LoginActivityBiz;
import com.galnefen.vchannel.ui.biz.RegisterFirstStepActBiz;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;

import org.json.JSONObject;

/**
 * Both passport requests answer through Answer; a successful activation then logs in, and the
 * login result arrives in handleActMessage.
 */
public class RegisterSecondStepActivity extends BaseActivity {
    /**
     * The login biz posts its results to this screen's handler, so handleActMessage below handles
     * them.
     */
    private LoginActivityBiz mLoginBiz = new LoginActivityBiz(mHandler);
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_second_step_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.register_title));
        // Phone and password come from step 1's bundle; the phone is used for the resend and
        // activation, and both are used for the login.
        phone = getIntent().getStringExtra(RegisterFirstStepActBiz.KEY_PHONE_NUMBER);
        password = getIntent().getStringExtra(RegisterFirstStepActBiz.KEY_PASSWORD);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        final EditText codeEt = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a resend succeeds, only the "sent" toast is shown.
                UserCenterManager.getInstance().getActiveCode(TAG, phone, new Answer(R.string.sms_has_been_sended));
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.input_incomplete);
                } else {
                    // Answer(0) means a successful activation starts the login instead of showing
                    // a toast.
                    UserCenterManager.getInstance().activateRegister(TAG, code, phone, new Answer(0));
                }
            }
        });
    }

    /** The passport's answer: on success a toast (resend) or the login (activation, no toast). */
    private class Answer implements UserCenterCallback {
        /**
         * The string id to show on success, or 0 to log in instead.
         */
        private final int successToast;

        Answer(int successToast) {
            this.successToast = successToast;
        }

        @Override
        public void onSuccess(String status, JSONObject json) {
            dismissWaitingDlg();
            // Only status "0" counts as success; otherwise the server's "message" is shown, or a
            // fallback when there is no JSON.
            if (!"0".equals(status)) {
                showToast(json == null ? getString(R.string.register_send_code_error) : json.optString("message"));
            } else if (successToast != 0) {
                showToast(successToast);
            } else {
                mLoginBiz.login(phone, password);
            }
        }

        @Override
        public void onFail(String error, boolean alerted) {
            // On a connection failure both requests show the same toast, and alerted is ignored.
            dismissWaitingDlg();
            showToast(R.string.can_not_connected_server);
        }

        @Override
        public void onRequestStart() {
            // The waiting dialog shown here is dismissed in both onSuccess and onFail.
            showWaitingDlg(getString(R.string.register_first_step_content));
        }
    }

    @Override
    protected void handleActMessage(Message msg) {
        if (msg.what == LoginActivityBiz.MSG_LOGIN_TIMEOUT) {
            // On timeout only the biz is told; this screen has no login button to enable again.
            mLoginBiz.loginTimeout();
        } else if (msg.what == LoginActivityBiz.MSG_LOGIN_SUCCESS) {
            Intent intent = new Intent(this, GalnefenInfoActivity.class);
            intent.putExtra(GalnefenInfoActBiz.START_MODE, GalnefenInfoActBiz.MODE_VALUE_REGISTER);
            startActivity(intent);
            // Step 2 closes, so Back from the profile screen does not return to activation.
            finish();
        }
    }
}

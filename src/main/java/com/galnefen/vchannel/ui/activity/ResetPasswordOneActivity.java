/*
 * Password reset, step 1: the passport texts a reset code to the phone (UserCenterManager.VerifyPhone);
 * then ResetPasswordTwoActivity takes the code and the new password.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.usercenter.UserCenterCallback;
import com.galnefen.vchannel.usercenter.UserCenterManager;

import org.json.JSONObject;

/**
 * Step 1 sends the code request and moves to step 2 only when the passport accepts the phone.
 */
public class ResetPasswordOneActivity extends BaseActivity {
    /**
     * Extra key for the phone passed to ResetPasswordTwoActivity; it is package-private so screens
     * in this package can share it.
     */
    static final String KEY_PHONE_NUMBER = "reset_phone_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_one_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.reset_password_title));
        final EditText phoneEt = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is final so the callback can pass it to step 2, and it is trimmed
                // first.
                final String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.input_incomplete);
                    return;
                }
                UserCenterManager.getInstance().VerifyPhone(TAG, phone, new UserCenterCallback() {
                    @Override
                    public void onSuccess(String status, JSONObject json) {
                        dismissWaitingDlg();
                        // Only status "0" moves on: the toast is shown, the phone is handed to
                        // step 2, and this screen closes.
                        if ("0".equals(status)) {
                            showToast(R.string.sms_has_been_sended);
                            Intent intent = new Intent(ResetPasswordOneActivity.this, ResetPasswordTwoActivity.class);
                            intent.putExtra(KEY_PHONE_NUMBER, phone);
                            startActivity(intent);
                            finish();
                        } else {
                            // On refusal the screen stays open and shows the server's "message",
                            // or a fallback when there is no JSON.
                            showToast(json == null ? getString(R.string.reset_password_fail) : json.optString("message"));
                        }
                    }

                    @Override
                    public void onFail(String error, boolean alerted) {
                        dismissWaitingDlg();
                        // Every connection failure shows the same toast, and alerted is ignored.
                        showToast(R.string.can_not_connected_server);
                    }

                    @Override
                    public void onRequestStart() {
                        // The waiting dialog shown here is dismissed by whichever callback runs
                        // next.
                        showWaitingDlg(getString(R.string.get_verfy_code_content));
                    }
                });
            }
        });
    }
}

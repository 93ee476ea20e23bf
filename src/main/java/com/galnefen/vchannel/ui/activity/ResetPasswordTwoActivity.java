/*
 * Password reset, step 2: ResetPasswordTwoActBiz sets the new password with the texted code (the
 * code can be sent again once a minute) and then logs in with it; on success the main screen shows.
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
import com.galnefen.vchannel.ui.biz.ResetPasswordTwoActBiz;

public class ResetPasswordTwoActivity extends BaseActivity {
    /**
     * mBiz is built while the field initializers run, so mHandler must already be set by
     * BaseActivity at that point; the biz reports back through that handler, which lands in
     * handleActMessage.
     */
    private ResetPasswordTwoActBiz mBiz = new ResetPasswordTwoActBiz(mHandler);
    private View getCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_two_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.reset_password_title));
        // The same phone number is used both for asking for a new code and for the reset itself.
        final String phone = getIntent().getStringExtra(ResetPasswordOneActivity.KEY_PHONE_NUMBER);
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        final EditText codeEt = (EditText) findViewById(R.id.et_code);
        final EditText passwordEt = (EditText) findViewById(R.id.et_password);
        getCodeBtn = findViewById(R.id.btn_get_code);
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBiz.getActiveCode(phone);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed but the password is taken exactly as typed, so spaces count
                // in a password; a code of only spaces becomes empty and gets the incomplete-input
                // toast.
                String code = codeEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    showToast(R.string.input_incomplete);
                } else {
                    mBiz.resetPassword(phone, code, password);
                }
            }
        });
    }

    @Override
    protected void handleActMessage(Message msg) {
        switch (msg.what) {
            // The get-code button is disabled, and a task posted on the same handler enables it
            // again 60000 ms (one minute) later; a second such message inside that minute queues a
            // second enabling task.
            case ResetPasswordTwoActBiz.MSG_UPDATESECONDS:
                getCodeBtn.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCodeBtn.setEnabled(true);
                    }
                }, 60000L);
                break;
            // On a login timeout the activity does nothing of its own and hands the case back to
            // the biz.
            case ResetPasswordTwoActBiz.MSG_LOGIN_TIMEOUT:
                mBiz.loginTimeout();
                break;
            case ResetPasswordTwoActBiz.MSG_LOGIN_SUCCESS:
                // Starting the main screen and then finishing removes this step from the back
                // stack, so Back from the main screen does not return here.
                startActivity(new Intent(this, MainFragmentActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}

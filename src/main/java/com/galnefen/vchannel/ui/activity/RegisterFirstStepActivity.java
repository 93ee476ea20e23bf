/*
 * Registration, step 1: RegisterFirstStepActBiz reserves a V-channel number when the screen shows,
 * then registers the phone and password under it; the passport texts an activation code and the
 * biz hands the phone, number and password (MSG_INTENT) on to the activation step.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.ui.biz.RegisterFirstStepActBiz;

/**
 * The screen checks that both fields are filled, then hands them to the biz and waits for
 * MSG_INTENT.
 */
public class RegisterFirstStepActivity extends BaseActivity {
    private RegisterFirstStepActBiz mBiz = new RegisterFirstStepActBiz(mHandler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_first_step_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.register_title));
        final EditText phoneEt = (EditText) findViewById(R.id.et_phone);
        final EditText passwordEt = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString().trim();
                // The phone is trimmed but the password is not.
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    showToast(R.string.input_incomplete);
                } else {
                    mBiz.bindRegisterNumber(phone, password);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only when the screen first appears.
        mBiz.onActivityResume();
    }

    @Override
    protected void handleActMessage(Message msg) {
        if (msg.what == BaseActivityBiz.MSG_INTENT) {
            Intent intent = new Intent(this, RegisterSecondStepActivity.class);
            // msg.obj must be a Bundle; its phone, number and password are copied unchanged into
            // step 2.
            intent.putExtras((Bundle) msg.obj);
            startActivity(intent);
            // Finishing here means Back from step 2 does not return to this form.
            finish();
        }
    }
}

/*
 * The login screen, opened from the "me" tab when logged out and on the invalid-token broadcast.
 * LoginActivityBiz logs in with the number (V-channel number or phone) and password and answers on
 * mHandler; the screen links to registration and to the password reset.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.ui.biz.LoginActivityBiz;

/**
 * A single click listener serves the login button and the two links, telling them apart by view
 * id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Field initializers run after BaseActivity's constructor, so the biz receives the mHandler
     * value that is set by then.
     */
    private LoginActivityBiz mBiz = new LoginActivityBiz(mHandler);
    private EditText numberEt;
    private EditText passwordEt;
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.login_title));
        numberEt = (EditText) findViewById(R.id.et_number);
        passwordEt = (EditText) findViewById(R.id.et_password);
        loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Only the number is trimmed, so spaces at either end of the password are sent as
            // typed.
            String number = numberEt.getText().toString().trim();
            String password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
                showToast(R.string.input_incomplete);
            } else {
                // Disabling the button blocks a second login while one is in flight; it is enabled
                // again by MSG_LOGIN_TIMEOUT or MSG_LOGIN_LOGINBTN_ENABLE.
                loginBtn.setEnabled(false);
                mBiz.login(number, password);
            }
        } else if (id == R.id.tv_register) {
            // Registration and the reset open on top of this screen, which stays on the back
            // stack.
            startActivity(new Intent(this, RegisterFirstStepActivity.class));
        } else if (id == R.id.tv_forget_password) {
            startActivity(new Intent(this, ResetPasswordOneActivity.class));
        }
    }

    @Override
    protected void handleActMessage(Message msg) {
        switch (msg.what) {
            case LoginActivityBiz.MSG_LOGIN_TIMEOUT:
                // The biz is told about the timeout first, then the button is enabled again so the
                // user can retry.
                mBiz.loginTimeout();
                loginBtn.setEnabled(true);
                break;
            case LoginActivityBiz.MSG_LOGIN_LOGINBTN_ENABLE:
                // msg.obj must be a Boolean; a null would fail when it is unboxed.
                loginBtn.setEnabled((Boolean) msg.obj);
                break;
            case LoginActivityBiz.MSG_LOGIN_SUCCESS:
                // After a successful login the screen closes and returns to whatever opened it.
                finish();
                break;
            case LoginActivityBiz.MSG_LOGIN_EDITTEXT_CLEAR:
                // Only the password is cleared, so the user can retype it without entering the
                // number again.
                passwordEt.setText("");
                break;
            default:
                break;
        }
    }
}

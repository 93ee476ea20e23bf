/*
 * Changes one account field: extra key_of_type 1 the nickname (VALUE the current one), 2 the
 * password. ModifyActBiz saves it at the passport and answers MSG_MODIFY_SUCCESS, which closes
 * the screen.
 */
package com.galnefen.vchannel.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.ui.biz.ModifyActBiz;

/**
 * A missing key_of_type defaults to 1, and any value other than 2 edits the nickname.
 */
public class ModifyActivity extends BaseActivity {
    private ModifyActBiz mBiz = new ModifyActBiz(mHandler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_layout);
        final int type = getIntent().getIntExtra("key_of_type", 1);
        final EditText valueEt = (EditText) findViewById(R.id.et_value);
        getTitleBar().enableBack();
        if (type == 2) {
            getTitleBar().setTitle(getString(R.string.modified_user_info_change_password));
            valueEt.setHint(R.string.new_password_hint);
            // In password mode the field starts empty and hides what is typed.
            valueEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            getTitleBar().setTitle(getString(R.string.modify_nickname_title));
            // The field is prefilled with the current nickname from the VALUE extra.
            valueEt.setText(getIntent().getStringExtra("VALUE"));
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is trimmed in both modes, so spaces at either end of a new password
                // are dropped.
                String value = valueEt.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    showToast(R.string.input_incomplete);
                } else if (type == 2) {
                    mBiz.changePWD(value);
                } else {
                    mBiz.changeNickName(value);
                }
            }
        });
    }

    @Override
    protected void handleActMessage(Message msg) {
        // Every other message is ignored, so the screen stays open when a change fails.
        if (msg.what == ModifyActBiz.MSG_MODIFY_SUCCESS) {
            finish();
        }
    }
}

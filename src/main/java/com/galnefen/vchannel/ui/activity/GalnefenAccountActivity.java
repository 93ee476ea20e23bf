/*
 * The account number page opened from "my card": shows the user's V-channel number.
 */
package com.galnefen.vchannel.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.preference.DaoPreference;

/**
 * The number is read once in onCreate from LOGIN_NUBENUMBER, and it shows as empty text when none
 * is stored; it is not refreshed while the screen stays open.
 */
public class GalnefenAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galnefen_account_layout);
        getTitleBar().enableBack();
        getTitleBar().setTitle(getString(R.string.setting_phone));
        ((TextView) findViewById(R.id.nube)).setText(
                DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, ""));
    }
}

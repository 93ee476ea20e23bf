/*
 * The TV's call screen (OutCallUtilForTv.CLASSNAME_MAKE_CALL, opened by MakeCall when the asset
 * config's deviceType is 4): it places the call it is given through the call-out base, which opens
 * the in-call screens when the call connects.
 */
package com.galnefen.p2p.standard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnefen.p2p.standard.utils.OutCallUtilForTv;
import com.galnefen.p2p.standard.utils.ResourceUtil;

public class TvConnectedActivity extends CallOutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getId("layout", "butelconnect_call_out_view"));
        Intent intent = getIntent();
        String number = intent.getStringExtra(OutCallUtilForTv.CALL_NUMBER);
        String name = intent.getStringExtra(OutCallUtilForTv.EXTERNAL_MAKE_CALL_NAME); // none from makeNormalCall(ctx, nube, type)
        name = name == null ? "" : name;
        ((TextView) findViewById(getId("id", "call_out_name"))).setText(TextUtils.isEmpty(name) ? number : name);
        ((TextView) findViewById(getId("id", "call_out_number"))).setText(number);
        findViewById(getId("id", "btn_call_out_hang_up")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hungupCall(0);
            }
        });
        // CALL_TYPE 102 is a video call (makeCall's type 1), 101 a voice call (0)
        makeCall(number, intent.getIntExtra(OutCallUtilForTv.CALL_TYPE, 101) == 102 ? 1 : 0, name, "", "");
    }

    private int getId(String type, String name) {
        return ResourceUtil.getIdByName(this, type, name);
    }
}

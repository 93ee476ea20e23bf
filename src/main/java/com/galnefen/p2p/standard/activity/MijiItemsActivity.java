/*
 * Shows a title-less screen whose layout and MiJiView are looked up by resource name at runtime,
 * and releases the view through uninit when the activity is destroyed.
 */
package com.galnefen.p2p.standard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.ResourceUtil;
import com.galnefen.p2p.standard.view.mobile.MiJiView;

public class MijiItemsActivity extends Activity {
    private MiJiView mMiJiView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and view ids are resolved by name through ResourceUtil, not through generated
        // resource constants.
        setContentView(ResourceUtil.getIdByName(this, "layout", "butelconnect_miji_items"));
        mMiJiView = (MiJiView) findViewById(getId("id", "mijiview"));
    }

    private int getId(String typeName, String name) {
        return ResourceUtil.getIdByName(this, typeName, name);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        // uninit runs once and the field is cleared, so the view is not held after destruction.
        if (mMiJiView != null) {
            mMiJiView.uninit();
            mMiJiView = null;
        }
    }
}

package com.galnefen.vchannel.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnefen.vchannel.R;

/**
 * The title bar a screen's layout includes (layout title_bar): a back button, hidden until
 * enableBack or setBack, and the title text.
 */
public class TitleBar {
    private final Activity activity;
    private final Button backBtn;
    private final TextView titleTv;

    public TitleBar(Activity activity, View root) {
        this.activity = activity;
        backBtn = (Button) root.findViewById(R.id.back_btn);
        titleTv = (TextView) root.findViewById(R.id.title_text);
    }

    /** Shows the back button; a tap closes the screen. */
    public void enableBack() {
        setBack(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setBack(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            backBtn.setText(text);
        }
        backBtn.setOnClickListener(listener);
        backBtn.setVisibility(View.VISIBLE);
    }

    public View getBackBtn() {
        return backBtn;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}

/*
 * Keeps the checked state in a field and shows it by swapping between two background resources.
 * The view registers itself as its own click listener, so calling setOnClickListener later would
 * replace the toggle.
 */
package com.galnefen.vchannel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch drawn with one background per state; a tap toggles it. */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    private boolean checked;
    private int onBackground;
    private int offBackground;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnBackgroundResource(int resId) {
        onBackground = resId;
        showState();
    }

    public void setOffBackgroundResource(int resId) {
        offBackground = resId;
        showState();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    @Override
    public void onClick(View v) {
        // The listener receives the state as it is after the flip.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    private void showState() {
        int background = checked ? onBackground : offBackground;
        // A resource of 0 means none has been set, so the old background stays; if only one
        // resource is set, the other state keeps showing it.
        if (background != 0) {
            setBackgroundResource(background);
        }
    }
}

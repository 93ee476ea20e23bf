package com.galnefen.p2p.standard.view.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The on/off switch of the call screens' option bars (mute in X1 monitoring). */
public class QnSwitch extends Switch {

	public QnSwitch(Context context) {
		super(context);
	}

	public QnSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

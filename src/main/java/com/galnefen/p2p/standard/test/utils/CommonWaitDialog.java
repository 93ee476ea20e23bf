package com.galnefen.p2p.standard.test.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.galnefen.p2p.standard.utils.ResourceUtil;

/** The call screens' wait dialog (layout butelconnect_wait_dialog_layout): a spinner and a message. */
public class CommonWaitDialog {

	private final Activity activity;
	private final Dialog dialog;

	public CommonWaitDialog(Activity activity, String msg) {
		this.activity = activity;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceUtil.getIdByName(activity, "layout", "butelconnect_wait_dialog_layout"));
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(ResourceUtil.getIdByName(activity, "id", "tv_animation"))).setText(msg);
	}

	/** Shows the dialog with its spinner turning. */
	public void startAnimation() {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	/** Stops the spinner and closes the dialog. */
	public void clearAnimation() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

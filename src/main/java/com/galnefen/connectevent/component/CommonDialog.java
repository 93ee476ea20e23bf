/*
 * A two-button dialog (title, message, positive and cancel buttons) on the layout
 * connectevent_common_dialog, found by name so that the SDK needs no app R class.
 */
package com.galnefen.connectevent.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CommonDialog {

	public interface BtnClickedListener {
		void onBtnClicked();
	}

	private final Activity activity;
	private final Dialog dialog;

	/** owner names the screen showing it and id tells its dialogs apart; both go into the log only. */
	public CommonDialog(Activity activity, String owner, int id) {
		this.activity = activity;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(res("layout", "connectevent_common_dialog"));
		android.util.Log.d("CommonDialog", owner + " dialog " + id);
	}

	public void setTitle(int resId) {
		((TextView) dialog.findViewById(res("id", "connectevent_dialog_title"))).setText(resId);
	}

	public void setMessage(int resId) {
		((TextView) dialog.findViewById(res("id", "connectevent_dialog_message"))).setText(resId);
	}

	public void setPositiveButton(BtnClickedListener listener, int resId) {
		setButton(res("id", "connectevent_dialog_ok"), listener, resId);
	}

	public void setCancleButton(BtnClickedListener listener, int resId) {
		setButton(res("id", "connectevent_dialog_cancel"), listener, resId);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
	}

	public void showDialog() {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void setButton(int id, final BtnClickedListener listener, int resId) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(resId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onBtnClicked();
				}
			}
		});
	}

	private int res(String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}
}

package com.galnefen.p2p.standard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * The call screens' dialog (layout butelconnect_common_dialog_layout): a title, a message, an
 * optional verify-message field and two buttons. A button runs its listener, then closes the dialog
 * unless setStillShow(true) keeps it open (a message still to be corrected).
 */
public class CommonDialog {

	public interface BtnClickedListener {
		void onBtnClicked();
	}

	private final Activity activity;
	private final Dialog dialog;
	private final View contentView;
	private boolean stillShow = false;

	/** tag and id name the dialog in the log: the owner's class name and its dialog number. */
	public CommonDialog(Activity activity, String tag, int id) {
		this.activity = activity;
		LogUtil.d("CommonDialog " + tag + "#" + id);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = LayoutInflater.from(activity).inflate(getId("layout", "butelconnect_common_dialog_layout"), null);
		dialog.setContentView(contentView);
	}

	public void setTitle(int resId) {
		((TextView) contentView.findViewById(getId("id", "tv_title"))).setText(resId);
	}

	public void setMessage(int resId) {
		setMessageForPrivate(activity.getString(resId));
	}

	public void setMessageForPrivate(String message) {
		TextView tv = (TextView) contentView.findViewById(getId("id", "tv_message"));
		tv.setText(message);
		tv.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(BtnClickedListener listener, int resId) {
		bind(getId("id", "confirm_btn"), listener, resId);
	}

	public void setCancleButton(BtnClickedListener listener, int resId) {
		bind(getId("id", "cancel_btn"), listener, resId);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setStillShow(boolean stillShow) {
		this.stillShow = stillShow;
	}

	public View getContentView() {
		return contentView;
	}

	public void showDialog() {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	private void bind(int id, final BtnClickedListener listener, int resId) {
		Button button = (Button) contentView.findViewById(id);
		button.setText(resId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBtnClicked();
				}
				if (!stillShow && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	private int getId(String type, String name) {
		return ResourceUtil.getIdByName(activity, type, name);
	}
}

/*
 * Shows a non-cancelable upgrade prompt titled with the saved server version; when the user
 * confirms, it starts the download through CheckNewVersionManager.startDownloadApk and reports the
 * choice to NewVersionDialogCallback. The forceupdate flag only picks the cancel label (exit or
 * pause) and is passed back to the callbacks; the dialog never exits the app itself.
 */
package com.galnefen.vchannel.version;

import android.content.Context;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.component.CommonDialog.BtnClickedListener;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.NetWorkUtil;

/**
 * 新版本升级提示对话框
 */
public class NewVersionDialog{
	private Context mContext = null;
	private boolean forceupdate = false;
	private String text;
	private NewVersionDialogCallback callback;
	
	public NewVersionDialog(Context context, boolean forceupdate, String text, NewVersionDialogCallback callback) {
		this.mContext = context;
		this.forceupdate = forceupdate;
		this.text = text;
		this.callback = callback;
	}

	public void showDialog() {
		// Set on every call, before any button is pressed, so it records that the prompt was
		// shown, not what the user chose.
		DaoPreference.setKeyValue(PrefType.HAS_SHOW_NEW_VERSION_DIALOG, "true");
		int nochoiceresId = forceupdate ? R.string.update_dialog_exit : R.string.update_dialog_pause;
		String serverVersion = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");

		KLog.d("版本升级对话框");
		CommonDialog builder = new CommonDialog(mContext);
		builder.getDialog().setCanceledOnTouchOutside(false);
		builder.getDialog().setCancelable(false);
		// The title is the find_new_version format string with the server version saved by
		// CheckNewVersionManager.onResponseSucc.
		builder.setTitle(String.format(mContext.getResources().getString(R.string.find_new_version), serverVersion));
		builder.showDialogTitle();
		builder.setMessage(text);
		builder.setMessageTxtSize(16);
		builder.setPositiveButton(new BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				//用户同意更新，首先判断是不是wifi
				KLog.d("软件升级点击升级按钮");
				// The default "0" means mobile-data downloads are not allowed. For example, with
				// no Wi-Fi and "0", a data-usage confirmation is shown first; cancelling it
				// reports the same cancel callback as the dialog's own cancel button.
				String alert = DaoPreference.getKeyValue(PrefType.KEY_ALLOWED_CALL_2G3G4G, "0");
				boolean wifi = NetWorkUtil.isWifiConnected(mContext);
				KLog.d("NewVersionAlertDialog wifi:" + wifi + "|alert:" + alert);
				if (!wifi && alert.equalsIgnoreCase("0")) {
					CommonUtil.alertDataConsumeDialog(mContext, new BtnClickedListener() {
						@Override
						public void onBtnClicked() {
							// 确认使用流量，继续更新
							CheckNewVersionManager.startDownloadApk(mContext);
							if (callback != null) {
								callback.positiveButtonClickedListener(forceupdate);
							}
						}
					}, new BtnClickedListener() {
						@Override
						public void onBtnClicked() {
							// 点击取消，取消更新
							if (callback != null) {
								callback.cancleButtonClickedListener(forceupdate);
							}
						}
					});
				} else {
					//wifi或已允许使用流量时直接下载
					CheckNewVersionManager.startDownloadApk(mContext);
					if (callback != null) {
						callback.positiveButtonClickedListener(forceupdate);
					}
				}
			}
		}, R.string.update_dialog_ok);
		builder.setCancleButton(new BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				if (callback != null) {
					callback.cancleButtonClickedListener(forceupdate);
				}
			}
		}, nochoiceresId);
		builder.showDialog();
	}
}

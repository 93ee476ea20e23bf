/*
 * Starts outgoing audio or video calls after a chain of checks. makeNormalCall rejects fast repeat
 * clicks, no network, an unregistered SIP state, an unknown type, an empty number, or the user's
 * own number, and shows a toast for each except the fast click. On a non-Wi-Fi network without the
 * stored data permission it shows a confirmation dialog and dials only from that dialog's continue
 * handler. Otherwise it dials at once through AppP2PAgentManager and sends a broadcast.
 */
package com.galnefen.vchannel.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.preference.DaoPreference;

/**
 * 点击外呼工具类
 */
public class OutCallUtil {

	public static final int CT_SIP_AUDIO = 101;
	public static final int CT_SIP_AV = 102;
	/**
	 * Time of the last click that was let through, shared by all callers.
	 */
	private static long lastClickTime = 0;

	/**
	 * Filter fast double click
	 * 
	 * @param ms
	 *            interval in seconds, 10 seconds as 10
	 */
	public static boolean isFastDoubleClick(int ms) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		boolean bFast;
		// ms counts seconds, so ms=3 means a 3000 ms window. The stamp changes only when a click
		// passes: after a pass at t, a click at t+2000 is blocked and one at t+3000 passes. A zero
		// or negative gap, as on the first call, also passes.
		if (0 < timeD && timeD < ms * 1000) {
			bFast = true;
			KLog.d( "OutCallUtil 防快速点击  返回 true");
		} else {
			bFast = false;
			lastClickTime = time;
			KLog.d( "OutCallUtil 防快速点击  返回 false");
		}
		return bFast;
	}

	/**
	 * 移动呼呼，外呼  入口
	 * 
	 * @param context
	 * @param nubeNum
	 * @param type
	 * @return true if the call was started immediately
	 */
	public static boolean makeNormalCall(final Activity context, final String nubeNum, int type, final String displayName, final String cad, final String headUrl) {
		KLog.d("makeNormalCall 普通呼叫 nubeNum =" + nubeNum);
		final int calltype = type;
		final String number = nubeNum;

		//防快速点击
		if (isFastDoubleClick(3)) {
			return false;
		}

		//检测网络是否正常
		if (!NetWorkUtil.isNetworkConnected(context)) {
			tipToast(context.getString(R.string.no_network_connect));
			return false;
		}

		//检测SIP是否已注册
		if(DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_FOR_SIP_REG_OK, "false").equals("false")){
			tipToast("正在连接服务，请稍候");
			return false;
		}

		//Check parms
		if (CT_SIP_AUDIO != calltype && CT_SIP_AV != calltype) {
			tipToast(AndroidUtil.getString(R.string.call_util_toast_error_type));
			return false;
		}

		String loginNumber = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NUBENUMBER, "");
		if (TextUtils.isEmpty(number)) {
			tipToast(AndroidUtil.getString(R.string.call_util_toast_number_empty));
			return false;
		}
		if (number.equals(loginNumber)) {
			tipToast(AndroidUtil.getString(R.string.call_util_toast_not_self));
			return false;
		}



		//非Wifi网络下，流量使用确认对话框
		boolean showAlertData = alertDataConsumeDialog(context, new CommonDialog.BtnClickedListener() {
			@Override
			public void onBtnClicked() {
				KLog.d("非Wifi网络下，流量使用确认对话框 中，点击‘确定’");
				internalMakecall(context, nubeNum, calltype, displayName, cad, headUrl);

			}
		}, null);

		//非Wifi网络下时，showAlertData返回为true，在确认对话框点击确定后，才会内部拨号
		if (showAlertData) {
			return false;
		}else{
			internalMakecall(context, nubeNum, calltype, displayName, cad, headUrl);
			return true;
		}
	}
	//内部 拨号
	private static void internalMakecall(Context context, String number, int calltype, String displayName, String cad, String headUrl) {
		// Maps CT_SIP_AUDIO to 1 and anything else to 2; after makeNormalCall's type check, only
		// CT_SIP_AV takes the else branch.
		int callType = 0;
		if (calltype == CT_SIP_AUDIO) {
			callType = 1;
		} else {
			callType = 2;
		}
		AppP2PAgentManager.getInstance().makeCall(number, callType, cad, displayName, headUrl);
		Intent intent = new Intent("com.galnefen.vchannel.action.cancel.downloading.bycall");
		context.sendBroadcast(intent);
	}

	//非Wifi网络下，流量使用确认对话框
	public static boolean alertDataConsumeDialog(final Activity activity, final CommonDialog.BtnClickedListener btnOkLister, final CommonDialog.BtnClickedListener btnCancleLister) {
		//判断是否wifi
		final String alert = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_CALL_2G3G4G, "0");
		//0 不允许，1允许
		boolean wifi = NetWorkUtil.isWifiConnected(activity);
		KLog.d("wifi:" + wifi + "|alert:" + alert);
		boolean needShowDialg = false;
		//如果非WiFi网络下，并且流量使用确认对话框未勾选
		if (!wifi && alert.equals("0")) {
			KLog.d("show 非Wifi网络下，流量使用确认对话框");
			needShowDialg = true;

			CommonDialog dialog = new CommonDialog(activity, activity.getLocalClassName(), 301);
			dialog.setMessage(R.string.not_wifi_hint);
			// The positive button, labelled cancel, runs btnCancleLister, and the cancel button,
			// labelled continue, runs btnOkLister. Back-press cancellation also goes to
			// btnCancleLister, and either listener may be null.
			dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
				@Override
				public void onBtnClicked() {
					if (btnCancleLister != null) {
						btnCancleLister.onBtnClicked();
					}
					KLog.d("非Wifi网络下，流量使用确认对话框 中，点击‘取消’");
				}
			}, R.string.btn_cancle);

			/**
			 *          三个回调分别为弹出框点击取消、弹出框点击继续、弹出框按返回键三种情况
			 */
			dialog.setCancleButton(new CommonDialog.BtnClickedListener() {
				@Override
				public void onBtnClicked() {
					if (btnOkLister != null) {
						btnOkLister.onBtnClicked();
					}
					KLog.d("非Wifi网络下，流量使用确认对话框 中，点击‘继续");
				}
			}, R.string.galnefen_setting_set_netdlg_continue);

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (btnCancleLister != null) {
						btnCancleLister.onBtnClicked();
					}
					KLog.d("非Wifi网络下，流量使用确认对话框 中，点击‘back返回’");
				}
			});

			dialog.showDialog();
			KLog.d("show 非Wifi网络下，流量使用确认对话框");
		}
		return needShowDialg;
	}

	private static void tipToast(final String txt) {
		CommonUtil.showToast(txt);
		KLog.d(txt);
	}
}

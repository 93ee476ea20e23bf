package com.galnefen.connectevent.utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galnefen.connectevent.sdk.StringUtils;

public class CommonUtil {

	private static long lastClickTime = 0;

	/** Root of the external storage. */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetWorkUtil.isNetworkConnected(context);
	}

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(800);
	}

	/** True when the previous accepted call was less than ms milliseconds ago. */
	public static synchronized boolean isFastDoubleClick(long ms) {
		long now = System.currentTimeMillis();
		long passed = now - lastClickTime;
		if (passed >= 0 && passed < ms) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static String getUUID() {
		return StringUtils.getUUID();
	}

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	private static DisplayMetrics getMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/** Seconds as mm:ss, or hh:mm:ss from one hour on. */
	public static String secToTime(int time) {
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

	/** The first len characters of str followed by "...", or str itself when it is not longer. */
	public static String getFormatString(String str, int len) {
		if (str == null || str.length() <= len) {
			return str;
		}
		return str.substring(0, len) + "...";
	}
}

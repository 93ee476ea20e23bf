/*
 * Writes debug messages through ManageLog under one fixed SDK tag.
 */
package com.galnefen.connectevent.utils;

import com.galnefen.connectevent.base.ManageLog;

public class LogUtil {

	private static final String TAG = "galnefen-connectevent";

	public static void d(String msg) {
		ManageLog.D(TAG, msg);
	}
}

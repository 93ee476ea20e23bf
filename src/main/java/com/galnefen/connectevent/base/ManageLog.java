/*
 * Log wrapper of the call SDK: each line goes to logcat and, once LogDir is set, is appended to
 * the day's file Log<yyyyMMdd>.txt in that folder.
 */
package com.galnefen.connectevent.base;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ManageLog {

	public static String LogDir = "";

	public static void D(String tag, String msg) {
		Log.d(tag, msg);
		save("D", tag, msg);
	}

	public static void E(String tag, String msg) {
		Log.e(tag, msg);
		save("E", tag, msg);
	}

	private static synchronized void save(String level, String tag, String msg) {
		if (LogDir == null || LogDir.equals("")) {
			return;
		}
		File dir = new File(LogDir);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		Date now = new Date();
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
		String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
		try {
			FileWriter writer = new FileWriter(new File(dir, "Log" + day + ".txt"), true);
			try {
				writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e("ManageLog", "save log failed", e);
		}
	}
}

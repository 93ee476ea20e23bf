/*
 * Static logging facade over android.util.Log that filters messages by LOG_TYPE. It then sends
 * each message to Logcat and also, as "LEVEL tag message", to LogcatFileManager's file queue. With
 * LOG_TYPE 'v' every level passes; with any other letter only that level's method logs, while v
 * always logs.
 */
package cn.obvolor.log;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;

@SuppressLint("DefaultLocale")
public class CustomLog {
	private static char LOG_TYPE = 'v';// 输出日志类型，w代表只输出告警信息等，v代表输出所有信息
	/**
	 * Master switch checked in log; false drops every level, including v.
	 */
	private static Boolean LOG_SWITCH = true; 
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
  
	// used to control which level to log
	public static void w(String tag, String msg) {
		if ((LOG_TYPE == 'w') || (LOG_TYPE == 'v')) {
			log(tag, msg, 'w');
		}
	}

	public static void e(String tag, String msg) {
		if ((LOG_TYPE == 'e') || (LOG_TYPE == 'v')) {
			log(tag, msg, 'e');
		}
	}

	public static void i(String tag, String msg) {
		if ((LOG_TYPE == 'i') || (LOG_TYPE == 'v')) {
			log(tag, msg, 'i');
		}
	}

	public static void d(String tag, String msg) {
		if ((LOG_TYPE == 'd') || (LOG_TYPE == 'v')) {
			log(tag, msg, 'd');
		}
	}
	
	public static void v(String tag, String msg) {
			log(tag, msg, 'v');
	}
	@SuppressLint("DefaultLocale")
	private static void log(String tag, String msg, char level) {
		// Null messages stop here; empty ones still reach Logcat but writeLogToCache skips them.
		if ((msg != null) && (LOG_SWITCH == true)) {
			if ('i' == level) {
				Log.i(tag, msg);
				writeLogToCache(String.valueOf(level).toUpperCase(),tag,msg);
			} else if ('e' == level) {
				Log.e(tag, msg);
				
				writeLogToCache(String.valueOf(level).toUpperCase(),tag,msg);
				
			} else if ('w' == level) {
				Log.w(tag, msg);
				writeLogToCache(String.valueOf(level).toUpperCase(),tag,msg);
			} else if ('d' == level) {
				Log.d(tag, msg);
				writeLogToCache(String.valueOf(level).toUpperCase(),tag,msg);
			} else {
				Log.v(tag, msg);
				writeLogToCache(String.valueOf(level).toUpperCase(),tag,msg);
			}
		}
	}
	public static void writeLogToCache(String mylogtype,String logTag,String logMessage) {
		if(logMessage!= null && !logMessage.equalsIgnoreCase("")){
			// E.g. level 'e', tag "T", message "m" becomes "E T m"; the manager drops it unless
			// its START task has opened a file.
			String needWriteMessage =  mylogtype +  " "+logTag+" "+logMessage;
			LogcatFileManager.getInstance().setMessage(needWriteMessage);
		}
	}
	
}

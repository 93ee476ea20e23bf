/*
 * Log of the call SDK: each line is tagged with the calling class and method and goes through
 * connectevent's ManageLog (logcat, and the SDK's log file once the SDK has set its folder).
 */
package com.galnefen.p2p.standard.utils;

import android.util.Log;

import com.galnefen.connectevent.base.ManageLog;

public class LogUtil {

    public static void d(String msg) {
        ManageLog.D(tag(), msg);
    }

    public static void e(String msg, Throwable tr) {
        ManageLog.E(tag(), msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void begin(String msg) {
        ManageLog.D(tag(), "begin " + msg);
    }

    public static void end(String msg) {
        ManageLog.D(tag(), "end " + msg);
    }

    /** Records a user event (an analytics key) in the log file. */
    public static void saveEventToFile(String event) {
        ManageLog.D("event", event);
    }

    private static String tag() {
        // [0] getStackTrace, [1] tag, [2] the LogUtil method, [3] its caller
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        return "p2p-" + className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}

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
        // Skip the platform frames, then tag and the LogUtil method; the next frame is its caller
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 0;
        while (!LogUtil.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        while (LogUtil.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        StackTraceElement caller = stack[i];
        String className = caller.getClassName();
        return "p2p-" + className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}

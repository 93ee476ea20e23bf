/*
 * Builds each line from the caller's simple class name as the tag and "[method:line]" as the
 * header, prints it through android.util.Log while debug is set, and hands pid, tid, a one-letter
 * level, tag, header and text to a LogFileManager. Until init has run, fileManager is null and
 * lines reach logcat only. The public d, i and e overloads only turn their arguments into text and
 * pick the priority and letter; all of them end in log.
 */
package com.galnefen.library.log;

import android.content.Context;
import android.util.Log;

/**
 * App log: each line is tagged with the calling class and method, goes to logcat when debug is on
 * and is always saved through LogFileManager.
 */
public class KLog {
    /**
     * Starts true, so lines logged before init still reach logcat.
     */
    private static boolean debug = true;
    private static LogFileManager fileManager;

    /**
     * LogFileManager.init runs before the instance is built, and fileManager is assigned last, so
     * log skips the file until both are done.
     */
    public static void init(boolean isDebug, Context context) {
        debug = isDebug;
        LogFileManager.init(context);
        fileManager = new LogFileManager();
    }

    /**
     * Logs the fixed word "execute", which marks that the calling method ran.
     */
    public static void d() {
        log(Log.DEBUG, "D", "execute");
    }

    public static void d(Object msg) {
        log(Log.DEBUG, "D", String.valueOf(msg));
    }

    /**
     * The tag and each message are joined with spaces, e.g. d("a", 1, null) logs "a 1 null".
     */
    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, "D", join(tag, msgs));
    }

    public static void i(Object msg) {
        log(Log.INFO, "I", String.valueOf(msg));
    }

    /**
     * A Throwable passed alone is logged as its full stack trace; anything else is logged through
     * String.valueOf.
     */
    public static void e(Object msg) {
        log(Log.ERROR, "E", msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        log(Log.ERROR, "E", msg + "\n" + Log.getStackTraceString(tr));
    }

    private static String join(String first, Object... rest) {
        StringBuilder sb = new StringBuilder(String.valueOf(first));
        for (Object o : rest) {
            sb.append(' ').append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : o);
        }
        return sb.toString();
    }

    private static void log(int priority, String level, String msg) {
        // Skip the platform frames, then log and the d/e/i method; the next frame is their caller
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int i = 0;
        while (!KLog.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        while (KLog.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        StackTraceElement caller = stack[i];
        String className = caller.getClassName();
        // Keeps the text after the last dot, e.g. "com.x.Foo" gives "Foo", while an inner class
        // keeps its "$" part, as in "Foo$1".
        String tag = className.substring(className.lastIndexOf('.') + 1);
        String header = "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "]";
        if (debug) {
            Log.println(priority, tag, header + " " + msg);
        }
        if (fileManager != null) {
            fileManager.saveLog(android.os.Process.myPid(), android.os.Process.myTid(), level, tag, header, msg);
        }
    }
}

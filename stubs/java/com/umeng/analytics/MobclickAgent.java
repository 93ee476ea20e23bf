/*
 * Stand-in for umeng's analytics SDK (com.umeng.analytics.MobclickAgent, old API with online
 * config): only the members the app calls. It records nothing and has no online parameters, so
 * getConfigParams answers "" as the SDK does for a key that is not set.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

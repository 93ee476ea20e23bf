/*
 * Two helpers. One reads a string resource through the application context, so it works without an
 * Activity. The other reports whether external storage is mounted and has at least 10 MiB
 * (10485760 bytes) free.
 */
package com.galnefen.vchannel.util;

import android.os.Environment;
import android.os.StatFs;

import com.galnefen.vchannel.AppApplication;

public class AndroidUtil {
    /** Below this much free external storage the app warns that space is short. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static String getString(int resId) {
        return AppApplication.getApp().getString(resId);
    }

    public static boolean availableExStorageMemory() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() >= MIN_FREE_BYTES;
    }
}

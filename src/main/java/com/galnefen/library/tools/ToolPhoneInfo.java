/*
 * Helpers that log basic device build details through KLog and map a process id to its process
 * name through ActivityManager.
 */
package com.galnefen.library.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.galnefen.library.log.KLog;

import java.util.List;

/**
 * 手机常用信息
 */
public class ToolPhoneInfo {

	public static void printPhoneInfo(){
		KLog.i("手机基本信息 -厂商：   " + Build.MANUFACTURER);
		KLog.i("手机基本信息 -型号：   "+Build.MODEL);
		KLog.i("手机基本信息 -版本：   "+ Build.VERSION.RELEASE +" "+Build.VERSION.SDK_INT);
		KLog.i("手机基本信息 -CPU架构："+Build.CPU_ABI);
	}

    /**
     * Scans the running app processes for the given pid and returns that process's name. Returns
     * null when the list is unavailable or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}

/* Device figures (cores, CPU clock, memory) from which P2PService rates the phone. */
package com.galnefen.p2p.standard.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

public class AndroidUtil {

    /**
     * Counts the sysfs entries named "cpu" plus digits (cpu0, cpu1 …), which leaves out cpufreq
     * and cpuidle.
     */
    public static int getNumCores() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches("cpu[0-9]+");
            }
        });
        // listFiles gives null when the folder cannot be read; then, and when nothing matches, the
        // runtime's processor count is used.
        return cpus == null || cpus.length == 0 ? Runtime.getRuntime().availableProcessors() : cpus.length;
    }

    /** Highest clock of the first core in kHz, "0" when the system does not tell. */
    public static String getCpuFrequence() {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = in.readLine();
            // An empty file gives "0", the same as a failure, so callers get a single fallback
            // form.
            return line == null ? "0" : line.trim();
        } catch (Exception e) {
            return "0";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** Total memory in MB. */
    public static long getTotalMemory(Context context) {
        // Bytes to MB, truncated, e.g. 3,221,225,472 bytes gives 3072.
        return memoryInfo(context).totalMem / (1024 * 1024);
    }

    /** Available memory in MB. */
    public static long getFreeMemory(Context context) {
        return memoryInfo(context).availMem / (1024 * 1024);
    }

    /**
     * Fills a fresh MemoryInfo from the ActivityManager on each call, so every figure is read at
     * the moment it is asked for.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}

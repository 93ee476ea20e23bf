/*
 * Measures and clears the app's cache files on background threads and reports to registered
 * listeners. getCacheSize and wipeCache each start a new thread running one of two nested
 * Runnables. A static flag in each makes an overlapping run of the same kind return at once, and
 * the size counters check the wipe flag so that a count taken during a wipe is dropped. Both walk
 * the same fixed directories under SDPath plus the app cache directory, and only image and video
 * files count in the download directory. Listener callbacks run on those worker threads, over a
 * copy of the listener list.
 */
package com.galnefen.vchannel.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.CommonConstant;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 文件说明：清空缓存的工具类
 */
public class WipeCacheManger {
    private static WipeCacheManger mWipeCacheManger;
    public static final String SDPath = CommonUtil.getSDPath() + File.separator + "vchannel";
    private final static String FILE_COMPRESS_DIR =
            SDPath + File.separator + CommonConstant.FILE_COMPRESS_DIR;
    private final static String FILE_TAKE_PHOTO_DIR =
            SDPath + File.separator + CommonConstant.FILE_TAKE_PHOTO_DIR;
    private final static String FILE_VIDEOS_DIR = SDPath + File.separator + "videos";
    private final static String FILE_HEAD_ICON_DIR =
            SDPath + File.separator + CommonConstant.HEAD_ICON_FOLDER;
    private final static String FILE_DOWNLOADAPK_DIR = CommonConstant.downLoadUrl;
    private final static String FILE_DOWNLOAD_DIR =
            SDPath + File.separator + CommonConstant.FILE_DOWNLOAD_DIR;
    /**
     * Static and shared by all threads. Every access locks on the list itself.
     */
    private static ArrayList<CacheListener> mListeners = new ArrayList<>();

    /**
     * Callbacks arrive on worker threads, so any UI work must be moved to the main thread.
     */
    public interface CacheListener {
        void onWipeBegin();

        void onWipeEnd();

        void onCalculateArrived(long size);
    }

    public static WipeCacheManger getInstance() {
        if (mWipeCacheManger == null) {
            mWipeCacheManger = new WipeCacheManger();
        }
        return mWipeCacheManger;
    }

    private WipeCacheManger() {
    }

    public void addCacheListener(CacheListener mListener) {
        synchronized (mListeners) {
            mListeners.add(mListener);
        }
    }

    public void removeCacheListener(CacheListener mListener) {
        synchronized (mListeners) {
            mListeners.remove(mListener);
        }
    }

    /**
     * Copies the list under the lock so that callbacks run without it. A listener may then add or
     * remove listeners during its callback without a ConcurrentModificationException.
     */
    private static ArrayList<CacheListener> listenersSnapshot() {
        synchronized (mListeners) {
            return new ArrayList<>(mListeners);
        }
    }



    // 异步计算，立即返回上次计算的结果，新结果通过CacheListener.onCalculateArrived回调
    public long getCacheSize() {
        // size is static, so the value read here is the one left by an earlier run: 0 before the
        // first count or after a wipe. The thread just started cannot be relied on to have updated
        // it yet.
        CalculateCacheSizeRunnable calculateCacheSizeRunnable = new CalculateCacheSizeRunnable();
        Thread thread = new Thread(calculateCacheSizeRunnable);
        thread.start();
        KLog.d("size=" + calculateCacheSizeRunnable.size);
        return calculateCacheSizeRunnable.size;
    }

    public void wipeCache(Context context) {
        // Runs on a new thread, which also keeps Glide's disk cache clear off the main thread,
        // where Glide does not allow it.
        wipeCacheRunnable mwipeCacheRunnable = new wipeCacheRunnable(context);
        Thread thread = new Thread(mwipeCacheRunnable);
        thread.start();
    }

    private static class CalculateCacheSizeRunnable implements Runnable {
        /**
         * Static, so every instance and getCacheSize share the last total that was computed.
         */
        private static volatile long size = 0L;
        /**
         * Set under the class lock so that only one count runs at a time. A second run that starts
         * meanwhile returns without counting.
         */
        private static volatile boolean isRun = false;

        @Override
        public void run() {
            synchronized (CalculateCacheSizeRunnable.class) {
                if (isRun)
                    return;
                else {
                    isRun = true;
                }
            }
            long total = 0L;
            total = total + calculateAllFilesSize(FILE_COMPRESS_DIR);

            total = total + calculateAllFilesSize(FILE_TAKE_PHOTO_DIR);
            total = total + calculateAllFilesSize(FILE_VIDEOS_DIR);
            total = total + calculateAllFilesSize(FILE_HEAD_ICON_DIR);
            total = total + calculateAllFilesSize(FILE_DOWNLOADAPK_DIR);
            total = total + calculateAllImageAndVideoFileSize(FILE_DOWNLOAD_DIR);
            total = total
                    + calculateAllFilesSize(AppApplication.getApp().getApplicationContext().getCacheDir());
            // When a wipe starts or is running during the count, the partial total means nothing,
            // so 0 is stored and no listener is told.
            if (wipeCacheRunnable.isRunning) {
                size = 0;
            } else {
                size = total;
                KLog.d("size=" + size);
                for (CacheListener listener : listenersSnapshot()) {
                    listener.onCalculateArrived(size);
                }
            }
            isRun = false;
        }

        /**
         * Returns 0 right away while a wipe runs, and 0 for a path that does not exist.
         */
        private long calculateAllFilesSize(String path) {
            long count = 0L;
            if (wipeCacheRunnable.isRunning) {
                return count;
            }
            File file;
            file = new File(path);
            if (file == null || !file.exists()) {}
            else {
                count = count + calculateAllFilesSize(file);
            }
            return count;
        }

        /**
         * Sums all file lengths recursively. Zero-length files are deleted as a side effect of
         * counting, and they add nothing to the total.
         */
        private long calculateAllFilesSize(File f) {
            long count = 0L;
            if (wipeCacheRunnable.isRunning) {
                return count;
            }
            File[] flist = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    count = count + calculateAllFilesSize(file);
                } else {
                    count = count + file.length();
                    if (file.length() <= 0) {
                        KLog.d(file.getPath() + "删除0B文件");
                        file.delete();
                    }
                }
            }
            return count;
        }

        /**
         * Works like calculateAllFilesSize, but counts only names that MediaFile classifies as
         * image or video. Other files are skipped and never deleted.
         */
        private long calculateAllImageAndVideoFileSize(String path) {
            long count = 0L;
            if (wipeCacheRunnable.isRunning) {
                return count;
            }
            File file;
            file = new File(path);
            if (file == null || !file.exists()) {}
            else {
                count = count + calculateAllImageAndVideoFileSize(file);
            }
            return count;
        }

        private long calculateAllImageAndVideoFileSize(File f) {
            long count = 0L;
            if (wipeCacheRunnable.isRunning) {
                return count;
            }
            File[] flist = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    count = count + calculateAllImageAndVideoFileSize(file);
                } else if (MediaFile.isImageFileType(file.getName())
                        || MediaFile.isVideoFileType(file.getName())) {
                    count = count + file.length();
                    if (file.length() <= 0) {
                        KLog.d(file.getPath() + "删除0B文件");
                        file.delete();
                    }
                }
            }
            return count;
        }
    }

    private static class wipeCacheRunnable implements Runnable {
        /**
         * Also read by the size counter, which stops counting while this is true.
         */
        private static volatile boolean isRunning = false;
        private Context mContext = null;

        public wipeCacheRunnable(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void run() {
            synchronized (wipeCacheRunnable.class) {
                if (isRunning)
                    return;
                else {
                    // Set under the class lock so that only one wipe runs at a time. A second
                    // request while one is running returns before any listener is told.
                    isRunning = true;
                }
            }
            for (CacheListener listener : listenersSnapshot()) {
                listener.onWipeBegin();
            }
            // Clears Glide's disk cache first, then deletes files from each external directory,
            // requesting a media scan for each one deleted.
            Glide.get(mContext).clearDiskCache();
            wipeAllFiles(FILE_COMPRESS_DIR, true);

            wipeAllFiles(FILE_TAKE_PHOTO_DIR, true);
            wipeAllFiles(FILE_VIDEOS_DIR, true);
            wipeAllFiles(FILE_HEAD_ICON_DIR, true);
            wipeAllFiles(FILE_DOWNLOADAPK_DIR, true);
            wipeAllImageAndVideoFile(FILE_DOWNLOAD_DIR, true);

            // false: no media scan is requested for files deleted from the app cache directory.
            wipeAllFiles(mContext.getCacheDir(), false);
            for (CacheListener listener : listenersSnapshot()) {
                listener.onWipeEnd();
            }
            // Reset before isRunning is cleared, so getCacheSize returns 0 after a wipe until a
            // new count finishes.
            CalculateCacheSizeRunnable.size = 0;
            isRunning = false;
        }


        private void wipeAllFiles(String path, boolean sendBroadCast) {
            File file = new File(path);
            if (file == null || !file.exists()) {}
            else
                wipeAllFiles(file, sendBroadCast);
        }

        /**
         * Deletes only files. Directories, including the ones just emptied, are left in place.
         */
        private void wipeAllFiles(File f, boolean sendBroadCast) {
            File[] flist = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    wipeAllFiles(file, sendBroadCast);
                } else {
                    deleteFile(file, sendBroadCast);
                }
            }
        }

        private void wipeAllImageAndVideoFile(String path, boolean sendBroadCast) {
            File file = new File(path);
            if (file == null || !file.exists()) {}
            else
                wipeAllImageAndVideoFile(file, sendBroadCast);
        }

        /**
         * Only names that MediaFile classifies as image or video are deleted. Other files and all
         * directories stay.
         */
        private void wipeAllImageAndVideoFile(File f, boolean sendBroadCast) {
            File[] flist = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    wipeAllImageAndVideoFile(file, sendBroadCast);
                } else if (MediaFile.isImageFileType(file.getName())
                        || MediaFile.isVideoFileType(file.getName())) {
                    deleteFile(file, sendBroadCast);
                }
            }
        }

        /**
         * A media scan is requested only for a file that was actually deleted, and only when
         * sendBroadCast is true.
         */
        private void deleteFile(File file, boolean sendBroadCast) {
            if (!file.delete()) {
                KLog.d(file.getPath() + "删除失败");
            } else {
                KLog.d(file.getPath() + "删除成功");
                if (sendBroadCast) {
                    sendScanFile(file.getPath());
                }
            }
        }

        private void sendScanFile(String path) {
            if (mContext != null) {
                KLog.d("通知更新媒体库");
                CommonUtil.scanFileAsync(mContext, path);
            } else {
                KLog.d("mContext==null,无法通知媒体库");
            }
        }

    }


    /**
     * Uses 1024-based units with one decimal place: 512 gives "512.0 B", 1536 gives "1.5 KB" and
     * 5242880 gives "5.0 MB". A zero or negative size returns defvalue unchanged.
     */
    public static String FormatFileSize(long fileS, String defvalue) {
        if (fileS <= 0)
            fileS = 0L;
        String fileSizeString = defvalue;
        if (fileS == 0) {
            fileSizeString = defvalue;
            return fileSizeString;
        }
        DecimalFormat df = new DecimalFormat("#.0");
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + " B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + " MB";
        } else {
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + " G";
        }
        return fileSizeString;
    }
}

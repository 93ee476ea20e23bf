/*
 * Decides whether an upgrade APK already on storage can be installed or must be downloaded again,
 * and hands downloads to the ApkUpdateManager singleton. Callers set the download URL and version
 * with the setters, then call isInstallOrLoadApk. It compares the file name saved under
 * KEY_DOWN_LOAD_APK_FILE_PATH with SOFT_NAME + version + ".apk", checks any existing file against
 * the SHA1 stored under KEY_SERVER_APK_SHA1, and then either opens the package installer or
 * deletes stale files and calls customDownLoadApk. A static helper compares dotted version strings
 * numerically.
 */
package com.galnefen.vchannel.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.SHA1Validate;

import java.io.File;

/**
 * APK下载管理
 */
public class ApkDownloadManager {
    private Context mContext = null;

    private String downLoadAddress;
    /**
     * Used as the version part of the expected APK file name and passed on as ApkUpdateManager's
     * filename; it must be set before isInstallOrLoadApk, or the expected name contains "null".
     */
    private String versionNo;

    public ApkDownloadManager(Context activityContext) {
        mContext = activityContext;
    }

    public void setDownLoadUrl(String downloadUrl) {
        downLoadAddress = downloadUrl;
    }

    public void setFilename(String filename) {
        versionNo = filename;
    }

    /**
     * 判断是否需要安装或者下载
     *
     * @return true 安装或者下载，false不需要安装或者下载
     */
    public boolean isInstallOrLoadApk(boolean showDownloadDailog) {
        // Returns true without touching any file while a download is running, so a second download
        // is not started on top of it.
        if (ApkUpdateManager.isDownLoading()) {
            Toast.makeText(mContext, "软件正在下载升级中...", Toast.LENGTH_SHORT).show();
            KLog.d("Toast:软件正在下载升级中...");
            return true;
        }
        // 判断是否需要安装
        String path = DaoPreference.getKeyValue(
                PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "");
        String fileApk = "";
        KLog.d("文件路径：" + path);
        if (!TextUtils.isEmpty(path)) {
            // Keeps only the text after the last slash, e.g. "/dir/A3.apk" gives "A3.apk"; with an
            // empty path fileApk stays "" and can never equal the expected name, which always ends
            // in ".apk".
            fileApk = path.substring(path.lastIndexOf("/") + 1);
        }
        String localSaveApkFile = CommonConstant.SOFT_NAME + versionNo + ".apk";
        if (localSaveApkFile.equals(fileApk)) {
            KLog.d("服务端版本号和本地保存的版本号相同");
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("file")) {
                    // Drops everything up to the first colon, so "file:/dir/A3.apk" becomes
                    // "/dir/A3.apk", usable by File.
                    path = path.substring(path.indexOf(":") + 1);
                }
                File file = new File(path);
                if (file != null && file.exists()) {
                    String serverSHA1 = DaoPreference.getKeyValue(
                            PrefType.KEY_SERVER_APK_SHA1, "");
                    // A mismatching hash means the file cannot be trusted as this version, so it
                    // is deleted and fetched again instead of installed.
                    boolean consistency = SHA1Validate.validationSHA1(path,
                            serverSHA1);
                    if (!consistency) {
                        // 不同
                        boolean succ = file.delete();
                        KLog.d("SHA1值校验不通过，删除已下载的APK succ="
                                + succ);
                        KLog.d("开始自定义下载");
                        customDownLoadApk(downLoadAddress, versionNo);
                        return true;
                    }
                    // 更新下载成功后的广播
                    mContext.sendBroadcast(new Intent(
                            "apk_download_success_and_before_install"));
                    KLog.d("APK已经存在，SHA1值校验通过，开始安装");
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(path)),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    KLog.d("startActivity Intent.ACTION_VIEW");
                    return true;
                } else {
                    // Clears the saved path so later calls stop matching a file that is gone and
                    // fall into the other branch.
                    DaoPreference.setKeyValue(
                            PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "");
                    KLog.d("文件不存在, 开始自定义下载");
                    customDownLoadApk(downLoadAddress, versionNo);
                    return true;
                }
            }
        } else {
            KLog.d("服务端版本号和本地保存的版本号不相同");
            // Handles the case where the saved name is missing or belongs to another version: the
            // expected file is looked up directly in the download directory.
            File apkFile = new File(CommonConstant.downLoadUrl + File.separator
                    + CommonConstant.SOFT_NAME + versionNo + ".apk");
            if (apkFile.exists()) {
                String serverSHA1 = DaoPreference.getKeyValue(
                        PrefType.KEY_SERVER_APK_SHA1, "");
                boolean consistency = SHA1Validate.validationSHA1(
                        apkFile.getAbsolutePath(), serverSHA1);
                if (consistency) {
                    // 安装
                    KLog.d("APK已经存在，SHA1值校验通过，开始安装2");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    KLog.d("startActivity Intent.ACTION_VIEW");
                    // 保存当前apk名字
                    DaoPreference.setKeyValue(
                            PrefType.KEY_DOWN_LOAD_APK_FILE_PATH,
                            apkFile.getAbsolutePath());
                    return true;
                } else {
                    // 断点续传 删除已有文件
                    KLog.d("本地已有apk，需断点续传");
                    // A file with the right name but the wrong hash is removed before downloading,
                    // so the new download does not start from its bytes.
                    boolean succ = apkFile.delete();
                    KLog.d("删除  一个错误的、完整的APK文件succ:" + succ);
                    customDownLoadApk(downLoadAddress, versionNo);
                    return true;
                }
            } else {
                // 删除所有apk文件
                if (CommonUtil.isHasSDCard()) {
                    // TODO 如果用户在 netphone目录下存放了自己的文件,一并删除
                    // 或很多的游戏文件
                    KLog.d("删除已有的apk文件,目录为："
                            + CommonConstant.downLoadUrl);
                    // With no expected file present, the download location is cleared: deleted if
                    // it is a plain file, otherwise each direct child is deleted one by one, with
                    // each result only logged.
                    File file = new File(CommonConstant.downLoadUrl);
                    if (file.exists()) {
                        if (file.isFile()) {
                            boolean succ = file.delete();
                            KLog.d("删除 netphone_APK 文件succ:"
                                    + succ);
                        } else if (file.isDirectory()) {
                            // 如果它是一个目录
                            // 声明目录下所有的文件 files[];
                            File files[] = file.listFiles();
                            if (files != null && files.length > 0) {
                                for (int i = 0; i < files.length; i++) {
                                    // 遍历目录下所有的文件
                                    File delFile = files[i].getAbsoluteFile();
                                    // 删除子文件
                                    boolean succ = delFile.delete();
                                    KLog.d("删除 netphone APK下 "
                                            + "文件 ："
                                            + delFile.getName() + " succ:" + succ);
                                }
                            }
                        }
                    }
                }
                KLog.d("开始自定义下载");
                customDownLoadApk(downLoadAddress, versionNo);
                return true;
            }
        }
        // Reached only when the saved name matches but the path is empty, which the earlier check
        // on fileApk rules out.
        return false;
    }

    /**
     * 自定义下载
     */
    public void customDownLoadApk(String downloadurl, String version) {
        // Passes the URL and version to the shared manager and starts the download with true; the
        // force-upgrade preference, default "0", is read and logged only.
        ApkUpdateManager updateManager = ApkUpdateManager
                .getInstance(mContext);
        updateManager.setDownLoadUrl(downloadurl);
        updateManager.setFilename(version);
        // 判断是否需要强制升级
        String forceUpdate = DaoPreference.getKeyValue(
                PrefType.FORCE_UPGRADE, "0");

        if ("0".equals(forceUpdate)) {
        }
        KLog.d("forceUpdate =" + forceUpdate);
        updateManager.downloadApk(true);
    }

    /**
     * <p>
     * 功能描述：
     * </p>
     * 比较版本号。
     * serverVersion >lowerVersion;判断是够可以下载安装包
     */
    public static boolean isDownLoadPackage(String localVersion,
                                            String serviceVersion) {
        // Compares numeric segments left to right and the first differing segment decides, e.g.
        // local "1.2.9" and server "1.3" give true at the second segment because 3 > 2.
        boolean result;
        KLog.d("localVersion:" + localVersion + "|serverVersion:"
                + serviceVersion);
        if (TextUtils.isEmpty(serviceVersion) || TextUtils.isEmpty(localVersion)) {
            // An empty or null string on either side means no download.
            return false;
        }
        result = false;
        String[] localVersionNoArray = localVersion.split("\\.");
        String[] serverVersionNoArray = serviceVersion.split("\\.");
        // Limits the loop to the segments both versions have, so indexing never goes past the
        // shorter array.
        int minLen = localVersionNoArray.length <= serverVersionNoArray.length ? localVersionNoArray.length
                : serverVersionNoArray.length;

        try {
            for (int i = 0; i < minLen; i++) {
                int lowerVersionNo = Integer.parseInt(localVersionNoArray[i]);
                int serverVersionNo = Integer
                        .parseInt(serverVersionNoArray[i]);
                if (serverVersionNo > lowerVersionNo) {
                    return true;
                } else if (serverVersionNo < lowerVersionNo) {
                    return false;
                }
            }
            // When every shared segment is equal, the longer server version wins: "1.2" against
            // "1.2.0" gives true, while "1.2.0" against "1.2" and equal versions give false.
            if(localVersionNoArray.length < serverVersionNoArray.length){
                result =  true;
            }
        } catch (NumberFormatException e) {
            // A non-numeric segment such as "1.2a" stops the comparison, and result is still
            // false, so the method returns false.
            KLog.e("版本号含非数字字符，发生异常", e);
        }
        return result;
    }
}

/*
 * Processes the server's version-query response, saves the newer package's version, download URL,
 * SHA1 and force flag in DaoPreference, and drives download, retry and exit dialogs from those
 * saved values. onResponseSucc writes the preference keys that hasNewVersion, startDownloadApk,
 * enableShowNewVersionDialog and autoDownloadWhenWifi later read, so those methods only see a new
 * version after a response has been handled. Results reach the UI through
 * UpdateIfNewVersionCallback, and when a callback is given, every return path of onResponseSucc
 * calls completeInterface. A downloaded APK counts as usable only when its file name matches the
 * saved server version and its SHA1 matches the saved hash.
 */
package com.galnefen.vchannel.version;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.component.CommonDialog.BtnClickedListener;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.NetWorkUtil;
import com.galnefen.vchannel.util.SHA1Validate;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckNewVersionManager {
    public static final String NEW_VERSION_BOARDCAST = "com.channelsoft.newversion.action";

    public static final String STATUS_ERROR = "error";

    /**
     * 软件包名
     */
    public static final String PACKAGE_NAME = "VChannel_Android";
    /**
     * 调用查询接口成功softStatus值为0 | 调用查询接口成功softStatus值为-103（本地小管家调用时）
     */
    public static final String PROGRADE_STATUS_SUCCESS = "0";
    /**
     * onResponseSucc treats this value the same as PROGRADE_STATUS_SUCCESS: both keep the returned
     * version info instead of clearing it.
     */
    public static final String LOCAL_SMALL_SERVER_VERSION = "-103";

    /**
     * Every other member of the class is static, so this lazily created instance carries no state
     * of its own.
     */
    private static CheckNewVersionManager mInstance;

    public static CheckNewVersionManager getInstance() {
        if (null == mInstance) {
            mInstance = new CheckNewVersionManager();
        }
        return mInstance;
    }

    private CheckNewVersionManager() {

    }

    /**
     * 是否强制升级，0为强制升级，1和空为非强制升级
     */
    public static final String FORCE_PROGRADE = "0";
    /**
     * Used as the default when FORCE_UPGRADE has never been saved, so a missing value reads as a
     * non-forced upgrade.
     */
    public static final String UN_FORCE_PROGRADE = "1";

    /**
     * 判断是否为最新版本，是否需要下载APK
     */
    public static boolean hasNewVersion() {
        // Compares the installed versionName with the server version saved by onResponseSucc,
        // which is reset to "" whenever the server reports no usable newer version.
        String localVersion = CommonUtil.getPackageInfo().versionName;
        String serverVersion = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
        KLog.d("localVersion=" + localVersion + "|serverVersion=" + serverVersion);
        boolean succ = true;
        // The result is exactly what isDownLoadPackage returns; the initial true on succ is
        // overwritten in both branches.
        if (ApkDownloadManager.isDownLoadPackage(localVersion, serverVersion)) {
            succ = true;
            KLog.d("检查到新版本");
        } else {
            succ = false;
            KLog.d("未检查到新版本");
        }
        return succ;
    }

    public static String getLocalVersion() {
        String localVersion = CommonUtil.getPackageInfo().versionName;
        return localVersion;
    }

    /**
     * The top-level "status" must equal "0" (the same string as FORCE_PROGRADE, but here it means
     * the query succeeded); only that failure reports succ=false to the callback, while every
     * later early return reports succ=true with hasNewVersion=false.
     */
    public static void onResponseSucc(JSONObject response, final UpdateIfNewVersionCallback mCallback, String tag) {
        if (FORCE_PROGRADE.equals(response.optString("status"))) {
            KLog.d("status=" + response.optString("status"));
        } else {
            if (mCallback != null) {
                mCallback.completeInterface(false, false, tag);
            }
            return;
        }
        String softPath = null;
        String softVersion = null;
        String code = null;
        String upgradeInfo = null;
        String softStatus = null;
        String isForceUpgrade = null;
        String softName = null;
        // Only the first entry whose softName equals PACKAGE_NAME is used; the loop breaks as soon
        // as it is found.
        JSONArray jsonArray = response.optJSONArray("softVerList");
        if (jsonArray == null || jsonArray.length() <= 0) {
            if (mCallback != null) {
                mCallback.completeInterface(true, false, tag);
            }
            return;
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject commobj = jsonArray.optJSONObject(i);
                softName = commobj.optString("softName");
                KLog.d("softName=" + softName);
                if (PACKAGE_NAME.equals(softName)) {   // 如果softName为VChannel_Android
                    softPath = commobj.optString("softPath");
                    softVersion = commobj.optString("softVerNum");
                    code = commobj.optString("hashCode");
                    upgradeInfo = commobj.optString("softVerInfo");
                    isForceUpgrade = commobj.optString("softCompatibility");
                    softStatus = commobj.optString("softStatus");
                    KLog.d("softStatus=" + softStatus);
                    break;
                }
                // Reached only when the current entry did not match, so on the last index no entry
                // matched. For example, with three entries and no match, i=2 reports
                // completeInterface(true, false) and returns.
                if (i == jsonArray.length() - 1) {
                    if (mCallback != null) {
                        mCallback.completeInterface(true, false, tag);
                    }
                    return;
                }
            }
        }
        // 如果softStatus既不是0也不是-103，则清除本地保存的新版本信息
        if (!PROGRADE_STATUS_SUCCESS.equals(softStatus) && !CheckNewVersionManager.LOCAL_SMALL_SERVER_VERSION.equals(softStatus)) {
            KLog.d("softStatus!=0&&softStatus!=-103");
            // Clearing the URL here also stops autoDownloadWhenWifi, which requires a non-empty
            // download URL, and leaves startDownloadApk with an empty URL.
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_DOWNLOAD_URL, "");
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_SHA1, "");
            DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE, "");
            DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE_CONTENT, "");
            if (mCallback != null) {
                mCallback.completeInterface(true, false, tag);
            }
            return;
        }
        String localVersion = CheckNewVersionManager.getLocalVersion();
        KLog.d("localVersion=" + localVersion + "|softVersion=" + softVersion);
        if (!ApkDownloadManager.isDownLoadPackage(localVersion, softVersion)) { // 无需下载新版本
            //清除本地存取的新版本信息
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_DOWNLOAD_URL, "");
            DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_SHA1, "");
            DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE, "");
            DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE_CONTENT, "");
            if (mCallback != null) {
                mCallback.completeInterface(true, false, tag);
            }
            return;
        }
        if (mCallback != null) {
            // Called before the keys below are written, so at this point the preferences still
            // hold the previously saved version, or "" if none.
            mCallback.updateUIifNewVersion();
        }
        String oldVersion = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
        KLog.d("之前的版本号" + oldVersion);
        //把下载所需要的信息保存在本地
        DaoPreference.setKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, softVersion);
        DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_DOWNLOAD_URL, softPath);
        DaoPreference.setKeyValue(PrefType.KEY_SERVER_APK_SHA1, code);

        boolean forceupdate = false;
        // Only "0" means forced; any other value, including "", is non-forced. The raw string is
        // saved at the FORCE_UPGRADE step, so later readers compare it against "0" again.
        if (FORCE_PROGRADE.equals(isForceUpgrade)) { // 为 0 强制升级
            KLog.d("强制升级");
            forceupdate = true;
        } else { // 其他值为非强制升级
            KLog.d("非强制升级");
            forceupdate = false;
        }
        DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE, isForceUpgrade);
        DaoPreference.setKeyValue(PrefType.FORCE_UPGRADE_CONTENT, upgradeInfo);
        if (mCallback != null) {
            KLog.d("");
            // completeInterface runs before autoShowDialogIfNewVersion, and by then all five keys
            // hold the new version's data.
            mCallback.completeInterface(true, true, tag);
            mCallback.autoShowDialogIfNewVersion(forceupdate, upgradeInfo);
        }
    }

    /**
     * 开始下载APK，正在下载时显示下载进度对话框
     */
    public static void startDownloadApk(Context activityContext) {
        // If a download is already running, only its progress dialog is shown again, so a second
        // download is never started from here; otherwise a download is built from the URL and
        // version saved by onResponseSucc.
        if (activityContext == null) {
            KLog.d("activityContext null");
            return;
        }
        if (ApkUpdateManager.isDownLoading()) {
            ApkUpdateManager manager = ApkUpdateManager.getInstance(activityContext);
            manager.showDownloadDialog(activityContext);
            return;
        }
        String serverVersion = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
        String apkUrl = DaoPreference.getKeyValue(PrefType.KEY_SERVER_APK_DOWNLOAD_URL, "");
        ApkDownloadManager apkmanager = new ApkDownloadManager(activityContext);
        apkmanager.setDownLoadUrl(apkUrl);
        apkmanager.setFilename(serverVersion);
        apkmanager.isInstallOrLoadApk(false);
    }

    /**
     * 有新版本且允许显示新版本对话框
     */
    public static boolean hasUpVersionAPKToInstall() {
        // True only when a newer version is saved and enableShowNewVersionDialog allows it; the
        // second check is skipped when the first fails.
        boolean succ = hasNewVersion();
        if (succ) {
            succ = enableShowNewVersionDialog();
        }
        return succ;
    }

    /** 下载返回失败，弹出提示，有"重新下载"与"退出"两个回复按钮
     * @param text_context
     * @param forceUpdate
     * @param activityContext
     */
    public static void downAPKFailDialog(String text_context, final String forceUpdate, final Activity activityContext) {
        if (activityContext == null) {
            KLog.d("activityContext null");
            return;
        }
        // With forceUpdate "0" the negative button reads as exit and kills the process; with any
        // other value it reads as cancel and only logs. Retry calls startDownloadApk again, which
        // reads the saved URL afresh.
        String button_neg = "0".equals(forceUpdate) ? activityContext.getResources().getString(R.string.version_update_exit) : activityContext.getResources().getString(R.string.version_update_cancel);
        CommonDialog faildialog = new CommonDialog(activityContext);
        faildialog.setCancelable(false);
        faildialog.setMessage(text_context);
        faildialog.setCancleButton(new BtnClickedListener() {
            @Override
            public void onBtnClicked() {
                KLog.d("下载失败对话框 点‘退出’");
                if ("0".equals(forceUpdate)) {
                    stopServiceAndExitApp(activityContext);
                }
            }
        }, button_neg);
        faildialog.setPositiveButton(new BtnClickedListener() {
            @Override
            public void onBtnClicked() {
                KLog.d("下载失败对话框 点‘重新下载’");
                startDownloadApk(activityContext);
            }
        }, activityContext.getResources().getString(R.string.version_update_download_retry));
        faildialog.showDialog();
    }

    /** 下载APK的时候空间不足
     * @param text_context
     * @param activityContext
     */
    public static void downAPKUltraSpaceDialog(String text_context, final Activity activityContext) {
        // The only button on this non-cancelable dialog exits the app, whatever the force flag is.
        if (activityContext == null) {
            KLog.d("activityContext null");
            return;
        }
        CommonDialog nospacedialog = new CommonDialog(activityContext);
        nospacedialog.setCancelable(false);
        nospacedialog.setMessage(text_context);
        nospacedialog.setPositiveButton(new BtnClickedListener() {
            @Override
            public void onBtnClicked() {
                KLog.d("下载空间不足对话框 点‘确定’");
                stopServiceAndExitApp(activityContext);
            }
        }, R.string.ok);
        nospacedialog.showDialog();
    }

    /**
     * 杀掉进程，退出APP
     *
     * @param activityContext
     */
    private static void stopServiceAndExitApp(Activity activityContext) {
        if (activityContext == null) {
            KLog.d("activityContext null");
            return;
        }
        KLog.d("通过杀进程，退出APP");
        // Killing the app's own pid ends the process at once, without finishing activities; a null
        // activity returns above, so nothing is killed in that case.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 是否允许显示有新版本的dialog
     * 强制更新时允许；否则需要新版本apk已下载且SHA1校验通过
     */
    public static boolean enableShowNewVersionDialog() {
        // A forced upgrade is always allowed to show the dialog, even when no APK has been
        // downloaded yet.
        if (DaoPreference.getKeyValue(PrefType.FORCE_UPGRADE, UN_FORCE_PROGRADE).equals(FORCE_PROGRADE)) { //强制更新
            return true;
        }
        String apkpath = DaoPreference.getKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "");
        String serviceVer = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
        KLog.d("apkpath=" + apkpath + "|serviceVer=" + serviceVer);
        // Besides returning a result, isAPKFileExists may delete a file whose SHA1 fails or
        // rewrite the saved APK path.
        if (isAPKFileExists(apkpath, serviceVer)) { //判断需要下载的文件apk已经存在，并且判断SHA1通过
            return true;
        }
        return false;
    }

    /**
     * Returns true only when this call actually started a download. That needs Wi-Fi, no running
     * download, a saved URL, a force flag of "1" or empty, and no valid APK already on disk.
     */
    public static boolean autoDownloadWhenWifi(Context activity) {
        boolean subSucc = false;
        if (NetWorkUtil.isWifiConnected(activity)) {  //必须连接wifi才能自动下载
            String dlUrl = DaoPreference.getKeyValue(PrefType.KEY_SERVER_APK_DOWNLOAD_URL, "");
            if (ApkUpdateManager.isDownLoading()) {
                KLog.d("正在下载，不能再下载");
                return subSucc;
            }
            String forceUpdate = DaoPreference.getKeyValue(PrefType.FORCE_UPGRADE, UN_FORCE_PROGRADE);
            // Forced upgrades are never downloaded automatically here.
            if (!TextUtils.isEmpty(dlUrl) && (forceUpdate.equals(UN_FORCE_PROGRADE) || TextUtils.isEmpty(forceUpdate))) { //非强制升级，才会有自动下载的动作
                String apkpath = DaoPreference.getKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "");
                String serviceVer = DaoPreference.getKeyValue(PrefType.KEY_SERVER_SOFT_VERSION, "");
                if (!isAPKFileExists(apkpath, serviceVer)) { //判断需要下载的文件apk已经存在，并且判断SHA1通过
                    //没有保存的apk路径时，删除下载目录中残留的同版本apk
                    if (TextUtils.isEmpty(apkpath) && !TextUtils.isEmpty(serviceVer)) {
                        // The expected file is the download directory plus SOFT_NAME, the version
                        // and ".apk"; for version 2.1.0 the name ends in "2.1.0.apk".
                        File apkPath = new File(CommonConstant.downLoadUrl + File.separator + CommonConstant.SOFT_NAME + serviceVer + ".apk");
                        if (apkPath.exists()) {
                            boolean suc = apkPath.delete();
                            KLog.d("apkpath为空，删除apk：" + suc);
                        }
                    }
                    ApkUpdateManager manager = ApkUpdateManager.getInstance(activity);
                    manager.setDownLoadUrl(dlUrl);
                    manager.setFilename(serviceVer);
                    boolean downloadApk = manager.downloadApk(false);
                    //自动下载开始后，下载失败不通知UI
                    if (downloadApk) {
                        // Set only after a successful start, so a failing auto-download does not
                        // report errors to the UI.
                        manager.setSendErr2UI(false);
                    }
                    return downloadApk;
                }
            }
        }
        return subSucc;
    }

    /**
     * Two paths. If the saved path's file name is SOFT_NAME + version + ".apk", that file is
     * checked, and a "file:" prefix is cut through the first colon ("file:/a/b/x.apk" becomes
     * "/a/b/x.apk"). Otherwise the download directory is searched for a file with the expected
     * name.
     */
    private static boolean isAPKFileExists(String apkpath, String serviceVer) {
        boolean res = false;
        KLog.d("apkpath:" + apkpath + " | serviceVer:" + serviceVer);
        if (!TextUtils.isEmpty(apkpath) && !TextUtils.isEmpty(serviceVer)) { //apkpath和serviceVer判空
            String filename = apkpath.substring(apkpath.lastIndexOf("/") + 1);
            if ((CommonConstant.SOFT_NAME + serviceVer + ".apk").equals(filename)) { // 文件名与服务器版本一致，判断sha1即可
                if (apkpath.startsWith("file")) {
                    apkpath = apkpath.substring(apkpath.indexOf(":") + 1);
                }
                File file = new File(apkpath);
                if (file.exists()) {
                    String serverSHA1 = DaoPreference.getKeyValue(PrefType.KEY_SERVER_APK_SHA1, "");
                    // On a SHA1 mismatch the file is deleted so that the next download starts
                    // clean.
                    res = SHA1Validate.validationSHA1(apkpath, serverSHA1);
                    if (!res) {
                        boolean succ = file.delete();
                        KLog.d("SHA1值校验不通过，重新下载，删除已下载的APK succ=" + succ);
                    }
                } else { // 文件已被删除，重置保存的路径
                    // The saved path points to a file that no longer exists, so it is cleared; the
                    // next call then takes the download-directory branch.
                    DaoPreference.setKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, "");
                    res = false;
                }
            } else { //文件名与服务器版本不一致，检查下载目录中对应版本的apk
                // A valid file found here becomes the saved path. Unlike the saved-path branch, a
                // file that fails the SHA1 check is kept, not deleted.
                File apkFile = new File(CommonConstant.downLoadUrl + File.separator + CommonConstant.SOFT_NAME + serviceVer + ".apk");
                if (apkFile.exists()) {//存在，判断SHA1值是否正确
                    String serverSHA1 = DaoPreference.getKeyValue(PrefType.KEY_SERVER_APK_SHA1, "");
                    res = SHA1Validate.validationSHA1(apkFile.getAbsolutePath(), serverSHA1);
                    if (res) {
                        KLog.d("APK已经存在，SHA1值校验通过");
                        DaoPreference.setKeyValue(PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, apkFile.getAbsolutePath());
                        res = true;
                    } else {
                        KLog.d("本地已有apk，需断点续传");
                    }
                }
            }
        }
        return res;
    }
}

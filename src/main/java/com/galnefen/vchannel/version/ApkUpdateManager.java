/*
 * Downloads an APK update over HTTP on a background thread and resumes a partial .tmp file with a
 * Range request. It then renames the file to .apk, checks its SHA1 against a value kept in
 * preferences, and may hand it to the system installer. A single shared instance holds the URL,
 * file name and dialog state; callers set the URL and file name, then call downloadApk, which may
 * show a progress dialog. The worker thread never touches views itself: it posts status codes to
 * mHandler, which updates the progress bar, dismisses the dialog, broadcasts result intents and
 * starts installation. cancelDownloadApk stops a running download by closing the shared connection
 * and raising a flag that the read loop checks.
 */
package com.galnefen.vchannel.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.constant.CommonConstant;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.util.CommonUtil;
import com.galnefen.vchannel.util.NetWorkUtil;
import com.galnefen.vchannel.util.SHA1Validate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * ClassName: ApkUpdateManager
 * Description: 安装包下载管理类
 */
public class ApkUpdateManager
{
    /**
     * Static so getInstance can refresh it on an existing instance; every broadcast, toast string
     * and install activity uses whichever context was passed last.
     */
    private static Context mContext;
    private static ApkUpdateManager manager = null;
    private String downLoadAddress;
    private String versionNo;
    private static String TAG = "ApkUpdateManager";
    /**
     * Message codes the worker thread posts to mHandler: positive values report progress or
     * success, and negative values mark failure or cancel cases that dismiss the dialog and reset
     * progress.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL_IO = -1;
    private static final int DOWNLOAD_FAIL_NET = -2;
    private static final int ULTRA_STORAGE_SPACE = -3;
    private static final int CANCEL_DOWNLOADING_BY_CALL = -4;
    /**
     * Percentage written by the worker thread before each DOWNLOAD message and read by mHandler
     * when it refreshes the views.
     */
    private static int progress;
    /**
     * Static flag that is true while a worker thread runs; the worker clears it in its finally
     * block, and cancelDownloadApk clears it early.
     */
    private static boolean isDownLoading = false;
    private String mSavePath = CommonConstant.downLoadUrl;
    /**
     * Set by cancelDownloadApk and checked once per loop pass by the worker, so cancellation takes
     * effect after the current chunk is written.
     */
    private boolean cancelUpdate = false;
    private ProgressBar mProgress;
    private TextView progress_Update_Date;
    /**
     * Gates broadcasts and installation in mHandler. It is set true when the dialog is shown or
     * the no-network path runs, and set false by cancelDownloadApk so a cancelled download ends
     * without broadcasts.
     */
    private boolean sendErr2UI = false;
    private CommonDialog dialog;

    /**
     * Volatile because the worker assigns and clears it while cancelDownloadApk reads and
     * disconnects it from another thread.
     */
    private volatile HttpURLConnection conn = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * all view updates and broadcasts here run on that thread and not on the download thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Views are refreshed only while the dialog is visible, so a download without a
                // dialog drops these messages. mProgress and progress_Update_Date are assigned
                // together in showDownloadDialog, so checking one covers both.
                case DOWNLOAD: // 正在下载
                    if (null != dialog && dialog.isShowing())
                    {
                        if (null != mProgress)
                        {
                            mProgress.setProgress(progress);
                            progress_Update_Date.setText(progress + "%");
                        }
                    }
                    break;

                case DOWNLOAD_FINISH: // 安装文件下载完毕
                    if (null != dialog && dialog.isShowing())
                    {
                        dialog.dismiss(); // 隐藏当前下载对话框
                        progress = 0;
                    }
                    // Both success broadcasts are sent before installApk starts the installer
                    // activity; with sendErr2UI false the file stays downloaded but nothing is
                    // announced or installed.
                    if (sendErr2UI)
                    {
                        mContext.sendBroadcast(new Intent("com.galnefen.vchannel.action.download.succ"));
                        mContext.sendBroadcast(new Intent("apk_download_success_and_before_install"));
                        installApk(); // 安装程序
                    }
                    break;

                case DOWNLOAD_FAIL_IO: // 下载失败，IO问题
                    if (null != dialog && dialog.isShowing())
                    {
                        dialog.dismiss(); // 隐藏当前下载对话框
                        progress = 0;
                    }
                    KLog.d("下载失败:IO原因");
                    if (sendErr2UI)
                    {
                        mContext.sendBroadcast(new Intent("com.galnefen.vchannel.action.download.fail.ioexception"));
                    }
                    break;

                case DOWNLOAD_FAIL_NET: // 下载失败，NET问题
                    if (null != dialog && dialog.isShowing())
                    {
                        dialog.dismiss(); // 隐藏当前下载对话框
                        progress = 0;
                    }
                    KLog.d("下载失败:NET原因");
                    if (sendErr2UI)
                    {
                        mContext.sendBroadcast(new Intent(
                            "com.galnefen.vchannel.action.download.fail.netexception"));
                    }
                    break;

                case ULTRA_STORAGE_SPACE:// 空间不足
                    if (null != dialog && dialog.isShowing())
                    {
                        dialog.dismiss(); // 隐藏当前下载对话框
                        progress = 0;
                    }
                    KLog.d("空间不足，中断下载");
                    if (sendErr2UI)
                    {
                        mContext.sendBroadcast(new Intent("com.galnefen.vchannel.action.ultraspace"));
                    }
                    break;

                case CANCEL_DOWNLOADING_BY_CALL:
                    KLog.d("取消下载");
                    if (null != dialog && dialog.isShowing())
                    {
                        dialog.dismiss(); // 隐藏当前下载对话框
                        progress = 0;
                    }
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * Private so instances come only from getInstance.
     */
    private ApkUpdateManager(Context context)
    {
        mContext = context;
    }

        
    /**
     * @category 获取单例对象
     */
    public final static ApkUpdateManager getInstance(Context context)
    {
        // The first call creates the instance with this context; later calls keep the same
        // instance and its download state but swap in the new context.
        if (manager == null)
        {
            manager = new ApkUpdateManager(context);
        }
        else
        {
            // 刷新上下文
            mContext = context;
        }
        return manager;
    }

    public boolean isSendErr2UI()
    {
        return sendErr2UI;
    }

    public void setSendErr2UI(boolean sendErr2UI)
    {
        this.sendErr2UI = sendErr2UI;
    }

    public static boolean isDownLoading()
    {
        return isDownLoading;
    }

    public static void setDownLoadingFlag(boolean downloading)
    {
        isDownLoading = downloading;
    }

    // 设置下载地址
    public void setDownLoadUrl(String downloadUrl)
    {
        downLoadAddress = downloadUrl;
    }

    public void setFilename(String filename)
    {
        this.versionNo = filename;
    }

    /**
     * Builds a non-cancelable dialog with its button area hidden, so only mHandler or
     * cancelDownloadApk can close it. Setting sendErr2UI here makes a download started with this
     * dialog broadcast its outcome.
     */
    public void showDownloadDialog(Context context)
    {
        // 构造软件下载对话框
        dialog = new CommonDialog(context);
        KLog.d("显示下载进度对话框");
        dialog.setTitle(context.getString(R.string.version_update_for_download_title));
        dialog.showDialogTitle();
        dialog.setCancelable(false);
        // 下载过程中隐藏操作区域
        dialog.getContentView().findViewById(R.id.operation_layout).setVisibility(View.INVISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.soft_update_progress, null);
        dialog.addView(view);
        mProgress = (ProgressBar)view.findViewById(R.id.apk_update_progress);
        progress_Update_Date = (TextView)view.findViewById(R.id.apk_update_date);
        dialog.showDialog();
        sendErr2UI = true;
    }

    /**
     * Returns false only when no network is reported. Otherwise it starts a worker thread and
     * returns true at once, before any bytes are read, and the outcome arrives later through
     * mHandler.
     */
    public boolean downloadApk(boolean isForceUpdate)
    {
        // 网络不可用，提示显示
        boolean result = true;
        if (!NetWorkUtil.isNetworkConnected(mContext))
        {
            result = false;
           CommonUtil.showToast(mContext.getString(R.string.no_network_connect));
            KLog.d("Toast:" + mContext.getResources().getString(R.string.no_network_connect));
            // 显示下载失败
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL_NET);
            sendErr2UI = true;
        }
        else
        {
            KLog.d("begin:");
            if (isForceUpdate)
            {
                // Forced updates show the progress dialog; other downloads run without it, and
                // their DOWNLOAD messages are ignored.
                showDownloadDialog(mContext);
            }
            new downloadApkThread().start();
            KLog.d("end:");
        }
        return result;
    }

    /**
     * Performs one download attempt: it resumes from the .tmp file size, writes chunks at the
     * resume offset, then renames, verifies and records the file. Each exit posts one result
     * message to mHandler.
     */
    private class downloadApkThread extends Thread
    {
        @Override
        public void run()
        {
            InputStream input = null;
            RandomAccessFile output = null;
            cancelUpdate = false;// 开始第一次下载
            // Guards against posting a second result when a catch block and the finally block both
            // run.
            boolean hasSend = false;
            long existFileLength = getApkFileLength();// 已存在的本地文件大小
            KLog.d("downloadApkThread existFileLength=" + existFileLength);
            try
            {
                isDownLoading = true;
                URL url = new URL(downLoadAddress);
                conn = (HttpURLConnection) url.openConnection();
                // 连接与读取超时
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Asks for bytes from the end of the existing .tmp file: with 4096 bytes on disk
                // the header is bytes=4096-, and with no file it is bytes=0-.
                conn.setRequestProperty("range", "bytes=" + existFileLength + "-");
                conn.connect();
                int resultCode = conn.getResponseCode();
                // Only 206 Partial Content means the server honoured the range. Any other code is
                // treated as a full body, so writing restarts at offset 0 and the old bytes are
                // discarded below.
                if (resultCode != HttpURLConnection.HTTP_PARTIAL)
                {
                    existFileLength = 0; // 服务器未按断点返回，重新从头写入
                }
                KLog.d("HttpURLConnection  return code:" + resultCode);
                int length = conn.getContentLength();
                KLog.d("apk conn.getContentLength:" + length);
                // The content length covers only the bytes sent now, so the resume offset is added
                // to get the whole file size: 1,000,000 remaining plus 4,096 on disk gives
                // 1,004,096.
                length += existFileLength;
                KLog.d("apk length:" + length);
                input = conn.getInputStream();
                // 判断文件目录是否存在
                File file = new File(mSavePath);
                if (!file.exists())
                {
                    boolean succ = file.mkdirs();// 创建目录
                    KLog.d("创建存储目录 succ=" + succ);
                }
                // 临时下载文件，下载完成后再改名为.apk
                File apkFile = new File(mSavePath, CommonConstant.SOFT_NAME + versionNo + ".tmp");
                // Opened read-write so writing can start at an offset without overwriting from the
                // beginning.
                output = new RandomAccessFile(apkFile, "rw");
                // Truncates anything past the resume point; when existFileLength was reset to 0,
                // this empties the old .tmp for a fresh download.
                output.setLength(existFileLength);
                output.seek(existFileLength);
                // Total bytes in the file so far, starting at the resume offset.
                int count = (int) existFileLength;
                int numread = 0;
                byte buf[] = new byte[1024];
                // 更新进度条
                do
                {
                    int readCount = input.read(buf);
                    numread = readCount;
                    count += numread;
                    // 更新进度
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // A non-positive read marks end of stream; the check comes before the write so
                    // a -1 count never reaches write.
                    if (readCount <= 0)
                    {
                        // 下载完成
                        KLog.d("下载流已经读完，关闭APK文件");
                        if (output != null)
                        {
                            // Closed and nulled before renaming so the file is not held open and
                            // the finally block does not close it again.
                            output.close();
                            output = null;
                        }
                        // 数量校正（下载文件命名）

                        // 验证文件SHA1
                        try
                        {
                            
                            File newFileName = new File(mSavePath, CommonConstant.SOFT_NAME + versionNo + ".apk");
                            // If the rename fails, apkFile still points at the .tmp file, and the
                            // SHA1 check and stored path use that file instead.
                            boolean reSucc = apkFile.renameTo(newFileName);
                            if (reSucc)
                            {
                                apkFile = newFileName;
                            }
                            KLog.d("校正文件名 reSucc=" + reSucc);
                            KLog.d("校验APK文件SHA1");
                            String serverSHA1 = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_SERVER_APK_SHA1, "");
                            // Compares the finished file with the SHA1 held in preferences; only a
                            // match records the file path and reports DOWNLOAD_FINISH.
                            if(SHA1Validate.validationSHA1(apkFile.getAbsolutePath(), serverSHA1))//校验文件SHA1
                            {
                                KLog.d("校验APK文件SHA1一致");
                                KLog.d("保存已成功下载的文件路径");
                                DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_DOWN_LOAD_APK_FILE_PATH, apkFile.getAbsolutePath());
                                isDownLoading = false; // 下载结束标识
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                hasSend = true;
                            }
                            else//校验文件SHA1不一致，删除该文件
                            {
                                KLog.d("校验APK文件SHA1不一致");
                                boolean succ = deleteApkFile();
                                KLog.d("校验APK文件SHA1不一致,删除文件succ = " + succ);
                                isDownLoading = false; // 下载结束标识
                                mHandler.sendEmptyMessage(DOWNLOAD_FAIL_IO);
                                hasSend = true;
                            }
                        }
                        catch (Exception e)
                        {
                            KLog.e("软件下载 未知异常：", e);
                            if (!hasSend)
                            {
                                mHandler.sendEmptyMessage(DOWNLOAD_FAIL_IO);
                                hasSend = true;
                            }
                        }
                        // Leaves the read loop once the stream is finished, whatever the
                        // verification result.
                        break;

                    }
                    
                    output.write(buf, 0, numread);
                }
                while (!cancelUpdate); // 未取消则继续下载
            }
            catch (SocketTimeoutException e)
            {
                // Timeouts and socket errors are reported as network failures; both catches must
                // come before IOException because both types extend it.
                KLog.e("软件下载 网络连接超时 异常：", e);
                if (!hasSend)
                {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL_NET);
                    hasSend = true;
                }
            }
            catch (SocketException e)
            {
                KLog.e("软件下载 网络连接 异常：", e);
                if (!hasSend)
                {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL_NET);
                    hasSend = true;
                }
            }
            catch (IOException e)
            {
                // Other IO errors, including file write failures, are reported as
                // DOWNLOAD_FAIL_IO.
                KLog.e("软件下载 IO异常：", e);
                if (!hasSend)
                {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL_IO);
                    hasSend = true;
                }
            }
            catch (Exception e)
            {
                KLog.e("软件下载 未知异常：", e);
                if (!hasSend)
                {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL_IO);
                    hasSend = true;
                }
            }
            finally
            {
                // Runs on every exit, including cancel, so the flags are reset and the connection
                // is closed even after an exception.
                isDownLoading = false;
                cancelUpdate = false;
                if (conn != null)
                {
                    conn.disconnect();// 关闭连接
                    conn = null;
                }
                try
                {
                    if (output != null)
                    {
                        output.close();
                    }
                    if (input != null)
                    {
                        input.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    KLog.e("软件下载异常：finally 中关闭IO流异常", e);
                }
                // Covers exits that posted nothing else: a cancel that ends the loop normally is
                // reported here as DOWNLOAD_FAIL_IO.
                if (!hasSend)
                {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL_IO);
                }
            }
        }
    }

    // 本地已经存在的文件大小（断点续传：未下载完的.tmp）
    private long getApkFileLength()
    {
        // Reads the size of the partial .tmp file as the resume offset; it returns 0 when the file
        // is absent or not a regular file, so the request starts from the beginning.
        File file = new File(mSavePath, CommonConstant.SOFT_NAME + versionNo + ".tmp");
        long endIndex = 0;
        if (file != null && file.exists() && file.isFile())
        {
            endIndex = file.length();
        }
        KLog.d("getApkFileLength length = " + endIndex);
        return endIndex;
    }

    // 删除本地文件
    private boolean deleteApkFile()
    {
        boolean succ = false;
        // Targets the renamed .apk name, the file that failed SHA1 verification.
        File file = new File(mSavePath, CommonConstant.SOFT_NAME + versionNo + ".apk");
        if (file != null && file.exists() && file.isFile())
        {
            succ = file.delete();
        }
        KLog.d("deleteApkFile succ = " + succ);
        return succ;
    }

    /**
     * @category 取消下载
     */
    public void cancelDownloadApk()
    {
        // Copied once so the null check and the disconnect use the same connection even if the
        // worker clears conn in between.
        HttpURLConnection curConn = conn;
        // Has no effect unless a download is running with an open connection.
        if (isDownLoading)
        {
            if (null != curConn)
            {

                if (sendErr2UI)
                {
                    CommonUtil.showToast("已中断下载，请稍候重试");
                }
                if (null != dialog && dialog.isShowing())
                {
                    dialog.dismiss(); // 隐藏当前下载对话框
                    progress = 0;
                }
                // Closing the connection and raising cancelUpdate stops the worker's read loop at
                // its next check. Clearing sendErr2UI keeps the resulting failure message from
                // broadcasting.
                curConn.disconnect();
                conn = null;
                cancelUpdate = true;
                isDownLoading = false;
                sendErr2UI = false;
            }
        }
    }

    /**
     * @category 安装下载的Apk程序
     */
    private void installApk()
    {
        // 获取当前安装文件路径
        File apkfile = new File(mSavePath, CommonConstant.SOFT_NAME + versionNo + ".apk");
        // Uses the final .apk name; if the rename failed, this file is missing and installation is
        // skipped.
        if (null != apkfile && !apkfile.exists())
        {// 文件不存在 不去安装此Apk文件
            KLog.d("安装文件不存在，安装中止 apkfile：" + apkfile.getAbsolutePath());
            return;
        }

        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a non-activity context, such as the
        // refreshed mContext.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        KLog.d("startActivity Intent.ACTION_VIEW 安装文件");
    }

}

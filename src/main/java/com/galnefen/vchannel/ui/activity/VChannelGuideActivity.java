/*
 * Checks for a new app version before opening MainFragmentActivity, and otherwise shows an upgrade
 * dialog or a network-error dialog. onCreate builds BizVChannelGuide around the activity's
 * handler, installs the version-check callback and starts the address query. Results arrive either
 * through that callback or as handler messages processed by handleActMessage. Message 18 is the
 * timeout path, and completeInterface removes any pending 18 so the timeout and a returned result
 * do not both move on. The upgrade dialog's cancel button either continues to the main screen or
 * closes the activity, depending on whether the upgrade is forced.
 */
package com.galnefen.vchannel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.galnefen.library.base.BaseActivity;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonDialog;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.biz.BizVChannelGuide;
import com.galnefen.vchannel.version.CheckNewVersionManager;
import com.galnefen.vchannel.version.NewVersionDialog;
import com.galnefen.vchannel.version.NewVersionDialogCallback;
import com.galnefen.vchannel.version.UpdateIfNewVersionCallback;

public class VChannelGuideActivity extends BaseActivity {
    public static final String tag = "VChannelGuideActivity";
    /**
     * Both callbacks are created in ininCallBack, so they stay null until onCreate has called it.
     */
    private NewVersionDialogCallback versionDialogCallback;
    private UpdateIfNewVersionCallback checkVersionCallback;
    private BizVChannelGuide mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, as Android requires for
        // requestWindowFeature.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);
        mBiz = new BizVChannelGuide(mHandler);
        mBiz.registerReceiver(this);
        // ininCallBack must run before setCheckCallback; otherwise checkVersionCallback is still
        // null when it is handed to mBiz.
        ininCallBack();
        mBiz.setCheckCallback(checkVersionCallback);
        mBiz.queryInterfaceAddress();
    }

    @Override
    protected void handleActMessage(Message msg) {
        super.handleActMessage(msg);
        KLog.d("msg.what=" + msg.what);
        // Case 0 shows the upgrade dialog, 1 the network dialog, 32 finishes, 18 handles a check
        // timeout, and 33 navigates using the Boolean in msg.obj.
        switch (msg.what) {
        // 需要显示软件升级窗口
        case 0:
            showNewVersionDlg();
            break;
        // 网络故障
        case 1:
            showNetworkErrDialog();
            break;
        // 关闭页面
        case 32:
            finish();
            break;
        // 版本检查超时
        case 18:
            KLog.d("MSG_VERSION_CHECK_TIMEOUT，启动页面版本检查接口调用：3秒中没有返回，跳转页面");
            // On timeout, the check tagged with this activity's tag is cancelled. checkLast=true
            // makes skipToLoginOrMain first look for an already downloaded newer APK.
            mBiz.cancelCheckVersionTry(tag);
            boolean checkLast = true;
            skipToLoginOrMain(checkLast);
            break;
        // 跳转到主页面
        case 33:
            // msg.obj must be a Boolean here; a null obj throws on unboxing, and any other type
            // throws ClassCastException.
            checkLast = (Boolean) msg.obj;
            skipToLoginOrMain(checkLast);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("BEGIN:");
        // This undoes the registerReceiver call made in onCreate.
        mBiz.unregisterReceiver(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提醒网络故障
     */
    public void showNetworkErrDialog() {
        KLog.d("BEGIN:");
        CommonDialog logoff = new CommonDialog(VChannelGuideActivity.this);
        // The dialog cannot be cancelled, so its single button, which finishes the activity, is
        // the only way out.
        logoff.setCancelable(false);
        logoff.setMessage(R.string.setting_internet);
        logoff.setSinglePositiveButtonChat(new CommonDialog.BtnClickedListener() {
            public void onBtnClicked() {
                KLog.d("点击知道了，退出");
                finish();
            }
        }, this.getResources().getString(R.string.btn_got_it));

        logoff.showDialog();
        KLog.d("END:");
    }

    public void skipToLoginOrMain(boolean checkLast) {
        KLog.d("BEGIN:");
        AppApplication.getApp().getApplicationContext();

        /** 有待安装的高版本APK时先提示升级 */
        if (checkLast && CheckNewVersionManager.hasUpVersionAPKToInstall()) {

            KLog.d("有高版本的apk,需要提醒下载");
            showNewVersionDlg();
            return;
        } else {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            startActivity(intent);
            finish();
            KLog.d("END:");
        }
    }

    public void showNewVersionDlg() {
        // No dialog is built once the activity is finishing.
        if (!isFinishing()) {
            String forceUpdate =
                    DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE, "1");
            // Only a stored "0" makes the dialog forced; when the preference is missing, the
            // default "1" gives a non-forced dialog.
            boolean force = "0".equals(forceUpdate);
            String text =
                    DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE_CONTENT, "");

            NewVersionDialog dialog =
                    new NewVersionDialog(VChannelGuideActivity.this, force, text,
                            versionDialogCallback);
            dialog.showDialog();
        }
    }

    /* 版本升级 */
    public void ininCallBack() {
        checkVersionCallback = new UpdateIfNewVersionCallback() {

            @Override
            public void updateUIifNewVersion() {
            }

            @Override
            public void doClickEventifNewVersion() {
            }

            /** 升级内容为text，强制升级为forceupdate，启动页面自动检查版本结果回调 */
            @Override
            public void autoShowDialogIfNewVersion(boolean forceupdate, String text) {
                KLog.d("forceupdate:" + forceupdate + "|text:" + text);
                /** 启动页面，有新版本则需要提示升级的,不用再走最后的登录了 */
                if (CheckNewVersionManager.enableShowNewVersionDialog()) {
                    showNewVersionDlg();
                    return;
                }

                /** 若不是强制升级，则判断网络情况，若连接wifi了，无需提醒，自动下载 */
                if (!forceupdate) {
                    boolean succ = CheckNewVersionManager.autoDownloadWhenWifi(AppApplication.getApp().getApplicationContext());
                    KLog.d("自动下载APK？succ=" + succ);
                }
                skipToLoginOrMain(false);
            }

            @Override
            public void completeInterface(boolean completed, boolean updated, String flag) {
                KLog.d("completed:" + completed + "|updated:" + updated + "|flag:" + flag);
                if (completed) {
                    // 取消版本检查超时消息
                    mHandler.removeMessages(18);
                    if (tag.equals(flag)) {
                        // 返回成功，显示对应页面
                        KLog.d("第一次尝试接口调用返回成功");
                    } else {
                        // 未知为何方的接口调用
                        KLog.d("未知尝试接口调用返回成功");
                    }
                    // updated=true means the dialog path already took over, so navigation is left
                    // to it.
                    if (!updated) {
                        skipToLoginOrMain(false);
                    }
                }
            }
        };

        versionDialogCallback = new NewVersionDialogCallback() {
            public void positiveButtonClickedListener(boolean forceupdate) {
                KLog.d("forceupdate:" + forceupdate);
            };

            public void cancleButtonClickedListener(boolean forceupdate) {
                KLog.d("forceupdate:" + forceupdate);
                // A non-forced cancel continues without the pending-APK check; a forced cancel
                // closes this screen.
                if (!forceupdate) {
                    KLog.d("软件升级稍候再说");
                    skipToLoginOrMain(false);
                } else {
                    KLog.d("软件升级强制退出");
                    finish();
                }
            };
        };
    }

}

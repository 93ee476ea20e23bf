/*
 * Base screen that ties shared behaviour to each subclass's lifecycle. onCreate builds a broadcast
 * receiver and its action filter, onResume registers them and onPause unregisters them, so
 * update-download broadcasts are handled only while the screen is in the foreground. A BaseHandler
 * built around this class's callback lets BaseActivityBiz objects ask for toasts and the wait
 * dialog, and any code it does not know goes to handleActMessage for subclasses. The class name
 * held in TAG is the analytics page name and the tag whose pending network requests are cancelled
 * in onDestroy.
 */
package com.galnefen.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.component.CommonWaitDialog;
import com.galnefen.vchannel.component.TitleBar;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.ui.activity.LoginActivity;
import com.galnefen.vchannel.version.ApkUpdateManager;
import com.galnefen.vchannel.version.CheckNewVersionManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    /**
     * Evaluated per instance, so it holds the concrete subclass name, e.g. "MainActivity" for such
     * a subclass; requests must carry this same tag to be cancelled in onDestroy.
     */
    protected String TAG = getClass().getSimpleName();

    private MyBroadCast instance;

    private TitleBar titleBar = null;

    private IntentFilter filter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receiver and filter are only built here; registration waits for onResume.
        instance = new MyBroadCast();

        filter = new IntentFilter();
        filter.addAction("com.galnefen.vchannel.action.download.succ");
        filter.addAction("com.galnefen.vchannel.action.download.fail.ioexception");
        filter.addAction("com.galnefen.vchannel.action.download.fail.netexception");
        filter.addAction("com.galnefen.vchannel.action.ultraspace");
        filter.addAction("com.galnefen.vchannel.action.cancel.downloading.bycall");    // 电话打来时，取消下载
        filter.addAction("com.galnefen.vchannel.action.OFFSITE_KICK");  // 异地登录踢下线广播
        filter.addAction("com.galnefen.vchannel.action.OFFSITE_LOGIN");  // 异地登录广播
        filter.addAction("com.galnefen.vchannel.action.USER_CHANGE");  // 在线用户变化广播
        filter.addAction("com.galnefen.vchannel.action.invalidtoken.gotoLoginActivity");   // token失效，跳转到登录页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registerReceiver call in onResume, so the receiver is never left registered
        // after the screen leaves the foreground.
        unregisterReceiver(instance);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getApp().cancelPendingRequests(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (instance != null && filter != null) {
            registerReceiver(instance, filter);
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // Only a stored value of exactly "true" counts; the default "" or any other value skips
        // the log.
        String offsite = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_OFFSITE_TIP, "");
        if ("true".equals(offsite)) {
            KLog.d("onResume " + "账号在异地登录，您已被迫下线，是否重新登录");
        }

    }

    public void showToast(final int resInt) {
        showToast(getString(resInt));
    }

    /**
     * 在UI线程中显示Toast
     *
     * @param toast
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KLog.d(toast);
                Toast.makeText(getBaseContext(), toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // Wraps the first child of the window's content frame, which is the root of the layout
            // given to setContentView, so the first call must come after setContentView; the
            // result is cached for later calls.
            titleBar = new TitleBar(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        return titleBar;
    }

    private class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.galnefen.vchannel.action.download.succ".equals(action)) {
                KLog.d("下载完成并SHA1校验成功");
            } else if ("com.galnefen.vchannel.action.download.fail.ioexception".equals(action)) { // 下载失败弹出对话框 IO
                // FORCE_UPGRADE defaults to "1" when unset and is passed unchanged to the failure
                // dialog.
                String force = DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE, "1");
                String txt = getString(R.string.apk_download_fail_io);
                CheckNewVersionManager.downAPKFailDialog(txt, force, BaseActivity.this);
                KLog.d("弹出 下载失败IO 对话框");
            } else if ("com.galnefen.vchannel.action.download.fail.netexception".equals(action)) {  // 下载失败弹出对话框 net
                String force = DaoPreference.getKeyValue(DaoPreference.PrefType.FORCE_UPGRADE, "1");
                String txt = getString(R.string.update_version_internet_exception);
                CheckNewVersionManager.downAPKFailDialog(txt, force, BaseActivity.this);
                KLog.d("弹出 下载失败NET 对话框");
            } else if ("com.galnefen.vchannel.action.ultraspace".equals(action)) { // APK下载空间不足
                String txt = getString(R.string.update_version_no_space);
                CheckNewVersionManager.downAPKUltraSpaceDialog(txt, BaseActivity.this);
                KLog.d("弹出 APK下载空间不足 对话框");
            } else if ("com.galnefen.vchannel.action.cancel.downloading.bycall".equals(action)) {
                KLog.d("取消下载");
                ApkUpdateManager apkupdateManager = ApkUpdateManager.getInstance(BaseActivity.this);
                // The null check skips cancelling when getInstance yields no manager.
                if (apkupdateManager != null) {
                    apkupdateManager.cancelDownloadApk();
                }
            } else if ("com.galnefen.vchannel.action.invalidtoken.gotoLoginActivity".equals(action)) {
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            }

        }

    }

    /**
     * Field initializers run in order, so this callback must stay declared before mHandler, which
     * captures it at construction.
     */
    private BaseHandler.HandleMsgCallback callback = new BaseHandler.HandleMsgCallback() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BaseActivityBiz.MSG_SHOWTOAST_ID:
                    // arg1 carries a string resource id, which showToast(int) resolves to text.
                    BaseActivity.this.showToast(msg.arg1);
                    break;
                case BaseActivityBiz.MSG_SHOWTOAST_STRING:
                    // A null obj is skipped, since calling toString on it would throw.
                    if (msg.obj != null) {
                        BaseActivity.this.showToast(msg.obj.toString());
                    }
                    break;
                case BaseActivityBiz.MSG_WAITDIALOG_SHOW:
                    // A non-String obj would throw ClassCastException here; a null tip is passed
                    // through.
                    String tip = (String) msg.obj;
                    showWaitingDlg(tip);
                    break;
                case BaseActivityBiz.MSG_WAITDIALOG_DISMISS:
                    dismissWaitingDlg();
                    break;

                default:
                    // Codes not handled above, such as BaseActivityBiz.MSG_INTENT or
                    // MSG_OFFSITE_LOGIN, go to the subclass hook.
                    BaseActivity.this.handleActMessage(msg);
                    break;
            }
        }
    };

    public BaseHandler mHandler = new BaseHandler(this, callback);

    private CommonWaitDialog waitingDlg = null;

    protected void showWaitingDlg(String msg) {
        // A new dialog is built when none exists or the previous one is no longer showing; an open
        // dialog only gets its text replaced, so repeated calls do not stack dialogs.
        if (waitingDlg == null || !waitingDlg.isShowing()) {
            waitingDlg = new CommonWaitDialog(BaseActivity.this, msg);
        } else {
            waitingDlg.setMsg(msg);
        }
    }

    protected void dismissWaitingDlg() {
        if (waitingDlg != null && waitingDlg.isShowing()) {
            waitingDlg.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showWaitingDlg always builds a
        // fresh one.
        waitingDlg = null;
    }

    @Override
    public void onBackPressed() {
        // Routed through exitActivity so subclasses can change back behaviour by overriding one
        // method.
        exitActivity();
    }

    protected void exitActivity() {
        finish();
    }

    protected void handleActMessage(Message msg) {
        // The default only logs; subclasses override it to handle their own message codes.
        KLog.d();
    }

}

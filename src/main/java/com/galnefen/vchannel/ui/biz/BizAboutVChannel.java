/*
 * Drives the version check for the screen tagged AboutVChannelActivity. It sends an HTTP version
 * check as soon as onActivityCreate runs and passes the response to CheckNewVersionManager
 * together with itself and its tag. Results return through the UpdateIfNewVersionCallback methods,
 * which become handler messages or toasts. completeInterface speaks up only after the user has
 * asked for a check, which checkedByManual records. checkStr, set by the screen, decides whether a
 * button press opens the upgrade dialog or starts a new check.
 */
package com.galnefen.vchannel.ui.biz;

import android.content.Context;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.http.CheckNewVersionHttp;
import com.galnefen.vchannel.util.NetWorkUtil;
import com.galnefen.vchannel.version.CheckNewVersionManager;
import com.galnefen.vchannel.version.CheckVersionCallback;
import com.galnefen.vchannel.version.NewVersionDialogCallback;
import com.galnefen.vchannel.version.UpdateIfNewVersionCallback;

import org.json.JSONObject;

public class BizAboutVChannel extends BaseActivityBiz implements UpdateIfNewVersionCallback, NewVersionDialogCallback {
    public static final String tag = "AboutVChannelActivity";
    /**
     * These codes are sent to the handler through sendMessage.
     */
    public static final int UPDATE_UI_IF_NEW_VERSION = 0;
    public static final int CLOSE_ABOUT_PAGE = 1;
    public static final int SHOW_NEW_VERSION_DIALOG = 16;

    private CheckVersionCallback versionCallback;
    /**
     * Set by every press that starts or joins a check; nothing in this class sets it back to
     * false.
     */
    private boolean checkedByManual = false;
    private String checkStr="";
    public CheckNewVersionHttp http;
    public BizAboutVChannel(BaseHandler handler) {
        super(handler);
    }

    /**设置版本检测按钮显示的文字*/
    public void setCheckStr(String checkStr){
        this.checkStr=checkStr;
    }
    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityCreate() {

        // versionCallback is built before http and reused later when doClickEventifNewVersion has
        // to recreate http.
        versionCallback = new CheckVersionCallback() {

            @Override
            public void onSuccess(String status, JSONObject response) {
                CheckNewVersionManager.onResponseSucc(response, BizAboutVChannel.this,tag);
            }

            @Override
            public void onFail(String failMsg, boolean alerted) {
                // A failed request is routed into completeInterface with completed=false, so a
                // manual check shows the error toast.
                completeInterface(false, false, tag);
            }
        };
        http = new CheckNewVersionHttp(tag, versionCallback);
        http.doHttpRequest();
    }

    @Override
    public void onActivityDestory() {
    }

    @Override
    public void onActivityPause() {

    }

    /** 有新版本，通知界面更新 */
    @Override
    public void updateUIifNewVersion() {
        sendMessage(UPDATE_UI_IF_NEW_VERSION);
    }

    /** 有新版本，点击软件升级或者检查更新 */
    @Override
    public void doClickEventifNewVersion() {
        KLog.d("");
        Context context = AppApplication.getApp().getApplicationContext();
        // Without a connection, the user gets a toast and no check or dialog is started.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            showToast(context.getResources().getString(R.string.no_network_connect));
            return;
        }
        String updatingStr = context.getResources().getString(R.string.update_right_now);
        
        // The comparison uses the localized update_right_now text, so checkStr must hold the same
        // resource string for the dialog branch to be taken.
        if(updatingStr.equals(checkStr)){//立即更新，显示新版本
            KLog.d("立即更新");
            sendMessage(SHOW_NEW_VERSION_DIALOG);
        }else{//检查更新，进行检查版本操作，如果已经请求发出，请提示请稍后
            KLog.d("检查更新");
            // A request already in flight is not repeated; the press only marks the check as
            // manual, so its result is still announced.
            if(http!=null&&http.isChecking()){
                //正在检查版本
                showToast(context.getResources().getString(R.string.checking_version));
                checkedByManual = true;
            }else if(http!=null){
                //重新开始检查更新
                http.doHttpRequest();
                showToast(context.getResources().getString(R.string.checking_version));
                checkedByManual = true;
            }else{
                //重新开始检查更新
                http =new CheckNewVersionHttp(tag, versionCallback);
                http.doHttpRequest();
                showToast(context.getResources().getString(R.string.checking_version));
                checkedByManual = true;
            }
           
        }
    }

    /** 检查版本，解析后，已经弹窗了,无需处理 */
    @Override
    public void autoShowDialogIfNewVersion(boolean forceupdate, String text) {

    }

    /**
     *  检查版本完成后，flag来自哪里，
     *  手动检查新版本时提示检查结果
     *  completed：接口返回成功
     *  updated：解析后已经弹窗，不再解析
     */
    @Override
    public void completeInterface(boolean completed, boolean updated, String flag) {
        Context context = AppApplication.getApp().getApplicationContext();
        //手动检查更新的情况下提示
        if (checkedByManual) {
            // completed=false shows the error toast, completed without updated shows the
            // up-to-date toast, and completed with updated shows nothing because a dialog has
            // already appeared.
            if (!completed) {
                // 显示失败窗口
                showToast(context.getResources().getString(R.string.checking_version_error));
            } else if (completed && !updated) {
                // 说明无需更新，说明是最新的版本
                showToast(context.getResources().getString(R.string.current_version_new));
            }
        }
    }

    @Override
    public void positiveButtonClickedListener(boolean forceupdate) {
    }

    @Override
    public void cancleButtonClickedListener(boolean forceupdate) {
        // Only a forced cancel acts: it flags the app to quit and asks the screen to close; a
        // non-forced cancel does nothing.
        if (forceupdate) {
            MainFragmentActBiz.isQuitApp = true;
            sendMessage(CLOSE_ABOUT_PAGE);
        }
    }
}

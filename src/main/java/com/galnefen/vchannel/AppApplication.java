/*
 * Sets up the process-wide application object and one Volley request queue that the rest of the
 * app shares. Logging and the static instance are set up in every process. Crash capture,
 * analytics settings, a daily log cleanup timer and a background thread that makes sure a device
 * account exists run only in the process whose name equals the application id. getRequestQueue
 * creates the queue lazily, and it and the other two queue methods all synchronize on the
 * application instance.
 */
package com.galnefen.vchannel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galnefen.library.base.BaseApplication;
import com.galnefen.library.base.CrashHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.library.log.LogFileManager;
import com.galnefen.library.tools.ToolPhoneInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class AppApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getApp returns null before the application has been created.
     */
    private static AppApplication mApplication = null;
    /**
     * volatile lets the double-checked creation in getRequestQueue hand a fully built queue to
     * other threads.
     */
    private volatile RequestQueue mRequestQueue = null;
    public final String REAL_PACKAGE_NAME = BuildConfig.APPLICATION_ID;

    public static AppApplication getApp() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.init(BuildConfig.DEBUG, this);
        KLog.d("onCreate");
        mApplication = this;
        // Android can start several processes of one app, each running onCreate; matching the
        // process name to the application id keeps one-time setup in the main process only, and a
        // null name skips it entirely.
        int pid = android.os.Process.myPid();
        String pName = ToolPhoneInfo.getProcessName(this, pid);
        if (null != pName) {
            boolean isDefProcess = pName.equals(REAL_PACKAGE_NAME);
            if (isDefProcess) {
                MobclickAgent.setCatchUncaughtExceptions(true);
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(this);
                MobclickAgent.updateOnlineConfig(this);
                MobclickAgent.openActivityDurationTrack(false);

                //开启自动删除多余日志文件线程
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        KLog.d("NetPhoneApplication，进入删除多余的日志文件线程");
                        LogFileManager.cleanLogDir();
                    }
                };
                long delay = 0;
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; with delay 0 the first cleanup
                // runs at once and then daily on the Timer's own thread.
                long intevalPeriod = 24 * 60 * 60 * 1000;
                timer.scheduleAtFixedRate(timerTask, delay, intevalPeriod);

                // Account lookup and creation run off the main thread.
                new Thread(new AccountRunnable()).start();
            }
        }
    }



    public RequestQueue getRequestQueue() {
        // The outer check avoids taking the lock on every call; the inner one stops two threads
        // that both saw null from each creating a queue.
        if (mRequestQueue == null) {
            synchronized (mApplication) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }

            }
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, final String tag) {
        synchronized (mApplication) {
            // A null or empty tag becomes "Volley", so untagged requests can still be cancelled
            // together by passing that tag.
            req.setTag(TextUtils.isEmpty(tag) ? "Volley" : tag);
            KLog.d("AppApplication", "http请求加入volley队列:"+req.getUrl(), "tag:"+tag);
            getRequestQueue().add(req);
        }
    }

    public void cancelPendingRequests(Object tag) {
        synchronized (mApplication) {
            // If no queue has been created yet there is nothing pending, and no queue is created
            // just to cancel.
            if (mRequestQueue != null) {
                mRequestQueue.cancelAll(tag);
            }
        }
    }

    /**
     * Adds the account only if no existing account matches both name and type, so repeated app
     * starts do not create duplicates.
     */
    class AccountRunnable implements Runnable {

        @Override
        public void run() {
            AccountManager mAccountManager = AccountManager.get(AppApplication.getApp());
            boolean isAdd = true;
            Account[] accountArr = mAccountManager.getAccounts();
            if (accountArr.length > 0) {
                for (Account account : accountArr) {
                    if ("V频道".equals(account.name) && "com.galnefen".equals(account.type)) {
                        KLog.d("v频道帐户已存在");
                        isAdd = false;
                        break;
                    }
                }
            }
            if (isAdd) {
                KLog.d("还没有v频道帐户，创建v频道帐户");
                Account account = new Account("V频道", "com.galnefen");
                boolean result = mAccountManager.addAccountExplicitly(account, "123456", null);
                KLog.d("v频道帐户创建结果：" + result);
            }
        }
    }
}

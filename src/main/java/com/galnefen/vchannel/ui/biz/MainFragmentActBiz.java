/*
 * Business logic behind the main two-tab screen. It remembers the last tab tag and turns it into a
 * tab index. On resume it posts or clears notifications and asks for an update check. It reports
 * each decision as an integer message code passed to sendMessage, for the handler given to the
 * constructor, rather than touching views. It also starts the P2P agent on armeabi-v7a devices and
 * decides whether the voice detection step appears. It logs SIP registration broadcasts between
 * registReceiver and unRegistReceiver, and the static isQuitApp flag lets one resume skip the
 * update check.
 */
package com.galnefen.vchannel.ui.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.R;
import com.galnefen.vchannel.agent.AppP2PAgentManager;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.preference.DaoPreference.PrefType;
import com.galnefen.vchannel.ui.activity.GalnefenSettingFragment;
import com.galnefen.vchannel.ui.activity.VChannelFragment;
import com.galnefen.vchannel.util.AndroidUtil;
import com.galnefen.vchannel.util.NotificationUtil;
import com.galnefen.vchannel.version.CheckNewVersionManager;
import com.umeng.analytics.MobclickAgent;

public class MainFragmentActBiz extends BaseActivityBiz {

    /**
     * Tab positions; both initCurrentPage and getTagByIndex map any other index to
     * TAB_INDEX_VCHANNEL.
     */
    public static final int TAB_INDEX_VCHANNEL = 0;
    public static final int TAB_INDEX_SETTING = 1;

    /**
     * Tags are the fragments' simple class names, and initCurrentPage compares currentTag against
     * TAG_VCHANNEL only.
     */
    public static final String TAG_VCHANNEL = VChannelFragment.class.getSimpleName();
    public static final String TAG_SETTING = GalnefenSettingFragment.class.getSimpleName();
    public static final String DEFAULT_TAG = TAG_VCHANNEL;

    /**
     * Message codes passed to sendMessage, which the receiving handler must match.
     * checkNewVersionThread sends SHOW_NEW_VERSION_DIALOG (48), not
     * MSG_START_SHOW_NEW_VERSION_DIALOG.
     */
    public static final int MSG_SET_CURRENT_PAGE = 1;
    public static final int MSG_CONNECT_SDK_LOGIN = 2;
    public static final int MSG_START_CHECK_UPDATE = 17;
    public static final int MSG_START_SHOW_NEW_VERSION_DIALOG = 18;
    public static final int MSG_VOICE_DETECT_ENABLE = 32;
    public static final int SHOW_NEW_VERSION_DIALOG = 48;

    /**
     * If this is true when onActivityResume runs, the update check is skipped once and the flag is
     * cleared; onActivityDestory also resets it.
     */
    public static boolean isQuitApp = false;

    /**
     * An empty string means no remembered tab; initCurrentPage consumes the value and clears it.
     */
    private String currentTag = "";

    public MainFragmentActBiz(BaseHandler handler) {
        super(handler);
    }


    /**
     * 检查新版本更新，在子线程中判断是否弹出新版本对话框
     */
    public void checkNewVersionThread() {
        // The preferences and the version check are read on a new thread, and the outcome is
        // reported only through sendMessage, so showing the dialog is left to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //新版本强制升级
                String forceUpdate = DaoPreference.getKeyValue(PrefType.FORCE_UPGRADE, "1");
                // FORCE_UPGRADE is read with default "1", and only the exact value "0" marks the
                // upgrade as forced.
                boolean ifForceUpgrade = false;
                if ("0".equals(forceUpdate)) {
                    ifForceUpgrade = true;
                }

                // Defaults to "false" when absent, and only the exact string "false" lets an
                // optional upgrade prompt.
                String hasShowed = DaoPreference.getKeyValue(PrefType.HAS_SHOW_NEW_VERSION_DIALOG, "false");

                // Even when the branch below is entered, enableShowNewVersionDialog must also
                // return true. For example, FORCE_UPGRADE "1" with hasShowed "true" sends nothing,
                // while FORCE_UPGRADE "0" ignores hasShowed.
                if (CheckNewVersionManager.hasNewVersion()) {
                    //如果是强制升级 每次新版本都要弹出对话框  如果不是强制升级 只有第一次弹出框
                    if (ifForceUpgrade || (!ifForceUpgrade && hasShowed.equals("false"))) {
                        boolean showDlg = CheckNewVersionManager.enableShowNewVersionDialog();
                        if (showDlg) {
                            sendMessage(SHOW_NEW_VERSION_DIALOG);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityDestory() {
        // Reset here so a quit flag left set cannot suppress the update check the next time the
        // screen resumes.
        isQuitApp = false;
        // 删除下载更新的通知
        NotificationUtil.cancelNotifacation(NotificationUtil.NEWVERSION_DOWNLOAD_NOTIFY_ID);
        // Also clears the low-storage notification that onActivityResume may have posted.
        NotificationUtil.cancelNotifacation(NotificationUtil.NOTIFY_NOSPACE_ID);
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
        // 删除下载更新的通知
        NotificationUtil.cancelNotifacation(NotificationUtil.NEWVERSION_DOWNLOAD_NOTIFY_ID);
        // 存储空间不足时发送通知，否则删除该通知
        if (!AndroidUtil.availableExStorageMemory()) {
            NotificationUtil.sendNoSpaceNotifacation();
        } else {
            NotificationUtil.cancelNotifacation(NotificationUtil.NOTIFY_NOSPACE_ID);
        }

        if (!isQuitApp) {// 退出应用不执行
            KLog.d("onResume，尝试弹出新版本对话框");
            // Sent on every resume not flagged as quitting, so the check can be requested many
            // times in one session.
            sendMessage(MSG_START_CHECK_UPDATE);
        } else {
            isQuitApp = false;
        }
    }

    // 根据上次切换的窗口来显示
    public void initCurrentPage(boolean tagPref, int defIndex) {
        // With tagPref true, a remembered tag wins over defIndex. TAG_VCHANNEL gives index 0, and
        // any other non-empty tag gives index 1. The tag is then cleared, so the next call uses
        // defIndex; for example, currentTag "GalnefenSettingFragment" gives 1, and a following
        // call with defIndex 7 gives 0.
        if (tagPref && !TextUtils.isEmpty(currentTag)) {
            if (currentTag.equals(TAG_VCHANNEL)) {
                currentTag = "";
                sendSetCurrentPageMsg(TAB_INDEX_VCHANNEL);
            } else {
                currentTag = "";
                sendSetCurrentPageMsg(TAB_INDEX_SETTING);
            }
        } else {
            switch (defIndex) {
                case TAB_INDEX_VCHANNEL:
                case TAB_INDEX_SETTING:
                    sendSetCurrentPageMsg(defIndex);
                    break;
                default:
                    sendSetCurrentPageMsg(TAB_INDEX_VCHANNEL);
                    break;
            }
        }
    }

    private void sendSetCurrentPageMsg(int index) {
        // The tab index travels as the message argument of MSG_SET_CURRENT_PAGE.
        sendMessage(MSG_SET_CURRENT_PAGE, index);
    }

    /**
     * Reacts only to the "UPDATESIP" action by logging the stored KEY_FOR_SIP_REG_OK value
     * (default "false"); it changes no state.
     */
    private BroadcastReceiver reciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATESIP".equals(intent.getAction())) {
                String regstatus = DaoPreference.getKeyValue(PrefType.KEY_FOR_SIP_REG_OK, "false");
                KLog.d("connect sdk 服务器连接状态：" + regstatus);
            }
        }
    };

    public void registReceiver(Context context) {
        KLog.d();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATESIP");
        // Pair this with unRegistReceiver on the same Context.
        context.registerReceiver(reciver, filter);
    }

    public void unRegistReceiver(Context context) {
        if (reciver != null) {
            // The field is nulled after unregistering, so a second unRegistReceiver call does
            // nothing.
            context.unregisterReceiver(reciver);
            reciver = null;
        }
    }

    //设置当前Fragment的标签
    public void setCurrentTag(final String curTag) {
        // Not validated: any non-empty value other than TAG_VCHANNEL later selects the setting
        // tab.
        currentTag = curTag;
    }

    //获取当前Fragment的标签
    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * 初始化SDK服务
     */
    public void initConnectSDK() {
        KLog.d("[性能监控] ==> 启动SIP服务 start ");
        String abi = Build.CPU_ABI;
        // Only the ABI string armeabi-v7a, compared ignoring case, starts the agent; every other
        // ABI only shows a toast.
        if (abi.equalsIgnoreCase("armeabi-v7a")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppP2PAgentManager.init();
                    // After init, the login is requested 2000 ms later as MSG_CONNECT_SDK_LOGIN.
                    sendMessageByDelayTime(MSG_CONNECT_SDK_LOGIN, 2000);
                }
            }).run();
            KLog.d("AppP2PAgentManager.init");
        } else {
            showToast(R.string.cpu_version_too_low);
            KLog.d("Toast:CPU ABI版本过低,启动电话服务失败");
        }
        KLog.d("[性能监控] ==> 启动SIP服务 end ");
    }

    public void dealAudioDetect() {
        // HAS_AUDIO_DETECTED_OK is "1" once an echo tail value is known; the default "0" means not
        // yet.
        String hasDetected = DaoPreference.getKeyValue(PrefType.HAS_AUDIO_DETECTED_OK, "0");
        // 使用友盟在线参数
        if (hasDetected.equals("0")) {
            String onlineEchoTail
                    = MobclickAgent.getConfigParams(AppApplication.getApp().getApplicationContext(), "echoTail:"
                    + Build.MODEL.toUpperCase());//需要友盟后台设置参数 键为 echoTail: 和手机型号拼接成的大写字符串 值为 回声消除时延的值
            // A usable online value counts as a successful detection: it is parsed, stored in
            // KEY_ECHO_TAIL and marks detection as done, so no voice detection message follows.
            // For example, "120" stores "120", while "abc" is only logged.
            if (!TextUtils.isEmpty(onlineEchoTail)) {
                try {
                    int umengEchoTail = Integer.parseInt(onlineEchoTail);

                    KLog.d("get EchoTailValue from Umeng " + "回声消除时延:" + umengEchoTail);
                    DaoPreference.setKeyValue(PrefType.HAS_AUDIO_DETECTED_OK, "1");
                    DaoPreference.setKeyValue(PrefType.KEY_ECHO_TAIL, "" + umengEchoTail);
                    hasDetected = "1";
                } catch (NumberFormatException e) {
                    KLog.e("umeng get echotail NumberFormatException", e);
                }
            } else {
                KLog.d("get EchoTailValue from Umeng " + "回声消除时延为空");
            }
        }
        String ng_times = DaoPreference.getKeyValue(PrefType.HAS_AUDIO_DETECTED_NG_TIMES, "0");
        KLog.d("PrefType.HAS_AUDIO_DETECTED_NG_TIMES" + ng_times);
        // For example, hasDetected "0" with NG_TIMES "4" sends MSG_VOICE_DETECT_ENABLE, but
        // NG_TIMES "5" does not.
        if (!"1".equals(hasDetected) && Integer.parseInt(ng_times) < 5) {// 未检测成功且失败次数少于5次时显示声音检测
            KLog.d("显示声音检测");
            sendMessage(MSG_VOICE_DETECT_ENABLE);
        }
    }

    /**
     * A static mapping from tab index to tag; unknown indexes give TAG_VCHANNEL, so the result is
     * never null.
     */
    public static String getTagByIndex(final int index) {
        String tag;
        switch (index) {
            case TAB_INDEX_VCHANNEL: {
                tag = TAG_VCHANNEL;
                break;
            }
            case TAB_INDEX_SETTING: {
                tag = TAG_SETTING;
                break;
            }
            default: {
                tag = TAG_VCHANNEL;
                break;
            }
        }
        return tag;
    }
}

/*
 * Stores and reads string settings in the app-wide private SharedPreferences file share_data. Keys
 * come either from raw strings or from the name of a PrefType constant. The PrefType overloads add
 * a debug log of the key name, never the value, and then delegate to the string overloads, which
 * do the actual file access. Writes use commit, so each setter waits until the value is written
 * before returning.
 */
package com.galnefen.vchannel.preference;

import android.content.Context;
import android.text.TextUtils;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.AppApplication;
import com.galnefen.vchannel.constant.CommonConstant;

public class DaoPreference {

    private static final String TAG = "DaoPreference";
    public static final String FILE_NAME = "share_data";

    /**
     * Values are stored under name(), so renaming a constant leaves earlier values under the old
     * key unread.
     */
    public enum PrefType {
        KEY_ENT_LAST_SP,
        KEY_ENT_SKILL_DATE,
        LOGIN_PASSWORD,
        LOGIN_ACCESSTOKENID,
        LOGIN_USER_UUID,
        LOGIN_MOBILE,
        LOGIN_NUBENUMBER,
        USER_NICKNAME,
        KEY_ALLOWED_CALL_2G3G4G,
        KEY_DOWN_LOAD_APK_ID,
        KEY_DOWN_LOAD_APK_FILE_PATH,
        KEY_SERVER_SOFT_VERSION,
        KEY_SERVER_APK_DOWNLOAD_URL,
        KEY_FOR_SIP_REG_OK,
        DOWNLOAD_CHANNELPHONE_URL,//下载地址
        FORCE_UPGRADE,//是否开启强制升级
        FORCE_UPGRADE_CONTENT, //强制升级内容
        KEY_SERVER_APK_SHA1,
        KEY_GET_NPS_INTERVAL_TIME,
        HAS_SHOW_NEW_VERSION_DIALOG,
        KEY_CHAT_DONT_DISTURB_LIST,  //消息免打扰
        KEY_NOTIFICATION_IDS,   //通知图标
        KEY_NOTIFICATION_MSG_IDS,   //消息通知图标
        KEY_NOTIFICATION_FRI_IDS,   //好友通知图标
        KEY_OFFSITE_TIP, // 异地登入保存ID

        LOGIN_NUMBER_CHANGE,     //是否在设置切换VChannel号界面修改了VChannel号
        BEFORE_LOGIN_NUMBER,     //登陆时存储用户

        KEY_USER_CENTER_URL,    //网关地址
        KEY_BAIKU_PASSPORT_URL,    //passport地址
        USER_HEAD_ICON_URL,//个人中心头像

        USER_SEX,  //用户性别

        HAS_AUDIO_DETECTED_NG_TIMES,
        HAS_AUDIO_DETECTED_OK,
        KEY_ECHO_TAIL, // 存储声音检测结果
        HAS_AUDIO_DETECTED_NG_REASON,
        AUDIO_DETECT_UPLOAD_SUCCESS,

        FILE_UPLOAD_SERVER_URL,     //录音等文件上传地址


        KEY_LOGIN_SERVICE_URL,    //登录服务地址
        KEY_BAIKU_PASSPORT_V2_URL,  //passport v2.0地址
        LOG_UPLOAD_SERVER_URL,  //日志上传地址

        KEY_GALNEFEN_INFO_1,
        KEY_GALNEFEN_INFO_2,
        KEY_GALNEFEN_INFO_3,
        KEY_GALNEFEN_INFO_4,
        KEY_GALNEFEN_INFO_5,
        KEY_GALNEFEN_INFO_6_TITLE,
        KEY_GALNEFEN_INFO_6_CONTENT,
        KEY_GALNEFEN_INFO_6_URL,
        KEY_GALNEFEN_INFO_7,
        KEY_APPHELP_URL,    //帮助中心地址

        INTERVAL_TIME_OF_NORMAL, //心跳

        V_CHANNEL_HOME_URL, //官网地址
        V_CHANNEL_SHARE_URL, //应用推荐二维码
    }

    /**
     * Returns defaultValue only when the key has never been written; an empty stored string comes
     * back as "".
     */
    public static String getKeyValue(PrefType secrecyKeyType, String defaultValue) {
        String value = getKeyValue(secrecyKeyType.name(), defaultValue);
        KLog.d(TAG, "key=" + secrecyKeyType.name());
        return value;
    }

    public static String getKeyValue(String key, String defaultValue) {
        // Fetches the preferences from the application instance on every call instead of keeping a
        // reference.
        return AppApplication.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setKeyValue(PrefType secrecyKeyType, String value) {
        // Null and empty values are both stored as "", so a later read returns "" rather than the
        // caller's default.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        KLog.d(TAG, "key=" + secrecyKeyType.name());
        setKeyValue(secrecyKeyType.name(), value);
    }

    /** A yes/no value, kept as CommonConstant.CHANGE_LOGINNUMBER_CHANGED / _UNCHANGED ("1"/"0"). */
    public static void setKeyValue(PrefType secrecyKeyType, boolean value) {
        setKeyValue(secrecyKeyType, value ? CommonConstant.CHANGE_LOGINNUMBER_CHANGED : CommonConstant.CHANGE_LOGINNUMBER_UNCHANGED);
    }

    public static void setKeyValue(String key, String value) {
        // commit writes synchronously on the calling thread, unlike apply.
        AppApplication.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

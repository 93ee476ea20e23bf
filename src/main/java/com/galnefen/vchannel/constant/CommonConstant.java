/*
 * Holds shared constants for the app: folder names, storage paths, broadcast action strings,
 * result codes and length limits for names. Most values are literals, but downLoadUrl is built
 * from the external storage directory the first time the class is initialized and is then fixed.
 * For example, a storage path of /storage/emulated/0 gives
 * /storage/emulated/0/vchannel/downloadApk. APP_ROM_PATH is written without a leading slash.
 * Fields without final can be reassigned by any code at runtime, while final literal fields are
 * compiled into the classes that read them.
 */
package com.galnefen.vchannel.constant;

import android.os.Environment;

import java.io.File;

public class CommonConstant {

    /**
     * This field and the other non-final strings in this class can be reassigned by any caller,
     * and every later reader then sees the new value.
     */
    public static String SOFT_NAME = "vchannel";

    public static String COMMOM_SERIAL_NUM = "mobileNumber";

    public static String DEV_TERMINAL_TYPE = "mobile";
    public static String DEV_TERMINAL_TYPE_PC = "pc";
    public static String DEV_TERMINAL_TYPE_BBS = "bbs";

    public static String HEAD_ICON_FOLDER = "headIcon";

    public static String ToAudioDetectKEY = "ToAudioDetectKEY";

    public static String FILE_COMPRESS_DIR="compress";

    public static String FILE_TAKE_PHOTO_DIR="takePhoto";
    public static String FILE_DOWNLOAD_DIR="download";


    /*应用主要路径*/

    /*应用根目录名*/
    public static final String APP_ROOT_FOLDER = "vchannel";
    /*应用包名*/
    public static final String APPLICATION_ID = "com.galnefen.vchannel";

    /*download*/
    public static final String downLoadUrl = Environment.getExternalStorageDirectory().getPath()
            + File.separator + APP_ROOT_FOLDER + File.separator + "downloadApk";

    /*应用ROM路径*/
    public static final String APP_ROM_PATH = "data/data/" + APPLICATION_ID;

    /*----------------------------------------------统计-----------------------------------------*/

    public static String UMENG_KEY_ERROR_UC = "uc";
    public static String UMENG_KEY_ERROR_PASSPORT = "passport";

    public static final String UMENG_ONLINE_PARAM_MODEL_SEPERATOR = ":";

    public static final String UMENG_ONLINE_PARAM_KEY_ECHO="echoTail";  //回声消除所需

    /*----------------------------------------------相册视频-----------------------------------------*/

    public static final String VIDEO_FOLDER = "videos";

    /*----------------------------------------------广播-----------------------------------------*/

    public static final String APK_DOWNLOAD_SUCC = "com.galnefen.vchannel.action.download.succ";
    /**
     * Every broadcast action in this block starts with the application package name followed by
     * ".action.", and receivers must match the full string exactly.
     */
    public static final String APK_DOWNLOAD_FAIL_NET = "com.galnefen.vchannel.action.download.fail.netexception";
    public static final String APK_DOWNLOAD_FAIL_IO = "com.galnefen.vchannel.action.download.fail.ioexception";
    public static final String TOKEN_INVALID_LOGIN_ACTION = "com.galnefen.vchannel.action.invalidtoken.gotoLoginActivity";
    public static final String APK_ULTRA_STORAGE_SPACE = "com.galnefen.vchannel.action.ultraspace";
    public static final String CANCEL_DOWNLOAD_BY_CALL = "com.galnefen.vchannel.action.cancel.downloading.bycall";

    /*----------------------------------------------返回结果-----------------------------------------*/
    public static final String SUCCESS_RESLUT = "0";

    public static final String DEVICE_TYPE = "ANDROID_KESHI_FAM";

    public static final String FORAMCODE = "-109";

    public static final String CONTACT_ACCOUNT_FORMAT_ERROR = "-62";

    /*----------------------------计费与流量管理，234/4G呼叫-------------------------------------*/
    public final static String ALLOWED_234G_CALL_DEFAULT = "0";
    /**
     * The default above holds the same "0" as this off value, so an unset choice behaves as calls
     * not allowed.
     */
    public final static String ALLOWED_234G_CALL_OFF = "0";// 关闭---不允许 0
    public final static String ALLOWED_234G_CALL_ON = "1";// 打开---允许 1

    /**应用内昵称的最大长度*/
    public final static int NICK_NAME_MAX_LENGTH = 20;
    /**应用内备注名称的最大长度*/
    public final static int NOTE_NAME_MAX_LENGTH = 20;
    /** 群组名称的最大长度*/
    public  final static int GROUP_NAME_MAX_LENGTH = 30;

    /**
     * Both values are strings, so callers must compare them with equals rather than ==.
     */
    public static final String CHANGE_LOGINNUMBER_CHANGED = "1";  //切换网络之后登录的号码与本地登录的号码相比：已改变
    public static final String CHANGE_LOGINNUMBER_UNCHANGED = "0"; //未改变

}

/*
 * Holds the method-name strings for remote account, password and parameter calls, relative service
 * paths, device identifier defaults, and the base address of the parameter service.
 * NPS_INTERFACE_URL is joined from that base when the class is initialized. getCommUrl reads a URL
 * stored in preferences under the given key type and logs it.
 */
package com.galnefen.vchannel.constant;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.preference.DaoPreference;

/**
 * 访问接口的URL地址
 */
public class UrlConstant {

    // 注册接口方法
    public static final String MENTHOD_REGISTER_SERVICE = "registerAccount";
    // 获取号码列表方法
    public static final String MENTHOD_BAIKU_NUMBER_SERVICE = "getNubeNumberList";
    // 重新发送激活码方法
    public static final String MENTHOD_REPEAT_SEND_ACTIVE_CODE = "reSendActivateCode";
    // 输入注册请求激活码方法
    public static final String MENTHOD_ACTIVE_REGISTER_SERVICE = "activateAccount";
    // 设置修改详细资料
    public static final String MENTHOD_MODIFY_USER_INFO = "setAccountAttr";

    /**重设密码相关方法*/
    //请求重设密码中验证码
    public static final String MENTHOD_RESET_PASSWORD_CODE_SERVICE = "sendCodeForResetPwd";
    //执行重设密码
    public static final String MENTHOD_RESET_PASSWORD_SERVICE = "resetPassword";
    // 修改密码接口方法
    public static final String MENTHOD_MODIFIED_PASSWORD_SERVICE = "changePassword";

    /**提交日志文件地址至NPS*/
    public static final String COMMIT_LOGFILE_URL_SERVICE="Interface/saveFileURL.html";

    /**参数服务相关方法*/
    //获取服务参数
    public static final String MENTHOD_SERVICE_PARAM = "getServiceParameters";
    /**
     * This field is not final, but NPS_INTERFACE_URL below is joined only once, when the class is
     * initialized. If this field is reassigned later, that URL still holds the old base followed
     * by /parameter/getServiceParameters.
     */
    /** The system property vchannel.nps.address, when set, points the app at another NPS (e.g. the stand-in server). */
    public static String NPS_ADDRESS_DNS = System.getProperty("vchannel.nps.address", "http://203.0.113.10:81/nps2");
    public static final String NPS_INTERFACE_URL =NPS_ADDRESS_DNS+"/parameter/getServiceParameters";

    //照片上传地址
    public static final String FILE_SERVER_ADDRESS="NubePhotoUpload";

    public static String COMMOM_DEV_MODEL = "AD_SN";
    public static String COMMOM_MAC = "mobileMAC";
    public static  String COMMOM_serialNumber = "SNAD00000000004";

    /**
     * Uses prefType as the key for DaoPreference.getKeyValue, logs the enum name and the result at
     * debug level, and returns the value unchanged. A null prefType fails at the latest on the log
     * line, which calls name() on it.
     */
    public static String getCommUrl(DaoPreference.PrefType prefType){
        String uc = DaoPreference.getKeyValue(prefType, "");
        KLog.d("获取接口的:key= "+prefType.name()+";;;reslut= "+uc);
        return uc;
    }
}

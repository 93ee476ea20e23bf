/*
 * Holds the state of one call in static fields, so any part of the app can read or change it
 * without passing an object around, and nothing here locks those fields. Most methods are plain
 * getters and setters. reset clears the state for the next call, the service-number methods step
 * through a list of seat numbers and copy the chosen one into the callee number, and
 * getDisconnectReason folds a raw numeric disconnect code into a small set of summary keys.
 * Display names come from a NameElement, chosen as remark name first, then nickname, then number.
 */
package com.galnefen.connectevent.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class CallingData {
    private static String dstNubenumber = "";// 被叫号码
    private static String dstNickName = ""; // 被叫昵称
    private static int    calltype = -1;    // 呼叫类型
    /**
     * Holds -1 until a direction is set, and reset puts it back to -1.
     */
    private static int    type = -1;        // 呼叫方向：0-去电，1-来电
    /**
     * -1 is CALL_STATUS_IDLE; reset(false) only clears fields while this is idle.
     */
    private static int    status = -1;      // 呼叫状态：0-去电中，1-振铃中，2-已接通
    private static long   starttime = 0;    // 启动时间
    private static long   connectedtime = 0;//接通时间
    private static long   endtime = 0;      // 结束时间
    private static int    videoformat = 0;  // 视频格式
    private static String dstImageUrl = ""; // 被叫头像
    private static boolean silent = false;  // 是否禁音状态
    /**
     * Starts at 0, but reset sets it to -1, so after the first reset the idle value differs from
     * the initial one.
     */
    private static int     remoterotate = 0;// 对方画面是否是横屏
    private static int     localrotate = -1;// 本地画面是否是横屏
    private static boolean customerservice = false;  // 是否呼叫的客服
    /**
     * Position in serviceNumbers; only setIndex and getNextServiceNumber move it, and reset
     * returns it to 0.
     */
    private static int     index = 0;               // 当前呼叫的坐席编号
    private static List<String> serviceNumbers = null;   // 客服坐席号码集合
    private static boolean isDestroyed = false; //是否已销毁
    private static boolean recieverdIFrame = false;
    /**
     * Raw numeric code as set by the caller; getDisconnectReason converts it through matchReason
     * rather than returning it directly.
     */
    private static int disconnectReason = 0;
    //正在监控摄像头-x1
    private static boolean monitorX1 = false;
    /**
     * Also left untouched by reset.
     */
    private static String reoadData = "";
    //接通时候的手机号码
    private static String phoneNum = "";
    private static boolean prefix400800 = false;//接通是否开启400强制
    private static boolean tryAgain = false;//是否已经二次外呼
    private static String sex = "";
    private static boolean refuse = false;//是否拒绝

    public static final int CALL_STATUS_OUTING = 0;     //0-去电中
    public static final int CALL_STATUS_INING = 1;      //1-振铃中
    public static final int CALL_STATUS_CONNECTED = 2;  //2-已接通

    public static final int CALLLOG_TYPE_OUT = 0;       //出去的
    public static final int CALLLOG_TYPE_IN = 1;      //进来的
    public static final int CALLLOG_TYPE_MISSED = 2;      //错过的

    public static final int CALL_STATUS_IDLE = -1;       //空闲状态
    public static final int ACD_RETURN_TOKEN_NULL = 12;
    public static final int ACD_RETURN_NULL = 13;
    public static final int ACD_RETURN_MODE_ERROR_CODE = 14;
    public static final int ACD_RETURN_MODE_IDLE_NOQUEUE = 15;

    public static final int ACD_RETURN_MODE_IDLE_QUEUE = 16;
    public static final int ACD_RETURN_MODE_BUSY_FULLQUEUE = 17;
    public static final int ACD_RETURN_MODE_BUSY_QUEUE = 18;
    public static final int ACD_RETURN_MODE_BUSY_NOQUEUE = 19;

    /**
     * Keys are the same summary strings that matchReason returns, "0" to "12", each mapped to a
     * readable description.
     */
    private static HashMap<String, String> disConReasonMap = new HashMap<>();

    static {
        disConReasonMap.put("0", "正常挂断");
        disConReasonMap.put("1", "本端网络异常");
        disConReasonMap.put("2", "本端忙");
        disConReasonMap.put("3", "本端未登录或已掉线");
        disConReasonMap.put("4", "本端取消呼叫");
        disConReasonMap.put("5", "对端网络异常");
        disConReasonMap.put("6", "对端忙");
        disConReasonMap.put("7", "对端不在线");
        disConReasonMap.put("8", "对端无人应答");
        disConReasonMap.put("9", "服务端网络异常");
        disConReasonMap.put("10", "状态错误");
        disConReasonMap.put("11", "视频准备失败");
        disConReasonMap.put("12", "通话异常");
    }

    /**
     * Clears everything only when isHangup is true or the call is already idle, so reset(false)
     * during an active call changes nothing. monitorX1 and reoadData are not touched. The ACD
     * fields are declared further down but are already initialized when the class loads, so
     * clearing them here is fine.
     */
    public static void reset(boolean isHangup) {
        if(isHangup || status == CALL_STATUS_IDLE) {
            dstNubenumber = "";
            dstNickName = "";
            disconnectReason = 0;
            dstImageUrl = "";
            calltype = -1;
            type = -1;
            status = CALL_STATUS_IDLE;
            starttime = 0;
            connectedtime = 0;
            endtime = 0;
            customerservice = false;
            index = 0;
            serviceNumbers = null;
            videoformat = 0;
            silent = false;
            remoterotate = -1;
            localrotate = -1;
            isDestroyed = false;
            recieverdIFrame = false;
            acdNumber = "";
            isAcdService = false;
            acdRepeatNum = 0;
            phoneNum = "";
            prefix400800 = false;
            tryAgain = false;
            sex = "";
            refuse = false;
        }
    }

    public static String getNumber() {
        return dstNubenumber;
    }

    public static void setNumber(String number) {
        dstNubenumber = number;
    }

    public static int getCalltype() {
        return calltype;
    }

    public static void setCalltype(int type) {
        calltype = type;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int type1) {
        type = type1;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int status1) {
        status = status1;
    }

    public static long getStarttime() {
        return starttime;
    }

    public static void  setStarttime(long time) {
        starttime= time;
    }

    public static long getConnectedtime() {
        return connectedtime;
    }

    public static void setConnectedtime(long time) {
        connectedtime = time;
    }

    public static long getEndtime() {
        return endtime;
    }

    public static void  setEndtime(long time) {
        endtime = time;
    }

    public static boolean isCustomerservice() {
        return customerservice;
    }

    public static void  setCustomerservice(boolean service) {
        customerservice = service;
    }

    public static int getIndex() {
        return index;
    }

    public static void  setIndex(int ind) {
        index = ind;
    }

    public static List<String> getServiceNumbers() {
        return serviceNumbers;
    }

    public static void  setServiceNumbers(List<String> numbers) {
        serviceNumbers = numbers;
    }

    /**
     * Has a side effect: when index is in range, the seat number at that position overwrites
     * dstNubenumber. With ["a","b"] and index 0 it returns "a". With a null list or index past the
     * end it returns whatever dstNubenumber already held.
     */
    public static String getCurServiceNumber() {
        if(serviceNumbers != null && index < serviceNumbers.size()) {
            dstNubenumber = serviceNumbers.get(index);
        }
        return dstNubenumber;
    }

    /**
     * Advances only while another entry remains. With three numbers and index 1, index becomes 2
     * and the third number is returned. A second call leaves index at 2 and returns the current
     * dstNubenumber. For an empty list, size()-1 is -1, so nothing moves.
     */
    public static String getNextServiceNumber() {
        if(serviceNumbers != null && index < serviceNumbers.size() - 1) {
            index ++;
            dstNubenumber = serviceNumbers.get(index);
        }
        return dstNubenumber;
    }

    /**
     * Uses the same test as getNextServiceNumber, so true means the next call to that method will
     * advance.
     */
    public static boolean hasNextServiceNumber() {
        return serviceNumbers != null && index < serviceNumbers.size() - 1;
    }

    public static long getDuration() {
        // Measured from starttime, not connectedtime, so ringing time is included. Example:
        // starttime set 1500 ms ago gives 1500. An unset starttime gives 0.
        return starttime > 0? System.currentTimeMillis() - starttime : 0;
    }

    public static int getVideoformat() {
        return videoformat;
    }

    public static void  setVideoformat(int format) {
        videoformat = format;
    }

    public static  String getImageUrl() {
        return dstImageUrl;
    }

    public static void setImageUrl(String url) {
        dstImageUrl = url;
    }

    public static boolean isSilent() {
        return silent;
    }

    public static void setSilent(boolean status) {
        silent = status;
    }

    public static int getRemoterotate() {
        return remoterotate;
    }

    public static void setRemoterotate(int i) {
        remoterotate = i;
    }

    public static int getLocalrotate() {
        return localrotate;
    }

    public static void setLocalrotate(int localrotate) {
        CallingData.localrotate = localrotate;
    }

    public static boolean isDestroyed() {
        return isDestroyed;
    }

    public static void setDestroyed(boolean destroyed) {
        isDestroyed = destroyed;
    }

    public static boolean isRecieverdIFrame() {
        return recieverdIFrame;
    }

    public static void setRecieverdIFrame(boolean recieverdIFrame) {
        CallingData.recieverdIFrame = recieverdIFrame;
    }

    /**
     * Returns a summary key such as "9", not a description; the text for each key is the one held
     * in disConReasonMap.
     */
    public static String getDisconnectReason() {
        return matchReason(disconnectReason);

    }

    public static void setDisconnectReason(int disconnectReason) {
        CallingData.disconnectReason = disconnectReason;
    }

    public static boolean isMonitorX1() {
        return monitorX1;
    }

    public static void setMonitorX1(boolean monitorX1) {
        CallingData.monitorX1 = monitorX1;
    }

    public static String getDstNickName() {
        return dstNickName;
    }

    public static void setDstNickName(String dstNickName) {
        CallingData.dstNickName = dstNickName;
    }

    /**
     * Declared here, but reset clears all three along with the other call fields.
     */
    private static boolean isAcdService = false;
    private static String acdNumber = "";
    private static int acdRepeatNum = 0;//重复呼叫排队的次数

    public static boolean isAcdService() {
        return isAcdService;
    }

    public static void setAcdService(boolean acdService) {
        isAcdService = acdService;
    }

    public static String getAcdNumber() {
        return acdNumber;
    }

    public static void setAcdNumber(String acdNumber) {
        CallingData.acdNumber = acdNumber;
    }

    /**
     * Counts how many times the call was queued again; zeroAcdRepeatNum or reset set it back to 0.
     */
    public static void addAcdRepeatNum() {
        acdRepeatNum = acdRepeatNum + 1;
    }

    public static int getAcdRepeatNum() {
        return acdRepeatNum;
    }

    public static void zeroAcdRepeatNum() {
        acdRepeatNum = 0;
    }

    public static void setPhoneNum(String phoneNum1) {
        phoneNum = phoneNum1;
    }

    public static String getPhoneNum() {
        return phoneNum;
    }

    /**
     * 通话界面名字显示
     */
    public static String getCallShowNum() {
        // Remark and nickname are null, which TextUtils.isEmpty counts as empty, so the result is
        // dstNubenumber, or "" when that is empty. phoneNum goes into the mobile field, which
        // getShowName does not read.
        return getShowName(getNameElement(null, null, phoneNum, dstNubenumber));
    }

    /**
     * Returns the first non-empty of remark, nickname and number, or "" when all are empty or the
     * element is null. Example: remark "" and nickname "Li" gives "Li".
     */
    public static String getShowName(NameElement nameElement) {
        String showName = "";
        if (nameElement != null) {
            if (!TextUtils.isEmpty(nameElement.remarkName)) {
                showName = nameElement.remarkName;
            } else if (!TextUtils.isEmpty(nameElement.nickName)) {
                showName = nameElement.nickName;
            } else if (!TextUtils.isEmpty(nameElement.nubeNumber)) {
                showName = nameElement.nubeNumber;
            }
        }
        return showName;
    }

    /**
     * Arguments overwrite the "" defaults as given, so passing null leaves a null field.
     */
    public static NameElement getNameElement(String remarkName, String nickName, String mobile, String nubeNumber) {
        NameElement nameElement = new NameElement();
        nameElement.remarkName = remarkName;
        nameElement.nickName = nickName;
        nameElement.mobile = mobile;
        nameElement.nubeNumber = nubeNumber;
        return nameElement;
    }

    /**
     * Fields default to "", so an element built directly with new has no nulls.
     */
    public static class NameElement {
        public String remarkName = "";//备注信息
        public String nickName = "";//nickName
        public String mobile = "";//移动电话
        public String nubeNumber = "";//号码
    }

    public static boolean isPrefix400800() {
        return prefix400800;
    }

    public static void setPrefix400800(boolean prefix400800) {
        CallingData.prefix400800 = prefix400800;
    }

    public static boolean isTryAgain() {
        return tryAgain;
    }

    public static void setTryAgain(boolean tryAgain) {
        CallingData.tryAgain = tryAgain;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        CallingData.sex = sex;
    }

    public static boolean isRefuse() {
        return refuse;
    }

    public static void setRefuse(boolean refuse) {
        CallingData.refuse = refuse;
    }

    /**
     * Several raw codes share one key. For example, 2079 and 2101 both give "9", and 4860, 6030
     * and 4866 all give "6". Any code not listed, such as 9999, falls to "12".
     */
    private static String matchReason(int reason) {
        // Every branch below assigns this again, so this starting value only guards the
        // declaration.
        String summReason = "12";
        switch (reason) {
            case 0:
                summReason = "0";
                //正常挂断
                break;
            case 2078:
            case 2079:
            case 2080:
            case 2081:
                summReason = "9";
                //服务端网络异常
                break;
            case 6030:
                summReason = "6";
                //对端忙
                break;
            case 2020:
                summReason = "3";
                //本端未登录或已掉线
                break;
            case 4849:
            case 4855:
                summReason = "2";
                //本端忙
                break;
            case 6031:
            case 6032:
                summReason = "4";
                //本端取消呼叫
                break;
            case 4860:
                summReason = "6";
                //对端忙
                break;
            case 4857:
            case 6033:
                summReason = "8";
                //对端无人应答
                break;
            case 4850:
                summReason = "7";
                //对端不在线
                break;
            case 4851:
            case 4852:
            case 4853:
            case 4854:
            case 4858:
            case 4859:
            case 6103:
            case 6036:
            case 6035:
            case 6034:
                summReason = "1";
                //本端网络异常
                break;
            case 4862:
            case 4863:
            case 4864:
                summReason = "5";
                //对端网络异常
                break;
            case 2098:
            case 2099:
            case 2101:
            case 2103:
                summReason = "9";
                //服务端网络异常
                break;
            case 4882:
            case 6100:
            case 6101:
            case 6102:
                summReason = "11";
                //视频准备失败
                break;
            case 4500:
            case 4810:
            case 4811:
                summReason = "10";
                //状态错误
                break;
            case 4865:
            case 4866:
                summReason = "6";
                //对端忙
                break;
            // Code 1 is listed beside default, so it maps to "12" like any unknown code.
            case 1:
            default:
                summReason = "12";
                //通话异常
                break;
        }

        return summReason;

    }

    public static String getReoadData() {
        return reoadData;
    }

    /**
     * Stored as given; nothing in this class reads it except getReoadData.
     */
    public static void setReoadData(String reoadData) {
        CallingData.reoadData = reoadData;
    }
}

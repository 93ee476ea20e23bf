/*
 * Starts video calls on a TV device and reads shared call state. Each makeNormalCall variant
 * rejects an empty number with a toast and then runs checkCameraResouse. That method sends a
 * monitor-stop broadcast on the devices isX1Device accepts and clears a sticky disconnect
 * broadcast. The variant then launches CLASSNAME_MAKE_CALL inside the caller's own package, with a
 * Bundle keyed by the string constants below. checkPageIsCalling and getGalnefenCameraStatus read
 * their values through getUserParmForExterl, which queries an external settings content provider.
 * The camera apply and release broadcasts are separate methods that the call-launch methods do not
 * invoke.
 */
package com.galnefen.p2p.standard.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

public class OutCallUtilForTv {

    /**
     * Broadcast actions sent by applyGalnefenCamery and releaseGalnefenCamery; being private,
     * other classes reach them only through those two methods.
     */
    private static final String ACTION_GALNEFEN_APPLY_CAMERY = "channelsoft.intent.action.ACTION_GALNEFEN_APPLY_CAMERY";
    private static final String ACTION_GALNEFEN_RELEASE_CAMERY = "channelsoft.intent.action.ACTION_GALNEFEN_RELEASE_CAMERY";
    //发送广播停止视频
    public static final String ACTION_MONITOR_STOP = "channelsoft.intent.action.ACTION_MONITOR_STOP";
    public static final String CALL_SCENE = "com.channelsoft.netphone.ui.activity.ipcall.scene";
    /**
     * Bound to the userId selection argument in getUserParmForExterl, so every settings lookup
     * reads the rows stored under this one id.
     */
    private static final String COMMFLAG = "ALL";

    /**
     * Compared with Build.BRAND and Build.MODEL in isX1Device; there the M1 check uses the literal
     * "M1" rather than MODEL_M1.
     */
    public static final String BRAND_X1 = "Galnefen";
    public static final String MODEL_X1 = "X1";
    public static final String MODEL_X1P = "X1P";
    public static final String MODEL_M1 = "M1";

    // 交办状态
    public static final String CONSTONT_MAKE_CALL_SINGLE_INTERNAL = "0";
    /**
     * Every launch method in this class puts only the internal value into EXTERNAL_MAKE_CALL_TYPE.
     */
    public static final String CONSTONT_MAKE_CALL_SINGLE_EXTERNAL = "1";

    /**
     * CDR弹屏事件,此为ButelP2PDtc的PUBSERVER入口
     */
    public static final String SIPEVENT_ACTION_DISCONNECTED = "com.channelsoft.netphoneiptv.action.DISCONNECTED";
    /**
     * AndroidTV交办入口Activity类名
     */
    public static final String CLASSNAME_MAKE_CALL = "com.galnefen.p2p.standard.activity.TvConnectedActivity";


    /**
     * 辅助拔插APP 需要试用摄像头的Key
     */
    public static final String KEY_NEED_CAMEARA= "isNeedCamera" ;

    /**
     * 辅助拔插APP 广播:SIP事件类型
     */
    public static final String CALL_STATE_TYPE= "call_state_type" ;
    /**
     * 辅助拔插APP 广播:SIP事件为断开
     */
    public static final int DISCONNECTED_4_MONITOR_CALL_RUNNING= 60003 ;
    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办目标号码 C#
     */
    public static final String CALL_NUMBER = "com.channelsoft.netphone.ui.activity.ipcall.number";

    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办电话类型 C#
     */
    public static final String CALL_TYPE = "com.channelsoft.netphone.ui.activity.ipcall.type";

    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办电话名称 C#
     */
    public static final String CALL_NAME = "com.channelsoft.netphone.ui.activity.ipcall.name";

    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办呼叫类型（0:非内网视频会议；1：内网视频会议） C#
     */
    public static final String EXTERNAL_MAKE_CALL_TYPE = "external_make_call_type";
    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办目标号码 A#
     */
    public static final String EXTERNAL_MAKE_CALL_NUMBER = "external_make_call_number";

    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： 交办电话名称 A#
     */
    public static final String EXTERNAL_MAKE_CALL_NAME = "external_make_call_name";

    /**
     * 交办App <-> AndroidEAS电话状态：单向和双向(send)
     */
    public static final String TV_PHONE_STATUS = "tv_phone_status";
    /**
     * 交办语音对讲
     */
    public static final String IS_DIAL_CUSTOMER = "isDialCustomer";
    /**
     * 交办终端通过手机号交办
     */
    public static final String CALL_CONTACT_BY_MOBILE = "call_contact_by_mobile";
    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： Apk包名 +.makecall
     */
    public static final String CALL_ACTION = "com.channelsoft.netphone.ui.activity.ipcall.makecall";

    /**
     * 交办App <-> AndroidEAS向外拨打电话使用： Apk包名 +.externalcall.action
     */
    public static final String EXTERNAL_MAKE_CALL_ACTION = "com.channelsoft.netphoneip.external.makecall.action";
    /**
     * EAS打外线广播, 单号
     */
    public static final String CUSTOMER_NUMBERS = "customerNumbers";
    /**
     * 交办App电话类型（来电）
     */
    public static final int CALL_IN = 1;
    /**
     * 交办App电话类型（去电）
     */
    public static final int CALL_OUT = 0;

    public static final int connect_status = 1;
    /**
     * The value 0 is written to both TV_PHONE_STATUS and CALL_STATE_TYPE by every makeNormalCall
     * variant.
     */
    public static final int call_status = 0;

    /**
     * 可视点对点 打电话（入口）
     * @param context
     * @param nubeNum
     */
    public static void makeNormalCall(Context context, String nubeNum,int calltype) {

        LogUtil.d("nubeNum = "+nubeNum);
        // A null or empty number stops here with a short toast, before any broadcast is sent or
        // activity started.
        if(TextUtils.isEmpty(nubeNum)){
            Toast.makeText(context,"\u547c\u53eb\u7684\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
            return;
        }
        //兼容X1
        checkCameraResouse(context);
        // checkCameraResouse has already sent its broadcasts by this point, so they are dispatched
        // before the call screen is started.
        Intent it = new Intent();
        // The component is explicit, and the activity class name is resolved inside the caller's
        // own package, so the launch works only when that package contains CLASSNAME_MAKE_CALL.
        ComponentName compent = new ComponentName(context.getPackageName(),CLASSNAME_MAKE_CALL);
        it.setComponent(compent);
        // Needed because context may be an Application or Service; starting an activity from a
        // non-activity context without this flag throws.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString(CALL_NUMBER,nubeNum);
        bundle.putString(EXTERNAL_MAKE_CALL_TYPE,CONSTONT_MAKE_CALL_SINGLE_INTERNAL);//内部呼叫
        // A calltype of 1 maps to 101; every other value, e.g. 0 or 2, maps to 102.
        bundle.putInt(CALL_TYPE, (1==calltype)?101:102);
        bundle.putInt(TV_PHONE_STATUS,call_status);
        bundle.putInt(CALL_STATE_TYPE,call_status);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 可视点对点 打电话（入口）
     * @param context
     * @param nubeNum
     * @param nickName    联系人名字
     */
    public static void makeNormalCall(Context context, String nubeNum,String nickName, int calltype) {

        LogUtil.d("nubeNum = "+nubeNum);
        if(TextUtils.isEmpty(nubeNum)){
            Toast.makeText(context,"\u547c\u53eb\u7684\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
            return;
        }

        //兼容X1
        checkCameraResouse(context);
        Intent it = new Intent();
        ComponentName compent = new ComponentName(context.getPackageName(),CLASSNAME_MAKE_CALL);
        it.setComponent(compent);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        // This is the only difference from the two-argument overload: the display name goes under
        // EXTERNAL_MAKE_CALL_NAME, and a null nickName is stored as a null entry.
        bundle.putString(EXTERNAL_MAKE_CALL_NAME,nickName);
        bundle.putString(CALL_NUMBER,nubeNum);
        bundle.putString(EXTERNAL_MAKE_CALL_TYPE,CONSTONT_MAKE_CALL_SINGLE_INTERNAL);//内部呼叫
        bundle.putInt(CALL_TYPE, (1==calltype)?101:102);
        bundle.putInt(TV_PHONE_STATUS,call_status);
        bundle.putInt(CALL_STATE_TYPE,call_status);

        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 可视点对点 打电话（入口）
     * @param context
     * @param nubeNum
     */
    public static void makeNormalCallByMobile(Context context, String nubeNum,int calltype) {

        LogUtil.d("nubeNum = "+nubeNum);
        if(TextUtils.isEmpty(nubeNum)){
            Toast.makeText(context,"\u547c\u53eb\u7684\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
            return;
        }
        //兼容X1
        checkCameraResouse(context);
        Intent it = new Intent();
        ComponentName compent = new ComponentName(context.getPackageName(),CLASSNAME_MAKE_CALL);
        it.setComponent(compent);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString(CALL_NUMBER,nubeNum);
        bundle.putString(EXTERNAL_MAKE_CALL_TYPE,CONSTONT_MAKE_CALL_SINGLE_INTERNAL);//内部呼叫
        bundle.putInt(CALL_TYPE, (1==calltype)?101:102);
        bundle.putInt(TV_PHONE_STATUS,call_status);
        bundle.putInt(CALL_STATE_TYPE,call_status);
        // The value is the key string itself, and this entry is the only difference from the first
        // makeNormalCall overload's bundle.
        bundle.putString(CALL_CONTACT_BY_MOBILE,CALL_CONTACT_BY_MOBILE);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /**
     * 前后台切换后，返回当前页面
     *
     * @param context
     * @return
     */
    public static boolean checkPageIsCalling(final Context context) {
        // Stays false unless one of the two call pages below is relaunched.
        boolean isCalling = false;
        // Both values come from the settings provider, so a missing row or a failed query yields
        // the defaults; with the default "false" the method returns false without reading the page
        // status.
        String callStatus = getUserParmForExterl(context,
                "PHONE_CALL_RUNNING", "false");
        if (callStatus.equals("true")) {
            String pageSatus = getUserParmForExterl(context, "CALL_PAGE_SATTUS",
                    "-99");
            // "0" reopens the incoming-call page and "1" the outgoing one; the default "-99" or
            // any other value launches nothing and leaves isCalling false.
            if ("0".equals(pageSatus)) {// 视频呼入
                 // These are implicit intents matched by action string, unlike the explicit
                 // component used by makeNormalCall.
                 Intent intent = new Intent("com.channelsoft.netphoneip.externalcall.comein.action");
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isCalling = true;
            } else if ("1".equals(pageSatus)) {// 发起视频呼叫
                Intent intent = new Intent("com.channelsoft.netphoneip.externalcall.action");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 context.startActivity(intent);

                isCalling = true;
            }
        }
        return isCalling;
    }

    /**
     * 发送拔插相关的广播
     */
    public static void applyGalnefenCamery(final Context context){
        // 发送广播
        Intent applyIntent = new Intent(ACTION_GALNEFEN_APPLY_CAMERY);
        context.sendBroadcast(applyIntent);
        LogUtil.d("\u53d1\u9001\u5e7f\u64ad:"+applyIntent.getAction());
        // The caller's thread waits 1500 ms after sending, so the method returns only after that
        // delay; an interrupt ends the wait early and is only printed.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


/**
 * 发送拔插相关的广播
 */
    public static void releaseGalnefenCamery(final Context context){
        // Sends at once with no wait afterwards, unlike applyGalnefenCamery.
        LogUtil.d("\u53d1\u9001\u5e7f\u64ad:"+ACTION_GALNEFEN_RELEASE_CAMERY);
            Intent releaseIntent = new Intent(ACTION_GALNEFEN_RELEASE_CAMERY);
            context.sendBroadcast(releaseIntent);
    }



    /**
     * 检测摄像头的占用情况并做相应处理
     */
    private static void checkCameraResouse(Context context){
        // The stop broadcast goes out only on devices isX1Device accepts, but the sticky-broadcast
        // removal below runs on every device.
        if (isX1Device()) {
            // 当前关闭z监控,摄像头被z监控占用
            Intent monitorStopIntent = new Intent(ACTION_MONITOR_STOP);
            // "type" carries DISCONNECTED_4_MONITOR_CALL_RUNNING (60003), and isNeedCamera is the
            // string "true", not a boolean, so receivers must read it as a string extra.
            monitorStopIntent.putExtra("type",DISCONNECTED_4_MONITOR_CALL_RUNNING);
            monitorStopIntent.putExtra(KEY_NEED_CAMEARA,"true");
            context.sendBroadcast(monitorStopIntent);

        }
        // Removing the sticky DISCONNECTED intent stops receivers that register later from being
        // handed a disconnect event that was sent earlier.
        context.removeStickyBroadcast(new Intent(SIPEVENT_ACTION_DISCONNECTED));

    }

    /**
     * 840是否需要显示
     *
     * @param context
     * @return
     */
    public static boolean getGalnefenCameraStatus(final Context context) {
        // Returns true only for the exact string "1"; the default "0", a missing row or a failed
        // query all give false.
        return getUserParmForExterl(context, "GALNEFEN_CAMERA_STATUS", "0")
                .equals("1");
    }

    /**
     * 判断设备是否是840
     *
     * @return
     */
    public static boolean isX1Device() {
        // M1 matches with any brand, while X1 and X1P match only when Build.BRAND equals BRAND_X1.
        // For example, MODEL X1P with a different brand gives false, and MODEL M1 gives true.
        return "M1".equals(Build.MODEL)||((MODEL_X1.equals(Build.MODEL) || MODEL_X1P
                .equals(Build.MODEL)) && BRAND_X1.equals(Build.BRAND));
    }

    /**
     * 获取用户参数
     *
     * @param context
     * @param commomKey
     * @param defaultValue
     * @return
     */
    private static String getUserParmForExterl(final Context context,
                                               final String commomKey, final String defaultValue) {

        String ret = defaultValue;
        // A null or empty key skips the query and returns defaultValue.
        if (!TextUtils.isEmpty(commomKey)) {
            final String URI_USER_PARAM = "content://com.channelsoft.android.setting.provider/GET_USER_PARM";
            Uri userParamUri = Uri.parse(URI_USER_PARAM);
            Cursor cursorCommon = null;
            String commonValue = "";
            try {
                // Selects rows where userId is COMMFLAG and CommonKey is the requested key; if
                // several match, only column 1 (CommonValue) of the first row is read.
                cursorCommon = context.getContentResolver().query(userParamUri,
                        new String[] { "CommonKey", "CommonValue" },
                        "userId=? and CommonKey=?", new String[] { COMMFLAG, commomKey }, null);
                if (cursorCommon != null && cursorCommon.getCount() > 0) {
                    cursorCommon.moveToFirst();
                    commonValue = cursorCommon.getString(1);
                }
            } catch (Exception e) {
                // Any query failure, such as an absent provider, is printed and then falls through
                // to defaultValue.
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor on both the success path and the
                // exception path.
                if (cursorCommon != null) {
                    cursorCommon.close();
                }
            }
            // A stored empty string is treated like a missing row, so defaultValue is returned.
            if (!TextUtils.isEmpty(commonValue)) {
                ret = commonValue;
            }
        }
        return ret;
    }

}

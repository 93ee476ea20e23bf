/*
 * Builds and posts the app's status-bar notifications through the system NotificationManager.
 * There is one ongoing call notice under id 10, missed-call notices keyed by the caller number,
 * message and friend notices keyed by the number plus a style digit, and fixed-id storage and
 * generic notices. Custom layouts are looked up by resource name through getId and filled with the
 * name, number and time. Their buttons send the broadcast action
 * com.notifications.intent.action.ButtonClick, and its ButtonId extra tells the receiver which
 * button was pressed. Two static comma-separated strings remember posted message and missed-call
 * ids so the cancel helpers can remove them as a group. Everything reads P2PService.context, which
 * must be set before this class is first used.
 */
package com.galnefen.p2p.standard.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.p2p.standard.service.P2PService;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class NotificationUtil {
    /**
     * Captured once at class initialization. If P2PService.context is still null then, the
     * getSystemService call on the next line throws and the class fails to initialize, so the
     * service must be running first.
     */
    private static Context context = P2PService.context;
    /**
     * Obtained once at class load. cancelAllNotifacation, cancelNotifacationById and the fixed-id
     * senders fetch their own manager from the same context instead.
     */
    public static NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Style codes double as id suffixes: the message senders append them to the sender number, so
     * number 8001 gives id 80011 with the message style and 80012 with the friend style.
     */
    private final static String NOTIFACATION_STYLE_MSG="1";
    private final static String NOTIFACATION_STYLE_FRI="2";
    private final static String NOTIFACATION_STYLE_NOANSWER="0";

    public final static String NOTIFACATION_STYLE_ALARM="3";
    public final static String NOTIFACATION_STYLE_UNRELATED="4";
    /**
     * Parsed to the int 10 and used as the single id for every call notice, so each new call
     * notice replaces the previous one instead of stacking.
     */
    public final static String NOTIFACATION_STYLE_CALL_ON = "10";
    public final static int NOTIFACATION_GROUP_MSG_BASEID = 4000;

    private static String TAG = NotificationUtil.class.getSimpleName();
    /**
     * 未读的无法接听记录id集合；格式：id,id...
     */
    private static String notification_ids="";
    /**
     * 未读消息id集合 格式：id,id...
     */
    private static String notification_msg_ids="";

    /**
     * Wraps the given intent, or an empty Intent when it is null, in an activity PendingIntent
     * with request code 1, so callers always get a non-null content intent; the flags argument
     * goes straight to PendingIntent.getActivity.
     */
    public static PendingIntent getDefalutIntent(int flags, Intent intent) {
        PendingIntent pendingIntent;
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(context, 1, intent,
                    flags);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 1, new Intent(),
                    flags);
        }
        return pendingIntent;
    }



    /**
     * Posts or refreshes the ongoing call notice under id 10. type 1 reveals the accept button,
     * and count 2 turns that button into a mute toggle labelled from isMute. Rows show the trimmed
     * name shortened by CommonUtil.getFormatString with 6, or the number alone when the name is
     * blank. When intent is non-null, number must parse as an int, because it becomes the request
     * code of the row's click intent.
     */
    public static void sendNotifacationForCall(
            String titleString,
            int type,
            String name,
            String number,
            String contextSting,
            int sourceId,
            int count,
            Intent intent,boolean isMute
    ) {
        LogUtil.begin("");

        NotificationCompat.Builder mBuilder = null;
        // Removes any notice posted under the number itself, such as the one from
        // sendNotifacationForNoAnswer, before the call notice appears.
        cancelNotifacationById(number);
        RemoteViews mRemoteViews = null;
        mBuilder = new NotificationCompat.Builder(context);
        // type 0 with count 1 takes the call-out layout; the same type with count 2 falls to the
        // call-in layout, which holds the accept and refuse buttons that the count-2 branch
        // reuses.
        if(type == 0&&count != 2)
        {
            mRemoteViews = new RemoteViews(context.getPackageName(),
                    getId("layout", "butelconnect_call_out_notice"));
            LogUtil.d("弹出外呼界面通知栏sendNotifacationForCall");
        }
        else {

            mRemoteViews = new RemoteViews(context.getPackageName(),
                    getId("layout", "butelconnect_call_in_notice"));
            LogUtil.d("弹出呼入或接通界面通知栏sendNotifacationForCall");
        }

        String tempnumber = getDisplayNumber(number);
        mRemoteViews.setImageViewResource(getId("id", "galnefen_notification_icon"),
                getId("drawable", "butelconnect_nube_phone_icon"));
        mRemoteViews.setTextViewText(getId("id", "tv_nubenumber"), tempnumber);
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    CommonUtil.getFormatString(name.trim(), 6));
        } else {
            // With no usable name, the number moves into the name slot and the separate number
            // view is hidden so the number is not shown twice.
            mRemoteViews.setViewVisibility(getId("id", "tv_nubenumber"), View.GONE);
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    tempnumber);
        }
        // Default label sent as the btnsty extra. The count-2 branch overwrites it, so receivers
        // get the label that is currently on the button.
        String btnsty = getString(getId("string", "butelconnect_notification_answer_phone"));
        if(type == 1){
            mRemoteViews.setViewVisibility(getId("id", "galnefen_notification_accept"),View.VISIBLE);
            LogUtil.d("弹出呼入界面通知栏sendNotifacationForCall");
        }

        if(count==2)
        {
            if(isMute)
                btnsty = getString(getId("string", "butelconnect_notification_cancel_mute"));
            else
                btnsty = getString(getId("string", "butelconnect_notification_set_mute"));
            mRemoteViews.setViewVisibility(getId("id", "galnefen_notification_accept"),View.VISIBLE);
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_accept"), btnsty);
            // When CallingData.isMonitorX1() holds, the mute toggle is hidden again and the refuse
            // button gets the end label, which also becomes the btnsty extra.
            if (CallingData.isMonitorX1()) {
                mRemoteViews.setViewVisibility(getId("id", "galnefen_notification_accept"), View.INVISIBLE);
                btnsty = getString(getId("string", "butelconnect_call_util_notication_btn_Isee_end"));
                mRemoteViews.setTextViewText(getId("id", "galnefen_notification_refuse"), btnsty);
            }
            mRemoteViews.setImageViewResource(getId("id", "galnefen_notification_icon"),
                    getId("drawable", "butelconnect_nube_phone_icon"));
            LogUtil.d("弹出通话中界面通知栏sendNotifacationForCall");
        }

        mBuilder.setContent(mRemoteViews);
        mBuilder
                .setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT,intent))
                .setWhen(System.currentTimeMillis())
                .setTicker(titleString)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(getId("drawable", "butelconnect_notifycation_id"));

        // One Intent object feeds both button broadcasts: the extras are written once, and only
        // ButtonId changes between the getBroadcast calls.
        Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
        buttonIntent.putExtra("ButtonId", 1);
        /* 监听应用通知栏事件需要用到的广播 */
        buttonIntent.putExtra("nubeNumber",tempnumber);
        buttonIntent.putExtra("name",name);
        buttonIntent.putExtra("callType",type);
        buttonIntent.putExtra("iscalling",count);
        buttonIntent.putExtra("sourceId",sourceId);
        buttonIntent.putExtra("btnsty",btnsty);
        // Request code 1 for accept and 2 for refuse keep the two PendingIntents distinct, since
        // intents with equal actions and different extras would otherwise match.
        // FLAG_UPDATE_CURRENT refreshes their extras on every call, and showNotification reuses
        // the same codes.
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "galnefen_notification_accept"), intent_prev);

        // Changing ButtonId after the first getBroadcast does not alter the accept intent, because
        // the system keeps the intent contents as they were when that PendingIntent was created.
        buttonIntent.putExtra("ButtonId", 2);

        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "galnefen_notification_refuse"), intent_paly);

        PendingIntent pIntent = null;
        if (intent != null) {
            // Integer.parseInt throws NumberFormatException when number has non-digits or exceeds
            // the int range, for example an 11-digit number, and the notice is then never posted.
            pIntent = PendingIntent.getActivity(context, Integer.parseInt(number),
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        if(pIntent != null)
            mRemoteViews.setOnClickPendingIntent(getId("id", "ll_custom_button"), pIntent);

        Notification notify = mBuilder.build();
        // Assigning flags replaces every flag the builder set, including the auto-cancel from
        // setAutoCancel(true). The notice stays ongoing with a green light (1 ms on, 1 ms off)
        // until id 10 is cancelled or cancelAllNotifacation runs.
        notify.flags = Notification.FLAG_SHOW_LIGHTS|Notification.FLAG_ONGOING_EVENT;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        mNotificationManager.notify(Integer.parseInt(NOTIFACATION_STYLE_CALL_ON), notify);

        LogUtil.end("");
    }
    /**
     * Redraws the ongoing call notice under id 10 with the call-in layout and a mute toggle,
     * without cancelling anything first and without a content intent or ticker. Button broadcasts
     * carry ButtonId 1 for the toggle, 2 for refuse and 4 for the icon, and btnstyString is sent
     * as given rather than derived from isMute. Request codes 1 and 2 match those in
     * sendNotifacationForCall, and FLAG_UPDATE_CURRENT replaces extras, so the callType and
     * iscalling extras set there are gone after this call.
     */
    public static void showNotification(String numberString,
                                        String nameString,
                                        int sourceId,
                                        String btnstyString,
                                        boolean isMute){
        LogUtil.d("showNotification numberString:"+numberString+",nameString:"+nameString+",btnstyString:"+btnstyString+",isMute:"+isMute);

        NotificationCompat.Builder mBuilder = null;
        RemoteViews mRemoteViews = null;
        mBuilder = new NotificationCompat.Builder(context);

        mRemoteViews = new RemoteViews(context.getPackageName(),
                getId("layout", "butelconnect_call_in_notice"));

        mRemoteViews.setImageViewResource(getId("id", "galnefen_notification_icon"),
                getId("drawable", "butelconnect_nube_phone_icon"));
        mRemoteViews.setTextViewText(getId("id", "tv_nubenumber"), numberString);
        if (nameString != null && !TextUtils.isEmpty(nameString.trim())) {
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    CommonUtil.getFormatString(nameString.trim(), 6));
        } else {
            mRemoteViews.setViewVisibility(getId("id", "tv_nubenumber"), View.GONE);
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    numberString);
        }

        // The toggle text follows isMute: when muted it offers to cancel mute, otherwise to set
        // it.
        if(isMute)
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_accept"), getString(getId("string", "butelconnect_notification_cancel_mute")));
        else
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_accept"), getString(getId("string", "butelconnect_notification_set_mute")));

        mBuilder.setContent(mRemoteViews);
        mBuilder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setAutoCancel(true)
                .setSmallIcon(getId("drawable", "butelconnect_notifycation_id"));

        Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
        buttonIntent.putExtra("ButtonId", 1);
        /* 监听应用通知栏事件需要用到的广播 */
        buttonIntent.putExtra("nubeNumber",numberString);
        buttonIntent.putExtra("name",nameString);
        buttonIntent.putExtra("sourceId",sourceId);
        buttonIntent.putExtra("btnsty",btnstyString);
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "galnefen_notification_accept"), intent_prev);

        buttonIntent.putExtra("ButtonId", 2);
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "galnefen_notification_refuse"), intent_paly);

        // 设置通知栏的点击监听
        buttonIntent.putExtra("ButtonId", 4);
        // Request code 4 gives the icon its own PendingIntent next to codes 1 and 2.
        PendingIntent intent_ico = PendingIntent.getBroadcast(context, 4,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "galnefen_notification_icon"), intent_ico);

        Notification notify = mBuilder.build();
        // As in sendNotifacationForCall, this flags assignment overrides setAutoCancel(true) and
        // keeps the notice ongoing.
        notify.flags = Notification.FLAG_SHOW_LIGHTS|Notification.FLAG_ONGOING_EVENT;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        mNotificationManager.notify(Integer.parseInt(NOTIFACATION_STYLE_CALL_ON), notify);
    }

    /**
     * Builds a call notice with the legacy Notification constructor and setLatestEventInfo, and
     * posts it under the same id 10 as the other call notices.
     */
    public static void sendNotifacationForCall_Old(
            String titleString,
            int type,
            String name,
            String number,
            String contextSting,
            int sourceId,
            int count,
            Intent intent
    )
    {
        LogUtil.begin("");

        cancelNotifacationById(number);
        int icoId=getId("drawable", "butelconnect_notifycation_id");
        Notification notify = new Notification(icoId, titleString, System.currentTimeMillis());
        // A title equal to the no-answer title text is swapped for the no-answer text before it is
        // shown.
        if (getString(getId("string", "butelconnect_notification_no_answer_titleString")).equals(titleString)) {
            titleString = getString(getId("string", "butelconnect_notification_no_answer"));
        }
        // When the content text is the no-answer text, the notice becomes auto-cancelling and the
        // intent is dropped; any other text makes it ongoing.
        if (getString(getId("string", "butelconnect_notification_no_answer")).equals(contextSting)) {
            notify.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
            notify.ledARGB = Color.GREEN;
            notify.ledOnMS = 1;
            notify.ledOffMS = 1;
            intent = null;
        } else {
            notify.flags = Notification.FLAG_SHOW_LIGHTS
                    | Notification.FLAG_ONGOING_EVENT;
            notify.ledARGB = Color.GREEN;
            notify.ledOnMS = 1;
            notify.ledOffMS = 1;
        }

        PendingIntent pIntent = null;
        if (intent != null) {
            // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier activity PendingIntent
            // from any other request-code-0 caller here whose intent is equal under
            // Intent.filterEquals.
            pIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        String tempname = name;
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            // A non-blank name is trimmed, shortened with CommonUtil.getFormatString to 6 and
            // followed by two spaces, so it reads apart from the number that is appended after it.
            tempname = CommonUtil.getFormatString(name.trim(), 6) + "  ";
        }
        String tempnumber = getDisplayNumber(number);
        // Without a PendingIntent no event info is set, so the posted notice shows only the icon,
        // ticker text and time.
        if(pIntent != null)
            notify.setLatestEventInfo(context, titleString,
                    tempname + tempnumber, pIntent);

        mNotificationManager.notify(Integer.parseInt(NOTIFACATION_STYLE_CALL_ON), notify);
        LogUtil.end("");
    }
    /**
     * Posts a dismissible missed-call notice keyed by the caller's number, so each number has at
     * most one such notice; a later call to sendNotifacationForCall for that number removes it
     * through cancelNotifacationById. number must parse as an int, or the post at the end throws.
     * The callback button sends ButtonId 3 with the raw number, the trimmed name or else the
     * display number, and the call type.
     */
    public static void sendNotifacationForNoAnswer(
            String titleString,
            String name,
            String number,
            String contextSting,
            int notifyid,
            int calltype,
            Intent intent
    ) {
        LogUtil.begin("sendNotifacationForNoAnswer start");

        NotificationCompat.Builder mBuilder = null;
        RemoteViews mRemoteViews = null;
        mBuilder = new NotificationCompat.Builder(context);
        mRemoteViews = new RemoteViews(context.getPackageName(),
                getId("layout", "butelconnect_call_no_answer"));
        mRemoteViews.setImageViewResource(getId("id", "galnefen_notification_icon"),
                getId("drawable", "butelconnect_nube_phone_icon"));

        String tempnumber = getDisplayNumber(number);
        mRemoteViews.setTextViewText(getId("id", "tv_nubenumber"), tempnumber);
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    CommonUtil.getFormatString(name.trim(), 6));
        } else {
            mRemoteViews.setViewVisibility(getId("id", "tv_nubenumber"), View.GONE);
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"),
                    tempnumber);
        }
        mRemoteViews.setTextViewText(getId("id", "galnefen_notification_title"),
                getString(getId("string", "butelconnect_notification_no_answer")));

        // Stamps the notice with the current month-day hour:minute in the device's default locale
        // and time zone.
        SimpleDateFormat sdformat = new SimpleDateFormat("MM-dd HH:mm");
        String nowTime = sdformat.format(new Date(System.currentTimeMillis()));
        mRemoteViews.setTextViewText(getId("id", "galnefen_notification_time"), nowTime);

        mBuilder
                .setContent(mRemoteViews)
                .setContentIntent(
                        getDefalutIntent(Notification.FLAG_ONGOING_EVENT,intent))
                .setWhen(System.currentTimeMillis())
                .setTicker(titleString)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(getId("drawable", "butelconnect_notifycation_id"));
        Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
        buttonIntent.putExtra("ButtonId", 3);
        /* 监听应用通知栏事件需要用到的广播 */
        buttonIntent.putExtra("nubeNumber",number);
        buttonIntent.putExtra("name",name!=null&&!TextUtils.isEmpty(name.trim())?name.trim():tempnumber);
        // Below API level 14 the callType extra is forced to 101 whatever calltype was passed.
        int type = Build.VERSION.SDK_INT<14?101:calltype;
        buttonIntent.putExtra("callType",type);
        // Request code 3 is fixed, so every missed-call callback button resolves to one
        // PendingIntent whose extras are refreshed on each post.
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 3,
                buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(getId("id", "callback"), intent_prev);
        Notification notify = mBuilder.build();
        // Flags set after build keep this notice auto-cancelling and not ongoing, which matches
        // setOngoing(false).
        notify.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        mNotificationManager.notify(Integer.parseInt(number), notify);
        LogUtil.begin("sendNotifacationForNoAnswer end");

    }
    /**
     * 取消所有的Notifacation
     */
    public static void cancelAllNotifacation() {
        // Removes every notice this app posted, including the ongoing call notice, but leaves both
        // id caches as they were.
        LogUtil.begin("");
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        LogUtil.end("");
    }
    /**
     * 取消未读：无法接听记录数目的通知栏提醒
     */
    public static void cancelNotifacationForNoAnswer()
    {
        // Cancels every id listed in notification_ids and then empties that list.
        cleanNotifacationIdCache(NOTIFACATION_STYLE_NOANSWER);
    }
    /**
     * 取消未读：通知栏新消息提醒
     */
    public static void cancelNotifacationForMsg()
    {
        cleanNotifacationIdCache(NOTIFACATION_STYLE_MSG);
    }
    /**
     * 取消未读：好友提醒通知栏提醒
     */
    public static void cancelNotifacationForFriend()
    {
        // The friend style has no id cache, so this call cancels nothing and changes no state.
        cleanNotifacationIdCache(NOTIFACATION_STYLE_FRI);
    }

    /**
     * 取消未读记录的通知栏提醒，目前是取消通知栏的提示，更新未读id列表数据
     * @param msgstyle 通知栏提醒消息类型：如好友提醒\无法接听记录提醒(各种提醒)
     */
    private static void cleanNotifacationIdCache(String msgstyle){
        // Picks the cache string by style, cancels each comma-separated id in it, then empties
        // that cache. Any style other than the missed-call and message codes finds an empty string
        // and does nothing.
        LogUtil.begin("msgstyle=" + msgstyle);
        String temp = "";
        if(NOTIFACATION_STYLE_NOANSWER.equals(msgstyle)){
            temp = notification_ids;
        }
        if(NOTIFACATION_STYLE_MSG.equals(msgstyle)){
            temp = notification_msg_ids;
        }

        if(!TextUtils.isEmpty(temp) && mNotificationManager != null){
            Log.d(TAG,"通知栏消息ids:"+temp);
            // Each entry is parsed separately, so an empty segment, like the one between the
            // commas in "11,,33", throws NumberFormatException. That exception is logged and
            // skipped while the other ids are still cancelled.
            String arr[] = temp.split(",");
            if(arr!=null && arr.length>0){
                for(String id : arr){
                    Log.d(TAG,"遍历通知栏消息id:"+id);
                    try{
                        //取消指定id的通知提醒
                        mNotificationManager.cancel(Integer.parseInt(id));
                    }catch(Exception e){
                        LogUtil.e("清除通知栏消息异常.消息ID：" + id, e);
                    }
                }
            }
        }
        //清空消息id缓存
        if(NOTIFACATION_STYLE_NOANSWER.equals(msgstyle)){
            notification_ids="";
        }
        if(NOTIFACATION_STYLE_MSG.equals(msgstyle)){
            notification_msg_ids="";
        }
        LogUtil.end("");

    }

    /**
     * 新消息更新 未读消息id缓存
     */
    private static void updateNotifacationIdCache(String msgstyle,int id, boolean isclean){
        // Adds id to the comma-separated cache for msgstyle, or removes it when isclean is set,
        // and writes the result back. Only the missed-call and message styles have a cache; other
        // styles change nothing.
        LogUtil.begin("");
        String temp = "";
        if(NOTIFACATION_STYLE_NOANSWER.equals(msgstyle)){
            temp = notification_ids;
        }
        if(NOTIFACATION_STYLE_MSG.equals(msgstyle)){
            temp = notification_msg_ids;
        }

        if(isclean){
            if(!TextUtils.isEmpty(temp)){
                // Removal matches whole entries only: removing 22 from "11,22,33" yields "11,33".
                temp = ("," + temp + ",").replace("," + id + ",", ",");
                temp = temp.length() > 1 ? temp.substring(1, temp.length() - 1) : "";
            }

        }else{
            if(TextUtils.isEmpty(temp)){
                temp = id+"";
            }else{
                // Appending skips an id that is already listed as an entry, so posting twice for one
                // sender leaves a single entry; for example, "11" plus 22 gives "11,22".
                if(!("," + temp + ",").contains("," + id + ",")){
                    temp = temp + "," + id;
                }
            }
        }

        //更新未读id列表数据缓存
        if(NOTIFACATION_STYLE_NOANSWER.equals(msgstyle)){
            notification_ids = temp;
        }
        if(NOTIFACATION_STYLE_MSG.equals(msgstyle)){
            notification_msg_ids = temp;
        }

        LogUtil.end("");

    }
    /**
     * 发送消息通知栏提示,更新未读消息ids缓存数据
     *
     * @param number      消息发送人numbers
     * @param contextSting 提醒消息内容
     * @param intent      点击通知栏之后跳的页面 如聊天界面
     */
    public static void sendNewMsgNotifacation(String titleString, String name,
                                                 String number, String contextSting, Intent intent) {
        // Posts through sendNotifacationForSmallIcoMSG, which does not record the id in
        // notification_msg_ids; only sendNotifacationForMSG adds to that cache.
        sendNotifacationForSmallIcoMSG(titleString, name, number, contextSting, intent,NOTIFACATION_STYLE_MSG);
    }

    /**
     * Legacy friend notice built with the Notification constructor, titled by name, with default
     * sound and auto-cancel.
     */
    public static void sendNewFriNotifacationForOld(String titleString, String name,
                                                 String number, String contextSting, Intent intent) {
        LogUtil.begin("");
        int icoId=getId("drawable", "butelconnect_nube_phone_icon");
        Notification notify = new Notification(icoId, titleString, System.currentTimeMillis());
        notify.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_SOUND; // 设置声音
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;

        PendingIntent pIntent = null;
        if (intent != null) {
            pIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        notify.setLatestEventInfo(context, name,contextSting,pIntent);

        // The id is the number with the friend digit appended, so 8001 gives 80012. When that has
        // non-digits or does not fit an int, the fallback id 2 is used, so all such senders share
        // one notice.
        int id=2;
        try{
            id=Integer.parseInt(number+NOTIFACATION_STYLE_FRI);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        Log.d(TAG,"sendNewFriNotifacation id"+id);
        mNotificationManager.notify(id, notify);
        LogUtil.end("");
    }

    /**
     * Cancels one sender's message notice by rebuilding its id the same way the senders do (8001
     * gives 80011) and drops that id from notification_msg_ids. A failed parse falls back to id 1,
     * the same fallback sendNotifacationForSmallIcoMSG uses.
     */
    public static void cancelNewMsgNotifacation(String nubeNumber){
        LogUtil.begin("");
        if(mNotificationManager!=null&&!TextUtils.isEmpty(nubeNumber)){
            int id=1;
            try{
                id=Integer.parseInt(nubeNumber+NOTIFACATION_STYLE_MSG);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            mNotificationManager.cancel(id);
            updateNotifacationIdCache(NOTIFACATION_STYLE_MSG,id,true);
        }
        LogUtil.end("");
    }
    /**
     * 发送好友邀请通知栏提示,更新未读好友请求ids缓存数据
     *
     * @param contextSting 提醒消息内容
     * @param intent      点击通知栏之后跳的页面 如查看这个好友界面
     */
    public static void sendNewFriNotifacation(String titleString, String name,
                                              String number, String contextSting, Intent intent) {
        sendNotifacationForSmallIcoMSG(titleString,name,number,contextSting,intent,NOTIFACATION_STYLE_FRI);
    }
    /**
     * Posts a standard-style notice with title name, text contextSting, a large icon and the
     * default sound. It is keyed by number plus msgStyle, so each sender and style has its own
     * slot, and a new message replaces that sender's earlier notice.
     */
    public static void sendNotifacationForSmallIcoMSG(String titleString, String name,
                                                      String number, String contextSting, Intent intent,String msgStyle){
        LogUtil.begin("");
        NotificationCompat.Builder mBuilder = null;
        mBuilder = new NotificationCompat.Builder(context);

        int id=1;
        try{
            // Numbers with non-digits, or numbers too long for an int once the suffix is added (a
            // 10-digit number becomes 11 digits), fall back to id 1 for every style.
            id=Integer.parseInt(number+msgStyle);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        PendingIntent pIntent=null;
        if (intent != null) {
            // The id also serves as the request code, so each sender's tap intent is a separate
            // PendingIntent, and FLAG_CANCEL_CURRENT replaces that sender's previous one.
            pIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        int icoId=getId("drawable", "butelconnect_nube_phone_icon");
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), icoId);

        // setContentIntent is called twice, and the later call with pIntent wins, so a null intent
        // leaves the notice with no tap action.
        mBuilder.setContentText(contextSting).setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT,intent))
                .setWhen(System.currentTimeMillis()).setTicker(titleString)
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setAutoCancel(true)
                .setLargeIcon(bm)
                .setContentTitle(name)// 标题
                .setContentIntent(pIntent)
                .setSmallIcon(getId("drawable", "butelconnect_notifycation_id"));

        Notification notify = mBuilder.build();
        notify.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        // Setting defaults to DEFAULT_SOUND makes sound the only default, and the flags keep the
        // notice auto-cancelling.
        notify.defaults = Notification.DEFAULT_SOUND; // 设置声音
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;

        mNotificationManager.notify(id, notify);
        LogUtil.end("");
    }
    /**
     * 发送新消息通知提示，
     *
     * @param number      消息发送人numbers
     * @param contextSting 提醒消息内容
     * @param intent      点击通知栏之后跳的页面 如聊天界面
     */
    public static void sendNotifacationForMSG(String titleString, String name,
                                              String number, String contextSting, Intent intent,String msgStyle) {
        // Custom-layout variant: the content text goes into the name view, the title is the name
        // or else the number, and the current time is added. The tap intent is attached to
        // ll_custom_button. The id is derived as in sendNotifacationForSmallIcoMSG, and after
        // posting it is recorded in the cache that matches msgStyle.
        LogUtil.begin("");
        RemoteViews mRemoteViews = null;
        NotificationCompat.Builder mBuilder = null;
        mBuilder = new NotificationCompat.Builder(context);
        mRemoteViews = new RemoteViews(context.getPackageName(),
                getId("layout", "butelconnect_notice_for_send_msg"));
        mRemoteViews.setImageViewResource(getId("id", "galnefen_notification_icon"),
                getId("drawable", "butelconnect_nube_phone_icon"));
        mRemoteViews.setTextViewText(getId("id", "galnefen_notification_name"), contextSting);
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_title"),name);
        } else {
            mRemoteViews.setTextViewText(getId("id", "galnefen_notification_title"),number);
        }
        mRemoteViews.setViewVisibility(getId("id", "galnefen_notification_time_msg"),View.VISIBLE);
        SimpleDateFormat sdformat = new SimpleDateFormat("MM-dd HH:mm");
        String nowTime = sdformat.format(new Date(System.currentTimeMillis()));
        mRemoteViews.setTextViewText(getId("id", "galnefen_notification_time_msg"), nowTime);

        int id=1;
        try{
            id=Integer.parseInt(number+msgStyle);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        PendingIntent pIntent=null;
        if (intent != null) {
            pIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // pIntent stays null when intent is null; getDefalutIntent below still supplies a content
        // intent, backed by an empty Intent in that case.
        mRemoteViews.setOnClickPendingIntent(getId("id", "ll_custom_button"), pIntent);



        mBuilder.setContent(mRemoteViews);
        mBuilder
                .setContentIntent(pIntent != null ? pIntent : getDefalutIntent(Notification.FLAG_ONGOING_EVENT,intent))
                .setWhen(System.currentTimeMillis()).setTicker(titleString)
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(getId("drawable", "butelconnect_notifycation_id"));

        Notification notify = mBuilder.build();
        notify.flags = Notification.FLAG_SHOW_LIGHTS| Notification.FLAG_AUTO_CANCEL;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        mNotificationManager.notify(id, notify);

        //业务处理：对新消息/好友邀请的提醒缓存数据--ids
        if(NOTIFACATION_STYLE_MSG.equals(msgStyle)){
            // Recording the id lets cancelNotifacationForMsg cancel this notice later. The friend
            // branch passes a style without a cache, so nothing is stored for it.
            updateNotifacationIdCache(NOTIFACATION_STYLE_MSG, id, false);
        }else if(NOTIFACATION_STYLE_FRI.equals(msgStyle)){
            updateNotifacationIdCache(NOTIFACATION_STYLE_FRI, id, false);
        }
        LogUtil.end("");
    }

    /**
     * Cancels one notice named by a digit string, and empty input returns at once. Input with any
     * non-digit, such as "-5", cancels the notice posted under the integer resource id of
     * butelconnect_app_name instead. Digits that overflow an int, such as 99999999999, leave id at
     * -1 and return without cancelling.
     */
    public static void cancelNotifacationById(String notifyid)
    {
        LogUtil.begin("");
        if(TextUtils.isEmpty(notifyid))
            return;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String str=notifyid;
        Pattern pattern=Pattern.compile("^[0-9]*$");
        if (!pattern.matcher(str).matches()) {
            mNotificationManager.cancel(getId("string", "butelconnect_app_name"));
        }
        else {
            int id=-1;
            try{
                id=Integer.parseInt(notifyid);
            }catch (NumberFormatException e){

            }
            if(id==-1){
                return;
            }
            mNotificationManager.cancel(id);
        }
        LogUtil.end("");
    }
    /**
     * Fixed id for the storage-space notice, so repeated posts replace one another.
     */
    public static int NOTIFY_NOSPACE_ID = 1005;
    public static void sendNoSpaceNotifacation(){
        LogUtil.begin("");

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The notice has no destination of its own: its content intent wraps an empty Intent with
        // request code 0.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notify = new Notification(getId("drawable", "butelconnect_notifycation_id"),
                getString(getId("string", "butelconnect_notification_no_space")),
                System.currentTimeMillis());
        notify.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        notify.setLatestEventInfo(context,
                getString(getId("string", "butelconnect_notification_no_space")),
                getString(getId("string", "butelconnect_notification_no_space_content")), pIntent);
        mNotificationManager.notify(NOTIFY_NOSPACE_ID, notify);
        LogUtil.end("");
    }

    /**
     * Slot 1001 is used only by the four-argument sendNotifacation and by cancelNotifacation.
     */
    private static int NOTIFY_ID = 1001;
    public static int NOTIFY_AUDIOCALL_ID = 1002;

    /**
     * Replaces the generic notice in slot 1001 with a sounding, auto-cancelling one that shows
     * titleString and contextSting; a null intent gives it no tap action.
     */
    public static void sendNotifacation(String titleString, String contextSting, int count,
                                        Intent intent) {
        LogUtil.begin("");
        cancelNotifacation();

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFY_ID);
        Notification notify = new Notification(getId("drawable", "butelconnect_notifycation_id"),
                titleString, System.currentTimeMillis());
        notify.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_SOUND;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        PendingIntent pIntent;
        if (intent != null) {
            pIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notify.setLatestEventInfo(context, titleString,
                    contextSting, pIntent);
        } else {
            notify.setLatestEventInfo(context, titleString,
                    contextSting, null);
        }
        mNotificationManager.notify(NOTIFY_ID, notify);
        LogUtil.end("");
    }

    public static void cancelNotifacation()
    {
        LogUtil.begin("");
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFY_ID);
        LogUtil.end("");
    }

    /**
     * Posts an ongoing notice under the caller's id after cancelling whatever that id held, and it
     * stays until that id is cancelled or cancelAllNotifacation runs. A negative notifyid turns
     * into text with a minus sign, so the preceding cancel removes the app-name resource id rather
     * than notifyid.
     */
    public static void sendNotifacation(String titleString, String contextSting,
                                        int notifyid, int count, Intent intent) {
        LogUtil.begin("");
        cancelNotifacationById(String.valueOf(notifyid));
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pIntent = null;
        if (intent != null) {
            pIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification notify = new Notification(getId("drawable", "butelconnect_notifycation_id"),
                titleString, System.currentTimeMillis());
        notify.flags = Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_ONGOING_EVENT;
        notify.ledARGB = Color.GREEN;
        notify.ledOnMS = 1;
        notify.ledOffMS = 1;
        notify.setLatestEventInfo(context, titleString, contextSting, pIntent);
        mNotificationManager.notify(notifyid, notify);

        LogUtil.end("");
    }

    /**
     * Returns the number unchanged; every layout and extra here shows the number through this
     * method.
     */
    private static String getDisplayNumber(String nubeNumber) {
        return nubeNumber;
    }

    /**
     * Reads strings from P2PService.context at call time rather than from the context captured in
     * the static field.
     */
    public static String getString(int id) {
        return P2PService.context.getString(id);
    }

    /**
     * Collapses the notification shade by reflection on android.app.StatusBarManager, calling
     * collapsePanels from API 17 and collapse below that. It returns true only when the invoke
     * completes. A missing statusbar service returns false, and any exception from lookup or
     * invoke is printed and also returns false.
     */
    public static boolean collapseStatusBar(Context context) {
        Object statusbarManager = context.getSystemService("statusbar");
        Method collapse;
        boolean result = false;
        if (statusbarManager != null) {
            try {
                Class<?> statusbarManager1 = Class.forName("android.app.StatusBarManager");
                if (statusbarManager1 != null) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        collapse = statusbarManager1.getMethod("collapsePanels");
                    } else {
                        collapse = statusbarManager1.getMethod("collapse");
                    }
                    if (collapse != null) {
                        collapse.invoke(statusbarManager);
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Resolves resource ids by type and name through ResourceUtil.getIdByName with the captured
     * context; every layout, view, drawable and string in this class goes through it.
     */
    private static int getId(String typeName, String name) {
        return ResourceUtil.getIdByName(context, typeName, name);
    }

}

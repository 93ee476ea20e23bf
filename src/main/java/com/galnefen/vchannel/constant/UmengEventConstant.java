/*
 * Maps user actions to five-digit event codes stored as strings, for recording clicks, message
 * sends, calls and meeting actions. The leading digits group the codes: 100xx for screen clicks
 * and messages, 110xx for controls during a point-to-point call, 200xx for placing and answering
 * calls, and 300xx for meetings. The final fields are compile-time constants that get copied into
 * the calling classes, so a changed value reaches those classes only when they are recompiled. The
 * fields at the end are not final, so they are read from this class each time and can be
 * reassigned at runtime.
 */
package com.galnefen.vchannel.constant;

/**
 * Values are strings rather than ints, so any comparison needs equals. The compiler checks neither
 * the five-digit format nor whether two constants hold the same value, so pick a new code by
 * searching the values in the whole class.
 */
public class UmengEventConstant {
    /**
     * 以下是收到的按钮点击的“埋点”事件
     */
    //JKF
    public static final String EVENT_JKF_START = "10001";

    //convs
    public static final String EVENT_CONVS_ITEM_CLICK = "10002";
    public static final String EVENT_CONVS_ABOUT_ENTRY = "10003";

    //chat
    public static final String EVENT_CHAT_TXT_SEND = "10004";
    /**
     * The chat codes run upward one by one from 10004 to 10020 in the order they are declared.
     * Each code stands for one chat-screen action.
     */
    public static final String EVENT_CHAT_PIC_MSG_ENTRY = "10005";
    public static final String EVENT_CHAT_CAMERA_PIC_ENTRY = "10006";
    public static final String EVENT_CHAT_BUCKET_PIC_ENTRY = "10007";
    public static final String EVENT_CHAT_VIDEO_MSG_ENTRY = "10008";
    public static final String EVENT_CHAT_CAMERA_VIDEO_ENTRY = "10009";
    public static final String EVENT_CHAT_BUCKET_VIDEO_ENTRY = "10010";
    public static final String EVENT_CHAT_VIDEO_CALL = "10011";
    public static final String EVENT_CHAT_VIDEO_TO_AUDIO = "10012";
    public static final String EVENT_CHAT_AUDIO_CALL = "10013";
    public static final String EVENT_CHAT_AUDIO_CALL_CANCEL = "10014";
    public static final String EVENT_CHAT_VIEW_PHOTO = "10015";
    public static final String EVENT_CHAT_VIEW_VIDEO = "10016";
    public static final String EVENT_CHAT_CLICK_AUDIO_MSG = "10017";
    public static final String EVENT_CHAT_WEB_MSG_ENTRY = "10018";
    public static final String EVENT_CHAT_SPINNER_CLICK = "10019";
    public static final String EVENT_CHAT_CUSTOMER_CLICK = "10020";

    //camera
    public static final String EVENT_CAMERA_PIC_SEND = "10021";
    //multiImage
    public static final String EVENT_MULTI_BUCKET_PIC_SELECT = "10022";
    /**
     * The picture-selection codes continue the count from the camera code above, running 10022 to
     * 10025.
     */
    public static final String EVENT_MULTI_IMAGE_SELECT = "10023";
    public static final String EVENT_MULTI_IMAGE_PREVIEW_ENTRY = "10024";
    public static final String EVENT_MULTI_IMAGE_SEND = "10025";
    //previewImage
    public static final String EVENT_PREVIEW_IMAGE_SELECT = "10026";
    public static final String EVENT_PREVIEW_IMAGE_SEND = "10027";
    //pre_pic
    public static final String EVENT_PRE_PIC = "10027";
    public static final String EVENT_PRE_FORWARD_PIC = "10028";
    public static final String EVENT_PRE_SAVE_PIC = "10029";
    //video_detail
    public static final String EVENT_PLAY_VEDIO = "10030";
    /**
     * The playback and replay codes run 10030 to 10032 in the order they are declared.
     */
    public static final String EVENT_PLAY_AUDIO = "10031";
    public static final String EVENT_REPLAY_CALL = "10032";
    //camera
    public static final String EVENT_CAMERA_VIDEO_SEND = "10028";
    //multiVideo
    public static final String EVENT_MULTI_BUCKET_VIDEO_SELECT = "10029";
    /**
     * Within this video-selection group the values rise by one per line from 10029 to 10032. The
     * preview group below continues with 10033 and 10034.
     */
    public static final String EVENT_MULTI_VIDEO_SELECT = "10030";
    public static final String EVENT_MULTI_VIDEO_PREVIEW_ENTRY = "10031";
    public static final String EVENT_MULTI_VIDEO_SEND = "10032";
    //preview video
    public static final String EVENT_PREVIEW_VIDEO_SELECT = "10033";
    public static final String EVENT_PREVIEW_VIDEO_SEND = "10034";

    //person
    public static final String EVENT_PERSON_TO_GROUP = "10035";
    /**
     * The person-screen codes sit in the 10035 to 10037 range.
     */
    public static final String EVENT_PERSON_DONT_DISTURB = "10036";
    public static final String EVENT_PERSON_CLEAR_MESSAGE = "10037";

    //以下是收到的按钮点击的“埋点”事件
    public static final String EVENT_NOTIFY_RECALL = "10036";
    public static final String EVENT_NOTIFY_REJECT = "10037";
    public static final String EVENT_NOTIFY_ACCEPT = "10038";
    public static final String EVENT_NOTIFY_ENTRY_APP = "10039";

    //checkconversation
    public static final String EVENT_CHECK_LINKMAN = "10034";
    /**
     * This constant is declared after EVENT_CHECK_LINKMAN but holds the lower number. Code is
     * matched by value, so the order of declaration carries no meaning.
     */
    public static final String EVENT_JOIN_MEETING = "10033";
    /**
     * 以下是filesend中的按钮点击（copy和forward暂时也放到这里）
     */
    public static final String EVENT_COPY_MSG = "10025";
    /**
     * These three message-menu codes are not declared in numeric order: copy is 10025, forward
     * 10024 and delete 10026.
     */
    public static final String EVENT_FORWARD_MSG = "10024";
    public static final String EVENT_DELETE_MSG = "10026";

    /**
     * 以下是消息发送的埋点事件
     */
    public static final String EVENT_SEND_TEXT = "10016";
    /**
     * The send codes 10016 to 10023 follow this order: text, picture, video, audio, card, audio
     * call, video call, meeting.
     */
    public static final String EVENT_SEND_PIC = "10017";
    public static final String EVENT_SEND_VEDIO = "10018";
    public static final String EVENT_SEND_AUDIO = "10019";
    public static final String EVENT_SEND_VCARD = "10020";
    public static final String EVENT_SEND_AUDIOCALL = "10021";
    public static final String EVENT_SEND_VEDIOCALL = "10022";
    public static final String EVENT_SEND_MEETING = "10023";

    /**
     * 以下是创建和加入会议中的“埋点”事件
     */
    //未创建会议
    public static final String EVENT_MEET_CREATE="30001";  //创建会议
    //会议创建时
    public static final String EVENT_MEET_JOIN1="30002";  //按钮--音频加入
    public static final String EVENT_MEET_JOIN2="30003";  //按钮--视频加入
    public static final String EVENT_MEET_JOIN3="30004";  //按钮--电话加入
    public static final String EVENT_MEET_MEUM="30005";   //按钮--会议菜单
    /**
     * In the meeting group the values do not follow the order of declaration. Here 30007 comes
     * before 30006, and further down 30013 and 30014 come before 30012. To add a code, take the
     * highest value, which is 30018, and add one, giving 30019.
     */
    public static final String EVENT_MEET_CANCELSPEAK="30007";  //取消发言
    public static final String EVENT_MEET_SPEAK="30006";   //请求发言
    public static final String EVENT_MEET_JOINER="30008";   //参会人
    public static final String EVENT_MEET_INVITE="30009";   //邀请
    public static final String EVENT_MEET_INVITE1="30013";   //更多--邀请与会人
    public static final String EVENT_MEET_INVITE2="30014";   //邀请号码
    public static final String EVENT_MEET_ADDFRIEND="30012";   //添加好友
    public static final String EVENT_MEET_SWITCHCAMERA="30010"; //切换摄像头
    public static final String EVENT_MEET_PASSMIC="30011"; //谁是主讲人
    public static final String EVENT_MEET_LOCK="30015"; //会议锁定
    public static final String EVENT_MEET_UNLOCK="30016"; //会议解锁
    public static final String EVENT_MEET_SWITCHWINDOW="30017"; //切换窗口类型
    public static final String EVENT_MEET_QUIT = "30018";  //退出会议

    /**
     * 以下是当前会议中P2P呼叫按钮点击的“埋点”事件
     */
    public static final String EVENT_P2P_GOING_HUNGUP ="11001";  //挂断
    /**
     * The video-call control codes run 11001 to 11010 and cover hang-up, camera, mute and the
     * minimized window.
     */
    public static final String EVENT_P2P_AV_HUNGUP ="11002";  //挂断
    public static final String EVENT_P2P_SWICH_CAMERA = "11003";  //切换摄像头
    public static final String EVENT_P2P_CLOSE_CAMERA = "11004"; //关闭摄像头
    public static final String EVENT_P2P_OPEN_CAMERA = "11005"; //打开摄像头
    public static final String EVENT_P2P_CANCLE_MUTE = "11006";  //取消静音
    public static final String EVENT_P2P_SETTING_MUTE = "11007";  //开启静音
    public static final String EVENT_P2P_AV_MIN_BTN="11008";//最小化
    public static final String EVENT_P2P_AV_MIN_MOVE="11009"; //移动
    public static final String EVENT_P2P_AV_MIN_BACK="11010";//返回

    /**
     * Codes 11011 to 11018 repeat the same set of controls for voice calls, in the same order as
     * 11002 to 11010 but without a second hang-up code.
     */
    public static final String EVENT_P2P_AUDIO_HUNGUP="11011";//挂断语音
    public static final String EVENT_P2P_AUDIO_CLOSE_CAMERA="11012";//关闭摄像头（语音通话中）
    public static final String EVENT_P2P_AUDIO_OPEN_CAMERA="11013";//打开摄像头(语音通话中)
    public static final String EVENT_P2P_AUDIO_CANCLE_MUTE="11014";  //取消静音
    public static final String EVENT_P2P_AUDIO_SETTING_MUTE="11015";   //开启静音
    public static final String EVENT_P2P_AUDIO_MIN_BTN="11016";//最小化(语音通话中)
    public static final String EVENT_P2P_AUDIO_MIN_MOVE="11017"; //移动(语音通话中)
    public static final String EVENT_P2P_AUDIO_MIN_BACK="11018";//返回(语音通话中)
    /**
     * ----------------------------以下是发起通话中的埋点事件-bucket、通话记录以及呼叫的不同方式-----------------------------
     */
    public static final String EVENT_P2P_VEDIOCALL="20001"; // VC点击  视频通话
    /**
     * Call-start codes 20001 to 20003 each stand for one way of placing a call. The codes that
     * follow, up to 20007, cover incoming and outgoing call screens.
     */
    public static final String EVENT_P2P_IPCALL="20002";//IP点击  ip通话
    public static final String EVENT_P2P_CALL="20003";//电话点击 电话通话
    public static final String EVENT_P2P_INCOMINGCALL_ANSWER="20004"; //来电--接听
    public static final String EVENT_P2P_INCOMINGCALL_HUNGUP="20005"; //来电--挂断
    public static final String EVENT_P2P_INCOMINGCALL_MSG_HUNGUP="20006"; //来电--回复短信
    public static final String EVENT_P2P_OUTCALL_HUNGUP="20007"; //已拨出--挂断

    /**
     * The in-call control codes run 20008 to 20017 in the order they are declared. Each one is
     * logged whether the setting is being turned on or off, as the paired wording in the comments
     * shows.
     */
    public static final String EVENT_P2P_VEDIO_SWITCH_CAM="20008"; //视频通话中--切换摄像头
    public static final String EVENT_P2P_VEDIO_CAM_OP="20009"; //视频通话中--开启/关闭摄像头
    public static final String EVENT_P2P_VEDIO_MUTE_OP="20010"; //视频通话中--开启/关闭静音
    public static final String EVENT_P2P_VEDIO_EFFECTS="20011"; //视频通话中--特效设置
    public static final String EVENT_P2P_VEDIO_EFFECTS_SUCC="20012"; //视频通话中--特效设置成功
    public static final String EVENT_P2P_VEDIO_VOLUME_OP="20013"; //视频通话中--开启/关闭音量
    public static final String EVENT_P2P_VEDIO_SPEAKER_OP="20014"; //视频通话中--开启/关闭免提
    public static final String EVENT_P2P_IP_MUTE_OP="20015"; //ip通话中--开启/关闭静音
    public static final String EVENT_P2P_VEDIOCALL_HUNGUP="20016"; // 通话中--挂断视频通话
    public static final String EVENT_P2P_IPCALL_HUNGUP="20017"; //通话中-- 挂断ip通话
    //---视频通话已接听
    public static final String EVENT_P2P_VEDIO_INCOMINGCALL_ANSWER="20018"; //来电--视频接听
    /**
     * The answer-screen codes for video calls (20018 to 20021) and for IP calls (20022 to 20024)
     * follow each other without a gap.
     */
    public static final String EVENT_P2P_VEDIO_INCOMINGCALL_IPANSWER="20019"; //来电--切换为ip接听
    public static final String EVENT_P2P_VEDIO_INCOMINGCALL_MSG="20020"; //来电--回复短信
    public static final String EVENT_P2P_VEDIO_INCOMINGCALL_HUNGUP="20021"; //来电--挂断
    //---IP通话中接听
    public static final String EVENT_P2P_IP_INCOMINGCALL_ANSWER="20022"; //来电--——IP接听
    public static final String EVENT_P2P_IP_INCOMINGCALL_MSG="20023"; //来电--回复短信
    public static final String EVENT_P2P_IP_INCOMINGCALL_HUNGUP="20024"; //来电--挂断
    /**
     * ---------------------------以下是第一次启动app值后通知栏新的回复的埋点事件----------------------------------
     */
    public static final String EVENT_P2P_NOTIFICATION_COUNT="20025";
    /**
     * The notification codes end at 20028, the highest 200xx value, so the next free code in this
     * range is 20029.
     */
    public static final String EVENT_P2P_NOTIFICATION_SEE="20026";

    public static final String EVENT_P2P_NOTIFICATION_MISSCALL_COUNT="20027";
    public static final String EVENT_P2P_NOTIFICATION_MISSCALL_CALLBACK="20028";

    /**
     *  -----------------------------------通知栏中的埋点事件---------------------------------------
     */
    public static final String EVENT_P2P_NOTIFI_CALL_BACK="10036";
    public static final String EVENT_P2P_NOTIFI_CALL_REFUSE="10037";
    public static final String EVENT_P2P_NOTIFI_CALL_ACCEPT="10038";
    public static final String EVENT_P2P_NOTIFI_GOING_ACTIVITY="10039";

    /**
     * 10040 is the highest value in this notification group.
     */
    public static final String EVENT_P2P_CALL_IN_HANGUP="10040"; //未接来电点击挂断

    /**
     * ----------------------------以下是转发名片的埋点事件----------------------------------
     */
    public static final String EVENT_SENDVCARD_ADD="10059";

    /**
     * ----------------------------以下是V频道的埋点事件----------------------------------
     */
    public static final String EVENT_PUBLICNOLIST_CHECK="10058";
    /**
     * From this block down to the contact block, the values count downward in the order they are
     * declared: 10058 to 10055 here, then 10054 to 10049, then 10048 and 10047.
     */
    public static final String EVENT_PUBLICMP_SUBSCRIBE="10057";
    public static final String EVENT_WXENTRY_V="10056";
    public static final String EVENT_CONTACT_V="10055";


    /**
     * ----------------------------以下是群活动界面的埋点事件----------------------------------
     */
    public static final String EVENT_ACTIVITY_HUIJIAGUONIAN="10104";

    /**
     * ----------------------------以下是微信界面的埋点事件----------------------------------
     */
    public static final String EVENT_WXENTRY_MSG="10054";
    public static final String EVENT_WXENTRY_QQ="10053";
    public static final String EVENT_WXENTRY_WEIXIN="10052";
    public static final String EVENT_WXENTRY_SCAN_ADDFRIEND="10051";
    public static final String EVENT_WXENTRY_ADD="10050";
    public static final String EVENT_WXENTRY_SEARCH="10049";
    /**
     * ----------------------------联系人界面的埋点事件----------------------------------
     */

    public static final String EVENT_CONTACT_ADD="10048";
    public static final String EVENT_CONTACT_DETAIL="10047";
    /**
     * EVENT_CONTACT_TV leaves the descending run beside it and takes 10087, next to the TV-related
     * codes further down.
     */
    public static final String EVENT_CONTACT_TV="10087";

    /**
     * ----------------------------关于软件的埋点事件----------------------------------
     */
    public static final String EVENT_ABOUT_UPDATE="10035";

    /**
     * ----------------------------详情界面界面的埋点事件----------------------------------
     */
    public static final String EVENT_DETAIL_ADDFRIEND="10068";
    /**
     * The detail-screen codes cover 10060 to 10071 without a gap. EVENT_DETAIL_ADDFRIEND (10068)
     * is declared first, and 10069 is declared after 10070, so read the values rather than the
     * line order.
     */
    public static final String EVENT_DETAIL_VIDEO="10060";
    public static final String EVENT_DETAIL_AUDIO="10061";
    public static final String EVENT_DETAIL_NUMBER="10062";
    public static final String EVENT_DETAIL_MSG="10063";
    public static final String EVENT_DETAIL_MEETING="10064";
    public static final String EVENT_DETAIL_IMAGE="10065";
    public static final String EVENT_DETAIL_VCARD="10066";
    public static final String EVENT_DETAIL_ICON_CLICK="10067";
    public static final String EVENT_DETAIL_DELETE_FRIEND="10070";
    public static final String EVENT_DETAIL_MODIFY_NAME="10069";
    public static final String EVENT_DETAIL_SET_STAR = "10071";
    /**
     * ----------------------------创建群组的埋点事件----------------------------------
     */
    public static final String EVENT_CREATE_GROUP = "10012";
    /**
     * ----------------------------语音报警事件----------------------------------
     */
    public static final String EVENT_MESSAGE_TASK_RECV_ALARM = "10096";
    /**
     * The alarm codes run 10096 to 10100 in order, after the TV block that ends at 10095.
     */
    public static final String EVENT_ALARM_OPEN_MSG="10097";    //打开语音报警消息
    public static final String EVENT_ALARM_DEL_MSG = "10098";  //删除一条语音报警消息
    public static final String EVENT_ALARM_DELALL_MSG = "10099";   //删除全部语音报警消息
    public static final String EVENT_ALARM_IMAGE_DURATION = "10100";   //打开图片报警时间（单位s）

    /**
     * ----------------------------电视消息事件----------------------------------
     */
    public static final String EVENT_TV_I="10088";
    /**
     * The TV codes run 10088 to 10095, and the monitor start, mute, end and duration codes take
     * the last four.
     */
    public static final String EVENT_TV_ALARM="10089";
    public static final String EVENT_TV_SETTING="10090";
    public static final String EVENT_TV_UNCONNECT="10091";
    public static final String EVENT_TV_MONITOR="10092";
    public static final String EVENT_TV_MONITOR_NOMUTE="10093";
    public static final String EVENT_TV_MONITOR_END="10094";
    public static final String EVENT_TV_MONITOR_DURATION="10095";

    public static final String EVENT_WXENTRY_SCAN_CONNECT="10086";
    /**
     * These scan and message-list codes fill 10013 to 10015 lower in the range. 10101 to 10103
     * below lead up to EVENT_ACTIVITY_HUIJIAGUONIAN at 10104, the highest 100xx value, so the next
     * free code there is 10105.
     */
    public static final String EVENT_SCAN_MSG="10013";
    public static final String EVENT_MessageList_GalnefenItem_Click = "10014";
    public static final String EVENT_MessageList_Item_Delete = "10015";
    public static final String EVENT_TVSETTING_OFF_DETECT="10101";
    public static final String EVENT_TVSETTING_OFF_ALARM="10102";
    public static final String EVENT_WXENTRY_SCAN_DURATION="10103";


    /**
     * From here the fields are not final. Any code can reassign them, and each read fetches the
     * current value from this class instead of a copy made at compile time.
     */
    public static String EVENT_NETPHONE_START = "10001";
    public static String EVENT_REGISTER_NEW = "10002";
    public static String EVENT_REGISTER_NEW_SUCCESS = "10003";
    public static String EVENT_INFO_SUBMIT = "10004";
    public static String EVENT_LOGINACTIVITY_LOGIN = "10005";
    public static String EVENT_LOGINACTIVITY_RESETPASSWORD = "10006";
    public static String EVENT_RESETPASSWORD_SUCCESS = "10007";
    public static String EVENT_MAIN_MEETTING = "10008";
    public static String EVENT_MAIN_MESSAGE = "10009";
    public static String EVENT_MAIN_CONTACT = "10010";
    public static String EVENT_MAIN_ME = "10011";

    /**
     * The group-management codes run 10038 to 10046 in the order they are declared.
     */
    public static String EVENT_GROUP_TODETIAL = "10038";
    public static String EVENT_ADD_FRIEND = "10039";
    public static String EVENT_GROUP_ADDMEMBER = "10040";
    public static String EVENT_GROUP_REMOVEMEMBER = "10041";
    public static String EVENT_GROUP_MODIFYNAME = "10042";
    public static String EVENT_GROUP_DONTDISTURB = "10043";
    public static String EVENT_GROUP_CLEARMESSAGE = "10044";
    public static String EVENT_GROUP_HANDEDOVERMANAGER = "10045";
    public static String EVENT_GROUP_QUIT = "10046";

    /**
     * The settings codes continue without a gap from 10072 to 10085 across this block and the
     * next.
     */
    public static String EVENT_SETTING_INFO = "10072";
    public static String EVENT_SETTING_TUIJIAN = "10073";
    public static String EVENT_SETTING_SET = "10074";
    public static String EVENT_SETTING_ABOUT = "10075";
    public static String EVENT_SETTING_HEADICON = "10076";
    public static String EVENT_SETTING_NICKNAME = "10077";
    public static String EVENT_SETTING_SEX = "10078";
    public static String EVENT_SETTING_NUBEINFO = "10079";
    public static String EVENT_SETTING_MODIFYPASSWORD = "10080";
    public static String EVENT_SETTING_LOGOUT = "10081";

    public static String EVENT_SETTING_OPEN234G = "10082";
    public static String EVENT_SETTING_AUDIODETECT = "10083";
    public static String EVENT_SETTING_CHECKUPDATE = "10084";
    public static String EVENT_SETTING_BUTELMORE = "10085";

}

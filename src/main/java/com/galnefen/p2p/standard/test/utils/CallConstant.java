/*
 * Defines the integer codes shared between the call layer and the code that uses it. These cover
 * network, device and OS kinds, media, camera and codec options, event identifiers, result codes,
 * and the reasons a registration fails or a call disconnects. Event identifiers are built by
 * OR-ing a small index into a group bit: 0x0400 for SIP stack start and stop, 0x0800 for
 * registration and keepalive, 0x1000 for call state, 0x2000 for general notifications and 0x8000
 * for remote video. Each group therefore occupies its own numeric range. The one method turns an
 * event value back into a readable label.
 */
package com.galnefen.p2p.standard.test.utils;

/**
 * Has no instance state; everything is a static constant except one static lookup method.
 */
public class CallConstant
{
    /**
     * Network-type codes run 0 to 8 with no gaps; NET_3G is a general 3G value alongside the three
     * specific 3G standards at 4 to 6.
     */
    public static final int NET_WIFI = 0;
    public static final int NET_LINE = 1;
    public static final int NET_3G = 2;
    public static final int NET_GPRS = 3;
    public static final int NET_3G_TD_SCDMA = 4;
    public static final int NET_3G_CDMA2000 = 5;
    public static final int NET_3G_WCDMA = 6;
    public static final int NET_4G_LTE_TDD = 7;
    public static final int NET_4G_LTE_FDD = 8;

    public static final int DEV_N8 = 0;
    public static final int DEV_PC = 1;
    public static final int DEV_PHONE = 2;
    public static final int DEV_PHONEIOS = 3;
    public static final int DEV_TV = 4;
    public static final int DEV_N7 = 5;

    /**
     * OS codes 0 to 2 reuse the same small numbers as the network and device sets, so a bare int
     * does not tell which set it belongs to.
     */
    public static final int OS_ANDROID = 0;
    public static final int OS_WINDOWS = 1;
    public static final int OS_IOS = 2;

    /**
     * Call media kinds 0 to 3: audio only, video only, both, or a PSTN call, which is a separate
     * value rather than a combination of the others.
     */
    public static final int call_media_audio = 0;
    public static final int call_media_video = 1;
    public static final int call_media_audiovideo = 2;
    public static final int call_pstn = 3;

    /**
     * Quality codes start at 1, not 0, so 0 matches neither quality.
     */
    public static final int video_quality_clear = 1;
    public static final int video_quality_smooth = 2;

    /**
     * Each format is a distinct single bit (2, 4, 8, 16 and 256), so several can be combined with
     * | and tested with &; for example qcif|cif gives 10.
     */
    public static final int video_format_qcif = 2;
    public static final int video_format_qvga = 4;
    public static final int video_format_cif = 8;
    public static final int video_format_vga = 16;
    public static final int video_format_other = 256;

    /**
     * For QCIF to VGA these reuse the bit values of the matching video formats, so CAM_CIF ==
     * video_format_cif == 8; CAM_720p takes bit 32, which no video_format value uses.
     */
    public static final int CAM_QCIF = 2;
    public static final int CAM_QVGA = 4;
    public static final int CAM_CIF = 8;
    public static final int CAM_VGA = 16;
    public static final int CAM_720p = 32;

    public static final int transport_udp = 0;
    public static final int transport_tcp = 1;

    /**
     * codec_id_none is 0, the empty mask; every other codec id is one distinct bit, so ids can be
     * OR-ed without colliding.
     */
    public static final int codec_id_none = 0;
    public static final int codec_id_pcma = 2;
    public static final int codec_id_pcmu = 4;
    public static final int codec_id_g729 = 8;
    public static final int codec_id_spex = 16;
    /**
     * 128 * 1024 is 131072 (bit 17) and 256 * 1024 is 262144 (bit 18), well above the audio bits,
     * so pcma|h264 gives 262146 and both parts can still be tested separately.
     */
    public static final int codec_id_h263 = 128 * 1024;
    public static final int codec_id_h264 = 256 * 1024;


    /**
     * DTMF is 0, outside the 0x1000 call group.
     */
    public static final int call_event_dtmf = 0;
    /**
     * Call-state events are 0x1000 plus an index: newcall is 4097, connected 4101, disconnected
     * 4103; indexes 3 and 4 are not assigned here.
     */
    public static final int call_event_newcall = 0x1000 | 1;
    public static final int call_event_inprogess = 0x1000 | 2;
    public static final int call_event_connected = 0x1000 | 5;
    public static final int call_event_terminating = 0x1000 | 6;
    public static final int call_event_disconnected = 0x1000 | 7;
    public static final int call_event_m_ringing = 0x1000 | 8;
    /**
     * The index is written in hex, so invite_failed is 0x1014 = 4116 and reinvite is 4117.
     */
    public static final int call_event_invite_failed = 0x1000 | 0x14;
    public static final int call_event_reinvite = 0x1000 | 0x15;
    /**
     * 10000 is a plain decimal value, not built from a group bit.
     */
    public static final int call_event_caller_number = 10000;

    /**
     * Stack start and stop results use group 0x0400, giving 1025 to 1028.
     */
    public static final int sip_event_stack_start_ok = 0x0400 | 1;
    public static final int sip_event_stack_start_nok = 0x0400 | 2;
    public static final int sip_event_stack_stop_ok = 0x0400 | 3;
    public static final int sip_event_stack_stop_nok = 0x0400 | 4;
    /**
     * Registration, unregistration and keepalive results use group 0x0800, 2049 to 2054, each ok
     * value followed by its nok value.
     */
    public static final int sip_event_reg_ok = 0x0800 | 1;
    public static final int sip_event_reg_nok = 0x0800 | 2;
    public static final int sip_event_unreg_ok = 0x0800 | 3;
    public static final int sip_event_unreg_nok = 0x0800 | 4;
    public static final int sip_event_keepalive_ok = 0x0800 | 5;
    public static final int sip_event_keepalive_nok = 0x0800 | 6;
    /**
     * Notifications share group 0x2000 (8192) and differ only in the low index, e.g.
     * net_qos_notify is 8193.
     */
    public static final int net_qos_notify = 0x2000 | 1;
    /**
     * Index 34 gives 8226, so numerically this sits after reset_camera_notify (index 32) even
     * though it is declared next to net_qos_notify.
     */
    public static final int net_qos_notify_new = 0x2000 | 34;
    public static final int rtp_info_notify = 0x2000 | 2;
    public static final int play_message_start_notify = 0x2000 | 3;
    public static final int play_message_stop_notify = 0x2000 | 4;
    public static final int event_start_camera_preview = 0x2000 | 5;
    public static final int event_stop_camera_preview = 0x2000 | 6;
    /**
     * Index 100 gives 8292, well past the other notification indexes.
     */
    public static final int open_camera_failed_notify = 0x2000 | 100;
    /**
     * Presence states 0 to 4 are plain values, not event ids; presence_online equals
     * call_event_dtmf, both 0.
     */
    public static final int presence_online = 0;
    public static final int presence_offline = 1;
    public static final int presence_busy = 2;
    public static final int presence_away = 3;
    public static final int presence_hide = 4;
    /**
     * Remote-video events use group 0x8000: rotate is 32770 and the status update 32772.
     */
    public static final int remote_camera_rotate_notify = 0x8000 | 2;
    public static final int update_remote_video_status = 0x8000 | 4;
    /**
     * Despite the sip_ prefix, this is in the 0x2000 notification group at index 7 (8199).
     */
    public static final int sip_event_notify_presence = 0x2000 | 7;

    /**
     * VoIP init, message and subscription results continue the 0x2000 indexes from 8 to 22, each
     * ok value followed by its nok value.
     */
    public static final int voip_event_init_voip_ok = 0x2000 | 8;
    public static final int voip_event_init_voip_nok = 0x2000 | 9;
    public static final int voip_short_msg_arrived_notify = 0x2000 | 10;
    public static final int voip_net_reconnected_success_notify = 0x2000 | 11;
    public static final int voip_reboot_phone_service_notify = 0x2000 | 12;
    public static final int voip_send_short_msg_ok_notify = 0x2000 | 13;
    public static final int voip_send_short_msg_nok_notify = 0x2000 | 14;
    public static final int voip_send_sub_msg_ok_notify = 0x2000 | 15;
    public static final int voip_send_sub_msg_nok_notify = 0x2000 | 16;
    public static final int voip_send_unsub_msg_ok_notify = 0x2000 | 17;
    public static final int voip_send_unsub_msg_nok_notify = 0x2000 | 18;
    public static final int voip_send_pub_msg_ok_notify = 0x2000 | 19;
    public static final int voip_send_pub_msg_nok_notify = 0x2000 | 20;
    public static final int voip_send_pull_msg_ok_notify = 0x2000 | 21;
    public static final int voip_send_pull_msg_nok_notify = 0x2000 | 22;

    /**
     * Indexes continue from 23 to 36; 28 and 33 are skipped, and 34 is taken by net_qos_notify_new
     * declared above.
     */
    public static final int update_media_failed_notify = 0x2000 | 23;
    public static final int recv_first_I_and_first_p_frame_notify = 0x2000 | 24;
    public static final int up_load_detect_result_notify = 0x2000 | 25;

    public static final int video_loss_frame_notify = 0x2000 | 26;
    public static final int remote_video_bitrate_adjust_to_lowest_step = 0x2000 | 27;
    public static final int voip_event_uninit_voip_ok = 0x2000 | 29;
    public static final int voip_event_uninit_voip_nok = 0x2000 | 30;
    public static final int make_call_end_notify = 0x2000 | 31;
    public static final int reset_camera_notify = 0x2000 | 32;
    public static final int voip_im_long_msg_send_notify = 0x2000 | 35;
    public static final int voip_im_long_msg_arrived_notify = 0x2000 | 36;
    /**
     * Index 42 gives 8234; transCallEvtId2Str has no branch for it, so it is reported with the
     * default label.
     */
    public static final int voip_acd_queuing_status_event_notify = 0x2000 | 42;

    /**
     * 2999 is decimal and equals REG_NOK_4_NET_CHANGE.
     */
    public static final int voip_net_change = 2999;

    /**
     * 0 means success and each failure kind is a distinct negative number, so success can be
     * tested with == 0 and any failure with < 0.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_UNSUPPORTED = -2;
    public static final int RESULT_ALLOC_MEM_ERR = -3;
    public static final int RESULT_ERR_STATUS = -4;
    public static final int RESULT_ERR_CALL_TYPE = -5;

    public static final int ctrl_panal_online = 0;
    public static final int ctrl_panal_offline = 1;
    /**
     * Strategy values are not consecutive: STRATEGY_SERVICE is -1 and STRATEGY_ENLARGE is 4, with
     * no 3.
     */
    public static final int STRATEGY_SERVICE = -1;
    public static final int STRATEGY_COST = 0;
    public static final int STRATEGY_SINGLE_HOP = 1;
    public static final int STRATEGY_TWO_HOP = 2;
    public static final int STRATEGY_ENLARGE = 4;

    public static final int USE_P2P_FORCE = 0;
    public static final int USE_P2P_LAN = 1;
    public static final int USE_P2P_NOT = 2;

    public static final int USERTYPE_FREE = 0;
    public static final int USERTYPE_PAY = 1;
    public static final int USERTYPE_VIP = 2;

    /**
     * Registration-failure reasons are decimal codes in the 2000s, listed by topic rather than
     * numeric order; 2080 is declared before 2079.
     */
    public static final int REG_NOK_4_USER_KICKED = 2020;
    public static final int REG_NOK_4_CM_NOT_CONNECTED = 2080;
    public static final int REG_NOK_4_DHT_NOT_CONNECTED = 2079;
    public static final int REG_NOK_4_DHT_NOT_JOINED = 2081;
    public static final int REG_NOK_4_DISCONNECTED_TO_HOST = 2098;
    public static final int REG_NOK_4_NO_HOST = 2067;
    public static final int REG_NOK_4_USER_ALREADY_LOGIN = 2068;
    public static final int REG_NOK_4_CONNECT_BOOTSTRAP_FAIL = 2015;
    public static final int REG_NOK_4_TIMEOUT = 2016;
    public static final int REG_NOK_4_UCS_NOT_CONNECTED = 2078;
    public static final int REG_NOK_4_UCS_SYS_ERROR = 2089;
    public static final int REG_NOK_4_UCS_SYS_ERROR_PUBLISH_FAIL = 2090;
    public static final int REG_NOK_4_UCS_SYS_ERROR_SUBSCRIBE_FAIL = 2091;
    public static final int REG_NOK_4_UCS_SYS_ERROR_PULL_FAIL = 2093;
    public static final int REG_NOK_4_UCS_SYS_ERROR_INQUIRY_ACOUNT_FAIL = 2094;
    public static final int REG_NOK_4_UCS_SYS_ERROR_GET_CONTACT_LIST_FAIL = 2095;
    public static final int REG_NOK_4_UCS_SYS_ERROR_ACOUNT_NOT_EXIST = 2096;
    public static final int REG_NOK_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED = 2101;

    public static final int REG_NOK_4_PRESENCE_DISCONNECTED = 2099;
    public static final int REG_NOK_4_UCS_USER_CENTER_DISCONNECTED = 2103;
    public static final int REG_NOK_4_ERROR_UC_HTTP_TIMEOUT = 2110;
    public static final int REG_NOK_4_UC_PARAM_FORMAT_ERROR = 2109;
    public static final int REG_NOK_4_UC_SYSTEM_EXCEPTION = 2111;
    public static final int REG_NOK_4_UC_ACCOUNT_NOT_EXIST = 2112;
    public static final int REG_NOK_4_UC_DATABASE_EXCEPTION = 2113;
    public static final int REG_NOK_4_ERROR_UC_INVALID_ACCESS_TOKEN = 2114;
    public static final int REG_NOK_4_ERROR_UC_APP_NAME_PWD_ERROR = 2115;
    public static final int REG_NOK_4_ERROR_UC_APP_NOT_REGISTERED = 2116;
    public static final int REG_NOK_4_UC_UNRECOGNIZED_ERROR = 2117;
    public static final int REG_NOK_4_UC_404_NOT_FOUND = 2118;
    /**
     * 2998 and 2999 sit apart from the 20xx to 21xx server codes above.
     */
    public static final int REG_NOK_4_GET_LOCAL_IP_FAILED = 2998;
    public static final int REG_NOK_4_NET_CHANGE = 2999;

    /**
     * These reuse the values of the matching REG_NOK_4 constants, e.g. both USER_KICKED names are
     * 2020, so a value alone does not say which list it came from.
     */
    public static final int DISCONNECTED_4_USER_KICKED = 2020;
    public static final int DISCONNECTED_4_CM_NOT_CONNECTED = 2080;
    public static final int DISCONNECTED_4_DHT_NOT_CONNECTED = 2079;
    public static final int DISCONNECTED_4_DHT_NOT_JOINED = 2081;
    public static final int DISCONNECTED_4_DISCONNECTED_TO_HOST = 2098;
    public static final int DISCONNECTED_4_UCS_NOT_CONNECTED = 2078;
    public static final int DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED = 2101;
    public static final int DISCONNECTED_4_PRESENCE_DISCONNECTED = 2099;
    /**
     * Value 2103 is the same as REG_NOK_4_UCS_USER_CENTER_DISCONNECTED, though the names differ.
     */
    public static final int DISCONNECTED_4_UCS_SYS_ERROR_USER_CENTER_DISCONNECTED = 2103;


    /**
     * Every call-level code that follows, from 4810 to 4910, is larger than this 4500 base.
     */
    public static final int DISCONNECTED_4_SIP_STACK_ERROR_BASE = 4500;

    /**
     * Caller-side codes run 4849 to 4859 and callee-side 4860 to 4865; 4850 is declared further
     * down beside the 60xx codes.
     */
    public static final int DISCONNECTED_4_CALLER_BUSY_HERE = 4849;
    public static final int DISCONNECTED_4_CALLER_CALLER_GET_SID_FAILURE = 4851;
    public static final int DISCONNECTED_4_CALLER_GETPATH_FAILURE = 4852;
    public static final int DISCONNECTED_4_CALLER_GETCANDI_FAILURE = 4853;
    public static final int DISCONNECTED_4_CALLER_BUILDPATH_FAILURE = 4854;
    public static final int DISCONNECTED_4_CALLER_CALL_HIMSELF = 4855;
    public static final int DISCONNECTED_4_CALLER_VIDEO_NOTSUPPORT = 4856;
    public static final int DISCONNECTED_4_CALLER_NO_SIP_ANSWER_RESP_RECVD = 4857;
    public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_TIMEOUT = 4858;
    /**
     * 4859 continues the caller run even though its prefix is QN_ERROR rather than DISCONNECTED_4.
     */
    public static final int QN_ERROR_CALLER_NO_ANY_SIP_RESP_RECVD = 4859;
    public static final int DISCONNECTED_4_CALLEE_BUSY_HERE = 4860;
    public static final int DISCONNECTED_4_CALLEE_NULL_SDP = 4861;
    public static final int DISCONNECTED_4_CALLEE_GETPATH_FAILURE = 4862;
    public static final int DISCONNECTED_4_CALLEE_GETCANDI_FAILURE = 4863;
    public static final int DISCONNECTED_4_CALLEE_BUILDPATH_FAILURE = 4864;
    public static final int DISCONNECTED_4_CALLEE_REJECT_STANGER = 4865;
    /**
     * Media negotiation and update codes 4880 to 4883 are declared out of numeric order.
     */
    public static final int DISCONNECTED_4_AUDIO_NEGO_FAILURE = 4881;
    public static final int DISCONNECTED_4_VIDEO_NEGO_FAILURE = 4882;
    public static final int DISCONNECTED_4_MEDIA_UPDATE_REJECTED = 4880;
    public static final int DISCONNECTED_4_MEDIA_UPDATE_REMOTE_CALL_NOT_EXIST = 4883;
    public static final int DISCONNECTED_4_OPTION_RECV_NO_CALL = 4811;
    public static final int DISCONNECTED_4_SIP_CALL_NOT_EXIST = 4810;
    public static final int DISCONNECTED_4_UPDATE_CONFLICT = 4910;

    /**
     * Timeout, cancel and reject reasons use 6030 to 6036; the network-change code 6103 sits next
     * to the 6100 to 6102 camera and preview codes.
     */
    public static final int DISCONNECTED_4_ANSWER_TIMEOUT = 6033;
    public static final int DISCONNECTED_4_CALLER_CANCEL = 6031;
    public static final int DISCONNECTED_4_MAKECALL_TIMEOUT = 6032;
    public static final int DISCONNECTED_4_CALLEE_REJECT = 6030;
    public static final int DISCONNECTED_4_NET_CHANGE = 6103;
    public static final int DISCONNECTED_4_HOSTCLIENT_TIMEOUT = 6034;
    public static final int DISCONNECTED_4_ALL_MEDIA_PATH_KEEPALIVE_TIMEOUT = 6035;
    public static final int DISCONNECTED_4_SIP_P2P_KEEPALIVE_TIMEOUT = 6036;
    public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_FAILED = 4850;

    public static final int DISCONNECTED_4_SHOW_LOCAL_video_PREVIEW_INVALID = 6101;
    public static final int DISCONNECTED_4_SHOW_REMOTE_video_PREVIEW_INVALID = 6102;
    public static final int DISCONNECTED_4_OPEN_CAMERA_FAILURE = 6100;

    /**
     * Walks one if/else-if chain, comparing the argument with each event constant in turn. The
     * compared values are all distinct, so at most one branch can match and branch order does not
     * change the result. Any value without a branch, such as presence_offline, a failure reason or
     * voip_acd_queuing_status_event_notify, keeps the default label, so the result is never null.
     */
    public static String transCallEvtId2Str(int callevt)
    {
        // Returned when no branch matches, e.g. for 0x2000|42 (8234).
        String callStr = "CALL_EVT_UNDEFINED";

        // 0 is tested as a literal, so every constant whose value is 0, such as NET_WIFI, DEV_N8
        // or presence_online, also comes back as call_event_dtmf.
        if (0 == callevt)
        {
            callStr = "call_event_dtmf";
        }
        else if (sip_event_stack_start_ok == callevt)
        {
            callStr = "sip_event_stack_start_ok";
        }
        else if (sip_event_stack_start_nok == callevt)
        {
            callStr = "sip_event_stack_start_nok";
        }
        else if (sip_event_stack_stop_ok == callevt)
        {
            callStr = "sip_event_stack_stop_ok";
        }
        else if (sip_event_stack_stop_nok == callevt)
        {
            callStr = "sip_event_stack_stop_nok";
        }
        else if (sip_event_reg_ok == callevt)
        {
            callStr = "sip_event_reg_ok";
        }
        else if (sip_event_reg_nok == callevt)
        {
            callStr = "sip_event_reg_nok";
        }
        else if (sip_event_unreg_ok == callevt)
        {
            callStr = "sip_event_unreg_ok";
        }
        else if (sip_event_unreg_nok == callevt)
        {
            callStr = "sip_event_unreg_nok";
        }
        else if (sip_event_keepalive_ok == callevt)
        {
            callStr = "sip_event_keepalive_ok";
        }
        else if (sip_event_keepalive_nok == callevt)
        {
            callStr = "sip_event_keepalive_nok";
        }
        else if (call_event_newcall == callevt)
        {
            // Example: 0x1000|1 = 4097 reaches this branch after failing the zero test and the ten
            // 0x0400 and 0x0800 tests above.
            callStr = "call_event_newcall";
        }
        else if (call_event_inprogess == callevt)
        {
            callStr = "call_event_inprogess";
        }
        else if (call_event_connected == callevt)
        {
            callStr = "call_event_connected";
        }
        else if (call_event_terminating == callevt)
        {
            callStr = "call_event_terminating";
        }
        else if (call_event_disconnected == callevt)
        {
            callStr = "call_event_disconnected";
        }
        else if (call_event_m_ringing == callevt)
        {
            callStr = "call_event_m_ringing";
        }
        else if (call_event_invite_failed == callevt)
        {
            callStr = "call_event_invite_failed";
        }
        else if (call_event_reinvite == callevt)
        {
            callStr = "call_event_reinvite";
        }
        else if (net_qos_notify == callevt)
        {
            callStr = "net_qos_notify";
        }
        else if (rtp_info_notify == callevt)
        {
            callStr = "rtp_info_notify";
        }
        else if (play_message_start_notify == callevt)
        {
            callStr = "play_message_start_notify";
        }
        else if (play_message_stop_notify == callevt)
        {
            callStr = "play_message_stop_notify";
        }
        else if (event_start_camera_preview == callevt)
        {
            callStr = "event_start_camera_preview";
        }
        else if (event_stop_camera_preview == callevt)
        {
            callStr = "event_stop_camera_preview";
        }
        else if (remote_camera_rotate_notify == callevt)
        {
            callStr = "remote_camera_rotate_notify ";
        }
        else if (update_remote_video_status == callevt)
        {
            callStr = "update_remote_video_status";
        }
        else if (sip_event_notify_presence == callevt)
        {
            callStr = "sip_event_notify_presence";
        }
        else if (voip_event_init_voip_ok == callevt)
        {
            callStr = "voip_event_init_voip_ok";
        }
        else if (voip_event_init_voip_nok == callevt)
        {
            callStr = "voip_event_init_voip_nok";
        }
        else if (voip_short_msg_arrived_notify == callevt)
        {
            callStr = "voip_short_msg_arrived_notify";
        }
        else if (voip_net_reconnected_success_notify == callevt)
        {
            callStr = "voip_net_reconnected_success_notify";
        }
        else if (voip_reboot_phone_service_notify == callevt)
        {
            callStr = "voip_reboot_phone_service_notify";
        }
        else if (voip_send_short_msg_ok_notify == callevt)
        {
            callStr = "voip_send_short_msg_ok_notify";
        }
        else if (voip_send_short_msg_nok_notify == callevt)
        {
            callStr = "voip_send_short_msg_nok_notify";
        }
        else if (voip_send_sub_msg_ok_notify == callevt)
        {
            callStr = "voip_send_sub_msg_ok_notify";
        }
        else if (voip_send_sub_msg_nok_notify == callevt)
        {
            callStr = "voip_send_sub_msg_nok_notify";
        }
        else if (voip_send_unsub_msg_ok_notify == callevt)
        {
            callStr = "voip_send_unsub_msg_ok_notify";
        }
        else if (voip_send_unsub_msg_nok_notify == callevt)
        {
            callStr = "voip_send_unsub_msg_nok_notify";
        }
        else if (voip_send_pub_msg_ok_notify == callevt)
        {
            callStr = "voip_send_pub_msg_ok_notify";
        }
        else if (voip_send_pub_msg_nok_notify == callevt)
        {
            callStr = "voip_send_pub_msg_nok_notify";
        }
        else if (voip_send_pull_msg_ok_notify == callevt)
        {
            callStr = "voip_send_pull_msg_ok_notify";
        }

        else if (voip_send_pull_msg_nok_notify == callevt)
        {
            callStr = "voip_send_pull_msg_nok_notify";
        }
        else if (update_media_failed_notify == callevt)
        {
            callStr = "addvideo_failed_notify";
        }
        else if (recv_first_I_and_first_p_frame_notify == callevt)
        {
            callStr = "recv_first_I_and_first_p_frame_notify";
        }
        else if (up_load_detect_result_notify == callevt)
        {
            callStr = "up_load_detect_result_notify";
        }

        else if (video_loss_frame_notify == callevt)
        {
            callStr = "video_loss_frame_notify";
        }
        else if (remote_video_bitrate_adjust_to_lowest_step == callevt)
        {
            callStr = "remote_video_bitrate_adjust_to_lowest_step";
        }
        else if (voip_event_uninit_voip_ok == callevt)
        {
            callStr = "voip_event_uninit_voip_ok";
        }
        else if (voip_event_uninit_voip_nok == callevt)
        {
            callStr = "voip_event_uninit_voip_nok";
        }
        else if (make_call_end_notify == callevt)
        {
            callStr = "make_call_end_notify";
        }
        else if (reset_camera_notify == callevt)
        {
            callStr = "reset_camera_notify";
        }
        else if (voip_im_long_msg_send_notify == callevt)
        {
            callStr = "voip_im_long_msg_send_notify";
        }
        else if (voip_im_long_msg_arrived_notify == callevt)
        {
            callStr = "voip_im_long_msg_arrived_notify";
        }
        else if(net_qos_notify_new == callevt)
        {
            // net_qos_notify_new (8226) has its own branch, separate from net_qos_notify (8193).
            callStr = "net_qos_notify_new";
        }
        else if (open_camera_failed_notify == callevt)
        {
            callStr = "open_camera_failed_notify";
        }
        else if (call_event_caller_number == callevt)
        {
            // 10000 is the last test; any other value keeps the default set at the top.
            callStr = "call_event_caller_number";
        }

        return callStr;
    }
}

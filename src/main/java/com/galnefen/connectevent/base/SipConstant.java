/*
 * Holds the integer codes exchanged with the SIP/VoIP stack and four static helpers that read or
 * print them. The codes cover OS, device and network kinds, codec and device bit flags, and
 * property ids. They also cover event ids grouped under base values, and registration and
 * disconnect reason numbers. Two helpers pull a call type and a media type out of bits of a reason
 * value. The other two turn an event id or an ICE candidate type into text for logs. Every member
 * is static and nothing is stored, so each helper is a pure function of its argument and can be
 * called in any order.
 */
package com.galnefen.connectevent.base;

/**
 * SIP/VoIP 协议栈使用的常量，以及事件号到名称的转换
 */
public class SipConstant {

    /**
     * OS codes run 0 to 2 and are separate from the device codes below, so OS_IOS (2) and
     * DEV_PHONEIOS (3) hold different numbers and the two sets must not share one field.
     */
    public static final int OS_ANDROID = 0;
    public static final int OS_WINDOWS = 1;
    public static final int OS_IOS = 2;

    /**
     * Device kinds are plain sequential values 0 to 5, not bit flags, so each value names exactly
     * one device and they cannot be ORed together.
     */
    public static final int DEV_N8 = 0; // N8
    public static final int DEV_PC = 1; // PC
    public static final int DEV_PHONE = 2;      // phone
    public static final int DEV_PHONEIOS = 3;      // 苹果手机端
    public static final int DEV_TV = 4;         // TV
    public static final int DEV_N7 = 5;         // N7

    /**
     * Network kinds are sequential values 0 to 8 written in hex, not bit flags. For example,
     * NET_3G_WCDMA (6) equals NET_3G | NET_3G_TD_SCDMA (2 | 4), so compare them with == rather
     * than testing with &.
     */
    public static final int NET_WIFI = 0x00000000;
    public static final int NET_LINE = 0x00000001;
    public static final int NET_3G = 0x00000002;
    public static final int NET_GPRS = 0x00000003;
    public static final int NET_3G_TD_SCDMA = 0x00000004;
    public static final int NET_3G_CDMA2000 = 0x00000005;
    public static final int NET_3G_WCDMA = 0x00000006;
    public static final int NET_4G_LTE_TDD = 0x00000007;
    public static final int NET_4G_LTE_FDD = 0x00000008;

    /**
     * Comparisons see these numbers, not the order in which the names are listed. TRACE is 5,
     * between WARN (3) and INFO (7), and ALL at 99 is above every other level.
     */
    public static final int LOG_LEVEL_FATAL = 0;
    public static final int LOG_LEVEL_ERROR = 1;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_INFO = 7;
    public static final int LOG_LEVEL_DEBUG = 9;
    public static final int LOG_LEVEL_TRACE = 5;
    public static final int LOG_LEVEL_ALL = 99;

    /**
     * Media kinds are exclusive values 0 to 2. getCallMediaTypeByReason below yields only
     * call_media_audio or call_media_audiovideo.
     */
    public static final int call_media_audio = 0x00000000;   /*普通语音通话*/
    public static final int call_media_video = 0x00000001;    /*视频通话*/
    public static final int call_media_audiovideo = 0x00000002;    /*语音视频*/

    /**
     * Call kinds; getCallTypeByReason picks one of the two from the lowest bit of a reason value.
     */
    public static final int call_type_normal = 0x00000000;     /*普通呼叫*/
    public static final int call_type_conf = 0x00000001;          /*语音会议*/

    /**
     * Volume bounds differ: calls span 0 to 15 and conferences 0 to 36, so a value valid for a
     * conference may lie outside the call range.
     */
    public static final int call_volume_min = 0;
    public static final int call_volume_max = 15;
    public static final int conf_volume_min = 0;
    public static final int conf_volume_max = 36;

    /**
     * Conference member notifications are sequential values 1 to 8, and 0 is not among them.
     */
    public static final int notify_conf_mem_joinedconf = 0x00000001;
    public static final int notify_conf_mem_leavedconf = 0x00000002;
    public static final int notify_conf_mem_settedmute = 0x00000003;
    public static final int notify_conf_mem_cancelledmute = 0x00000004;
    public static final int notify_conf_hostnum = 0x00000005;
    public static final int notify_conf_delegatehost = 0x00000006;
    public static final int notify_conf_mem_calling = 0x00000007;
    public static final int notify_conf_adjust_volume = 0x00000008;

    /* CALL EVENT types  */
    public static final int sip_event_none = 0x000000000;

    /**
     * Event ids are grouped by base: stack events at 0x400, registration at 0x800, calls at
     * 0x1000, notifications at 0x2000 and info events at 0x8000. Each event is its base plus a
     * small offset, e.g. sip_event_stack_stop_nok is 0x400 + 4 = 0x404 (1028).
     */
    public static final int stack_event_base = 0x00000400;
    public static final int sip_event_stack_start_ok = 0x00000401;
    public static final int sip_event_stack_start_nok = 0x00000402;
    public static final int sip_event_stack_stop_ok = 0x00000403;
    public static final int sip_event_stack_stop_nok = 0x00000404;

    /**
     * Registration results pair ok and nok on consecutive offsets from 0x800, e.g. reg_ok 0x801
     * and reg_nok 0x802, keepalive_ok 0x805 and keepalive_nok 0x806.
     */
    public static final int registration_event_base = 0x00000800;
    public static final int sip_event_reg_ok = 0x00000801;
    public static final int sip_event_reg_nok = 0x00000802;
    public static final int sip_event_unreg_ok = 0x00000803;
    public static final int sip_event_unreg_nok = 0x00000804;
    public static final int sip_event_keepalive_ok = 0x00000805;
    public static final int sip_event_keepalive_nok = 0x00000806;

    /**
     * Presence states are sequential 0 to 4, with online at 0.
     */
    public static final int presence_online   = 0x00000000;
    public static final int presence_offline  = 0x00000001;
    public static final int presence_busy     = 0x00000002;
    public static final int presence_away     = 0x00000003;
    public static final int presence_hide     = 0x00000004;

    /**
     * These three continue the QnphoneCall state numbers further down, which end at
     * QnphoneCallReleased = 15. Here 0x10, 0x11 and 0x12 are 16, 17 and 18, so a new call state
     * must avoid them.
     */
    public static final int QnphoneCallOutgoingAddVideoInit = 0x00000010;
    public static final int QnphoneCallAddVideoConnected = 0x00000011;
    public static final int QnphoneCallDelVideofinished = 0x00000012;

    /**
     * Each layout value equals its number of screen panes, 1 to 4.
     */
    public static final int layout_1_screen  = 0x00000001;  /* 全屏 */
    public static final int layout_2_screen  = 0x00000002;   /* 两画面 */
    public static final int layout_3_screen  = 0x00000003;    /* 三画面 */
    public static final int layout_4_screen  = 0x00000004;    /* 四画面 */

    /**
     * Each device flag is a single distinct bit, from 0x2 up to 0x40, so several devices can be
     * combined with | into one mask and tested with &. Bit 0x1 has no name here.
     */
    public static final int dev_file   = 0x00000002; /*文件*/
    public static final int dev_mike	   = 0x00000004; /*mike*/
    public static final int dev_speaker  = 0x00000008; /*扬声器*/
    public static final int dev_front_camera = 0x00000010; /*前置摄像头*/
    public static final int dev_rear_camera = 0x00000020; /*后置摄像头*/
    public static final int dev_screan = 0x00000040; /*屏幕*/

    /**
     * Codec ids are single bits as well. Audio codecs sit in the low byte (0x2 to 0x10) and video
     * codecs at 0x20000 and 0x40000, so one audio and one video codec can share a mask without
     * overlap, e.g. pcma | h264 = 0x40002.
     */
    public static final int codec_id_none = 0x00000000;

	/*audio--*/
    public static final int codec_id_pcma = 0x00000002;      //g711a
    public static final int codec_id_pcmu = 0x00000004;      //g711u
    public static final int codec_id_g729  = 0x00000008;    //g729
    public static final int codec_id_spex = 0x00000010;         //speex

	/*video--*/
    public static final int codec_id_h263 = 0x00020000;   /*h263*/
    public static final int codec_id_h264 = 0x00040000;   /*h264*/

    /**
     * Control operations are sequential 0 to 2. The refer value is written with an upper-case X,
     * which Java reads the same as 0x.
     */
    public static final int control_operator_info                   = 0x00000000;   //utf8发送信息
    public static final int control_operator_option                  = 0x00000001;  // 查询对端属性
    public static final int control_operator_refer                 = 0X00000002;    // refer

    /**
     * P2P connection modes are exclusive values 0 to 2, not flags.
     */
    public static final int USE_P2P_FORCE                = 0x00000000; /*强制走P2P连接*/
    public static final int USE_P2P_LAN                  = 0x00000001; /*在客户端上表示是走P2P连接*/  /*客户端TCP/UDP连接 -----  P2P*/
    public static final int USE_P2P_NOT                  = 0x00000002; /*表示走UC连接，肯定不会是走P2P*/

    /**
     * Transport choice: udp is 0 and tcp is 1.
     */
    public static final int transport_udp = 0x00000000;
    public static final int transport_tcp = 0x00000001;

    /**
     * do_trans_auto_adjust sits inside the 0x2000 notification range at 0x2021, between
     * reset_camera_notify (0x2020) and net_qos_notify_new (0x2022), so that slot is taken.
     */
    public static final int do_trans_auto_adjust             = 0x00002021;

    /**
     * A request outcome here is 0 for success and 1 for failure, unlike the RESULT_ codes below
     * where failures are negative.
     */
    public static final int sip_request_success           = 0x00000000;
    public static final int sip_request_fail               = 0x00000001;

    /**
     * Notification ids here and in later blocks interleave. Together they fill 0x2001 to 0x2024
     * without gaps, plus 0x202a, 0x202e to 0x2030 and 0x2064, so a new id must be checked against
     * all of them.
     */
    public static final int notify_event_base       = 0x00002000;
    public static final int net_qos_notify           = 0x00002001;
    public static final int rtp_info_notify             = 0x00002002;
    public static final int play_message_start_notify      = 0x00002003; /*播放云视讯留言信息*/
    public static final int play_message_stop_notify       = 0x00002004; /*播放云视讯留言信息*/
    public static final int event_start_camera_preview = 0x00002005;
    public static final int event_stop_camera_preview = 0x00002006;
    public static final int sip_event_notify_presence              = 0x00002007;
    /**
     * make_call_end_notify takes 0x201f, right after the uninit results at 0x201d and 0x201e
     * declared further down.
     */
    public static final int make_call_end_notify                    = 0x0000201f; /*结束本次通话*/

    public static final int reset_camera_notify                    = 0x00002020;   //当前摄像头不可用，需要切换摄像头

    /**
     * Video format values are single bits that rise with pixel count: QCIF 0x2 (25344 px), QVGA
     * 0x4 (76800), CIF 0x8 (101376), VGA 0x10 (307200) and 720P 0x20 (921600). video_format_other
     * at 0x100 stays clear of them, so formats can be ORed into one mask.
     */
    public static final int video_format_other              = 0x00000100;  //Extensions
    public static final int video_format_qcif              = 0x00000002;      // QCIF ( 176 x 144 )
    public static final int video_format_cif                 = 0x00000008;    // CIF  ( 352 x 288 )
    public static final int video_format_qvga         = 0x00000004;    // QVGA ( 320 x 240 )
    public static final int video_format_vga                = 0x00000010;   // VGA  ( 640 x 480 )
    public static final int video_format_720p              = 0x00000020;  //720P

    /**
     * Width and height for each format: QCIF 176 × 144 and CIF 352 × 288 are 11:9, QVGA 320 × 240
     * and VGA 640 × 480 are 4:3, and 720P 1280 × 720 is 16:9.
     */
    public static final int video_format_qcif_width = 176;
    public static final int video_format_qcif_height = 144;
    public static final int video_format_cif_width = 352;
    public static final int video_format_cif_height = 288;
    public static final int video_format_qvga_width = 320;
    public static final int video_format_qvga_height = 240;
    public static final int video_format_vga_width = 640;
    public static final int video_format_vga_height = 480;
    /**
     * The 16:9 heights keep the 4:3 width and use width × 9 / 16: 640 × 9 / 16 = 360 and 320 × 9 /
     * 16 = 180.
     */
    public static final int video_format_vga_16_9_height = 360;
    public static final int video_format_qvga_16_9_height = 180;
    public static final int video_format_720p_width = 1280;
    public static final int video_format_720p_height = 720;

    /**
     * Property ids are plain decimal, one per setting, running without gaps from 11 to 72 above
     * property_id_base (10). The next unused number after them is 73.
     */
    public static final int property_id_base = 10;
    public static final int property_id_set_p2p_type           = 11;
    public static final int property_id_set_getpath_strategy           = 12;
    public static final int property_id_set_audio_codec           = 13;
    public static final int property_id_set_video_codec            = 14;
    public static final int property_id_set_video_fps              = 15;
    public static final int property_id_set_sip_keep_alive                 = 16;
    public static final int property_id_set_transport_type        = 17;
    public static final int property_id_echo_tail                = 18;
    public static final int property_id_vad_quality                 = 19;   //speex vad quality.
    public static final int property_id_denoise_level              = 20;  // speex denoise level.
    public static final int property_id_digit_agc                     = 21;
    public static final int property_id_set_speex_quality        = 22;   //set speex quality.
    public static final int property_id_set_mute                     = 23;
    public static final int property_id_adjust_audio_volume        = 24;
    public static final int property_id_audio_mix_record_filepath = 25;  //set audio mix record filepath.
    public static final int property_id_set_audio_record_type       = 26;
    public static final int property_id_enable_audio_mix_record     = 27;

    public static final int property_id_play_message_filepath       = 28;  //set play message filepath
    public static final int property_id_enable_play_message         = 29;
    public static final int property_id_max_audio_jitter_buffer       = 30;
    public static final int property_id_max_video_jitter_buffer       = 31;

    public static final int property_id_rtp_jitter_buffer                =  32;  //rtp packet mode

    public static final int property_id_enable_audio_aec            = 33;
    public static final int property_id_enable_audio_denoise         = 34;
    public static final int property_id_use_vad                           = 35;

    public static final int property_id_apppath               = 36;  //set apppath

    public static final int property_id_enable_use_I_fec             = 37;
    public static final int property_id_enable_use_audio_fec             = 38;
    public static final int property_id_enable_use_video_fec             = 39;

    public static final int property_id_android_sdk_version             = 40;

    public static final int property_id_enable_use_neteq         = 41;
    public static final int property_id_enable_double_audio_rtp_packet         = 42;
    public static final int property_id_video_use_soft_decode             = 43;
    public static final int property_id_enable_audio_double             = 44;
    public static final int property_id_remote_video_bitrate_control = 45;

    public static final int property_id_enable_adjust_remote_video_bitrate = 46;
    public static final int property_id_enable_write_log_2_host  = 47;
    public static final int property_id_enable_write_log_2_rc  = 48;

    public static final int property_id_enable_adjust_upbw_by_last_call  = 49;
    public static final int property_id_enable_play_file                = 50;
    public static final int property_id_audio_play_filepath             =  51; //set audio play filepath.
    public static final int property_id_set_video_kbps                  = 52;
    public static final int property_id_set_local_rotate                = 53;
    public static final int property_id_set_local_UI_rotate             = 54;
    public static final int property_id_remote_rotate                   = 55;
    public static final int property_id_local_rotate_manual_adjust      = 56;

    public static final int property_id_set_use_back_cammera            = 57;  //set whether use back cammera
    public static final int property_id_set_video_status                = 58;  //set camera status
    public static final int property_id_set_cur_cam_capability          = 59;  //set camera cap to native
    public static final int property_id_local_video_loop                = 60;
    public static final int property_id_mt_soft_dec_render              = 61;  //soft decode render
    public static final int property_id_android_convert_UV              = 62;  //change the uv location
    public static final int property_id_android_softrender_color_format =63;    //change android soft render color format
    public static final int property_id_local_media_rtp_loop = 64;
    public static final int property_id_android_softrender_convert_UV = 65;
    public static final int property_id_qn_dev_cam_out_16_9 = 66;
    public static final int property_id_enable_audio_calibration = 67;
    public static final int property_id_enable_media_auto_adjust = 68;

    public static final int property_id_net_type_changed = 69;

    public static final int property_id_answer_without_video = 70; //answer incoming call without video

    public static final int property_id_qn_video_connect_mode = 71;

    public static final int property_id_qn_local_device_type = 72;

    /**
     * ICE candidate types 0 to 3, the same numbers that tranIceTestType2Str turns into host,
     * sreflex, preflex and relay.
     */
    public static final int CAND_TYPE_HOST = 0;
    public static final int CAND_TYPE_SRFLX = 1;
    public static final int CAND_TYPE_PRFLX = 2;
    public static final int CAND_TYPE_RELAYED = 3;

    public static final int default_ice_test_rtp_port = 7070;

    /**
     * Only NAT types 2 and 3 are given names here; other numbers have no constant in this class.
     */
    public static final int qn_stun_nat_type_open = 2;
    public static final int qn_stun_nat_type_blocked = 3;

    /**
     * VoIP lifecycle and messaging notifications continue the 0x2000 range from 0x2008 to 0x2016.
     * Ok and nok results sit on consecutive values, e.g. short message send ok at 0x200d and nok
     * at 0x200e.
     */
    public static final int voip_event_init_voip_ok         = 0x00002008;
    public static final int voip_event_init_voip_nok         = 0x00002009;
    public static final int voip_short_msg_arrived_notify   = 0x0000200a;
    public static final int voip_net_reconnected_success_notify = 0x0000200b;
    public static final int voip_reboot_phone_service_notify     = 0x0000200c;
    public static final int voip_send_short_msg_ok_notify     = 0x0000200d;
    public static final int voip_send_short_msg_nok_notify     = 0x0000200e;
    public static final int voip_send_sub_msg_ok_notify     = 0x0000200f;
    public static final int voip_send_sub_msg_nok_notify    = 0x00002010;
    public static final int voip_send_unsub_msg_ok_notify     = 0x00002011;
    public static final int voip_send_unsub_msg_nok_notify     = 0x00002012;
    public static final int voip_send_pub_msg_ok_notify     = 0x00002013;
    public static final int voip_send_pub_msg_nok_notify    = 0x00002014;
    public static final int voip_send_pull_msg_ok_notify    = 0x00002015;
    public static final int voip_send_pull_msg_nok_notify     = 0x00002016;

    /**
     * These three sit at 0x202e to 0x2030, past the rest of the 0x20xx notification ids.
     */
    public static final int voip_conn_online_msg_notify = 0x0000202e;
    public static final int voip_conn_online_msg_arrived_notify = 0x0000202f;

    public static final int voip_relay_socket_errornotify									 = 0x00002030;

    public static final int update_media_failed_notify      = 0x00002017;

    public static final int recv_first_I_and_first_p_frame_notify = 0x00002018;

    /**
     * Info events are INFO_EVENT_BASE (0x8000) plus 2 and plus 4. Only the rotate one has a name
     * in transCallEvtId2Str.
     */
    public static final int remote_camera_rotate_notify = 0x00008002;
    public static final int update_remote_video_status = 0x00008004;

    /**
     * sip_event_be_forwarded (0x1003) falls in the call event range that starts at
     * calling_event_base (0x1000), next to sip_event_forwarded at 0x1004.
     */
    public static final int sip_event_be_forwarded        = 0x00001003;

    public static final int voip_acd_queuing_status_event_notify       = 0x0000202a;

    public static final int voip_im_long_msg_send_notify = 0x00002023;
    public static final int voip_im_long_msg_arrived_notify = 0x00002024;

    /**
     * Video quality choices are 1 and 2; 0 has no name.
     */
    public static final int video_quality_clear = 0x00000001;
    public static final int video_quality_smooth = 0x00000002;

    /**
     * A second QoS notification at 0x2022, distinct from net_qos_notify at 0x2001.
     * transCallEvtId2Str prints each under its own name.
     */
    public static final int net_qos_notify_new = 0X00002022;

    /**
     * Camera capability bits hold the same numbers as the matching video_format_ values, QCIF 0x2
     * through 720P 0x20, so a value can be checked against either set.
     */
    public static final int CAM_QCIF = 0x00000002;			/*176*144*/
    public static final int CAM_QVGA = 0x00000004;			/*320*240*/
    public static final int CAM_CIF =  0x00000008;			/*352*288*/
    public static final int CAM_VGA = 0x00000010;			/*640*480*/
    public static final int CAM_720p = 0x00000020;			/*1280*720*/

    /**
     * STRATEGY_SERVICE, written 0XFFFFFFFF, is the int -1 in Java with every bit set. The other
     * strategies are 0 and the single bits 1, 2 and 4, so SERVICE & any of those bits is non-zero.
     */
    public static final int STRATEGY_SERVICE = 0XFFFFFFFF;
    public static final int STRATEGY_COST =     0X00000000;
    public static final int STRATEGY_SINGLE_HOP = 0X00000001;
    public static final int STRATEGY_TWO_HOP   =  0X00000002;
    public static final int STRATEGY_ENLARGE   =  0X00000004;


    /**
     * Success is 0 and each failure is a negative number, so a check of result < 0 covers every
     * failure listed here.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_UNSUPPORTED = -2;
    public static final int RESULT_ALLOC_MEM_ERR = -3;
    public static final int RESULT_ERR_STATUS = -4;

    /**
     * User account kinds are sequential 0 to 2.
     */
    public static final int USERTYPE_FREE = 0;
    public static final int USERTYPE_PAY = 1;
    public static final int USERTYPE_VIP = 2;


    /**
     * Disconnect and registration reasons mix decimal and hex literals within the same numeric
     * ranges. For example, DISCONNECTED_4_SIP_CALL_NOT_EXIST at 0x12ca is 4810, right next to this
     * 4811.
     */
    public static final int DISCONNECTED_4_OPTION_RECV_NO_CALL		     = 4811;

    public static final int REG_NOK_4_USER_ALREADY_LOGIN = 2068;

    /**
     * 2998 and 2999 are the highest of the 2xxx registration failure codes in this class.
     */
    public static final int REG_NOK_4_GET_LOCAL_IP_FAILED = 2998;
    public static final int REG_NOK_4_NET_CHANGE = 2999;
    /**
     * 6100 to 6103 form one block together with the two preview codes below and
     * DISCONNECTED_4_OPEN_CAMERA_FAILURE (6100).
     */
    public static final int DISCONNECTED_4_NET_CHANGE = 6103;

    public static final int DISCONNECTED_4_SHOW_LOCAL_video_PREVIEW_INVALID   = 6101;
    public static final int DISCONNECTED_4_SHOW_REMOTE_video_PREVIEW_INVALID   = 6102;

    /**
     * These notifications fill 0x2019 to 0x201e. open_camera_failed_notify at 0x2064 (8292) lies
     * well past the rest of the 0x20xx ids.
     */
    public static final int remote_video_bitrate_adjust_to_lowest_step = 0x0000201b;
    public static final int video_loss_frame_notify                    = 0x0000201a;
    public static final int send_local_rotate_to_remote = 0x0000201c;
    public static final int up_load_detect_result_notify           = 0x00002019;   //detect complete
    public static final int voip_event_uninit_voip_ok = 0x0000201d;
    public static final int voip_event_uninit_voip_nok = 0x0000201e;
    public static final int open_camera_failed_notify = 0x00002064;

    public static final int DISCONNECTED_4_OPEN_CAMERA_FAILURE = 6100;

    /**
     * Report kinds run from 0 to 6 without gaps.
     */
    public static final int REPORT_TYPE_P2P = 0x00000000;
    public static final int REPORT_TYPE_PATH = 0x00000001;
    public static final int REPORT_TYPE_PARAM = 0x00000002;
    public static final int REPORT_TYPE_SIPEV = 0x00000003;
    public static final int REPORT_TYPE_VER = 0x00000004;
    public static final int REPORT_TYPE_ORTP = 0x00000005;
    public static final int REPORT_TYPE_PUBIP = 0x00000006;


    /**
     * Call states are sequential 0 to 15. The add and remove video states declared above continue
     * at 16 to 18.
     */
    public static final int QnphoneCallIdle = 0;    /** < initial state */
    public static final int QnphoneCallIncomingReceived = 1;    /** < [VOIP_APP]  INCOMING CALL received */
    public static final int QnphoneCallOutgoingInit = 2;    /** < [VOIP_APP]   OUTGOING CALL initialized */
    public static final int QnphoneCallOutgoingProgress = 3;    /** < [VOIP_APP]   OUTGOING CALL in progress */
    public static final int QnphoneCallOutgoingRinging = 4;    /** < [VOIP_APP]   OUTGOING CALL ringing */
    public static final int QnphoneCallOutgoingEarlyMedia = 5; /** < [VOIP_APP]   OUTGOING CALL early media */
    public static final int QnphoneCallConnected = 6;    /** < [VOIP_APP]   CALL established */
    public static final int QnphoneCallHolding = 7;    /** < [VOIP_APP]   CALL is being held */
    public static final int QnphoneCallHolded = 8;
    public static final int QnphoneCallResuming = 9;    /** < [VOIP_APP]   CALL is being resumed */
    public static final int QnphoneCallError = 10;    /** < [VOIP_APP]   CALL error */
    public static final int QnphoneCallHoldedByRemote = 11;    /** < [VOIP_APP]   CALL is being held by remote user */
    public static final int QnphoneCallUpdatedByRemote = 12;    /** < [VOIP_APP]   CALL is being updated by remote user */
    public static final int QnphoneCallIncomingEarlyMedia = 13;    /** < [VOIP_APP]   INCOMING CALL is being ealymedia */
    public static final int QnphoneCallUpdated = 14;    /** < [VOIP_APP]   CALL is now updated */
    public static final int QnphoneCallReleased = 15;    /** < [VOIP_APP]   CALL is now released */

    /**
     * These two numbers are also declared as REG_NOK_4_UCS_ codes further down (2101 and 2103), so
     * the number alone does not tell whether it came from registration or from a call.
     */
    public static final int  DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED       = 2101;
    public static final int  DISCONNECTED_4_UCS_SYS_ERROR_USER_CENTER_DISCONNECTED       = 2103;

    /**
     * Call role: caller is 0 and called is 1.
     */
    public static final int CALLROLE_CALLER = 0;
    public static final int CALLROLE_CALLED = 1;

    /**
     * Mid-call events are offsets 0x8 to 0x15 from calling_event_base (0x1000). remote_dtmf
     * (0x1012) is declared before remote_hold (0x1010) and remote_resume (0x1011), but the numbers
     * still run in order.
     */
    public static final int sip_event_m_ringing                   = 0x00001008;
    public static final int sip_event_m_early_media               = 0x00001009;
    public static final int sip_event_m_local_hold_ok             = 0x0000100a;
    public static final int sip_event_m_local_hold_nok            = 0x0000100b;
    public static final int sip_event_m_local_resume_ok           = 0x0000100c;
    public static final int sip_event_m_local_resume_nok          = 0x0000100d;
    public static final int sip_event_m_local_dtmf_ok             = 0x0000100e;
    public static final int sip_event_m_local_dtmf_nok            = 0x0000100f;
    public static final int sip_event_m_remote_dtmf               = 0x00001012;
    public static final int sip_event_m_remote_hold               = 0x00001010;
    public static final int sip_event_m_remote_resume             = 0x00001011;
    public static final int sip_event_invite_302                  = 0x00001013;
    public static final int sip_event_invite_failed               = 0x00001014;
    public static final int sip_event_reinvite                          = 0x00001015;

    /**
     * Each REG_NOK_4_ code in these pairs shares its number with a DISCONNECTED_4_ code. The two
     * cannot both be case labels of one switch, since Java rejects duplicate constant case values
     * at compile time.
     */
    public static final int REG_NOK_4_DHT_NOT_CONNECTED = 2079;
    public static final int DISCONNECTED_4_DHT_NOT_CONNECTED = 2079;

    public static final int REG_NOK_4_CM_NOT_CONNECTED = 2080;
    public static final int DISCONNECTED_4_CM_NOT_CONNECTED = 2080;

    public static final int REG_NOK_4_DHT_NOT_JOINED = 2081;
    public static final int DISCONNECTED_4_DHT_NOT_JOINED = 2081;

    public static final int REG_NOK_4_CONNECT_BOOTSTRAP_FAIL = 2015;

    /**
     * The hex-written disconnect codes are in the 48xx decimal range: 0x12d4 is 4820, 0x12d5 is
     * 4821, 0x12fd is 4861, and 0x1310 to 0x1313 are 4880 to 4883.
     */
    public static final int DISCONNECTED_4_CALLEE_SDK_VERSION_LOW= 0x000012d5;
    public static final int DISCONNECTED_4_CALLER_SDK_VERSION_LOW= 0x000012d4;
    public static final int DISCONNECTED_4_CALLEE_NULL_SDP				= 0x000012fd;
    public static final int DISCONNECTED_4_AUDIO_NEGO_FAILURE = 0x00001311;
    public static final int DISCONNECTED_4_VIDEO_NEGO_FAILURE = 0x00001312;
    public static final int DISCONNECTED_4_MEDIA_UPDATE_REMOTE_CALL_NOT_EXIST = 0x00001313;

    public static final int DISCONNECTED_4_MEDIA_UPDATE_REJECTED = 0x00001310;
    /**
     * 0x132e is 4910 and 0x12f7 is 4855.
     */
    public static final int DISCONNECTED_4_UPDATE_CONFLICT = 0x0000132e;
    public static final int DISCONNECTED_4_CALLER_CALL_HIMSELF = 0x000012f7;


    /**
     * In decimal these are 2016 (0x7e0), 2067 (0x813) and 2020 (0x7e4), the same 2xxx range as the
     * decimal registration codes. DISCONNECTED_4_USER_KICKED shares 2020, and 0x12f1 is 4849.
     */
    public static final int REG_NOK_4_TIMEOUT = 0x000007e0;
    public static final int REG_NOK_4_NO_HOST = 0x00000813;
    public static final int REG_NOK_4_USER_KICKED = 0x000007e4;
    public static final int DISCONNECTED_4_USER_KICKED = 0x000007e4;
    public static final int DISCONNECTED_4_CALLER_BUSY_HERE = 0x000012f1;

    /**
     * Same number, 2101, as DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED above.
     */
    public static final int REG_NOK_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED       = 2101;

    public static final int REG_NOK_4_UCS_USER_CENTER_DISCONNECTED       = 2103;
    /**
     * 0x829 is 2089, just below the UCS publish and subscribe failures at 2090 and 2091.
     */
    public static final int REG_NOK_4_UCS_SYS_ERROR        = 0x00000829;
    public static final int REG_NOK_4_UCS_NOT_CONNECTED = 2078;

    /**
     * 2098 and 2099 reappear below as DISCONNECTED_4_DISCONNECTED_TO_HOST and
     * DISCONNECTED_4_PRESENCE_DISCONNECTED.
     */
    public static final int REG_NOK_4_PRESENCE_DISCONNECTED     = 2099;
    public static final int REG_NOK_4_DISCONNECTED_TO_HOST = 2098;

    /**
     * 0x12f9 is 4857.
     */
    public static final int DISCONNECTED_4_CALLER_NO_SIP_ANSWER_RESP_RECVD = 0x000012f9;

    public static final int DISCONNECTED_4_DISCONNECTED_TO_HOST = 2098;
    /**
     * 6034 is part of the 6030 to 6036 block of decimal disconnect codes.
     */
    public static final int DISCONNECTED_4_HOSTCLIENT_TIMEOUT = 6034;

    public static final int DISCONNECTED_4_PRESENCE_DISCONNECTED = 2099;
    public static final int DISCONNECTED_4_UCS_NOT_CONNECTED = 2078;

    /**
     * 0x12f4 to 0x12f6 are 4852 to 4854. Their callee-side counterparts at 4862 to 4864 are built
     * from DISCONNECTED_4_SIP_STACK_ERROR_BASE below.
     */
    public static final int DISCONNECTED_4_CALLER_GETPATH_FAILURE = 0x000012f4;
    public static final int DISCONNECTED_4_CALLER_GETCANDI_FAILURE = 0x000012f5;
    public static final int DISCONNECTED_4_CALLER_BUILDPATH_FAILURE = 0x000012f6;

    /**
     * UCS system errors here are 2090, 2091, 2093, 2094, 2095 and 2096; 2092 has no name in this
     * class.
     */
    public static final int REG_NOK_4_UCS_SYS_ERROR_PUBLISH_FAIL = 2090;
    public static final int REG_NOK_4_UCS_SYS_ERROR_SUBSCRIBE_FAIL = 2091;
    public static final int REG_NOK_4_UCS_SYS_ERROR_PULL_FAIL = 2093;

    public static final int REG_NOK_4_UCS_SYS_ERROR_GET_CONTACT_LIST_FAIL = 2095;
    public static final int REG_NOK_4_UCS_SYS_ERROR_ACOUNT_NOT_EXIST = 2096;
    public static final int REG_NOK_4_UCS_SYS_ERROR_INQUIRY_ACOUNT_FAIL = 2094;
    public static final int REG_NOK_4_UC_404_NOT_FOUND = 2118;

    /**
     * 0x12f8 is 4856.
     */
    public static final int DISCONNECTED_4_CALLER_VIDEO_NOTSUPPORT = 0x000012f8;

    /**
     * 0x1791 is 6033, which fills the gap in the 6030 to 6036 block of decimal disconnect codes.
     */
    public static final int DISCONNECTED_4_ANSWER_TIMEOUT = 0x1791;

    /**
     * UC error codes span 2109 to 2118 across this group and the next; 2114 to 2116 are here and
     * 2118 is above.
     */
    public static final int REG_NOK_4_ERROR_UC_APP_NAME_PWD_ERROR = 2115;
    public static final int REG_NOK_4_ERROR_UC_APP_NOT_REGISTERED = 2116;
    public static final int REG_NOK_4_ERROR_UC_INVALID_ACCESS_TOKEN = 2114;

    public static final int REG_NOK_4_ERROR_UC_HTTP_TIMEOUT = 2110;
    public static final int REG_NOK_4_UC_PARAM_FORMAT_ERROR = 2109;
    public static final int REG_NOK_4_UC_UNRECOGNIZED_ERROR=2117;
    public static final int REG_NOK_4_UC_ACCOUNT_NOT_EXIST=2112;
    public static final int REG_NOK_4_UC_DATABASE_EXCEPTION=2113;
    public static final int REG_NOK_4_UC_SYSTEM_EXCEPTION=2111;

    /**
     * Call progress events are offsets 1, 2, 4, 5, 6 and 7 from 0x1000. Offset 3 belongs to
     * sip_event_be_forwarded, declared above.
     */
    public static final int calling_event_base = 0x00001000;
    public static final int sip_event_newcall                  = 0x00001001;
    public static final int sip_event_inprogess                  = 0x00001002;
    public static final int sip_event_forwarded            = 0x00001004;

    public static final int sip_event_connected               = 0x00001005;
    public static final int sip_event_terminating             = 0x00001006;
    public static final int sip_event_disconnected             = 0x00001007;


    /**
     * 0x12ca is 4810.
     */
    public static final int DISCONNECTED_4_SIP_CALL_NOT_EXIST = 0x000012ca;

    /**
     * 0x12f2, 0x12f3 and 0x12fa below are 4850, 4851 and 4858.
     */
    public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_FAILED  = 0x000012f2;

    public static final int DISCONNECTED_4_CALLER_CALLER_GET_SID_FAILURE = 0x000012f3;

    public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_TIMEOUT = 0x000012fa;

    /**
     * Base of the info events; remote_camera_rotate_notify and update_remote_video_status above
     * are 0x8000 + 2 and 0x8000 + 4.
     */
    public static final int INFO_EVENT_BASE				= 0x00008000;

    /**
     * Six callee-side codes derive from this base: + 360 gives 4860, and + 362 to + 366 give 4862
     * to 4866. Changing the base moves all six, while the hex-written 48xx codes elsewhere stay
     * fixed.
     */
    public static final int DISCONNECTED_4_SIP_STACK_ERROR_BASE                        = 4500;
    public static final int DISCONNECTED_4_CALLEE_BUSY_HERE				= DISCONNECTED_4_SIP_STACK_ERROR_BASE + 360;
    public static final int DISCONNECTED_4_SIP_P2P_KEEPALIVE_TIMEOUT		= 6036;
    public static final int DISCONNECTED_4_MAKECALL_TIMEOUT			      =  6032;
    public static final int DISCONNECTED_4_CALLEE_GETPATH_FAILURE 		  =   DISCONNECTED_4_SIP_STACK_ERROR_BASE + 362;
    public static final int DISCONNECTED_4_CALLEE_GETCANDI_FAILURE 		  =   DISCONNECTED_4_SIP_STACK_ERROR_BASE + 363;
    public static final int DISCONNECTED_4_CALLEE_BUILDPATH_FAILURE 	  	=   DISCONNECTED_4_SIP_STACK_ERROR_BASE + 364;

    /**
     * 4859 sits between 0x12fa (4858) and the base-derived 4860.
     */
    public static final int QN_ERROR_CALLER_NO_ANY_SIP_RESP_RECVD = 4859;

    public static final int DISCONNECTED_4_CALLEE_REJECT_STANGER = DISCONNECTED_4_SIP_STACK_ERROR_BASE + 365;

    public static final int DISCONNECTED_4_CALLEE_REJECT = 6030;
    public static final int DISCONNECTED_4_CALLER_CANCEL = 6031;
    public static final int DISCONNECTED_4_CALLEE_REJECTED_486	=     DISCONNECTED_4_SIP_STACK_ERROR_BASE + 366;

    /**
     * 6035 completes the 6030 to 6036 block with 6036 above it.
     */
    public static final int DISCONNECTED_4_ALL_MEDIA_PATH_KEEPALIVE_TIMEOUT		= 6035;

    /**
     * 由 reason 的最低位判断呼叫类型：置位为会议，否则为普通呼叫
     */
    public static final int getCallTypeByReason(int reason) {
        // The lowest bit alone decides. Reason 5 (binary 101) gives 5 & 1 = 1 > 0, so
        // call_type_conf; reason 4 gives 0, so call_type_normal. A negative reason follows the
        // same rule, since & 1 yields only 0 or 1.
        return (reason & 1) > 0 ? call_type_conf : call_type_normal;
    }

    /**
     * reason 右移两位后仍大于 0 视为音视频呼叫，否则为纯语音
     */
    public static final int getCallMediaTypeByReason(int reason) {
        // The shift binds tighter than >, so this reads (reason >> 2) > 0. Any set bit at position
        // 2 or above in a positive reason selects call_media_audiovideo, e.g. 4 >> 2 = 1, while 3
        // >> 2 = 0 selects call_media_audio. >> keeps the sign, so any negative reason gives
        // call_media_audio. call_media_video is never returned.
        return reason >> 2 > 0 ? call_media_audiovideo : call_media_audio;
    }

    /**
     * 将事件号转换为便于日志输出的名称
     */
    public static String transCallEvtId2Str(int evtId) {
        // Maps each listed event id to a name for logs. Ids with no case fall to EVT_UNDEFINED,
        // including the local hold, resume and DTMF results, remote hold and resume, the unsub and
        // pull results, sip_event_be_forwarded, and the IM long message events. All case values
        // must stay distinct, because Java rejects duplicate constants in one switch.
        switch (evtId) {
            case sip_event_stack_start_ok:
                return "sip_event_stack_start_ok";
            case sip_event_stack_start_nok:
                return "sip_event_stack_start_nok";
            case sip_event_stack_stop_ok:
                return "sip_event_stack_stop_ok";
            case sip_event_stack_stop_nok:
                return "sip_event_stack_stop_nok";
            case sip_event_reg_ok:
                return "sip_event_reg_ok";
            case sip_event_reg_nok:
                return "sip_event_reg_nok";
            case sip_event_unreg_ok:
                return "sip_event_unreg_ok";
            case sip_event_unreg_nok:
                return "sip_event_unreg_nok";
            case sip_event_keepalive_ok:
                return "sip_event_keepalive_ok";
            case sip_event_keepalive_nok:
                return "sip_event_keepalive_nok";
            case sip_event_newcall:
                return "sip_event_newcall";
            case sip_event_inprogess:
                return "sip_event_inprogess";
            case sip_event_connected:
                return "sip_event_connected";
            case sip_event_terminating:
                return "sip_event_terminating";
            case sip_event_disconnected:
                return "sip_event_disconnected";
            case sip_event_m_ringing:
                return "sip_event_m_ringing";
            case sip_event_m_early_media:
                return "sip_event_m_early_media";
            case sip_event_m_remote_dtmf:
                return "sip_event_m_remote_dtmf";
            case sip_event_invite_302:
                return "sip_event_invite_302";
            case sip_event_invite_failed:
                return "sip_event_invite_failed";
            case sip_event_reinvite:
                return "sip_event_reinvite";
            case net_qos_notify:
                return "net_qos_notify";
            case rtp_info_notify:
                return "rtp_info_notify";
            case play_message_start_notify:
                return "play_message_start_notify";
            case play_message_stop_notify:
                return "play_message_stop_notify";
            case event_start_camera_preview:
                return "event_start_camera_preview";
            case event_stop_camera_preview:
                return "event_stop_camera_preview";
            case sip_event_notify_presence:
                return "sip_event_notify_presence";
            case voip_event_init_voip_ok:
                return "voip_event_init_voip_ok";
            case voip_event_init_voip_nok:
                return "voip_event_init_voip_nok";
            case voip_short_msg_arrived_notify:
                return "voip_short_msg_arrived_notify";
            case voip_net_reconnected_success_notify:
                return "voip_net_reconnected_success_notify";
            case voip_reboot_phone_service_notify:
                return "voip_reboot_phone_service_notify";
            // The printed text differs from the constant names here: these two print
            // voip_event_send_short_msg_ok and voip_event_send_short_msg_nok, so log searches must
            // use the printed text.
            case voip_send_short_msg_ok_notify:
                return "voip_event_send_short_msg_ok";
            case voip_send_short_msg_nok_notify:
                return "voip_event_send_short_msg_nok";
            case voip_send_sub_msg_ok_notify:
                return "voip_send_sub_msg_ok_notify";
            // Printed as voip_send_sub_presencelist_msg_nok rather than the constant's own name.
            case voip_send_sub_msg_nok_notify:
                return "voip_send_sub_presencelist_msg_nok";
            case voip_send_pub_msg_ok_notify:
                return "voip_send_pub_msg_ok_notify";
            // Printed as voip_send_pub_presence_msg_nok rather than the constant's own name.
            case voip_send_pub_msg_nok_notify:
                return "voip_send_pub_presence_msg_nok";
            // update_media_failed_notify is printed as addvideo_failed_notify.
            case update_media_failed_notify:
                return "addvideo_failed_notify";
            case recv_first_I_and_first_p_frame_notify:
                return "recv_first_I_and_first_p_frame_notify";
            case up_load_detect_result_notify:
                return "up_load_detect_result_notify";
            case video_loss_frame_notify:
                return "video_loss_frame_notify";
            case remote_video_bitrate_adjust_to_lowest_step:
                return "remote_video_bitrate_adjust_to_lowest_step";
            case make_call_end_notify:
                return "make_call_end_notify";
            case net_qos_notify_new:
                return "net_qos_notify_new";
            case open_camera_failed_notify:
                return "open_camera_failed_notify";
            case remote_camera_rotate_notify:
                return "remote_camera_rotate_notify";
            // Also reached for sip_event_none (0) and for any reason code passed in place of an
            // event id.
            default:
                return "EVT_UNDEFINED";
        }
    }

    /**
     * 将 ICE 候选类型转换为名称
     */
    public static String tranIceTestType2Str(int nType) {
        // Names the four ICE candidate types; any other number, negative ones included, gives
        // type_undefine. The texts sreflex and preflex are the exact strings written to logs.
        switch (nType) {
            case CAND_TYPE_HOST:
                return "host";
            case CAND_TYPE_SRFLX:
                return "sreflex";
            case CAND_TYPE_PRFLX:
                return "preflex";
            case CAND_TYPE_RELAYED:
                return "relay";
            default:
                return "type_undefine";
        }
    }
}

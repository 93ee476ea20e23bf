package com.galnefen.connectevent.sdk;

public class EventConstant {

	// 日志等级
	public static final int LOG_LEVEL_FATAL = 0; // 致命错误
	public static final int LOG_LEVEL_ERROR = 1; // 出错，如IO，分配内存等
	public static final int LOG_LEVEL_WARN = 3; // 某项操作没有成功
	public static final int LOG_LEVEL_TRACE = 5; // 日志跟踪等级
	public static final int LOG_LEVEL_INFO = 7; // 日志信息，一般一次操作的过程主要事件点
	public static final int LOG_LEVEL_DEBUG = 9; // 调试日志
	public static final int LOG_LEVEL_ALL = 99; // 最高日志级别

	// 接口返回值
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_UNSUPPORTED = -2;
	public static final int RESULT_ALLOC_MEM_ERR = -3;
	public static final int RESULT_ERR_STATUS = -4;

	//sip 事件
	public static final int sip_event_none				= 0x0000;

	public static final int stack_event_base			= 1024;
	public static final int sip_event_stack_start_ok	 = 0x0401;		// Sip协议栈启动成功
	public static final int sip_event_stack_start_nok	 = 0x0402;		// Sip协议栈启动失败
	public static final int sip_event_stack_stop_ok		 = 0x0403;  // Sip协议栈停止成功
	public static final int sip_event_stack_stop_nok	 = 0x0404;	// Sip协议栈停止失败

	public static final int registration_event_base		= 2048;
	public static final int sip_event_reg_ok			= 0x0801;		// 注册成功
	public static final int sip_event_reg_nok			= 0x0802;		// 注册失败
	public static final int sip_event_unreg_ok			= 0x0803;		// 注销成功
	public static final int sip_event_unreg_nok 		= 0x0804;		// 注销失败

	// keepalive 用于检测是否还在线
	public static final int sip_event_keepalive_ok	= 0x0805 ;		// keepalive 成功
	public static final int sip_event_keepalive_nok	= 0x0806 ;		// keepalive 失败

	public static final int calling_event_base			= 4096;

	public static final int sip_event_newcall			= 0x1001;	// new call from caller or callee
	public static final int sip_event_inprogess			= 0x1002;	// trying incoming or outgoing call
	public static final int sip_event_be_forwarded		= 0x1003;		// be forwarded by cm
	public static final int sip_event_forwarded			= 0x1004;		//forward towards cm
	public static final int sip_event_connected			= 0x1005;		// connected
	public static final int sip_event_terminating		= 0x1006;		// terminating
	public static final int sip_event_disconnected		= 0x1007;	// disconnected
	public static final int sip_event_m_ringing			= 0x1008;		// caller recv ringing or callee send ringing
	public static final int sip_event_m_early_media		= 0x1009;   // caller recv early media or callee send early media
	
	public static final int sip_event_m_local_hold_ok	= 0x100a;	// local hold SUCC
	public static final int sip_event_m_local_hold_nok   = 0x100b;	// local hold fail
	public static final int sip_event_m_local_resume_ok	 = 0x100c;	// local resume SUCC
	public static final int sip_event_m_local_resume_nok = 0x100d;	// local resume fail
	public static final int sip_event_m_local_dtmf_ok	 = 0x100e;	// local dtmf SUCC
	public static final int sip_event_m_local_dtmf_nok	 = 0x100f;	// local dtmf fail

	public static final int sip_event_m_remote_hold		= 0x1010;		// remote hold
	public static final int sip_event_m_remote_resume	= 0x1011;	// remote resume
	public static final int sip_event_m_remote_dtmf		= 0x1012;	// remote dtmf

	public static final int sip_event_invite_302		= 0x1013;	// peer user is offline
	public static final int sip_event_invite_failed		= 0x1014;	// remote NBU return failure
	public static final int sip_event_reinvite			= 0x1015;	// reinvite remote send to peer


	//sip请求结果
	public static final int sip_request_success	 = 0;				//正常
	public static final int sip_request_fail	 = 1;				//服务端忙

	public static final int notify_event_base					= 8192;
	public static final int net_qos_notify						= 0x2001;	//notify code in Callback for netQos 
	public static final int rtp_info_notify						= 0x2002;	//notify code in Callback for rtpinfo 
	public static final int play_message_start_notify			= 0x2003;	//notify code in Callback for start play message
	public static final int play_message_stop_notify			= 0x2004;	//notify code in Callback for stop play message
	public static final int event_start_camera_preview			= 0x2005;	//notify code in Callback for camera preview
	public static final int event_stop_camera_preview			= 0x2006;	//notify code in Callback for camera preview
	public static final int sip_event_notify_presence 			= 0x2007;
	public static final int voip_event_init_voip_ok				= 0x2008;	//notify code in Callback for init voip
	public static final int voip_event_init_voip_nok			= 0x2009;	//notify code in Callback for init voip

	public static final int voip_short_msg_arrived_notify		= 0x200a;	//notify code in Callback for incoming short msg
	public static final int voip_net_reconnected_success_notify = 0x200b;	//notify code in Callback for notify net reconnected success
	public static final int voip_reboot_phone_service_notify	= 0x200c;	//notify code in Callback for reboot phone service.
	public static final int voip_send_short_msg_ok_notify		= 0x200d;	//notify code in Callback for sending short msg success
	public static final int voip_send_short_msg_nok_notify		= 0x200e;	//notify code in Callback for sending short msg failure
	public static final int voip_send_sub_msg_ok_notify			= 0x200f;	//notify code in Callback for sending sub msg success
	public static final int voip_send_sub_msg_nok_notify		= 0x2010;	//notify code in Callback for sending sub msg failure

	public static final int voip_send_unsub_msg_ok_notify		= 0x2011;		//notify code in Callback for sending unsub msg success
	public static final int voip_send_unsub_msg_nok_notify		= 0x2012;	//notify code in Callback for sending unsub msg failure
	public static final int voip_send_pub_msg_ok_notify			= 0x2013;	//notify code in Callback for sending pub msg success
	public static final int voip_send_pub_msg_nok_notify		= 0x2014;	//notify code in Callback for sending pub msg failure
	public static final int voip_send_pull_msg_ok_notify		= 0x2015;	//notify code in Callback for sending pull msg success
	public static final int voip_send_pull_msg_nok_notify		= 0x2016;	//notify code in Callback for sending pull msg failure

	public static final int update_media_failed_notify			= 0x2017;	//notify code in Callback when update media failed
	public static final int recv_first_I_and_first_p_frame_notify = 0x2018;	//notify code in Callback recv first I and p frame
	public static final int up_load_detect_result_notify		= 0x2019;	//notify code in Callback for up load detect result
	public static final int video_loss_frame_notify				= 0x201a;	//notify code in Callback for video loss frame
	public static final int remote_video_bitrate_adjust_to_lowest_step = 0x201b;	//notify code when remote video bitrate adjust to lowest step
	public static final int send_local_rotate_to_remote			= 0x201c;	//send local rotate to remote
	public static final int voip_event_uninit_voip_ok			= 0x201d;	//notify code in Callback for uninit voip
	public static final int voip_event_uninit_voip_nok			= 0x201e;	//notify code in Callback for uninit voip

	public static final int make_call_end_notify				= 0x201f;	//notify code when call end.
	public static final int reset_camera_notify					= 0x2020;	//notify code when need reset camera
	public static final int do_trans_auto_adjust				= 0x2021;	//do trans auto adjust

	public static final int net_qos_notify_new					= 0x2022;	//new notify code in Callback for netQos 

	public static final int voip_im_long_msg_send_notify		= 0x2023;	//notify code in Callback when send out long im msg
	public static final int voip_im_long_msg_arrived_notify		= 0x2024;	//notify code in Callback for incoming long im msg

	public static final int voip_im_msg_version_notify			= 0x2025;	//notify code in Callback for setting im msg version
	public static final int android_load_rk264_error			= 0x2026;	//android load rk264 error
	public static final int voip_output_occupying_agent_notify	= 0x2027;	//notify code in Callback for occupying agent.
	public static final int voip_auto_adjust_result_cb_for_walker	= 0x2028;	//notify auto adjust result.
	public static final int do_walker_upload_negotiation		= 0x2029;	//notify walker upload negotiation.

	public static final int voip_acd_queuing_status_event_notify	= 0x202a; 	//notify code in Callback for acd queuing status.

	public static final int voip_conn_online_msg_notify			= 0x202e; 	//notify code in Callback for connected online msg.
	public static final int voip_conn_online_msg_arrived_notify	= 0x202f; 	//notify code in Callback for incoming connected online msg.

	public static final int voip_relay_socket_errornotify		    = 0x2030;	//notify for relay socket error.

	public static final int open_camera_failed_notify			= 0x2064;	//notify that open camera failed.


	public static final int INFO_EVENT_BASE						= 32768;
	public static final int remote_camera_rotate_notify			= 32770;	//notify remote camera rotate
	public static final int update_remote_video_status			= 32772;	//update remote video status


	public static final int call_type_normal			= 0;	//normal call
	public static final int call_type_conf				= 1;	//conf call


	public static final int call_media_audio			= 0;	//audio call
	public static final int call_media_video			= 1;	//video call
	public static final int call_media_audiovideo		= 2;	//audio and video call



	//在线状态
	public static final int presence_online		= 0;		//上线
	public static final int presence_offline	= 1;		//下线
	public static final int presence_busy		= 2;		//忙碌
	public static final int presence_away		= 3;		//离开
	public static final int presence_hide		= 4;		//隐身

	public static final int control_operator_info	= 0;		//发送信息
	public static final int control_operator_option	= 1;		//发送请求
	public static final int control_operator_refer	= 2;		//refer

	//设备
	public static final int dev_file					= 2;	//文件
	public static final int dev_mike					= 4;	//麦克风
	public static final int dev_speaker					= 8;	//扬声器
	public static final int dev_front_camera			= 16;	//前置摄像头
	public static final int dev_rear_camera				= 32;	//后置摄像头
	public static final int dev_screan					= 64;	//屏幕

	//属性ID
	public static final int property_id_base					= 10;

	public static final int property_id_set_p2p_type			= 11;	//设置P2P模式
	public static final int property_id_set_getpath_strategy	= 12;	//设置路由策略
	public static final int property_id_set_audio_codec			= 13;	//设置音频编码算法
	public static final int property_id_set_video_codec			= 14;	//设置视频编码算法
	public static final int property_id_set_video_fps			= 15;	//设置视频帧率
	public static final int property_id_set_sip_keep_alive		= 16;	//设置注册心跳包发送间隔
	public static final int property_id_set_transport_type		= 17;	//设置SIP包上传方式
	public static final int property_id_echo_tail				= 18;	//设置回声消除尾长
	public static final int property_id_vad_quality				= 19;	//设置静音检测质量
	public static final int property_id_denoise_level			= 20;	//设置降噪等级
	public static final int property_id_digit_agc				= 21;	//设置数字自动增益
	public static final int property_id_set_speex_quality		= 22;	//设置音频编码质量
	public static final int property_id_set_mute				= 23;	//设置静音
	public static final int property_id_adjust_audio_volume		= 24;	//设置输出播放设备音量
	public static final int property_id_audio_mix_record_filepath		= 25;	//设置混音录制路径
	public static final int property_id_set_audio_record_type	= 26;	//设置本地录音录制采样格式 1为double
	public static final int property_id_enable_audio_mix_record	= 27;	//使能混音录制
	public static final int property_id_play_message_filepath	= 28;	//设置提示音内容
	public static final int property_id_enable_play_message		= 29;	//使能播放提示音
	public static final int property_id_max_audio_jitter_buffer	= 30;	//设置音频包最大jitter
	public static final int property_id_max_video_jitter_buffer	= 31;	//设置视频包最大jitter
	public static final int property_id_rtp_jitter_buffer		= 32;	//设置音频包静态jitter
	public static final int property_id_enable_audio_aec		= 33;	//设置音频回声消除
	public static final int property_id_enable_audio_denoise	= 34;	//设置音频降噪
	public static final int property_id_use_vad					= 35;	//设置是否使用静音检测
	public static final int property_id_apppath					= 36;	//appPath
	public static final int property_id_enable_use_I_fec		= 37;	// 是否启用I帧FEC
	public static final int property_id_enable_use_audio_fec	= 38;	// 是否启用音频FEC功能
	public static final int property_id_enable_use_video_fec	= 39;	//是否启用视频FEC功能
	public static final int property_id_android_sdk_version		= 40;	//Android平台SDK版本
	public static final int property_id_enable_use_neteq		= 41;	// 是否启用NetEQ音频抖动消除功能
	public static final int property_id_enable_double_audio_rtp_packet	= 42;	//是否启用双路音频RTP包编码和发送
	public static final int property_id_video_use_soft_decode	= 43;	//视频是否使用软解码
	public static final int property_id_enable_audio_double	=  44;		//是否支持音频双路
	public static final int property_id_remote_video_bitrate_control = 45;	//控制远端视频的码率
	public static final int property_id_enable_adjust_remote_video_bitrate = 46;	// 是否启用自动调整远端视频码率功能
	public static final int property_id_enable_write_log_2_host	= 47;	// 是否启用日志上传到SDK配置主机
	public static final int property_id_enable_write_log_2_rc	= 48;	// 是否启用日志上传到RC
	public static final int property_id_enable_adjust_upbw_by_last_call = 49;	//是否启用上次呼叫调整后的上行带宽进行码率控制策略
	public static final int property_id_enable_play_file		= 50;	//是否启用播放文件
	public static final int property_id_audio_play_filepath		= 51;	//设置播放文件路径
	public static final int property_id_set_video_kbps			= 52;	//设置视频kbps
	public static final int property_id_set_local_rotate		= 53;	//设置本地视频回显旋转角度
	public static final int property_id_set_local_UI_rotate		= 54;	// 设置本地UI旋转角度
	public static final int property_id_remote_rotate			= 55;	//设置远端视频旋转角度 只控制视频显示时候用
	public static final int property_id_local_rotate_manual_adjust	= 56;	//设置本地视频回显手动旋转角度
	public static final int property_id_set_use_back_cammera	= 57;	// 0 用前置摄像头，1用后置摄像头
	public static final int property_id_set_video_status		= 58;	//是否开启视频
	public static final int property_id_set_cur_cam_capability	= 59;	//设置当前的采集分辨率
	public static final int property_id_local_video_loop	    = 60;	//设置测试视频数据传输loop
	public static final int property_id_mt_soft_dec_render		= 61;	//多媒体软解码渲染
	public static final int property_id_android_convert_UV		= 62;	//android软解码输出是否需要翻转UV参数
	public static final int property_id_android_softrender_color_format	= 63;	//android软解码渲染图像颜色空间
	public static final int property_id_local_media_rtp_loop	= 64;	//测试代码loop
	public static final int property_id_android_softrender_convert_UV	= 65;	//软解码渲染图像UV翻转
	public static final int property_id_qn_dev_cam_out_16_9		= 66;	//用于表示摄像头输出是否是16:9的，底层用来做一些适配
	public static final int property_id_enable_audio_calibration = 67;	//是否启用音频时钟补偿
	public static final int property_id_enable_media_auto_adjust = 68;	//是否启用多媒体自动适配功能
	public static final int property_id_net_type_changed		= 69;	//网络类型切换
	public static final int property_id_answer_without_video	= 70;	//answer控制开不开video
	public static final int property_id_qn_video_connect_mode	= 71;	//呼叫时是视频为主还是音频为主
	public static final int property_id_qn_local_device_type	= 72;	//用于修改本地设备类型
	public static final int property_id_flash_up_media_bw_kb	= 73;	//flash多媒体上行带宽
	public static final int property_id_flash_down_media_bw_kb	= 74;	//flash多媒体下行带宽
	public static final int property_id_im_enable_use_app_callback	= 75;	//im是否使用应用回调

	//上传日志策略
	public static final int REPORT_TYPE_P2P				= 0; //上报P2P
	public static final int REPORT_TYPE_PATH			= 1; //上报路由
	public static final int REPORT_TYPE_PARAM			= 2; //上报质量参数
	public static final int REPORT_TYPE_SIPEV			= 3; //上报SIP事件
	public static final int REPORT_TYPE_VER				= 4; //上报版本
	public static final int REPORT_TYPE_ORTP			= 5; //上报ortp数据
	public static final int REPORT_TYPE_PUBIP			= 6; 


	//候选类型
	public static final int CAND_TYPE_HOST				= 0;//text for host
	public static final int CAND_TYPE_SRFLX				= 1;//text for srflux
	public static final int CAND_TYPE_PRFLX				= 2;//text for prflux
	public static final int CAND_TYPE_RELAYED			= 3;//text for realyed

	//路由策略
	public static final int STRATEGY_COST				= 0;	//花费模式
	public static final int STRATEGY_SINGLE_HOP			= 1;	//单跳模式
	public static final int STRATEGY_TWO_HOP			= 2;	//两跳模式
	public static final int STRATEGY_ENLARGE			= 4;	//放大模式
	public static final int STRATEGY_SERVICE			= -1;	//SERVICE接口获取模式

	//p2p连接策略
	public static final int USE_P2P_FORCE				= 0;	//强制尝试P2P连接
	public static final int USE_P2P_LAN					= 1;	//同一个局域网内尝试P2P连接
	public static final int USE_P2P_NOT					= 2;	//不用尝试P2P连接


	//呼叫角色
	public static final int CALLROLE_CALLER				= 0;	//呼叫发起方
	public static final int CALLROLE_CALLED				= 1;	//呼叫被叫方

	//呼叫建立失败原因值
	public static final int DISCONNECTED_4_SIP_STACK_ERROR_BASE		= 4500;		// sip向本地堆发包，失败
	public static final int DISCONNECTED_4_ANSWER_TIMEOUT			= 6033;	// 响铃超时
	public static final int QN_ERROR_CALLER_NO_ANY_SIP_RESP_RECVD	= 4859;		// 呼叫方没有收到任何sip信令回复

	public static final int DISCONNECTED_4_CALLER_CANCEL			= 6031;	// 主叫方发送CANCEL
	public static final int DISCONNECTED_4_MAKECALL_TIMEOUT			= 6032;	// 建立呼叫超时
	public static final int DISCONNECTED_4_ALL_MEDIA_PATH_KEEPALIVE_TIMEOUT = 6035;	// 所有的media path没有数据
	public static final int DISCONNECTED_4_CALLEE_REJECT			= 6030;	// 被叫方发送REJECT

	public static final int DISCONNECTED_4_SIP_P2P_KEEPALIVE_TIMEOUT	= 6036;	// 包括RTP和SIP path的KEEPALIVE


	// caller
	public static final int DISCONNECTED_4_CALLER_SDK_VERSION_LOW		= 4820;
	public static final int DISCONNECTED_4_CALLER_BUSY_HERE				= 4849;		// 呼叫ID已经存在
	public static final int DISCONNECTED_4_CALLER_CALLER_GET_SID_FAILURE = 4851;	// 呼叫方获取会话ID失败
	public static final int DISCONNECTED_4_CALLER_GETPATH_FAILURE		= 4852;		// 呼叫方获取path失败
	public static final int DISCONNECTED_4_CALLER_BUILDPATH_FAILURE		= 4854;		// 呼叫方建立PATH失败
	public static final int DISCONNECTED_4_CALLER_GETCANDI_FAILURE		= 4853;     // 呼叫方获取候选失败
	public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_FAILED	= 4850;		// 呼叫方获取对端成员信息失败
	public static final int DISCONNECTED_4_CALLER_GET_DST_INFO_TIMEOUT	= 4858;     // 呼叫方获取对端成员信息超时
	public static final int DISCONNECTED_4_CALLER_CALL_HIMSELF			= 4855;     // 呼叫自己
	public static final int DISCONNECTED_4_CALLER_VIDEO_NOTSUPPORT		= 4856;     // 主叫方不支持视频
	public static final int DISCONNECTED_4_CALLER_NO_SIP_ANSWER_RESP_RECVD	= 4857;	// 主叫方没有收到answer应答，bye主动断开
	
	// callee
	public static final int DISCONNECTED_4_CALLEE_SDK_VERSION_LOW		= 4821;     // 被叫端SDKversion过低失败
	public static final int DISCONNECTED_4_CALLEE_BUSY_HERE				= 4860;		// 多用户其他被叫方接听的情况
	public static final int DISCONNECTED_4_CALLEE_NULL_SDP				= 4861;		// Answer无sdp
	public static final int DISCONNECTED_4_CALLEE_GETPATH_FAILURE		= 4862;		// 被叫方获取路由失败
	public static final int DISCONNECTED_4_CALLEE_GETCANDI_FAILURE		= 4863;     // 被叫方获取候选失败
	public static final int DISCONNECTED_4_CALLEE_BUILDPATH_FAILURE		= 4864;		// 被叫方建立PATH失败
	public static final int DISCONNECTED_4_CALLEE_REJECT_STANGER		= 4865;		// 被叫方拒绝陌生人呼叫
	public static final int DISCONNECTED_4_CALLEE_REJECTED_486			= 4866;     // 接到INVITE回复REJECT
	
	// 媒体部交互
	public static final int DISCONNECTED_4_AUDIO_NEGO_FAILURE			= 4881;		// 音频协商失败
	public static final int DISCONNECTED_4_VIDEO_NEGO_FAILURE			= 4882;		// 视频协商失败
	public static final int DISCONNECTED_4_MEDIA_UPDATE_REJECTED		= 4880;		// 媒体更新被拒绝
	public static final int DISCONNECTED_4_MEDIA_UPDATE_REMOTE_CALL_NOT_EXIST	= 4883;		// 媒体更新时远端呼叫不存在
	public static final int DISCONNECTED_4_UPDATE_CONFLICT				= 4910;		// 更新冲突

	// receiver
	public static final int DISCONNECTED_4_OPTION_RECV_NO_CALL			= 4811;     // 收到OPTION但找不到对应呼叫
	public static final int DISCONNECTED_4_SIP_CALL_NOT_EXIST			= 4810;	// 呼叫不存在


	public static final int DISCONNECTED_4_USER_KICKED					= 2020;		// 帐号已在其它设备登录
	public static final int DISCONNECTED_4_UCS_NOT_CONNECTED			= 2078;		// ucs未连接
	public static final int DISCONNECTED_4_DHT_NOT_CONNECTED			= 2079;		// dht未连接
	public static final int DISCONNECTED_4_CM_NOT_CONNECTED				= 2080;		// agent未连接到cm
	public static final int DISCONNECTED_4_DHT_NOT_JOINED				= 2081;		// dht未加入
	public static final int DISCONNECTED_4_PRESENCE_DISCONNECTED		= 2099;		// 与ucs的联系人连接断开
	public static final int DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED		= 2101;		// 与ucs的联系人连接断开
	public static final int DISCONNECTED_4_UCS_SYS_ERROR_USER_CENTER_DISCONNECTED	= 2103;		// 与ucs的用户中心连接断开
	public static final int DISCONNECTED_4_HOSTCLIENT_TIMEOUT			= 6034;	// 客户端与服务端心跳超时
	public static final int DISCONNECTED_4_DISCONNECTED_TO_HOST			= 2098;	// 与服务器断连的统一通知(UCS和CM)

	public static final int DISCONNECTED_4_NET_CHANGE					= 6103;  // 网络变化

	// 本地硬件问题
	public static final int DISCONNECTED_4_OPEN_CAMERA_FAILURE			= 6100;		// 打开摄像头失败
	public static final int DISCONNECTED_4_SHOW_LOCAL_video_PREVIEW_INVALID		= 6101;		// 显示本地预览失败
	public static final int DISCONNECTED_4_SHOW_REMOTE_video_PREVIEW_INVALID	= 6102;		// 显示远端预览失败




	public static final int CAM_QCIF = 2;													// 分辨率176*144
	public static final int CAM_QVGA = 4; 													// 分辨率320*240
	public static final int CAM_CIF = 8;													// 分辨率352*288
	public static final int CAM_VGA = 16;													// 分辨率640*480
	public static final int CAM_720p = 32;													// 分辨率1280*720


	public static final int codec_id_none				= 0x00000000;  // 没有编码器 
	public static final int codec_id_pcma				= 0x00000002;  // G.711 ALAW编码器                                      	
	public static final int codec_id_pcmu				= 0x00000004;  // G.711 ULAW编码器
	public static final int codec_id_g729      			= 0x00000008;
	public static final int codec_id_spex  				= 0x00000010;
	public static final int codec_id_h263      			= 0x00020000;  // H.263编码器
	public static final int codec_id_h264  				= 0x00040000;  // H.264编码器

	//视频分辨率
	public static final int video_format_qcif_width				= 176;
	public static final int video_format_qcif_height			= 144;
	public static final int video_format_qvga_width				= 320;
	public static final int video_format_qvga_height			= 240;
	public static final int video_format_cif_width				= 352;
	public static final int video_format_cif_height				= 288;
	public static final int video_format_vga_width				= 640;
	public static final int video_format_vga_height				= 480;
	public static final int video_format_720p_width				= 1280;
	public static final int video_format_720p_height			= 720;
	public static final int video_format_vga_16_9_height			= 360;		// vga 16:9
	public static final int video_format_qvga_16_9_height			= 180;

	public static final int default_ice_test_rtp_port			= 7070;
	public static final int video_quality_clear				= 1;		// 高清
	public static final int video_quality_smooth			= 2;		// 流畅

	public static final int video_format_other				= 0X0100;
	public static final int video_format_qcif				= 0X0002;
	public static final int video_format_qvga				= 0X0004;
	public static final int video_format_cif				= 0X0008;
	public static final int video_format_vga				= 0X0010;
	public static final int video_format_720p				= 0X0020;

	//终端类型
	public static final int DEV_N8						= 0;		// 国内手机
	public static final int DEV_PC						= 1;		// 客户端
	public static final int DEV_PHONE					= 2;		// 手机
	public static final int DEV_PHONEIOS				= 3;		// iOS手机
	public static final int DEV_TV						= 4;		// 电视
	public static final int DEV_N7						= 5;		// N7

	//网络类型
	public static final int NET_WIFI					= 0;		// wifi
	public static final int NET_LINE					= 1;		// line
	public static final int NET_3G						= 2;		// 未区分3G
	public static final int NET_GPRS					= 3;		// gprs
	public static final int NET_3G_TD_SCDMA				= 4;		// TD
	public static final int NET_3G_CDMA2000				= 5;		// CDMA2000
	public static final int NET_3G_WCDMA				= 6;		// WCDMA
	public static final int NET_4G_LTE_TDD	 			= 7;		// 4G
	public static final int NET_4G_LTE_FDD	 			= 8;		// 4G

	//布局
	public static final int layout_1_screen				= 1;
	public static final int layout_2_screen				= 2;
	public static final int layout_3_screen				= 3;
	public static final int layout_4_screen				= 4;


	public static final int USERTYPE_FREE										= 0;
	public static final int USERTYPE_PAY										= 1;
	public static final int USERTYPE_VIP										= 2;


	//操作系统类型
	public static final int OS_ANDROID					= 0;
	public static final int OS_WINDOWS					= 1;
	public static final int OS_IOS						= 2;

	//传输方式UDP还是TCP
	public static final int transport_udp				= 0;
	public static final int transport_tcp				= 1;
	
	//ICE经过NAT后的类型
	public static final int qn_stun_nat_type_open		= 2;
	public static final int qn_stun_nat_type_blocked	= 3;
	
	//音量范围
	public static final int call_volume_max				= 15;
	public static final int call_volume_min				= 0;
	public static final int conf_volume_max				= 36;
	public static final int conf_volume_min				= 0;
	
	/**
	 * 不同的会议事件
	 */	
	public static final int notify_conf_mem_joinedconf				= 0x0001;					// 成员加入
	public static final int notify_conf_mem_leavedconf				= 0x0002;  					// 成员离开
	public static final int notify_conf_mem_settedmute 				= 0x0003; 					// 成员被禁言
	public static final int notify_conf_mem_cancelledmute 			= 0x0004;					// 成员解禁
	public static final int notify_conf_hostnum		 				= 0x0005;					// 主持人数目改变
	public static final int notify_conf_delegatehost				= 0x0006;					// 被授权为主持人
	public static final int notify_conf_mem_calling					= 0x0007;					// 正在呼叫被叫
	public static final int notify_conf_adjust_volume				= 0x0008;					// 调整音量

	
	public static final int REG_NOK_4_DISCONNECTED_TO_HOST			= 2098;	// 与服务器断连的统一通知(UCS和CM)
	public static final int REG_NOK_4_PRESENCE_DISCONNECTED			= 2099;	//与ucs的联系人连接断开
	public static final int REG_NOK_4_UCS_USER_CENTER_DISCONNECTED	= 2103;	//与ucs的用户中心连接断开	
	public static final int REG_NOK_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED	= 2101;	//与ucs的联系人连接断开
	public static final int REG_NOK_4_USER_KICKED					= 2020;	//您的帐号已在其它设备登录
	public static final int REG_NOK_4_UCS_NOT_CONNECTED				= 2078;	//ucs未连接
	public static final int REG_NOK_4_DHT_NOT_CONNECTED				= 2079;	//dht未连接
	public static final int REG_NOK_4_CM_NOT_CONNECTED				= 2080;	//cm未连接
    public static final int REG_NOK_4_DHT_NOT_JOINED				= 2081;	//dht未加入
    public static final int REG_NOK_4_UCS_SYS_ERROR					= 2089;	//ucs系统错误
    public static final int REG_NOK_4_UCS_SYS_ERROR_PULL_FAIL		= 2093;
    public static final int REG_NOK_4_UCS_SYS_ERROR_PUBLISH_FAIL	= 2090;
    public static final int REG_NOK_4_UCS_SYS_ERROR_INQUIRY_ACOUNT_FAIL	= 2094;
    public static final int REG_NOK_4_UCS_SYS_ERROR_GET_CONTACT_LIST_FAIL		= 2095;
    public static final int REG_NOK_4_UCS_SYS_ERROR_ACOUNT_NOT_EXIST			= 2096;
    public static final int REG_NOK_4_UCS_SYS_ERROR_SUBSCRIBE_FAIL			= 2091;//订阅失败

	public static final int REG_NOK_4_ERROR_UC_HTTP_TIMEOUT			= 2110;		// http请求超时
	public static final int REG_NOK_4_UC_PARAM_FORMAT_ERROR			= 2109;		// Request参数错误
	public static final int REG_NOK_4_ERROR_UC_APP_NAME_PWD_ERROR	= 2115;	// app用户名密码错误
	public static final int REG_NOK_4_ERROR_UC_APP_NOT_REGISTERED	= 2116;		// app没有注册
	public static final int REG_NOK_4_ERROR_UC_INVALID_ACCESS_TOKEN	= 2114;		// token错误
	
	// UC服务端返回的错误
	public static final int REG_NOK_4_UC_ACCOUNT_NOT_EXIST			= 2112;		// 服务端帐号不存在
	public static final int REG_NOK_4_UC_DATABASE_EXCEPTION			= 2113;		// 数据库错误
	public static final int REG_NOK_4_UC_SYSTEM_EXCEPTION			= 2111;		// 系统错误
	public static final int REG_NOK_4_UC_404_NOT_FOUND				= 2118;		// 404 not found
	public static final int REG_NOK_4_UC_UNRECOGNIZED_ERROR			= 2117;		// 服务端未知错误
	public static final int REG_NOK_4_GET_LOCAL_IP_FAILED			= 2998;		//获取本地IP失败
	
	//other
	public static final int REG_NOK_4_CONNECT_BOOTSTRAP_FAIL		= 2015;		//连接bootstrap失败
	public static final int REG_NOK_4_TIMEOUT						= 2016;		//消息超时
	public static final int REG_NOK_4_NET_CHANGE					= 2999;		//网络变化
	public static final int REG_NOK_4_NO_HOST						= 2067;		//没有主机
	public static final int REG_NOK_4_USER_ALREADY_LOGIN			= 2068;		//用户已登录


	//呼叫状态
	public static final int QnphoneCallIdle = 0;
	public static final int QnphoneCallIncomingReceived = 1;
	public static final int QnphoneCallOutgoingInit = 2;
	public static final int QnphoneCallOutgoingProgress = 3;
	public static final int QnphoneCallOutgoingRinging = 4;
	public static final int QnphoneCallOutgoingEarlyMedia = 5;
	public static final int QnphoneCallConnected = 6;
	public static final int QnphoneCallHolding = 7;/* LOCAL hold */
	public static final int QnphoneCallHolded = 8;
	public static final int QnphoneCallResuming = 9;/* LOCAL resume */
	public static final int QnphoneCallError = 10;/* call failed */
	public static final int QnphoneCallHoldedByRemote = 11;/* remote holds local (local held remotely) */
	public static final int QnphoneCallUpdatedByRemote = 12;/* call is updated (resolution) by remote */
	public static final int QnphoneCallIncomingEarlyMedia = 13;/* media is presented before the call is established */
	public static final int QnphoneCallUpdated = 14;/* call is updated */
	public static final int QnphoneCallReleased = 15;/* call is released */
	public static final int QnphoneCallOutgoingAddVideoInit = 16;
	public static final int QnphoneCallAddVideoConnected = 17;
	public static final int QnphoneCallDelVideofinished = 18;

	// 最低位表示是否为会议呼叫
	public static final int getCallTypeByReason(int reason) {
		return (reason & 1) > 0 ? call_type_conf : call_type_normal;
	}

	// 右移两位后非零表示音视频呼叫
	public static final int getCallMediaTypeByReason(int reason) {
		return reason >> 2 > 0 ? call_media_audiovideo : call_media_audio;
	}

//////////////////////////////////呼叫打印//////////////////////////////////////

	public static String transCallEvtId2Str(int evtId) {
		String evtStr = "EVT_UNDEFINED";
		switch (evtId) {
			case sip_event_stack_start_ok:
				evtStr = "sip_event_stack_start_ok";
				break;
			case sip_event_stack_start_nok:
				evtStr = "sip_event_stack_start_nok";
				break;
			case sip_event_stack_stop_ok:
				evtStr = "sip_event_stack_stop_ok";
				break;
			case sip_event_stack_stop_nok:
				evtStr = "sip_event_stack_stop_nok";
				break;
			case sip_event_reg_ok:
				evtStr = "sip_event_reg_ok";
				break;
			case sip_event_reg_nok:
				evtStr = "sip_event_reg_nok";
				break;
			case sip_event_unreg_ok:
				evtStr = "sip_event_unreg_ok";
				break;
			case sip_event_unreg_nok:
				evtStr = "sip_event_unreg_nok";
				break;
			case sip_event_newcall:
				evtStr = "sip_event_newcall";
				break;
			case sip_event_inprogess:
				evtStr = "sip_event_inprogess";
				break;
			case sip_event_connected:
				evtStr = "sip_event_connected";
				break;
			case voip_event_init_voip_ok:
				evtStr = "voip_event_init_voip_ok";
				break;
			case voip_event_init_voip_nok:
				evtStr = "voip_event_init_voip_nok";
				break;
			case sip_event_terminating:
				evtStr = "sip_event_terminating";
				break;
			case voip_short_msg_arrived_notify:
				evtStr = "voip_short_msg_arrived_notify";
				break;
			case sip_event_disconnected:
				evtStr = "sip_event_disconnected";
				break;
			case sip_event_m_ringing:
				evtStr = "sip_event_m_ringing";
				break;
			case sip_event_m_early_media:
				evtStr = "sip_event_m_early_media";
				break;
			case sip_event_m_remote_dtmf:
				evtStr = "sip_event_m_remote_dtmf";
				break;
			case voip_net_reconnected_success_notify:
				evtStr = "voip_net_reconnected_success_notify";
				break;
			case sip_event_keepalive_ok:
				evtStr = "sip_event_keepalive_ok";
				break;
			case sip_event_keepalive_nok:
				evtStr = "sip_event_keepalive_nok";
				break;

			case voip_reboot_phone_service_notify:
				evtStr = "voip_reboot_phone_service_notify";
				break;
			case voip_send_short_msg_ok_notify:
				evtStr = "voip_event_send_short_msg_ok";
				break;
			case voip_send_short_msg_nok_notify:
				evtStr = "voip_event_send_short_msg_nok";
				break;
			case voip_send_sub_msg_ok_notify:
				evtStr = "voip_send_sub_msg_ok_notify";
				break;
			case voip_send_sub_msg_nok_notify:
				evtStr = "voip_send_sub_presencelist_msg_nok";
				break;
			case voip_send_pub_msg_ok_notify:
				evtStr = "voip_send_pub_msg_ok_notify";
				break;
			case voip_send_pub_msg_nok_notify:
				evtStr = "voip_send_pub_presence_msg_nok";
				break;
			case update_media_failed_notify:
				evtStr = "addvideo_failed_notify";
				break;
			case recv_first_I_and_first_p_frame_notify:
				evtStr = "recv_first_I_and_first_p_frame_notify";
				break;			
			case up_load_detect_result_notify:		
				evtStr = "up_load_detect_result_notify";
				break;
			case video_loss_frame_notify:
				evtStr = "video_loss_frame_notify";
				break;
			case remote_video_bitrate_adjust_to_lowest_step:
				evtStr = "remote_video_bitrate_adjust_to_lowest_step";
				break;								
			case rtp_info_notify:
				evtStr = "rtp_info_notify";
				break;
			case net_qos_notify:
				evtStr = "net_qos_notify";
				break;
			case net_qos_notify_new:
				evtStr = "net_qos_notify_new";
				break;			
			case sip_event_notify_presence:
				evtStr = "sip_event_notify_presence";
				break;
			case event_start_camera_preview:
				evtStr = "event_start_camera_preview";
				break;
			case event_stop_camera_preview:
				evtStr = "event_stop_camera_preview";
				break;
			case play_message_start_notify:
				evtStr = "play_message_start_notify";
				break;
			case play_message_stop_notify:
				evtStr = "play_message_stop_notify";
				break;
			case sip_event_invite_302:
				evtStr = "sip_event_invite_302";
				break;
			case sip_event_invite_failed:
				evtStr = "sip_event_invite_failed";
				break;
			case sip_event_reinvite:
				evtStr = "sip_event_reinvite";
				break;
			case remote_camera_rotate_notify:
				evtStr = "remote_camera_rotate_notify";
				break;
			case make_call_end_notify:
				evtStr = "make_call_end_notify";
				break;
			case open_camera_failed_notify:
				evtStr = "open_camera_failed_notify";
				break;

			case voip_conn_online_msg_notify:
				evtStr = "voip_conn_online_msg_notify";
				break;
			case voip_conn_online_msg_arrived_notify:
				evtStr = "voip_conn_online_msg_arrived_notify";
				break;
			default:
				break;		
		}
		return evtStr;
	}

	/**
	 * 获取隧道类型字符串。
	 * 
	 * @param nType
	 *            ice隧道类型。
	 */
	public static String tranIceTestType2Str(int nType) {
		String str = "type_undefine";
		switch (nType) {
		case CAND_TYPE_HOST:
			str = "host";
			break;
		case CAND_TYPE_SRFLX:
			str = "sreflex";
			break;
		case CAND_TYPE_PRFLX:
			str = "preflex";
			break;
		case CAND_TYPE_RELAYED:
			str = "relay";
			break;
		default:
			break;
		}
		return str;
	}

}

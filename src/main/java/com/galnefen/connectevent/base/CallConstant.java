/*
 * Holds the shared int codes of a VoIP/SIP calling layer. These are disconnect and registration
 * error codes, callback event ids, function result codes, and small numbered sets for media type,
 * routing strategy, codecs, video formats, devices, networks, transport and presence. The only
 * logic is transCallEvtId2Str, which maps an event id back to a name string. Many groups reuse the
 * same small values (0, 1, 2 ...), so what a value means depends on the field or callback it came
 * through, not on the number alone.
 */
package com.galnefen.connectevent.base;

/**
 * Every field is a static final int set from a constant expression, so javac copies its value into
 * each class that uses it. After changing a value here, those classes must be recompiled to pick
 * it up.
 */
public class CallConstant {

	// VOIP del错误码 ***************************************************************
	// 内部错误码
	public final static int DISCONNECTED_4_CALLER_CALLER_GET_SID_FAILURE = 4851;
	/**
	 * Caller codes fill 4849–4859 and callee codes fill 4860–4865, and the internal and SIP groups
	 * are mixed inside those runs. Every value from 4849 to 4865 is already taken exactly once, so
	 * a new code must go outside that run.
	 */
	public final static int DISCONNECTED_4_CALLER_BUILDPATH_FAILURE = 4854;
	public final static int DISCONNECTED_4_CALLER_GETCANDI_FAILURE = 4853;	
	public final static int DISCONNECTED_4_CALLEE_BUILDPATH_FAILURE = 4864;
	public final static int DISCONNECTED_4_CALLEE_GETCANDI_FAILURE = 4863;			
	public final static int DISCONNECTED_4_CALLER_GET_DST_INFO_FAILED = 4850;
	public final static int DISCONNECTED_4_CALLEE_GETPATH_FAILURE = 4862;

	// sip 点对点错误码
	// 主叫错误码 {
	public final static int REG_NOK_4_NO_HOST = 2067; // <2067> 注册错误: 没有host协助注册。
	/**
	 * Registration failures use the 20xx–21xx range, which keeps them apart from the 48xx
	 * call-disconnect codes.
	 */
	public final static int REG_NOK_4_USER_ALREADY_LOGIN = 2068; // <2068> 注册错误: 用户已经登录。
	public final static int QN_ERROR_CALLER_NO_ANY_SIP_RESP_RECVD = 4859;
	public final static int DISCONNECTED_4_CALLER_BUSY_HERE = 4849; // <4849>
	public final static int DISCONNECTED_4_CALLER_GETPATH_FAILURE = 4852; // <4852> 呼叫错误:本方提取地址信息失败。

	public final static int DISCONNECTED_4_CALLER_VIDEO_NOTSUPPORT = 4856; // <4856> 呼叫错误: 对方不支持视频
	public final static int DISCONNECTED_4_CALLER_NO_SIP_ANSWER_RESP_RECVD = 4857;
	public final static int DISCONNECTED_4_CALLER_GET_DST_INFO_TIMEOUT = 4858;
	public final static int DISCONNECTED_4_CALLER_CALL_HIMSELF = 4855;
	public final static int DISCONNECTED_4_CALLEE_BUSY_HERE = 4860; // <4860>
	/**
	 * Although it is declared in the caller block, 2016 is a registration code like 2067 and 2068,
	 * not a 48xx call code.
	 */
	public final static int REG_NOK_4_TIMEOUT = 2016; //<2016> 注册错误: 超时未回响应。

	// }

	// 被叫错误码 {

	public final static int DISCONNECTED_4_CALLEE_NULL_SDP = 4861; // <4861>
	public final static int DISCONNECTED_4_CALLEE_REJECT_STANGER = 4865; // <4865> 被叫端因为拒绝外部呼叫而挂断
	// }
	public final static int DISCONNECTED_4_SIP_CALL_NOT_EXIST = 4810; // <4810>
	public final static int DISCONNECTED_4_OPTION_RECV_NO_CALL = 4811; // <4811>
	public final static int DISCONNECTED_4_AUDIO_NEGO_FAILURE = 4881; // <4881>
	public final static int DISCONNECTED_4_VIDEO_NEGO_FAILURE = 4882; // <4882> 视频媒体能力协商失败。
	public final static int DISCONNECTED_4_MEDIA_UPDATE_REMOTE_CALL_NOT_EXIST = 4883; // <4883>文档发起方呼叫不存在
	public final static int DISCONNECTED_4_MEDIA_UPDATE_REJECTED = 4880; // <4880>重协商失败
	public final static int DISCONNECTED_4_UPDATE_CONFLICT = 4910; // <4910>呼叫状态为应答态时进行媒体更新
	/**
	 * Several DISCONNECTED_4_ and REG_NOK_4_ pairs share one value: 2078, 2079, 2080, 2081, 2098,
	 * 2099, 2101, 2103 and 2020. A received code therefore cannot tell which of the pair was
	 * meant, and one switch cannot list both names as separate case labels, because Java rejects
	 * duplicate case values.
	 */
	public final static int DISCONNECTED_4_DHT_NOT_CONNECTED = 2079; // <2079>P2P节点不在网络上，注册失败
	public final static int DISCONNECTED_4_CM_NOT_CONNECTED = 2080;
	// <2080> CM服务不在网络上，注册失败
	public final static int DISCONNECTED_4_DHT_NOT_JOINED = 2081; // <2081>
	public final static int DISCONNECTED_4_UCS_NOT_CONNECTED = 2078; // <2078>
	public final static int REG_NOK_4_UCS_SYS_ERROR = 2089; // <2089>
	public final static int REG_NOK_4_UCS_SYS_ERROR_ACOUNT_NOT_EXIST = 2096; // <2096>
	/**
	 * Codes 6030–6036 form one run: 6030 callee reject, 6031 caller cancel, 6032 make-call
	 * timeout, then answer, host-client, media-path keepalive and SIP P2P keepalive timeouts up to
	 * 6036.
	 */
	public final static int DISCONNECTED_4_ANSWER_TIMEOUT = 6033; // <6033>
	public final static int DISCONNECTED_4_HOSTCLIENT_TIMEOUT = 6034; // <6034>
	public final static int DISCONNECTED_4_ALL_MEDIA_PATH_KEEPALIVE_TIMEOUT = 6035; // <6035>
	public final static int DISCONNECTED_4_SIP_P2P_KEEPALIVE_TIMEOUT = 6036; // <6036>
	public final static int DISCONNECTED_4_MAKECALL_TIMEOUT = 6032;
	public final static int REG_NOK_4_UCS_SYS_ERROR_PUBLISH_FAIL = 2090;
	public final static int REG_NOK_4_UCS_SYS_ERROR_SUBSCRIBE_FAIL = 2091;
	public final static int REG_NOK_4_UCS_SYS_ERROR_PULL_FAIL = 2093;
	public final static int REG_NOK_4_UCS_SYS_ERROR_INQUIRY_ACOUNT_FAIL = 2094;
	public final static int REG_NOK_4_UCS_SYS_ERROR_GET_CONTACT_LIST_FAIL = 2095;
	public final static int REG_NOK_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED = 2101;
	public final static int DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED = 2101;
	public final static int REG_NOK_4_UCS_USER_CENTER_DISCONNECTED = 2103;
	public final static int DISCONNECTED_4_UCS_SYS_ERROR_USER_CENTER_DISCONNECTED = 2103;
	public final static int DISCONNECTED_4_CALLER_CANCEL = 6031;
	public final static int DISCONNECTED_4_CALLEE_REJECT = 6030;
	public final static int REG_NOK_4_CONNECT_BOOTSTRAP_FAIL = 2015;
	/**
	 * Codes 6100–6103 cover camera open, local and remote preview, and network change, one value
	 * each.
	 */
	public final static int DISCONNECTED_4_SHOW_REMOTE_video_PREVIEW_INVALID = 6102;
	public final static int DISCONNECTED_4_SHOW_LOCAL_video_PREVIEW_INVALID = 6101;
	public final static int DISCONNECTED_4_NET_CHANGE = 6103;
	public final static int DISCONNECTED_4_OPEN_CAMERA_FAILURE = 6100;
	public final static int REG_NOK_4_DHT_NOT_CONNECTED = 2079; // <2079>P2P节点不在网络上，注册失败
	public final static int REG_NOK_4_CM_NOT_CONNECTED = 2080;
	// <2080> CM服务不在网络上，注册失败
	public final static int REG_NOK_4_DHT_NOT_JOINED = 2081; // <2081>
	public final static int REG_NOK_4_UCS_NOT_CONNECTED = 2078; // <2078>
	/**
	 * 2998 sits next to REG_NOK_4_NET_CHANGE (2999) at the top of the 2xxx range.
	 */
	public final static int REG_NOK_4_GET_LOCAL_IP_FAILED = 2998;
	/**
	 * The user-center codes fill 2109–2118 with no gaps, although they are declared out of order
	 * (2112 comes before 2111). A new user-center code would start at 2119.
	 */
	public final static int REG_NOK_4_UC_PARAM_FORMAT_ERROR = 2109;//consql服务返回 参数解析错误
	public final static int REG_NOK_4_UC_HTTP_TIMEOUT = 2110;//consql服务返回，获取accessToken超时
	public final static int REG_NOK_4_UC_ACCOUNT_NOT_EXIST = 2112;//用户中心返回 用户未注册
	public final static int REG_NOK_4_UC_SYSTEM_EXCEPTION = 2111; // 用户中心返回 系统异常，用户中心自己定义的错误码
	public final static int REG_NOK_4_UC_DATABASE_EXCEPTION = 2113; //用户中心返回 数据库异常 用户中心自己定义的错误码
	public final static int REG_NOK_4_ERROR_UC_INVALID_ACCESS_TOKEN = 2114; //用户中心返回  access token 超时
	public final static int REG_NOK_4_ERROR_UC_APP_NAME_PWD_ERROR = 2115; //用户中心返回  app 的帐号、密码错误
	public final static int REG_NOK_4_ERROR_UC_APP_NOT_REGISTERED = 2116; //用户中心返回  app 没有注册
	public final static int REG_NOK_4_UC_UNRECOGNIZED_ERROR = 2117; //用户中心返回 请求用户中心出现无法识别的错误
	public final static int REG_NOK_4_UC_404_NOT_FOUND = 2118; //用户中心返回 404
	
	/**
	 * 2999 is also the value of voip_net_change further down, so one number serves as both a
	 * registration failure and an event code.
	 */
	public final static int REG_NOK_4_NET_CHANGE = 2999;
	public final static int REG_NOK_4_DISCONNECTED_TO_HOST = 2098;
	public final static int DISCONNECTED_4_DISCONNECTED_TO_HOST = 2098;
	public final static int REG_NOK_4_PRESENCE_DISCONNECTED = 2099;
	public final static int DISCONNECTED_4_PRESENCE_DISCONNECTED = 2099;
	public final static int REG_NOK_4_USER_KICKED = 2020;

	//未知错误
	public final static int DISCONNECTED_4_SIP_STACK_ERROR_BASE = 4500;

	// 被叫错误码 }
	public final static int DISCONNECTED_4_USER_KICKED = 2020;
	// <2020> 用户被踢下线
	// 主叫错误码 }

	// VOIP del错误码结束***************************************************************
	
	public final static int STRATEGY_SERVICE=-1;//网络服务模式：指不经过端端链接
	/**
	 * Strategies run -1, 0, 1, 2 and then 4. No strategy is named for 3.
	 */
	public final static int STRATEGY_COST=0;//成本优先
	public final static int STRATEGY_SINGLE_HOP=1;//单跳优先
	public final static int STRATEGY_TWO_HOP=2;//双跳优先
	public final static int STRATEGY_ENLARGE=4;//扩大带宽模式
	
	//RESULT codes for functions
	public final static int RESULT_SUCCESS=0;
	/**
	 * Success is 0 and each failure code is negative (-1 to -5), so in this table a negative
	 * result always means failure.
	 */
	public final static int RESULT_FAIL=-1;
	public final static int RESULT_UNSUPPORTED=-2;
	public final static int RESULT_ALLOC_MEM_ERR=-3;
	public final static int RESULT_ERR_STATUS=-4;
	public final static int RESULT_ERR_CALL_TYPE=-5;
	//RESULT codes for functions end
	
	//call codes for functions
	public final static int call_media_audio = 0x00; 
	/**
	 * These are sequential values, not bit flags. Audio plus video is its own code 2, not
	 * audio|video, which would be 0|1 = 1, the video-only code.
	 */
	public final static int call_media_video = 0x01;
	public final static int call_media_audiovideo = 0x02;
	public final static int call_pstn = 0x03;
	//call codes for functions end
	
	//event codes for callback
	// VOIP 事件 and lib错误码 Start *******************************************************//
	public final static int call_event_dtmf =				0x0000;//DTMF信息通知
	/**
	 * Unlike its hex neighbours, this id is written in decimal, and transCallEvtId2Str matches it
	 * with case 10000.
	 */
	public final static int call_event_caller_number =   	10000;//主叫番号通知
	/**
	 * Call events sit in 0x10xx, with their decimal value in the trailing comment. For example,
	 * 0x1014 = 4096 + 20 = 4116.
	 */
	public final static int call_event_newcall =			0x1001;//4097,呼叫通知
	public final static int call_event_inprogess =			0x1002;//4098
	public final static int call_event_connected =			0x1005;//4101,电话连接通知
	public final static int call_event_terminating =		0x1006;//4102
	public final static int call_event_disconnected =		0x1007;//4103,电话断线通知
	public final static int call_event_m_ringing =			0x1008;//4104,电话出铃通知
	public final static int call_event_invite_failed =		0x1014;//4116INVITE失败
	public final static int call_event_reinvite =			0x1015;//4117RE_INVITE


	/**
	 * SIP stack events use 0x040x (1025–1028) and registration/keepalive events use 0x080x
	 * (2049–2054). For example, 0x0801 = 2048 + 1 = 2049.
	 */
	public final static int sip_event_stack_start_ok =		0x0401;//1025,初始化SIP栈成功
	public final static int sip_event_stack_start_nok =		0x0402;//1026,初始化SIP栈失败
	public final static int sip_event_stack_stop_ok =		0x0403;//1027
	public final static int sip_event_stack_stop_nok =		0x0404;//1028
	public final static int	sip_event_reg_ok =				0x0801;//2049,注册成功.
	public final static int	sip_event_reg_nok =				0x0802;//2050,注册失败.
	public final static int	sip_event_unreg_ok =			0x0803;//2051	
	public final static int	sip_event_unreg_nok =			0x0804;//2052
	public final static int	sip_event_keepalive_ok =		0x0805;//2053
	public final static int	sip_event_keepalive_nok =		0x0806;//2054
	public static final int sip_event_notify_presence =//8199,
            0X2007;
	
	/**
	 * Notifications occupy 0x2001 onward, with sip_event_notify_presence (0x2007) inside the run.
	 * 0x201c, 0x2021 and 0x2025–0x2029 have no constant here.
	 */
	public final static int net_qos_notify =				0x2001;//8193,网络质量
	public final static int rtp_info_notify =				0x2002;//8194,RTP信息
	public final static int play_message_start_notify =			0x2003;//8195,call_bell呼叫播放通知
	public final static int play_message_stop_notify =			0x2004;//8196,call_bell呼叫播放完毕通知	
	public final static int event_start_camera_preview =	0x2005;//8197,CAMERA预览启动完成事件
	public final static int event_stop_camera_preview =	0x2006;//8198,CAMERA预览已关闭事件
	public final static int voip_event_init_voip_ok =		0x2008;//8200,初始化voip模块成功
	public final static int voip_event_init_voip_nok =		0x2009;//8201,初始化voip模块失败
	public final static int voip_short_msg_arrived_notify =	0x200a;//8202,短消息到达通知
	public final static int voip_net_reconnected_success_notify =		0x200b;//8203,网络重新连接成功
	public final static int voip_reboot_phone_service_notify =	0x200c;//8204,重启Service通知
	public final static int voip_send_short_msg_ok_notify =	0x200d;//8205,发送短信息成功
	public final static int voip_send_short_msg_nok_notify =	0x200e;//8206,发送短信息失败
	public final static int voip_send_sub_msg_ok_notify =	0x200f;//8207,发送订阅消息成功
	public final static int voip_send_sub_msg_nok_notify =	0x2010;//8208,发送订阅消息失败
	
	public final static int voip_send_unsub_msg_ok_notify =	0x2011;//8209,发送取消订阅消息成功
	public final static int voip_send_unsub_msg_nok_notify =	0x2012;//8210,发送取消订阅消息失败
	public final static int voip_send_pub_msg_ok_notify =	0x2013;//8211,发送发布消息成功
	public final static int voip_send_pub_msg_nok_notify =	0x2014;//8212,发送发布消息失败
	public final static int voip_send_pull_msg_ok_notify =	0x2015;//8213,发送拉取消息成功
	public final static int voip_send_pull_msg_nok_notify =	0x2016;//8214,发送拉取消息失败
	
	public final static int update_media_failed_notify =	0x2017;//8215 更新多媒体能力失败
	public final static int recv_first_I_and_first_p_frame_notify =		0x2018;//8216 收到首个I帧和P帧通知
	public final static int up_load_detect_result_notify =		0x2019;//8217 上报视频探测的结果
	public final static int video_loss_frame_notify =		0x201a;//8218 视频跳帧通知
	public final static int remote_video_bitrate_adjust_to_lowest_step =		0x201b;//8219 远端的视频达到最小码率调整范围
	public final static int voip_event_uninit_voip_ok =		0x201d;//8221,销毁voip模块成功
	public final static int voip_event_uninit_voip_nok =		0x201e;//8222,销毁voip模块失败
	public final static int make_call_end_notify =//8223,呼叫结束，无论成功或失败都会回调这个接口
            0x201f;
	public final static int reset_camera_notify =		0x2020;//8224 Android 透传摄像头ID到SDK中
	public final static int net_qos_notify_new =				0x2022;//8226,网络质量
	public final static int voip_im_long_msg_send_notify =	0x2023;//8227,发送长消息成功
	public final static int voip_im_long_msg_arrived_notify =		0x2024;//8228,长消息到达通知
	
    /**
     * 0x2064 = 8192 + 100 = 8292, which is the case transCallEvtId2Str uses for this event.
     */
    public static final int open_camera_failed_notify =
            0x2064;
	
	/**
	 * In decimal these are 32770 (0x8002) and 32772 (0x8004), above every 0x20xx notification.
	 */
	public final static int remote_camera_rotate_notify =	0x8002;//远端摄像头方向旋转
	public final static int update_remote_video_status =	0x8004;//更改远端视频状态，正常或者需要刷新或不可见

	/**
	 * This event id is written in decimal, not hex, and equals REG_NOK_4_NET_CHANGE.
	 * transCallEvtId2Str has no case for 2999, so it returns CALL_EVT_UNDEFINED for it.
	 */
	public final static int voip_net_change = 2999;
	// voip 事件 End *******************************************************//


    public final static int voip_acd_queuing_status_event_notify =//8234,ACD排队状态更新
            0x202a;

	//event codes for callback end
	

	//VideoFormat for VideoCallMediaCapability & CaptureCapability
	public final static int video_format_other = 0x00000100;
	/**
	 * Each format is one distinct bit (0x2, 0x4, 0x8, 0x10, 0x100). Bit 0x1 and bits 0x20–0x80
	 * have no format.
	 */
	public final static int video_format_qcif = 0x00000002;
	public final static int video_format_qvga = 0x00000004;
	public final static int video_format_cif = 0x00000008;
	public final static int video_format_vga = 0x00000010;
	//VideoFormat for VideoCallMediaCapability & CaptureCapability end

	//UserType for MakeCallInfo
	public final static int USERTYPE_FREE=0;
	public final static int USERTYPE_PAY=1;
	public final static int USERTYPE_VIP=2;
	//UserType for MakeCallInfo end
	
	//Video format for VideoFormat
	public final static int video_quality_clear = 0x0001;
	/**
	 * The two quality values are also single distinct bits, 1 and 2.
	 */
	public final static int video_quality_smooth = 0x0002;
	//Video Format for VideoFormat end
	
	//NetPayloadType for SipNetParam
	public final static int codec_id_none=0x00000000; //none codec
	/**
	 * Each codec id is a single bit. The audio codecs take 0x2–0x10 and the video codecs take
	 * 0x20000 and 0x40000, so an OR such as pcma|h264 gives 0x40002. codec_id_none is 0, the empty
	 * mask.
	 */
	public final static int codec_id_pcma=0x00000002; //codec id  pcma
	public final static int codec_id_pcmu=0x00000004; //codec id  pcmu
	public final static int codec_id_g729=0x00000008; //codec id g729 (8Kbps)
	public final static int codec_id_spex=0x00000010; //codec id speex(8Kbps)
	public final static int codec_id_h263=0x00020000; //codec id h263
	public final static int codec_id_h264=0x00040000; //codec id h264
	//NetPayloadType for SipNetParam end
	
	//VoIP Status for INI_VoIPStatus,SipNetParam
	public final static int ctrl_panal_online=0;
	//VoIP Status for INI_VoIPStatus,SipNetParam end
	
	//VoIP Status for INI_VoIPStatus,SipNetParam
	public final static int ctrl_panal_offline=1;
	//VoIP Status for INI_VoIPStatus,SipNetParam end
	
	//UseP2PStatus for SipNetParam
	public final static int USE_P2P_FORCE=0;
	public final static int USE_P2P_LAN=1;
	public final static int USE_P2P_NOT=2;
	//UseP2PStatus for SipNetParam end
	
	//Presence status for ContactMessage
	public final static int presence_online=0;
	public final static int presence_offline=1;
	public final static int presence_busy=2;
	public final static int presence_away=3;
	public final static int presence_hide=4;
	//Presence status for ContactMessage end
	
	//DeviceInfo for INI_DeviceInfo
	public final static int DEV_N8=0;
	/**
	 * Device types run 0–5; DEV_N7 (5) follows DEV_TV rather than sitting next to DEV_N8 (0).
	 */
	public final static int DEV_PC=1;
	public final static int DEV_PHONE=2;
	public final static int DEV_PHONEIOS=3;
	public final static int DEV_TV=4;
	public final static int DEV_N7=5;

	public final static int OS_ANDROID = 0;
	public final static int OS_WINDOWS= 1;
	public final static int OS_IOS = 2;
	
	/**
	 * Network types run 0–8. Values 4–8 name specific 3G/4G variants after the generic NET_3G (2)
	 * and NET_GPRS (3).
	 */
	public final static int NET_WIFI=0;
	public final static int NET_LINE=1;
	public final static int NET_3G=2;
	public final static int NET_GPRS=3;
	public final static int NET_3G_TD_SCDMA = 4;
	public final static int NET_3G_CDMA2000 = 5;
	public final static int NET_3G_WCDMA = 6;
	public final static int NET_4G_LTE_TDD = 7;
	public final static int NET_4G_LTE_FDD = 8;

	//DeviceInfo for INI_DeviceInfo end
	
	//Transport Protocol for VoipAccount && NetParam
	public final static int transport_udp = 0;
	public final static int transport_tcp = 1;
	//Transport Protocol for VoipAccount end
	
	//camera code for GalnefenCall_Init
	public final static int CAM_QCIF = 2;
	/**
	 * CAM_QCIF to CAM_VGA reuse the same bit values as video_format_qcif to video_format_vga (2,
	 * 4, 8, 16). CAM_720p adds 32, which has no video_format counterpart.
	 */
	public final static int CAM_QVGA = 4;
	public final static int CAM_CIF = 8;
	public final static int CAM_VGA = 16;
	public final static int CAM_720p = 32;
	//camera code for GalnefenCall_Init end

	// 将回调事件ID转换为可读名称，未知ID返回 CALL_EVT_UNDEFINED
	public static String transCallEvtId2Str(int evtId) {
		String s;
		// The cases use decimal literals, not the constants, so each one must be kept equal to its
		// hex field by hand. For example, open_camera_failed_notify 0x2064 matches case 8292. The
		// returned text is a literal too: 8215 gives "addvideo_failed_notify" while the field
		// holding 0x2017 is update_media_failed_notify. Ids without a case, such as 0x202a (8234),
		// 0x201c or 2999, go to default. The method never returns null.
		switch (evtId) {
			case 0:
				s = "call_event_dtmf";
				break;
			case 1025:
				s = "sip_event_stack_start_ok";
				break;
			case 1026:
				s = "sip_event_stack_start_nok";
				break;
			case 1027:
				s = "sip_event_stack_stop_ok";
				break;
			case 1028:
				s = "sip_event_stack_stop_nok";
				break;
			case 2049:
				s = "sip_event_reg_ok";
				break;
			case 2050:
				s = "sip_event_reg_nok";
				break;
			case 2051:
				s = "sip_event_unreg_ok";
				break;
			case 2052:
				s = "sip_event_unreg_nok";
				break;
			case 2053:
				s = "sip_event_keepalive_ok";
				break;
			case 2054:
				s = "sip_event_keepalive_nok";
				break;
			case 4097:
				s = "call_event_newcall";
				break;
			case 4098:
				s = "call_event_inprogess";
				break;
			case 4101:
				s = "call_event_connected";
				break;
			case 4102:
				s = "call_event_terminating";
				break;
			case 4103:
				s = "call_event_disconnected";
				break;
			case 4104:
				s = "call_event_m_ringing";
				break;
			case 4116:
				s = "call_event_invite_failed";
				break;
			case 4117:
				s = "call_event_reinvite";
				break;
			case 8193:
				s = "net_qos_notify";
				break;
			case 8194:
				s = "rtp_info_notify";
				break;
			case 8195:
				s = "play_message_start_notify";
				break;
			case 8196:
				s = "play_message_stop_notify";
				break;
			case 8197:
				s = "event_start_camera_preview";
				break;
			case 8198:
				s = "event_stop_camera_preview";
				break;
			case 8199:
				s = "sip_event_notify_presence";
				break;
			case 8200:
				s = "voip_event_init_voip_ok";
				break;
			case 8201:
				s = "voip_event_init_voip_nok";
				break;
			case 8202:
				s = "voip_short_msg_arrived_notify";
				break;
			case 8203:
				s = "voip_net_reconnected_success_notify";
				break;
			case 8204:
				s = "voip_reboot_phone_service_notify";
				break;
			case 8205:
				s = "voip_send_short_msg_ok_notify";
				break;
			case 8206:
				s = "voip_send_short_msg_nok_notify";
				break;
			case 8207:
				s = "voip_send_sub_msg_ok_notify";
				break;
			case 8208:
				s = "voip_send_sub_msg_nok_notify";
				break;
			case 8209:
				s = "voip_send_unsub_msg_ok_notify";
				break;
			case 8210:
				s = "voip_send_unsub_msg_nok_notify";
				break;
			case 8211:
				s = "voip_send_pub_msg_ok_notify";
				break;
			case 8212:
				s = "voip_send_pub_msg_nok_notify";
				break;
			case 8213:
				s = "voip_send_pull_msg_ok_notify";
				break;
			case 8214:
				s = "voip_send_pull_msg_nok_notify";
				break;
			case 8215:
				s = "addvideo_failed_notify";
				break;
			case 8216:
				s = "recv_first_I_and_first_p_frame_notify";
				break;
			case 8217:
				s = "up_load_detect_result_notify";
				break;
			case 8218:
				s = "video_loss_frame_notify";
				break;
			case 8219:
				s = "remote_video_bitrate_adjust_to_lowest_step";
				break;
			case 8221:
				s = "voip_event_uninit_voip_ok";
				break;
			case 8222:
				s = "voip_event_uninit_voip_nok";
				break;
			case 8223:
				s = "make_call_end_notify";
				break;
			case 8224:
				s = "reset_camera_notify";
				break;
			case 8226:
				s = "net_qos_notify_new";
				break;
			case 8227:
				s = "voip_im_long_msg_send_notify";
				break;
			case 8228:
				s = "voip_im_long_msg_arrived_notify";
				break;
			case 8292:
				s = "open_camera_failed_notify";
				break;
			// The cases run in ascending numeric order, which is why decimal 10000 comes after
			// 8292 and before the 0x8002 cases.
			case 10000:
				s = "call_event_caller_number";
				break;
			// 32770 and 32772 are the decimal forms of 0x8002 and 0x8004.
			case 32770:
				s = "remote_camera_rotate_notify ";
				break;
			case 32772:
				s = "update_remote_video_status";
				break;
			default:
				s = "CALL_EVT_UNDEFINED";
				break;
		}
		return s;
	}
}

/*
 * Holds only public static final int and String constants, with no behaviour: numeric codes for
 * call-end reasons, login failures, ACD errors, analytics action points, event ids, group message
 * events and functions, and the CS_ and BS_ state numbers. Each field is a compile-time constant,
 * so javac copies its value into every class that reads it, and a changed value only takes effect
 * in classes recompiled against this one. Several groups reuse the same number under different
 * names, for example -2020, -10001 and -3. A code alone therefore cannot tell which group it came
 * from; the context in which it was received decides.
 */
package com.galnefen.p2p.standard.api;

/**
 * Every member is static, so no instance is needed; the values are read as
 * GalnefenP2PAgentConstant_V1_0.NAME or through a static import.
 */
public class GalnefenP2PAgentConstant_V1_0 {
	/**
	 * Two string literals joined with + still form a constant expression, so the joined text is
	 * inlined into readers just as the int codes are.
	 */
	public static final String GALNEFEN_ANDROID_VERSION = "V3.3.0.0a_20160202 1 occupy = guid去掉分号" +
			"  2显式调用";
	
	/**
	 * -556 and -555 appear nowhere else in the class, so neither can be confused with a call-end
	 * or login code.
	 */
	public static final int GALNEFEN_ANDROID_UNBIND_SERVICE           = -556;//按返回键。生成字典用于统计
	//登录服务崩了重来。生成字典用于统计
	public static final int GALNEFEN_ANDROID_LOGIN_SERVICE_DESTROY        = -555;

	/** 根据 mPeerType 的不同，相应的OnActive事件（iEventId）的不同含义 **/
	public static final int OnActive_eventId_4_NewCALL						= 1;
	/**
	 * The OnActive ids fill 1 to 7 with no gaps. The same small numbers are reused by the CS_, BS_
	 * and OnEvent constants, so an id only has meaning together with its event.
	 */
	public static final int OnActive_eventId_4_NewIM						= 2;
	public static final int OnActive_eventId_4_NewOnLineNotify				= 3;
	public static final int OnActive_eventId_4_NewShortMsg					= 4;
	public static final int OnActive_eventId_4_NewGroupEvent                = 5;
	public static final int OnActive_eventId_4_NewGroupMsg	                = 6;
	public static final int OnActive_eventId_4_X_one_notify                 = 7;
	
	/**
	 * Together with MAX below, this bounds the nine sync-return reasons DISCONNECTED_4_WLAN_NOK
	 * (-10001) through DISCONNECTED_4_ACD_UN_PERMIT (-10009). MIN is the more negative of the two,
	 * so a test must read MIN <= code <= MAX.
	 */
	public static final int MAKECALL_SYN_RETURN_FAILED_REASON_MIN = -10009;
	/**
	 * Example: -10005 (DISCONNECTED_4_CALL_SELF) passes -10009 <= -10005 <= -10001, while -999
	 * (DISCONNECTED_4_AGETN_ALLBUSY) fails the upper bound. The ACD login codes -10001 to -10003
	 * also fall inside this range, so the test only separates call reasons where a make-call
	 * result is being examined.
	 */
	public static final int MAKECALL_SYN_RETURN_FAILED_REASON_MAX = -10001;

	//挂断 接听 发短信 互动消息紫色 主要friendId(peerId)
	public static final int UMENG_ACTION_AV_MUTE						    = 2002;
	/**
	 * The UMENG_ACTION_ codes together fill 2000 to 2031, each value used once and none skipped,
	 * although they are not declared in numeric order; the first unused value is 2032.
	 */
	public static final int UMENG_ACTION_AV_OPEN_CAMERA						= 2001;
	public static final int UMENG_ACTION_AV_SWITCH_CAMERA					= 2000;

	//挂断 接听 发短信 互动消息 主要friendId(peerId)
	public static final int UMENG_ACTION_AUDIO_MUTE			                = 2004;
	/**
	 * 2003 and 2004 sit between the video codes 2000–2002 and 2005, so audio and video actions are
	 * interleaved by value rather than split into separate ranges.
	 */
	public static final int UMENG_ACTION_AUDIO_VOCHAND_FREE					= 2003;

	/// umeng 以下是挂断点定义
	//audio
	public static final int UMENG_ACTION_AUDIO_GOING_HANGUP		            = 2006;
	/**
	 * Hang-up actions are spread over 2005, 2006, 2010, 2013, 2029 and 2030 rather than one block,
	 * so picking out a hang-up needs a list of names, not a range test.
	 */
	public static final int UMENG_ACTION_AUDIO_COMING_HANGUP		        = 2013;
	public static final int UMENG_ACTION_AUDIO_MSG							= 2012;
	public static final int UMENG_ACTION_AUDIO_COMING_ANSWER				= 2011;

	//video
	public static final int UMENG_ACTION_AV_ANSWER_VOICE		            = 2008;
	public static final int UMENG_ACTION_AV_ANSWER		                    = 2007;
	public static final int UMENG_ACTION_AV_GOING_HANGUP	             	= 2005;
	public static final int UMENG_ACTION_AV_COMING_HANGUP					= 2010;
	public static final int UMENG_ACTION_AV_MSG								= 2009;

	//提示信息点击
	public static final int UMENG_ACTION_SEND_INVITE	             		= 2016;
	public static final int UMENG_ACTION_DIAL_BACK                  		= 2014;
	public static final int UMENG_ACTION_VERSION_UPDATE                  	= 2015;

	//手表中控三个挂断点，挂断原因
	public static final int UMENG_ACTION_AV_HANGUP		                	= 2030;
	public static final int UMENG_ACTION_AUDIO_HANGUP		            	= 2029;
	public static final int UMENG_ACTION_NOTIFI_OPT                     	= 2031;

	/**
	 * The four TV monitor actions are consecutive, 2017 through 2020.
	 */
	public static final int UMENG_ACTION_TV_MONITOR                     	= 2017;
	public static final int UMENG_ACTION_TV_MONITOR_NOMUTE               	= 2018;
	public static final int UMENG_ACTION_TV_MONITOR_END                 	= 2019;
	public static final int UMENG_ACTION_TV_MONITOR_DURATION                = 2020;

	public static final int UMENG_ACTION_MISSED_CALL_NOTIFY					= 2022;
	public static final int UMENG_ACTION_AV_VOLUME_CONTROL					= 2021;

	/**
	 * These audio minimise codes, 2026–2028, come after the video ones, 2023–2025, in value even
	 * though they are declared first.
	 */
	public static final int UMENG_ACTION_AUDIO_MIN                          = 2026;
	public static final int UMENG_ACTION_AUDIO_MIN_BACK                     = 2027;
	public static final int UMENG_ACTION_AUDIO_MIN_MOVE                     = 2028;


	//最小化打点，调用窗口弹出页面
	public static final int UMENG_ACTION_AV_MIN		                		= 2023;
	//最小化后返回
	public static final int UMENG_ACTION_AV_MIN_BACK		                = 2024;
	//点击移动浮层
	public static final int UMENG_ACTION_AV_MIN_MOVE						= 2025;


	//以下是视频音频挂断原因
	public static final int DISCONNECTED_4_BEFORE_GETINFO_HANGUP 			= -4848;  // DISCONNECTED_CALLEE_BEFORE_GETINFO
	/**
	 * The callee-side failures from -4848 to -4865 form one unbroken run of eighteen values. The
	 * upper-case names in the trailing comments are text only and define no constants.
	 */
	public static final int DISCONNECTED_4_HASCALLING                 = -4849;  // DISCONNECTED_CALLEE_HASCALLING
	public static final int DISCONNECTED_4_GETUSERINFO_ERROR          = -4850;  // DISCONNECTED_CALLEE_GETUSERINFO_FAIL
	public static final int DISCONNECTED_4_GET_SID_ERROR              = -4851;  // DISCONNECTED_CALLEE_GETSID_FAIL
	public static final int DISCONNECTED_4_GET_PATH_ERROR             = -4852;  // DISCONNECTED_CALLEE_GET_PATH_FAIL
	public static final int DISCONNECTED_4_GET_CANDIDATES_ERROR       = -4853;  // DISCONNECTED_CALLEE_GET_CANDIDATES_FAIL
	public static final int DISCONNECTED_4_BUILD_PATH_ERROR           = -4854;  // DISCONNECTED_CALLEE_BUILD_PATH_FAIDL
	public static final int DISCONNECTED_4_CALL_MYSELF                = -4855;  // DISCONNECTED_CALLEE_CALL_MYSELF
	public static final int DISCONNECTED_4_NOT_SUPPORT_VIDEOCALL      = -4856;  // DISCONNECTED_CALLEE_VIDEOCALL_NOT_SUPPORT
	public static final int DISCONNECTED_4_INVITE_NOT_RECIVE_RESPOND  = -4857;  // DISCONNECTED_CALLEE_INVITE_NO_RESPONSE
	public static final int DISCONNECTED_4_GET_DESUSERINFO_ERROR      = -4858;  // DISCONNECTED_CALLEE_GETDESUSERINFO_FAIL
	public static final int DISCONNECTED_4__CALLER_NO_ANY_SIP_RESP_RECVD = -4859;  // DISCONNECTED_CALLEE_NO_SIP_RESP
	public static final int DISCONNECTED_4__CALLEE_BUSY_HERE          = -4860;    // DISCONNECTED_CALLEE_BUSY
	public static final int DISCONNECTED_4__CALLEE_NULL_SDP           = -4861;    // DISCONNECTED_CALLEE_NULL_SDP
	public static final int DISCONNECTED_4__CALLEE_GETPATH_FAILURE    = -4862;//被叫获取路径失败
	public static final int DISCONNECTED_4__CALLEE_GETCANDI_FAILURE   = -4863;//被叫获取候选地址失败
	public static final int DISCONNECTED_4__CALLEE_BUILDPATH_FAILURE  = -4864;//被叫建立路径失败
	public static final int DISCONNECTED_4__CALLEE_REJECT_STANGER     = -4865;//被叫拒绝(server内部原因需要打点)
	/**
	 * The codes jump here to the -6030 to -6036 block, declared out of numeric order; each of the
	 * seven values appears once.
	 */
	public static final int DISCONNECTED_4__CALLEE_REJECT             = -6030;//被叫拒绝
	public static final int DISCONNECTED_4__HOSTCLIENT_TIMEOUT        = -6034;//呼叫超时（没收到canceling,内部原因）
	public static final int DISCONNECTED_4__ANSWER_TIMEOUT        	  = -6033;//呼叫超时（收到canceling）
	public static final int DISCONNECTED_4__CALLER_CANCEL             = -6031;//主叫取消
	public static final int DISCONNECTED_4__MAKECALL_TIMEOUT          = -6032;//拨打超时
	public static final int DISCONNECTED_4__PATH_ERROR                = -6035;	// 引用的p2p连接因网络断开被关闭，连接错误，直接显示网络不给力
	public static final int DISCONNECTED_4__SIP_P2P_FAILURE           = -6036; //sip p2p建立失败
	/**
	 * -4880, -4881 and -4882 form a small run just below the -4848..-4865 block, while -4910
	 * stands alone.
	 */
	public static final int DISCONNECTED_4__AUDIO_NEGO_FAILURE        = -4881;  //音频协商失败
	public static final int DISCONNECTED_4__VIDEO_NEGO_FAILURE        = -4882;  //视频协商失败
	public static final int DISCONNECTED_4__UPDATE_CONFLICT           = -4910;

	public static final int DISCONNECTED_4__MEDIA_UPDATE_REJECTED     = -4880;  // DISCONNECTED_CALLEE_AUDIO/VIDEO_NEGO_FAILED, 1st-stage audio-nego/video-nego passed, but media-update _audio-only fail 需要打点

	/**
	 * Unlike the other disconnect reasons, these four are positive, 100000 to 100003, so a sign
	 * test alone separates them from every negative call-end code.
	 */
	public static final int DISCONNECT_BUSY_NOW                		 	= 100000;
	public static final int DISCONNECT_MEETTING_NOW                 	= 100001;
	public static final int DISCONNECT_DRIVER_NOW                   	= 100002;
	public static final int DISCONNECT_REJECT                   		= 100003;

	//自动拒绝原因
	public static final int AUTO_REFUSE_CALL_REASON_BASE				= 9000;

	/**
	 * The base value 9000 is identical to AUTO_REFUSE_CALL_4_MEETING, so a reason equal to the
	 * base is the meeting case, not a neutral offset; 9001 is the only other reason.
	 */
	public static final int AUTO_REFUSE_CALL_4_TROUBLE_FREE				= 9001;//免打扰

	public static final int AUTO_REFUSE_CALL_4_MEETING					= 9000;//会议中,既不跳QQ电话窗口，也不影响正在会议

    //以下是中途出现网络变更引起挂断时的错误码
    public static final int DISCONNECTED_4_NET_CHANGE                      = -6103;
    /**
     * The mid-call codes -6100 to -6103 are contiguous. Their magnitudes match GROUP_MESSAGE_EVENT
     * 6100 to 6103 with the opposite sign, so dropping the sign would make them collide.
     */
    public static final int DISCONNECTED_4_OPEN_CAMERA_FAILURE             = -6100; //打开摄像头失败
    public static final int DISCONNECTED_4_SHOW_LOCAL_video_PREVIEW_INVALID  = -6101; //本地 video preview 无效
    public static final int DISCONNECTED_4_SHOW_REMOTE_video_PREVIEW_INVALID = -6102; //远端 video preview 无效
    

    /**初始化错误：本地必须先连接上，方可进行后续的协议操作*/
	public static final int DISCONNECTED_4_LOCAL_CONNECTING               = -10002;
	/**
	 * -10001 to -10009 here are exactly the values bounded by
	 * MAKECALL_SYN_RETURN_FAILED_REASON_MIN and MAX. -10001, -10002 and -10003 are also taken by
	 * LOGIN_NOK_4_ACD_PARAM_ERROR, ACTPWD_ERROR and REGISTER_ERROR. A single switch naming a
	 * constant from each set would not compile, because the case labels would be duplicates.
	 */
	public static final int DISCONNECTED_4_WLAN_NOK                       = -10001;
	
	public static final int DISCONNECTED_4_LOGOUT                         = -10003; /* 注销 */	
	public static final int DISCONNECTED_4_DEST_NULL                      = -10004;
	public static final int DISCONNECTED_4_CALL_SELF                      = -10005;
	public static final int DISCONNECTED_4_CALLTYPE_WRONG                 = -10006;
	public static final int DISCONNECTED_4_CALLED_WRONG                   = -10007;	
	public static final int DISCONNECTED_4_CAD_TOO_LONG                   = -10008;	
	public static final int DISCONNECTED_4_ACD_UN_PERMIT                  = -10009;	
	/**
	 * -999 lies above -10001, so a MIN/MAX range test reports it as not being one of the
	 * sync-return reasons.
	 */
	public static final int DISCONNECTED_4_AGETN_ALLBUSY                  = -999;

    /* 通话Call对象状态常量定义 */  
	public static final int CS_Idle                                		= 1;
	/**
	 * The CS_ call states run 1 to 4. BS_ states and OnActive ids use the same numbers, so a
	 * stored call state is meaningful only against the CS_ names.
	 */
	public static final int CS_Inbounding										    	= 2;
	public static final int CS_Outbounding                                     = 3;
	public static final int CS_Connected                                       = 4;

	/* ACD返回错误码 */
	public static final int DISCONNECTED_4_ACD_RETURN_NULL					    = -1100;
	/**
	 * The ACD error codes mostly lie between -1001 and -1302 but are not declared in numeric
	 * order; -2 and -3 are the outliers.
	 */
	public static final int DISCONNECTED_4_ACCESSNUM_STOP					    = -1104;
	public static final int DISCONNECTED_4_ACCESSNUM_START					    = -1105;
	public static final int DISCONNECTED_4_ACCESSNUM_NOT_SUPPORT_QUEUE		  = -1106;
	public static final int DISCONNECTED_4_AGENT_NOT_SERVICETIME	 	        = -1107;
	/**
	 * -2 is used by no other constant in this class.
	 */
	public static final int DISCONNECTED_4_ACD_FIND_ERROR					        = -2;
	public static final int DISCONNECTED_4_ACD_REPEAR_ERROR                 = -1021;//应该队列中。排队到agent后给出的是-1021,当前忙
	public static final int DISCONNECTED_4_QUEUE_OVERTAKE				        = -1101;
	public static final int DISCONNECTED_4_QUEUE_USER_EXIT						      = -1102;   // 队列中存在此人
	public static final int DISCONNECTED_4_QUEUE_USER_NOTEXIT					    = -1103;	 // 管理：队列中根本不存在此人
	/**
	 * -3 is also the value of LOGIN_NOK_4_USER_HAS_LOGINED, so which name applies depends on
	 * whether the code came from a login or a call result.
	 */
	public static final int DISCONNECTED_4_CALL_STATUS_ERROR				        = -3;
	public static final int DISCONNECTED_4_USER_NUMB_REPEAT                 = -1023;
  public static final int DISCONNECTED_4_AGENT_NUMB_REPEAT                = -1024;
	public static final int DISCONNECTED_4_GROUP_NOTEXIT						        = -1022;
	public static final int DISCONNECTED_4_USER_NOTEXIT						          = -1025;
	public static final int DISCONNECTED_4_DELETE_ERROR						          = -1026;
	public static final int DISCONNECTED_4_FIND_AGENT_ERROR						      = -1027;
	public static final int DISCONNECTED_4_NUB_NOTEXIT						          = -1018;
	public static final int DISCONNECTED_4_SYSTIME_ERROR						        = -1019;	//系统时间错误
	public static final int DISCONNECTED_4_NUB_IS_OCCUP						          = -1020;	//号码被占用
	public static final int DISCONNECTED_4_GROUP_EXIT_MANY_AGENT_NUMB			  = -1028;
	public static final int DISCONNECTED_4_NEED_PARAM_ERROR						      = -1011;
	public static final int DISCONNECTED_4_STATUS_ERROR                     = -1013;
	/**
	 * -1300 and -1302 are the two queue-end reasons here; -1301 is not assigned in this class.
	 */
	public static final int DISCONNECTED_4_ACD_QUEUED_TIMEOUT               = -1300;//排队超时
	public static final int DISCONNECTED_4_CANCLE_QUEUE                     = -1302;//客户取消排队
	public static final int DISCONNECTED_4_ACD_SERV_PARAM_ERROR             = -1001;
	public static final int DISCONNECTED_4_PARAMS_ERROR						          = -1002;
	public static final int DISCONNECTED_4_TOKEN_ERROR						          = -1009;
	public static final int DISCONNECTED_4_PARAMS_JSON_ERROR				        = -1003;
	public static final int DISCONNECTED_4_FIND_ERRR						          = -1005;
	public static final int DISCONNECTED_4_NOT_FIND_RECORD					        = -1004;	
	/* ACD服务返回错误码 */
	public static final int LOGIN_NOK_4_ACD_PARAM_ERROR				= -10001;
	public static final int LOGIN_NOK_4_ACD_ACTPWD_ERROR			= -10002;
	public static final int LOGIN_NOK_4_ACD_REGISTER_ERROR		  = -10003;
	public static final int LOGIN_NOK_4_ACD_PARAM_LACK				= -10910;
	public static final int LOGIN_NOK_4_ACD_EMAIL_ERROR			  = -10914;
	public static final int LOGIN_NOK_4_ACD_APPKEY_ERROR			= -10918;
	public static final int LOGIN_NOK_4_ACD_APPKEY_ISEXIT			= -10925;
	public static final int LOGIN_NOK_4_ACD_ERROR			    		= -10920;
	public static final int LOGIN_NOK_4_ACD_NUMBER_ERROR			= -10917;
	public static final int LOGIN_NOK_4_ACD_PARAM_NULL			  = -10915;
	public static final int LOGIN_NOK_4_ACD_SERVICE_ERROR			= -10916;
	public static final int LOGIN_NOK_4_ACD_NUMBER_EMPTY			= -10919;
	public static final int LOGIN_NOK_4_ACD_NUB_FROST	  			= -10929;
	public static final int LOGIN_NOK_4_ACD_NOTEXIT	  			  = -10930;
	public static final int LOGIN_NOK_4_ACD_UID_ENGAGED	  			= -10928;
	public static final int LOGIN_NOK_4_ACD_UID_REGISTED	  		= -10926;
	public static final int LOGIN_NOK_4_ACD_NUMBER_ISEXIT	  		= -10927;
	public static final int LOGIN_NOK_4_ACD_NO_VALIDITY	  			= -10940; //号码失去有效期
	public static final int LOGIN_NOK_4_ACD_LOGINED				      = -10923;
	public static final int LOGIN_NOK_4_ACD_UID_ISEXIT	    		= -10924;
	/**
	 * -10201, -10108 and -10079 stand apart from the -10910..-10940 cluster.
	 */
	public static final int LOGIN_NOK_4_ACD_TOKEN_ERROR           = -10201;
  public static final int LOGIN_NOK_4_ACD_DB_ERROR              = -10108;
  public static final int LOGIN_NOK_4_ACD_SYETEM_ERROR          = -10079;
	
	public static final int LOGIN_NOK_4_ACD_USER_NOTEXIT                    = -10921;	
	/**
	 * The anonymous and parameter login failures use the small values -1, -100 and -101 instead of
	 * the ACD ranges.
	 */
	public static final int LOGIN_NOK_4_ANONY_GET_TOKEN_ERROR               = -1;
	public static final int LOGIN_NOK_4_ANONY_LOGIN_ERROR                 = -101;
  public static final int LOGIN_NOK_4_LOGIN_PARAMS_ERROR                 = -100;

	/**AGENT CALLER+ipcc返回的错误*****************************/

	/* token异常 */
	public static final int ONEVENT_EVENTID_4_NVALID_TOKEN                  = 1;

	/****** OnEvent* 事件的 iEventId ****/
	public static final int OnEvent_EventId_4_TokenInvalid					  = 1;

	/* 状态对应说明（目前暂用）*/
	public static final int BS_Disconnect 							= 1;
	/**
	 * BS_ values 1 to 4 collide with the CS_ states and OnActive ids, so they too only mean
	 * something where a BS_ state is expected.
	 */
	public static final int BS_Connecting							= 2;	
	public static final int BS_Connect2VDN							= 3;
	public static final int BS_Connect2Agent						= 4;
	
	/**
	 * Each event code is GROUP_MESSAGE_EVENT_BASE plus an offset of one to six; for example,
	 * GROUP_MESSAGE_EVENT_QUIT is 6100 + 5 = 6105. The base itself names no event.
	 */
	public static final int GROUP_MESSAGE_EVENT_BASE							= 6100;	
	public static final int GROUP_MESSAGE_EVENT_CREATE						  = 6101;	
	public static final int GROUP_MESSAGE_EVENT_UPDATE						  = 6102;	
	public static final int GROUP_MESSAGE_EVENT_ADDUSER						  = 6103;	
	public static final int GROUP_MESSAGE_EVENT_DELUSER					    = 6104;	
	public static final int GROUP_MESSAGE_EVENT_QUIT					      = 6105;	
	public static final int GROUP_MESSAGE_EVENT_DELETE						  = 6106;	
	
	/**
	 * Function codes follow the same scheme with base 6200 and offsets of one to eight. CREATE
	 * through DELETE share their offsets with the events, so subtracting one base and adding the
	 * other maps between them: ADDUSER gives 6203 - 6200 + 6100 = 6103.
	 */
	public static final int GROUP_MESSAGE_FUNCT_BASE							 = 6200;	
	public static final int GROUP_MESSAGE_FUNCT_CREATE						   = 6201;	
	public static final int GROUP_MESSAGE_FUNCT_UPDATE						   = 6202;	
	public static final int GROUP_MESSAGE_FUNCT_ADDUSER					     = 6203;	
	public static final int GROUP_MESSAGE_FUNCT_DELUSER					     = 6204;	
	public static final int GROUP_MESSAGE_FUNCT_QUIT					       = 6205;	
	public static final int GROUP_MESSAGE_FUNCT_DELETE						   = 6206;
	/**
	 * QUERY (6207) and GETALL (6208) have no matching event codes; 6107 and 6108 are unassigned.
	 */
	public static final int GROUP_MESSAGE_FUNCT_QUERY						   = 6207;	
	public static final int GROUP_MESSAGE_FUNCT_GETALL					     = 6208;
	
	/** 当APP首次开机后。session初始化 ***/
	public static final String GALNEFEN_APP_ON_INIT = ".app.oninit";
	
	/**
	 * -2020 is given both to this call-end reason and to LOGIN_NOK_4_USER_KICKED, so one received
	 * value matches either name.
	 */
	public static final int DISCONNECTED_4__USER_KICKED = -2020; //踢人消息Code映射到挂断

	public static final int LOGIN_NOK_4_USER_KICKED = -2020; //用户踢人
  
  /**
   * The host login errors are spread from -2001 to -2121 and declared out of numeric order. -2020
   * has no HOST_ERROR name, because the kick codes already use it.
   */
  public static final int LOGIN_NOK_4_CONNECT_BOOTSTRAP_FAIL     = -2015;
  public static final int LOGIN_NOK_4_TIMEOUT     = -2016;
  public static final int LOGIN_NOK_4_HOST_CONTINUE     = -2003;
  public static final int LOGIN_NOK_4_HOST_ERROR_FATAL_ERROR      = -2002;
  public static final int LOGIN_NOK_4_HOST_GENERAL_ERROR     = -2001;
  public static final int LOGIN_NOK_4_HOST_REDIRECT     = -2004;
  public static final int LOGIN_NOK_4_HOST_ERROR_EXIT     = -2050;
  public static final int LOGIN_NOK_4_HOST_ERROR_PEER_EXIST     = -2005;
  public static final int LOGIN_NOK_4_HOST_ERROR_UNSUPPORTED_TRANSPORT_PROTOCOL     = -2006;
  public static final int LOGIN_NOK_4_HOST_ERROR_SOCKET_ERROR     = -2007;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_PARAM     = -2008;
  public static final int LOGIN_NOK_4_HOST_ERROR_NULL_POINTER     = -2009;
  public static final int LOGIN_NOK_4_HOST_ERROR_OPERATION_NOT_SUPPORTED     = -2010;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSC_ID_EXIST     = -2011;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSC_NOT_EXIST     = -2012;
  public static final int LOGIN_NOK_4_HOST_ERROR_UNSUPPORTED_TRANSPORT_TYPE     = -2013;
  public static final int LOGIN_NOK_4_HOST_ERROR_NO_DHT     = -2014;
  /**
   * -3 repeats the value of DISCONNECTED_4_CALL_STATUS_ERROR.
   */
  public static final int LOGIN_NOK_4_USER_HAS_LOGINED     = -3;
  public static final int LOGIN_NOK_4_HOST_ERROR_COUNT     = -2109;
  public static final int LOGIN_NOK_4_HOST_ERROR_PARAM_TRANSFORM_MISS     = -2049;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_PACKET_TYPE     = -2018;//解包失败（和业务无关）
  public static final int LOGIN_NOK_4_HOST_ERROR_NOT_FOUND     = -2019;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_STATE     = -2021;
  public static final int LOGIN_NOK_4_HOST_ERROR_NO_DATA     = -2022;
  public static final int LOGIN_NOK_4_HOST_ERROR_HOST_CACHE_ERROR     = -2023;
  public static final int LOGIN_NOK_4_HOST_ERROR_HOST_CACHE_NOT_EXIST     = -2025;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_MAGIC     = -2024;//此ID已经在内存表里注册为其他IP。（登陆服务IP变化后，和业务无关）
  public static final int LOGIN_NOK_4_HOST_RECONNECTED     = -2026;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_EVENT     = -2033;
  public static final int LOGIN_NOK_4_HOST_ERROR_ALREADY_EXIST     = -2027;
  public static final int LOGIN_NOK_4_HOST_ERROR_FORCE_LOGOFF     = -2030;
  public static final int LOGIN_NOK_4_HOST_ERROR_LIBAUTH_ERROR     = -2032;
  public static final int LOGIN_NOK_4_HOST_ERROR_REMOTE_LOGON     = -2031;
  public static final int LOGIN_NOK_4_HOST_ERROR_NOT_AUTHENTICATED     = -2029;
  public static final int LOGIN_NOK_4_HOST_ERROR_UNSUPPORTED_CMD     = -2034;
  
  public static final int LOGIN_NOK_4_NO_HOST     = -2067;
  public static final int LOGIN_NOK_4_USER_ALREADY_LOGIN     = -2068;
  public static final int LOGIN_NOK_4_HOST_ERROR_NOT_CONNECTED     = -2069;
  public static final int LOGIN_NOK_4_HOST_ERROR_TOTAL_COUNT     = -2070;
  public static final int LOGIN_NOK_4_HOST_ERROR_USER_NOT_FOUND     = -2071;
  public static final int LOGIN_NOK_4_HOST_ERROR_CALLBACK_NOT_IMPLEMENTED     = -2072;//作为服务端不应该碰的错误，仅作为底层调试日志
  public static final int LOGIN_NOK_4_HOST_ERROR_REPEAT_SYNC_CALL     = -2073;//作为服务端不应该碰的错误，仅作为底层调试日志
  public static final int LOGIN_NOK_4_HOST_ERROR_EVENT_HANDLER_NOT_DEFINED     = -2074;//作为服务端不应该碰的错误，仅作为底层调试日志
  public static final int LOGIN_NOK_4_HOST_ERROR_HTTP_404_NOT_FOUND     = -2075;//nmap请求http（其他IP）错误
  public static final int LOGIN_NOK_4_HOST_ERROR_SAME_USER     = -2076;//登陆多个ID。可能为未知错误
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_PEER_TYPE     = -2077;//作为服务端不应该碰的错误，仅作为底层调试日志
  public static final int LOGIN_NOK_4_HOST_ERROR_UC_INVALID_ACCESS_TOKEN     = -2114;//应该为登陆不成功
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_ID     = -2062;//作为服务端不应该碰的错误，仅作为底层调试日志
  
  
  /**
   * -2105 sits apart from the densely used -2001..-2088 run, as do -2107, -2108, -2109, -2114 and
   * -2121.
   */
  public static final int LOGIN_NOK_4_HOST_HOST_PID_CHANGED     = -2105;
  
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSACTION_TABLE_NOT_DEFINED     = -2060;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSACTION_CREATOR_NOT_DEFINED     = -2061;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSFORMER_NOT_DEFINED     = -2063;
  public static final int LOGIN_NOK_4_HOST_ERROR_STATUS_CREATOR_NOT_DEFINED     = -2065;
  public static final int LOGIN_NOK_4_HOST_ERROR_STATUS_NOT_IMPLEMENTED     = -2066;
  public static final int LOGIN_NOK_4_HOST_ERROR_SERVICE_NOT_READY     = -2064;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANS_NOT_IMPLEMENTED     = -2057;
  public static final int LOGIN_NOK_4_HOST_ERROR_MSG_HANDLER_NOT_IMPLEMENTED     = -2058;
  public static final int LOGIN_NOK_4_HOST_ERROR_PROTOCOL_NOT_IMPLEMENTED     = -2059;
  public static final int LOGIN_NOK_4_HOST_ERROR_PEER_ID_NOT_SET     = -2056;
  public static final int LOGIN_NOK_4_HOST_ERROR_ENCODE_ERROR     = -2054;
  public static final int LOGIN_NOK_4_HOST_ERROR_START_ARCHIVE_FAILED     = -2053;
  public static final int LOGIN_NOK_4_HOST_ERROR_INIT_ARCHIVE_FAILED     = -2052;
  public static final int LOGIN_NOK_4_HOST_ERROR_LOAD_IP_DATA_FAILED     = -2051;
  public static final int LOGIN_NOK_4_HOST_ERROR_DECODE_ERROR     = -2055;
  public static final int LOGIN_NOK_4_HOST_ERROR_PROTOCOL_NOT_READY     = -2048;
  public static final int LOGIN_NOK_4_HOST_ERROR_FSM_STATUS_FAILED     = -2045;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_MESSAGE     = -2046;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSPORT_NOT_READY     = -2047;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_SESSION     = -2087;
  public static final int LOGIN_NOK_4_HOST_ERROR_SESSION_NOT_FOUND     = -2086;
  public static final int LOGIN_NOK_4_HOST_ERROR_USER_NOT_LOGIN     = -2088;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_SIP_PARAM     = -2084;
  public static final int LOGIN_NOK_4_HOST_ERROR_TRANSACTION_TERMINATED     = -2083;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_FSM     = -2082;//通话时所在的状态机不正确
  public static final int LOGIN_NOK_4_HOST_ERROR_DHT_NOT_JOINED     = -2081;
  public static final int LOGIN_NOK_4_HOST_ERROR_CM_NOT_CONNECTED     = -2080;
  public static final int LOGIN_NOK_4_HOST_ERROR_DHT_NOT_CONNECTED     = -2079;
  public static final int LOGIN_NOK_4_HOST_ERROR_UNSUPPORTED_DYNAMIC_CONFIGURE_ITEM     = -2108;
  public static final int LOGIN_NOK_4_HOST_ERROR_UNSUPPORTED_CONFIGURE_ITEM     = -2107;
  public static final int LOGIN_NOK_4_HOST_ERROR_SOCKET_NOT_READY     = -2038;
  public static final int LOGIN_NOK_4_HOST_ERROR_TOO_MANY_UDP_PORT     = -2039;
  public static final int LOGIN_NOK_4_HOST_ERROR_INVALID_ADDRESS     = -2041;
  public static final int LOGIN_NOK_4_HOST_ERROR_SOCKET_NOT_EXIST     = -2040;//发现则重连socket
  public static final int LOGIN_NOK_4_HOST_ERROR_INSUFFICIENT_BUFFER_SIZE     = -2043;
  public static final int LOGIN_NOK_4_HOST_ERROR_MESSGE_TOO_LONG     = -2042;
  public static final int LOGIN_NOK_4_HOST_ERROR_OVERFLOW     = -2044;
  public static final int LOGIN_NOK_4_HOST_ERROR_SHOULD_NOT_BE_HERE     = -2017;//作为服务端不应该碰的错误，仅作为底层调试日志
  public static final int LOGIN_NOK_4_HOST_ERROR_USER_REJECT     = -2035;
  public static final int LOGIN_NOK_4_HOST_ERROR_REPEAT_SOCKET_TYPE     = -2036;
  public static final int LOGIN_NOK_4_HOST_ERROR_RESETING     = -2037;
  public static final int LOGIN_NOK_4_HOST_ERROR_COMMAND_NOT_IMPLEMENTED     = -2085;
  /**
   * The same -2098 is declared again below as DISCONNECTED_4_DISCONNECTED_TO_HOST.
   */
  public static final int LOGIN_NOK_4_HOST_ERROR_DISCONNECTED_TO_HOST     = -2098;
  public static final int LOGIN_NOK_4_HOST_ERROR_SENDTO_FAILURE_49     = -2121;/*自定义errorcode**/

  //自定义错误码
  public static final int DISCONNECTED_4_PRESENCE_DISCONNECTED     = -2099;
  public static final int DISCONNECTED_4_DISCONNECTED_TO_HOST     = -2098;
  public static final int DISCONNECTED_4_CM_NOT_CONNECTED    = -2080;
  public static final int DISCONNECTED_4_DHT_NOT_JOINED     = -2081;
  public static final int DISCONNECTED_4_DHT_NOT_CONNECTED     = -2079;
  public static final int DISCONNECTED_4_UCS_SYS_ERROR_CONTACT_DISCONNECTED     = -2101;
  public static final int DISCONNECTED_4_UCS_SYS_ERROR_USER_CENTER_DISCONNECTED     = -2103;
  public static final int DISCONNECTED_4_UCS_NOT_CONNECTED     = -2078;
  /**
   * -4500 sits well away from the -4810..-4910 call codes; nothing else in this class lies between
   * -4501 and -4809.
   */
  public static final int DISCONNECTED_4_SIP_STACK_ERROR_BASE     = -4500;
  
  /**
   * -4820 to -4822 and -4810 to -4811 form two small runs above the -4848 block. This leaves
   * -4812..-4819 and -4823..-4847 unassigned in this class.
   */
  public static final int DISCONNECTED_4_CALL_VER_LOW         = -4820;//对端版本低 -（老版本的无协商ipad等）
    public static final int DISCONNECTED_4_CALLED_VER_LOW         = -4821;//本端版本低 -（老版本的无协商）
    public static final int DISCONNECTED_4_ADJUST_INFO_NULL         = -4822;//被叫收到invite无adjustinfo信息
    public static final int DISCONNECTED_4_SIP_CALL_NOT_EXIST         = -4810;//记录不存在
    public static final int DISCONNECTED_4_OPTION_RECV_NO_CALL         = -4811;//记录不存在
    
}

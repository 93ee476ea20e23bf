/*
 * Plain data holder for one logged-in account: token, number, profile, service period, device
 * model, product line, paid type and six 0/1 feature flags. Every field is public and read or
 * written directly. The two constructors either fill defaults or copy another instance field by
 * field.
 */
package cn.obvolor.datacenter.enterprisecenter.data;

public class AccountInfo {

	public String accesstoken;
	
	public String nubeNumber;
	
	public String nickName;
	
	public String headUrl;
	
	public int serviceType;
	
	public String useStartTime;
	
	public String useEndTime;
	
	public String mobile;
	
	/**
	 * 登录设备型号
	 * N7：8.0设备
	 * M1：7.0设备
	 * IOS_JIHY：手机ios集合云客户端
	 * ANDROID_JIHY：手机android集合云客户端
	 */
	public String deviceType;
	
	/**
	 * 产品线ID，目前存在的产品线有
	 * 集合云:prod001
	 * cmghd:prod002(旧集合云)
	 */
	public String tradeIds;
	
	/**
	 * 1：付费新集合云注册账号；
	 * 0：付费原有集合云注册账号；
	 * 3：免费内部注册账号；
	 * 4：免费体验用户；
	 * 5：免费验证码注册账号
	 */
	public String paidType;
	
	/**
	 * 是否可以开会，1-可以 0-不可以
	 */
	public int isEnableMeeting;
	
	/**
	 * 是否可排队，1-可以 0-不可以
	 */
	public int isEnableQueue;
	
	/**
	 * 是否可聊天，1-可以 0-不可以
	 */
	public int isEnableCharMessage;
	
	/**
	 * 是否可短消息，1-可以 0-不可以
	 */
	public int isEnableShortVideo;
	
	/**
	 * 是否可发图片，1-可以 0-不可以
	 */
	public int isEnablePicture;
	
	/**
	 * 是否可发红片，1-可以 0-不可以
	 */
	public int isEnableCard;
	
	/**
	 * Sets every String to "" and every int to 0, so a fresh object never yields null and all six
	 * feature flags read as 0, meaning not allowed.
	 */
	public AccountInfo() {
		super();
		this.accesstoken = "";
		this.nubeNumber = "";
		this.nickName = "";
		this.headUrl = "";
		this.serviceType = 0;
		this.useStartTime = "";
		this.useEndTime = "";
		this.mobile = "";
		this.deviceType = "";
		this.tradeIds = "";
		this.paidType = "";
		this.isEnableMeeting = 0;
		this.isEnableQueue = 0;
		this.isEnableCharMessage = 0;
		this.isEnableShortVideo = 0;
		this.isEnablePicture = 0;
		this.isEnableCard = 0;
	}
	
	/**
	 * Copies all seventeen fields from data, which must not be null or a NullPointerException is
	 * thrown. The copy shares the same String objects; since Strings are immutable, neither object
	 * can change the other's values.
	 */
	public AccountInfo(AccountInfo data) {
		super();
		this.accesstoken = data.accesstoken;
		this.nubeNumber = data.nubeNumber;
		this.nickName = data.nickName;
		this.headUrl = data.headUrl;
		this.serviceType = data.serviceType;
		this.useStartTime = data.useStartTime;
		this.useEndTime = data.useEndTime;
		this.mobile = data.mobile;
		this.deviceType = data.deviceType;
		this.tradeIds = data.tradeIds;
		this.paidType = data.paidType;
		this.isEnableMeeting = data.isEnableMeeting;
		this.isEnableQueue = data.isEnableQueue;
		this.isEnableCharMessage = data.isEnableCharMessage;
		this.isEnableShortVideo = data.isEnableShortVideo;
		this.isEnablePicture = data.isEnablePicture;
		this.isEnableCard = data.isEnableCard;
	}
}

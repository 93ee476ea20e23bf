/*
 * Plain data holder for a user record: identity (number, uid, account name, imei), profile,
 * service period, device and product fields, 0/1 feature flags, and a login status with its
 * message. All fields are public; the constructors either fill defaults or copy another instance.
 * The token field is spelled accessToken here but accesstoken in AccountInfo, so code moving data
 * between the two must map that name by hand.
 */
package cn.obvolor.datacenter.enterprisecenter.data;

public class Users {
    
	public String nubeNumber;
	
	public String nickName;
	
	public String headUrl;
	
	public String appType;
	
	/**
	 * 用户ID
	 */
	public String uid;
	
	public String mobile;
	
	public int serviceType;
	
	/**
	 * 账户名
	 */
	public String name;
	
	public String imei;
	
	public String useStartTime;
	
	public String useEndTime;
	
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
	 * 1：付费；0：免费
	 */
	public String paidType;
	
	public String accessToken;
	
	public String allowedRecommend;
	
	public String productId;

	public String blockStrangeCall;
	
	public String prod002;
	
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
	 * 1,限制第三方登录成功
	 * 2，限制第三方登录失败
	 * 3，限制登录成功，标清
	 * 4，限制登录成功，高清
	 * 5，限制登录成功，超清
	 */
	public int status;
	
	public String message;
	
	
	/**
	 * Sets every String to "" and every feature flag to 0. status is not assigned, so it keeps
	 * Java's int default 0, which lies outside the documented codes 1 to 5.
	 */
	public Users() {
		super();
		this.nubeNumber = "";
		this.nickName = "";
		this.headUrl = "";
		this.appType = "";
		this.uid = "";
		this.mobile = "";
		this.serviceType = 0;
		this.name = "";
		this.imei = "";
		this.accessToken = "";
		this.allowedRecommend = "";
		this.productId = "";
		this.blockStrangeCall = "";
		this.prod002 = "";
		this.message = "";
		this.useStartTime = "";
		this.useEndTime = "";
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
	 * Copies all fields including status and message, so unlike the default constructor the copy
	 * carries the source's login outcome; data must not be null.
	 */
	public Users(Users data) {
		super();
		this.nubeNumber = data.nubeNumber;
		this.nickName = data.nickName;
		this.headUrl = data.headUrl;
		this.appType = data.appType;
		this.uid = data.uid;
		this.mobile = data.mobile;
		this.serviceType = data.serviceType;
		this.name = data.name;
		this.imei = data.imei;
		this.useStartTime = data.useStartTime;
		this.useEndTime = data.useEndTime;
		this.deviceType = data.deviceType;
		this.tradeIds = data.tradeIds;
		this.paidType = data.paidType;
		this.isEnableMeeting = data.isEnableMeeting;
		this.isEnableQueue = data.isEnableQueue;
		this.isEnableCharMessage = data.isEnableCharMessage;
		this.isEnableShortVideo = data.isEnableShortVideo;
		this.isEnablePicture = data.isEnablePicture;
		this.isEnableCard = data.isEnableCard;
		this.accessToken = data.accessToken;
		this.allowedRecommend = data.allowedRecommend;
		this.productId = data.productId;
		this.blockStrangeCall = data.blockStrangeCall;
		this.prod002 = data.prod002;
		this.status = data.status;
		this.message = data.message;
	}
}

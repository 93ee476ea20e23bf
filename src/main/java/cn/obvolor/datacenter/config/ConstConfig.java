/*
 * Builds every service URL on demand from three mutable static values: the user-center domain and
 * the master and slave BMS domains. Most getters are aliases. All the account calls share one
 * authorize address, both contacts calls share one address, and most meeting calls share the
 * master BMS meeting-service address, so the URL alone does not identify the operation. Nothing is
 * cached, so a changed domain takes effect on the next getter call.
 */
package cn.obvolor.datacenter.config;

/**
 * 各服务接口地址。地址由调用方设置的域名拼成（如 "http://host:port/"，以 "/" 结尾）：
 * 用户中心 personalUserCenterWebDomain，BMS 主/从服务器 setMasterBmsWebDomain / setSlaveBmsWebDomain。
 * 域名未设置时返回 ""（不返回 null）。
 */
public class ConstConfig {

	/** 用户中心域名，AuthenticationService 由 userCenterUrl 去掉 "BaikuUserCenterV2/auth" 得出 */
	public static String personalUserCenterWebDomain = "";

	/** BMS 接口路径，接在主/从 BMS 域名之后 */
	public static String bmsWebDomainSuffix = "BMS/meetingService";

	/**
	 * These two fields are never null because their setters turn null into "", which lets bms()
	 * call isEmpty with no null check.
	 */
	private static String masterBmsWebDomain = "";
	private static String slaveBmsWebDomain = "";

	private static String userCenter(String path) {
		return personalUserCenterWebDomain == null || personalUserCenterWebDomain.isEmpty() ? ""
				: personalUserCenterWebDomain + path;
	}

	/**
	 * Only the master domain is used here, so every getter built on this method returns "" until
	 * setMasterBmsWebDomain is given a non-empty value.
	 */
	private static String bms(String path) {
		return masterBmsWebDomain.isEmpty() ? "" : masterBmsWebDomain + path;
	}

	// 用户中心、企业中心
	public static String getAuthorizeUrl() { return userCenter("BaikuUserCenterV2/auth"); }
	public static String getVerifyTokenUrl() { return getAuthorizeUrl(); }
	public static String getRegisterAccount() { return getAuthorizeUrl(); }
	public static String getActivateAccount() { return getAuthorizeUrl(); }
	public static String getReSendActivateCode() { return getAuthorizeUrl(); }
	public static String getSendCodeForResetPwd() { return getAuthorizeUrl(); }
	public static String getResetPassword() { return getAuthorizeUrl(); }
	public static String getChangePassword() { return getAuthorizeUrl(); }
	public static String getGetNubeNumberList() { return getAuthorizeUrl(); }
	public static String getAcquireAccountInfo() { return getAuthorizeUrl(); }
	public static String getLogin4Mobile() { return getAuthorizeUrl(); }
	public static String getSearchAccount() { return getAuthorizeUrl(); }
	public static String getSetAccountAttr() { return getAuthorizeUrl(); }

	// 通讯录
	public static String getDownloadContactsData() { return userCenter("BaikuUserCenterV2/contacts"); }
	public static String getUploadContactsData() { return getDownloadContactsData(); }

	// BMS（会议管理）主/从服务器
	public static String getMasterBmsWebDomain() { return masterBmsWebDomain; }
	public static String getSlaveBmsWebDomain() { return slaveBmsWebDomain; }
	public static void setMasterBmsWebDomain(String domain) { masterBmsWebDomain = domain == null ? "" : domain; }
	public static void setSlaveBmsWebDomain(String domain) { slaveBmsWebDomain = domain == null ? "" : domain; }
	/**
	 * Returns the raw domain with no BMS path appended, exactly as it was stored.
	 */
	public static String getMeetingManagementHttpUrlPrefix() { return masterBmsWebDomain; }
	public static String getSlaveMeetingManagementHttpUrlPrefix() { return slaveBmsWebDomain; }

	/**
	 * The public, mutable bmsWebDomainSuffix is read at call time, so changing it moves all twelve
	 * meeting-service getters at once.
	 */
	public static String getCreateMeetingUrl() { return bms(bmsWebDomainSuffix); }
	public static String getEditMeetingUrl() { return getCreateMeetingUrl(); }
	public static String getmodifyMeetingInvitersUrl() { return getCreateMeetingUrl(); }
	public static String getVerifyMeetingNoUrl() { return getCreateMeetingUrl(); }
	public static String getGetMeetingsUrl() { return getCreateMeetingUrl(); }
	public static String getMeetingInfomationUrl() { return getCreateMeetingUrl(); }
	public static String getBindTokenUrl() { return getCreateMeetingUrl(); }
	public static String getBindOnAccountUrl() { return getCreateMeetingUrl(); }
	public static String getRefillTokenUrl() { return getCreateMeetingUrl(); }
	public static String getGetTimeNowUrl() { return getCreateMeetingUrl(); }
	public static String getGetTerminalInfoUrl() { return getCreateMeetingUrl(); }
	public static String getSuggestionUrl() { return getCreateMeetingUrl(); }
	public static String getAppUpdateUrl() { return bms("BMS/versionService"); }
	public static String getROMVersionCheckUrl() { return bms("BMS/romVersionCheck"); }
	/** 以 "/" 结尾 */
	public static String getNpsUrl() { return bms("nps/"); }
}

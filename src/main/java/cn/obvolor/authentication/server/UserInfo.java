/*
 * Holds the settings and credentials the authentication service keeps for one user: user-center
 * address, account, device and app identifiers, password and a temporary token. It is a plain
 * mutable bean with no logic, and every field starts null and changes only through its setter.
 */
package cn.obvolor.authentication.server;

/**
 * 服务保存的用户信息（SharedPreferences "userinfo"）。
 */
public class UserInfo {
	/**
	 * The full authorize address, from which the user-center domain is cut (see
	 * ConstConfig.personalUserCenterWebDomain).
	 */
	private String userCenterUrl;
	private String account;
	private String imei;
	private String appKey;
	private String password;
	private String productId;
	private String appType;
	private String tmpToken;
	private String deviceType;

	public String getUserCenterUrl() {
		return userCenterUrl;
	}

	public void setUserCenterUrl(String userCenterUrl) {
		this.userCenterUrl = userCenterUrl;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getTmpToken() {
		return tmpToken;
	}

	public void setTmpToken(String tmpToken) {
		this.tmpToken = tmpToken;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}

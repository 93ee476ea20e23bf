/*
 * Caller-filled user credentials and identifiers, each defaulting to an empty string.
 */
package cn.obvolor.datacenter.usercenter.data;

/**
 * 用户信息，由调用端组装该对象
 */
public class UserInfo {
	public String password = ""; // 账号的密码
	public String appType = ""; // 标识App
	public String nubeNumber = ""; // 帐号Nubenumber
	public String uid = ""; // 用户ID
	public String mobile = ""; // 手机号

	public UserInfo() {

	}

	public UserInfo(UserInfo copy) {
		// Unlike NubeNumberInfo, there is no null check, so passing null throws
		// NullPointerException.
		password = copy.password;
		appType = copy.appType;
		nubeNumber = copy.nubeNumber;
		uid = copy.uid;
		mobile = copy.mobile;
	}
}

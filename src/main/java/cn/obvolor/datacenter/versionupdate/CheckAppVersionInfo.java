/*
 * Holds a version-check result that CheckAppVersion.parseContentBody fills; the copy constructor
 * copies every field and keeps defaults when given null.
 */
package cn.obvolor.datacenter.versionupdate;

/**
 * 版本更新检查结果
 */
public class CheckAppVersionInfo {

	public long interval; // 时间间隔
	public String updatePlugin; // 更新插件地址
	public String appInstallPackage; // 安装包地址
	public String appHashCode;
	public String appInstallVersion; // app的版本号
	/**
	 * parseContentBody stores the header code here, both for a code-0 reply and for one with a
	 * body.
	 */
	public int checkValue; // 返回码
	/**
	 * Copied from the response's "compatible" integer, and 0 when absent.
	 */
	public int isForcedInstall; // 是否强制安装
	public String descriptions; // 版本描叙

	public CheckAppVersionInfo() {

	}

	public CheckAppVersionInfo(CheckAppVersionInfo versionUpdate) {
		if (versionUpdate != null) {

			this.interval = versionUpdate.interval;

			this.updatePlugin = versionUpdate.updatePlugin;

			this.appInstallPackage = versionUpdate.appInstallPackage;

			this.appHashCode = versionUpdate.appHashCode;

			this.appInstallVersion = versionUpdate.appInstallVersion;

			this.isForcedInstall = versionUpdate.isForcedInstall;

			this.checkValue = versionUpdate.checkValue;

			this.descriptions = versionUpdate.descriptions;

		}
	}
}

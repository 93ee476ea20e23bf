/*
 * Requests a CheckVersion check from the configured update URL and turns the reply into a
 * CheckAppVersionInfo. checkVersion builds a JSON payload from its four arguments plus a seconds
 * timestamp and passes it with the URL to the inherited exec. It returns exec's code, or -1 when
 * any argument is null, or -2 when an exception occurs. The reply is read by the
 * CheckAppInstallParser that getParser supplies, and parseContentBody maps its code and body into
 * the result object.
 */
package cn.obvolor.datacenter.versionupdate;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import java.util.Date;

import org.json.JSONObject;

/**
 * 版本更新检查接口
 */
public abstract class CheckAppVersion extends AbstractBusinessData<CheckAppVersionInfo> {

	private String TAG = CheckAppVersion.class.getName();

	public int checkVersion(String version, String pkgName, String terminal, String projectName) {
		int result = -1;

		CustomLog.d(TAG, "CheckAppVersion.checkVersion  version=" + version + ",pkgName=" + pkgName + ",terminal="
				+ terminal + ",projectName=" + projectName);

		if (version != null && pkgName != null && terminal != null && projectName != null) {
			try {

				JSONObject payloadJO = new JSONObject();
				payloadJO.put("terminal", terminal);// 终端类型
				payloadJO.put("project", projectName);// 项目名称
				payloadJO.put("name", pkgName);// 安装包名称
				payloadJO.put("version", version);// 版本号
				// Milliseconds divided by 1000 with integer division, e.g. 12345 ms gives "12".
				payloadJO.put("utctime", String.valueOf(new Date().getTime() / 1000));// 时间戳
				String url = ConstConfig.getAppUpdateUrl();

				// Body shape is service=CheckVersion&params= followed by the payload JSON text.
				String body = "service=CheckVersion&params=" + payloadJO.toString();
				result = exec(url, body);
			} catch (Exception e) {
				CustomLog.e(TAG, "调用接口出错 " + e.getMessage());
				result = -2;
			}
		} else {
			CustomLog.e(TAG, "参数为空");
			result = -1;
		}

		return result;

	}

	public String getSlaveUrl() {
		return null;
	}

	@Override
	protected CheckAppVersionInfo parseContentBody(int rc, JSONObject response) throws InvalidateResponseException {
		// 解析内容体
		CheckAppVersionInfo checkAppVersionInfo = null;

		try {
			// Code 0 yields a result with only checkValue set, leaving null strings and zero
			// numbers whatever the body holds.
			if (rc == 0) {
				// 返回码为0时不解析响应体
				checkAppVersionInfo = new CheckAppVersionInfo();
				checkAppVersionInfo.checkValue = rc;
				CustomLog.d(TAG, "CheckAppVersionInfo " + checkAppVersionInfo);
				return checkAppVersionInfo;
			} else {
				if (response == null) {
					CustomLog.e(TAG, "CheckAppVersionInfo JSONObject == null");
					throw new InvalidateResponseException();
				} else {

					checkAppVersionInfo = new CheckAppVersionInfo();
					checkAppVersionInfo.checkValue = rc;
					// The opt getters fill in for missing keys: 0 for interval and compatible, and
					// an empty string for the text fields.
					checkAppVersionInfo.interval = response.optLong("interval");// 时间间隔
					checkAppVersionInfo.updatePlugin = response.optString("updator", "");
					checkAppVersionInfo.appInstallPackage = response.optString("installer", "");
					checkAppVersionInfo.appHashCode = response.optString("installerCode", "");
					checkAppVersionInfo.appInstallVersion = response.optString("version", "");
					checkAppVersionInfo.isForcedInstall = response.optInt("compatible");// 强制安装标识
					checkAppVersionInfo.descriptions = response.optString("descriptions", "");
					return checkAppVersionInfo;
				}
			}

		} catch (Exception e) {

			// Any exception in the try, including the InvalidateResponseException thrown for a
			// null body, ends up as a new InvalidateResponseException.
			CustomLog.e(TAG, "CheckAppVersion invalidate reponse");
			throw new InvalidateResponseException();
		}
	}

	@Override
	protected Parser getParser() {
		return new CheckAppInstallParser();
	}
}

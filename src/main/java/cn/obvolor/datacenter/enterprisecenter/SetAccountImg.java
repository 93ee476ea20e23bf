/*
 * Changes an enterprise user's avatar URL by sending headUrl and accessToken, URL-encoded, to the
 * same setAccountAttr service and config URL that the nickname update uses.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.AbstractBusinessData;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 企业号 设置企业号用户头像
 *
 * 
 */
public abstract class SetAccountImg extends
		AbstractBusinessData<ResponseEmpty> {

	private String tag = SetAccountImg.class.getName();

	/**
	 * 设置企业号用户头像
	 * 
	 * 
	 * @return 请求结果<br>
	 *         -3其它失败<br>
	 *         -4参数为空
	 */
	public int setAccountImg(String headUrl, String accessToken) {
		CustomLog.i(tag, "setAccountImg");
		// A null headUrl returns -4 before any request; accessToken is not checked.
		if (headUrl == null) {
			return -4;
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("headUrl", headUrl);
				json.put("accessToken", accessToken);

				// Exceptions from encoding or from exec are logged and mapped to -3.
				return exec(ConstConfig.getSetAccountAttr(),
						"service=setAccountAttr&params=" + URLEncoder.encode(json.toString()));
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
				return -3;
			}
		}
	}

	@Override
	protected Parser getParser() {

		return new EnterpriseCenterParser();
	}
}

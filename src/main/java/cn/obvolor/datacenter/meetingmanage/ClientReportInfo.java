/*
 * Submits client registration info by passing service=ClientReportInfo to exec at the
 * bind-on-account URL, with MeetingManageParser reading the reply.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

public abstract class ClientReportInfo extends AbstractBusinessDataSub<ResponseEmpty> {

	private String tag = ClientReportInfo.class.getName();
	/**
	 * 提交注册信息(内部使用) { "phoneId": "xxxxx", "evt": "setup" }
	 * @return 0-成功,其他失败
	 */
	public int submitInfo(String param) {
		CustomLog.d(tag,"ClientReportInfo:" + param);
		if (ConstConfig.getBindOnAccountUrl().equals("")|| ConstConfig.getBindOnAccountUrl() == null) {
			CustomLog.e(tag,"请求服务器地址为空");
			return -4;
		} else {
			try {
				// param is sent as given, so the caller supplies the JSON text, such as
				// {"phoneId":"x","evt":"setup"}; it is not checked for null or empty. Returns -4
				// for an empty URL and -3 if exec throws.
				return exec(ConstConfig.getBindOnAccountUrl(),"service=ClientReportInfo&params=" + param);
			} catch (Exception e) {
				CustomLog.e(tag, e.getMessage());
			}
		}
		return -3;
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}
}

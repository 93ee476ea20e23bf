/*
 * Looks up a terminal's video resolution by sending service=GetTerminalInf with the terminal id to
 * the terminal-info URL. The resolution string in the reply is mapped onto DeviceResolutionType.
 * The class is abstract. A JSON build failure returns -3, an empty URL returns -4, and otherwise
 * exec's result is returned.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.InvalidateResponseException;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.DeviceResolutionType;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetTerminalInfo extends AbstractBusinessDataSub<DeviceResolutionType> {

	private String tag = GetTerminalInfo.class.getName();

	public int getterminalinfo(String terminal) {
		CustomLog.i(tag, "terminal: " + terminal);
		if (!ConstConfig.getGetTerminalInfoUrl().equals("") && ConstConfig.getGetTerminalInfoUrl() != null) {
			JSONObject json = new JSONObject();
			try {
				// A null terminal is removed by put, leaving the params as {}.
				json.put("terminal", terminal);
			} catch (JSONException e) {
				return -3;
			}
			return exec(ConstConfig.getGetTerminalInfoUrl(), "service=GetTerminalInf&params=" + json.toString());
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected DeviceResolutionType parseContentBody(JSONObject jo) throws InvalidateResponseException {
		try {
			// A null body, or one lacking resolution (getString throws), ends in
			// InvalidateResponseException.
			if (null == jo) {
				CustomLog.e(tag, "GetTerminalInfo JSONObject == null");
				throw new InvalidateResponseException();
			}
			DeviceResolutionType result;
			// The comparison ignores case, so "720P" maps to hdpi and "1080p" to xhdpi; any other
			// value, including an empty string, falls back to vga.
			if(jo.getString("resolution").equalsIgnoreCase("qvga")){
				result = DeviceResolutionType.qvga;
			}else if(jo.getString("resolution").equalsIgnoreCase("vga")){
				result = DeviceResolutionType.vga;
			}else if(jo.getString("resolution").equalsIgnoreCase("720p")){
				result = DeviceResolutionType.hdpi;
			}else if(jo.getString("resolution").equalsIgnoreCase("1080p")){
				result = DeviceResolutionType.xhdpi;
			}else{
				CustomLog.e(tag, "GetTerminalInfo失败，默认返回vga类型");
				result = DeviceResolutionType.vga;
			}
			return result;
		} catch (JSONException e) {
			CustomLog.e(tag, "GetTerminalInfo invalidate reponse");
			throw new InvalidateResponseException();
		}
		
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

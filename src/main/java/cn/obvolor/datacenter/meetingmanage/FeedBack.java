/*
 * Sends a free-text feedback message to the configured suggestion URL through the inherited exec
 * call, wrapping the text as {"feedbackText": ...} in a service=StoreFeedbackText request body.
 * The class is abstract and supplies the meeting-manage parser.
 */
package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.AbstractBusinessDataSub;
import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.meetingmanage.data.ResponseEmpty;
import cn.obvolor.log.CustomLog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FeedBack extends AbstractBusinessDataSub<ResponseEmpty> {
	private String tag = FeedBack.class.getName();

	/**
	 * 提交建议信息 返回序号 为负数 则为内部错误 其它为参见Error参数列表。
	 * 
	 */
	public int StoreFeedbackText(String feedbackText) {
		CustomLog.i(tag, "StoreFeedbackText, feedbackText:" + feedbackText);
		// An empty suggestion URL returns -4 without sending anything.
		if (!ConstConfig.getSuggestionUrl().equals("") && ConstConfig.getSuggestionUrl() != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("feedbackText", feedbackText);
			} catch (JSONException e) {
				return -3;
			}
			// The one-argument URLEncoder.encode escapes the JSON with the platform default
			// charset, and exec's result is returned unchanged.
			return exec(ConstConfig.getSuggestionUrl(),"service=StoreFeedbackText&params=" + URLEncoder.encode(json.toString()));
		} else {
			CustomLog.e(tag, "请求服务器地址为空");
			return -4;
		}
	}

	@Override
	protected Parser getParser() {
		return new MeetingManageParser();
	}

}

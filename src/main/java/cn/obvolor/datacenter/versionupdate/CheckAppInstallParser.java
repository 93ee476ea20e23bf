/*
 * Parses a JSON reply whose "result" object holds the numeric code rc and text rd and whose
 * "response" object becomes the body, exposing them through the Parser accessors; isOk accepts
 * codes 0 and 1 as success.
 */
package cn.obvolor.datacenter.versionupdate;

import cn.obvolor.datacenter.DataErrorCode;
import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：新版本更新响应JSON结构定义。
 */
public class CheckAppInstallParser implements Parser {

	protected int rc;

	protected String rd;

	protected JSONObject body;

	@Override
	public int getHeaderValue() {
		return rc;
	}

	@Override
	public String getHeaderText() {
		return rd;
	}

	@Override
	public JSONObject getBody() {
		return body;
	}

	@Override
	public void parse(String responseText) {

		try {
			JSONObject jo = new JSONObject(responseText);

			JSONObject result = jo.getJSONObject("result");
			rc = result.getInt("rc");
			rd = result.getString("rd");

			body = jo.getJSONObject("response");

		} catch (JSONException e) {
			// rd is still null only when parsing stopped before "rd" was read, so a bad header
			// becomes the format error while a missing "response" keeps the server's rc and leaves
			// body unset.
			if (rd == null) { // the result header could not be read
				rc = DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT;
			}
		}
	}

	@Override
	public boolean isOk() {
		// 返回码为1或0时视为成功

		if (rc == 1 || rc == 0) {
			return true;
		}
		return false;
	}
}

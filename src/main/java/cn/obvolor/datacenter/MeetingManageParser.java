/*
 * Reads replies shaped as {"result":{"rc":..,"rd":..},"response":{...}}, where rc decides success
 * and "response" becomes the body.
 */
package cn.obvolor.datacenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingManageParser implements Parser{
	
	protected JSONObject body;
	protected int rc;
	protected String rd;
	
	@Override
	public int getHeaderValue() {
		// no rd: the answer had no readable result header
		return rd == null ? DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT : rc;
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
	public void parse(String content) {
		JSONObject joContent;
		JSONObject joResult;
		// Fields are set in order and errors are swallowed, so a missing "result" leaves rd null;
		// getHeaderValue then returns -131074 and isOk is false.
		try {
			joContent = new JSONObject(content);
			joResult = joContent.getJSONObject("result");
			rc = joResult.getInt("rc");
			rd = joResult.getString("rd");
			body = joContent.getJSONObject("response");
		} catch (JSONException e) {
		}
	}
	@Override
	public boolean isOk() {
		return getHeaderValue() == 0;
	}
}

/*
 * Parses a response string as one JSON object, reading its integer "status" and string "message"
 * into the inherited fields and keeping the whole object in body.
 */
package cn.obvolor.datacenter.enterprisecenter;

import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseCenterParser extends MeetingManageParser {

	@Override
	public void parse(String content) {

		JSONObject joContent;
		try {
			joContent = new JSONObject(content);
			rc = joContent.getInt("status");
			rd = joContent.getString("message");
			body = joContent;
		} catch (JSONException e) {

		}
	}

}

/*
 * Reads a user-center response string as JSON, putting its integer status in rc, its message in rd
 * and the whole object in body.
 */
package cn.obvolor.datacenter.usercenter;

import cn.obvolor.datacenter.meetingmanage.MeetingManageParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterParse extends MeetingManageParser {

	@Override
	public void parse(String content) {

		JSONObject joContent;
		try {
			joContent = new JSONObject(content);

			this.rc = joContent.getInt("status");
			this.rd = joContent.getString("message");

			this.body = joContent;
		} catch (JSONException e) {
		}

	}

}

/*
 * Parses a reply into rc and rd and keeps the whole top-level object as body; malformed or
 * incomplete JSON leaves the later fields unset.
 */
package cn.obvolor.datacenter.meetingmanage;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMeetingParser extends MeetingManageParser {

	@Override
	public void parse(String jsonString) {
		JSONObject joContent;
		try {
			joContent = new JSONObject(jsonString);
			rc = joContent.getInt("rc");
			rd = joContent.getString("rd");
			body = joContent;
		} catch (JSONException e) {
		}
	}

}

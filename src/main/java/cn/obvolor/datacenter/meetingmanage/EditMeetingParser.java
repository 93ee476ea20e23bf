package cn.obvolor.datacenter.meetingmanage;

import cn.obvolor.datacenter.DataErrorCode;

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
			if (rd == null) { // the result header could not be read
				rc = DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT;
			}
		}
	}

}

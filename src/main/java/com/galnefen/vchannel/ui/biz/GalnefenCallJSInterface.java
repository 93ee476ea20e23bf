/*
 * Exposes a makeCall method to WebView JavaScript; it parses a JSON call request and starts an
 * outgoing call through OutCallUtil on the given activity.
 */
package com.galnefen.vchannel.ui.biz;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.util.OutCallUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GalnefenCallJSInterface {

	private Activity mActivity;

	public GalnefenCallJSInterface(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The keys nube, cad, type, name and iconurl are all required; a missing or mistyped key
	 * throws JSONException, which is logged, and no call is placed.
	 */
	@JavascriptInterface
	public void makeCall(String json) {
		KLog.d("json: " + json);
		String nube;
		String cad;
		int type;
		String displayName;
		int calltype;
		String headUrl;
		try {
			JSONObject obj = new JSONObject(json);
			nube = obj.getString("nube");
			cad = obj.getString("cad");
			type = obj.getInt("type");
			displayName = obj.getString("name");
			// Default kind: type 2 and any unlisted type, such as 5, end up as 102; only type 1
			// changes it to 101.
			calltype = 102;
			headUrl = obj.getString("iconurl");
			// map the page's call type onto the call kind used by OutCallUtil
			switch (type) {
			case 1:
				calltype = 101;
				break;
			case 2:
				calltype = 102;
				break;
			default:
				break;
			}
			OutCallUtil.makeNormalCall(mActivity, nube, calltype, displayName,
					cad, headUrl);
		} catch (JSONException e) {
			KLog.e(e);
		}
	}
}

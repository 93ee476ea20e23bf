/*
 * Volley POST request that sends the given map as form parameters and parses the whole response
 * body into a JSONObject. Volley calls getParams to build the body, then parseNetworkResponse,
 * then deliverResponse with the parsed object; parse failures go to the error listener instead.
 */
package com.galnefen.library.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galnefen.library.log.KLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPostRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> mListener;
	private Map<String,String> mMap;

    public CustomPostRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    }

	@Override
	protected Map<String, String> getParams() throws AuthFailureError { 
		StringBuffer sb = new StringBuffer();
		// The buffer only feeds the log line, e.g. {a=1} logs "a:1|"; the map itself is returned
		// unchanged, and a null or empty map just gives an empty log.
		if (mMap != null && !mMap.isEmpty()) {
			Set<String> keys = mMap.keySet();
			for (String key : keys) {
				sb.append(key).append(":").append(mMap.get(key)).append("|");
			}
		}

		KLog.d("Volley Request 参数：" + sb.toString());
		return mMap;
	} 

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, so callers see one error type for bad bytes or
            // bad JSON.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
	
}

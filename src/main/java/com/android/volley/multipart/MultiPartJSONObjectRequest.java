/*
 * A request whose form fields and files are sent as multipart/form-data by MultiPartStack and
 * whose answer is a JSON object.
 */
package com.android.volley.multipart;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the text and file parts that MultiPartStack reads to build the body, then parses the reply
 * body into a JSONObject for the listener.
 */
public class MultiPartJSONObjectRequest extends Request<JSONObject> implements MultiPartRequest {

    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mStringUploads;
    /**
     * Starts empty and is filled only by addFileUpload; HashMap order is unspecified, so the order
     * of the file parts is too.
     */
    private final Map<String, File> mFileUploads = new HashMap<String, File>();

    public MultiPartJSONObjectRequest(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> stringParts) {
        super(method, url, errorListener);
        mListener = listener;
        // The caller's map is stored, not copied, so addStringUpload writes into it and any later
        // change the caller makes shows up in the upload.
        mStringUploads = stringParts;
    }

    @Override
    public void addStringUpload(String param, String content) {
        mStringUploads.put(param, content);
    }

    @Override
    public void addFileUpload(String param, File file) {
        mFileUploads.put(param, file);
    }

    @Override
    public Map<String, String> getStringUploads() {
        return mStringUploads;
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given; the cache entry is built from the response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}

/*
 * Builds POST requests for the URL set by setURL, with a multipart body or with JSON, URL-encoded
 * or XML text in a given charset, and sends them through the base class's asynchronous request or
 * the blocking requestSync. Overloads without a charset use UTF-8 and turn an unsupported charset
 * into -2, or into an empty string for the sync form.
 */
package cn.obvolor.network.httprequest;

import cn.obvolor.log.CustomLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.protocol.HTTP;

public abstract class AsyncHttpPost extends AsyncHttp {
	private String tag = AsyncHttpPost.class.getName();

	private String mUrlString;

	public void setURL(String url) {
		mUrlString = url;
	}

	/**
	 * Wraps the single part in a map and posts it through the map overload.
	 */
	public int postMultipartContent(String keyString, ContentBody contentBody,
			PostContentProgress progressCallback) {
		Map<String, ContentBody> contentBodys = new HashMap<String, ContentBody>();
		contentBodys.put(keyString, contentBody);
		return postMultipartContent(contentBodys, progressCallback);
	}

	public int postMultipartContent(Map<String, ContentBody> contentBodys,
			PostContentProgress progressCallback) {
		CustomLog.i(tag, "post content to http server:" + mUrlString);

		HttpPost httpPost = new HttpPost(mUrlString);
		// Each part is added to a MultipartProgressEntity built with the progress callback.
		MultipartProgressEntity reqEntity = new MultipartProgressEntity(progressCallback);
		for (Map.Entry<String, ContentBody> entry : contentBodys.entrySet()) {
			reqEntity.addPart(entry.getKey(), entry.getValue());
		}

		httpPost.setEntity(reqEntity);
		return request(httpPost);
	}
	
	public int postCotent(String jsonString, String charset)
			throws UnsupportedEncodingException {
		CustomLog.i(tag, "post data:" + jsonString + " to http server:" + mUrlString);

		HttpPost httpPost = new HttpPost(mUrlString);
		StringEntity stringEntity = new StringEntity(jsonString, charset);
		httpPost.setEntity(stringEntity);
		return request(httpPost);
	}

	/**
	 * Blocking counterpart of postCotent; it returns the response body or throws as requestSync
	 * does.
	 */
	public String postCotentSync(String jsonString, String charset)
			throws UnsupportedEncodingException {
		
		CustomLog.i(tag, "post data:" + jsonString + " to http server:" + mUrlString);

		HttpPost httpPost = new HttpPost(mUrlString);
		StringEntity stringEntity = new StringEntity(jsonString, charset);
		httpPost.setEntity(stringEntity);
		
		return requestSync(httpPost);
	}
	
	/**
	 * Returns -2 for an unsupported charset, separate from request's -1 when busy and 0 when
	 * started.
	 */
	public int postCotent(String json) throws UnsupportedEncodingException {
		try {
			return postCotent(json, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			return -2;
		}
	}

	public int postJsonContent(String jsonString, String charset)
			throws UnsupportedEncodingException {
		// The content type goes into the shared header map, so later requests from this instance
		// also carry it.
		setHttpHeader(HTTP.CONTENT_TYPE, "application/json");
		return postCotent(jsonString, charset);
	}
	
	public int postJsonContent(String json) throws UnsupportedEncodingException {
		try {
			return postJsonContent(json, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			return -2;
		}
	}

	public int postUrlEncodeContent(String jsonString, String charset)
			throws UnsupportedEncodingException {
		setHttpHeader(HTTP.CONTENT_TYPE,
				URLEncodedUtils.CONTENT_TYPE);
		return postCotent(jsonString, charset);
	}
	
	public int postUrlEncodeContent(String urlString) {
		try {
			return postUrlEncodeContent(urlString, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			return -2;
		}
	}

	public String postUrlEncodeContentSync(String jsonString, String charset)
			throws UnsupportedEncodingException {
		setHttpHeader(HTTP.CONTENT_TYPE,
				URLEncodedUtils.CONTENT_TYPE);
		return postCotentSync(jsonString, charset);
	}
	
	/**
	 * Returns an empty string instead of throwing when the charset is unsupported.
	 */
	public String postUrlEncodeContentSync(String urlString) {
		try {
			return postUrlEncodeContentSync(urlString, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Sends the text without setting a content type; only headers already in the map go with it.
	 */
	public int postXmlContent(String xmlString, String charset)
			throws UnsupportedEncodingException {
		return postCotent(xmlString, charset);
	}
	
	public int postXmlContent(String xmlString) {
		try {
			return postXmlContent(xmlString, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			return -2;
		}
	}

}

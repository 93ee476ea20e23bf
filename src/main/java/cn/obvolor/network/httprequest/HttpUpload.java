/*
 * Sends multipart POST requests and collects the response body as text. On success it hands the
 * status code and text to OnUploadFinish; on failure it passes an error code to OnUploadFail. The
 * two convenience overloads build a part map and defer to the map form. That form creates an
 * AsyncHttpPost whose callbacks buffer the response and forwards percent progress to
 * onUploadProgress. uploadStatus allows one upload at a time per instance, and cancel resets it.
 */
package cn.obvolor.network.httprequest;

import cn.obvolor.log.CustomLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public abstract class HttpUpload {

	private String tag = HttpUpload.class.getName();
	/**
	 * RUNNING from the start of an upload until it finishes, fails or is cancelled.
	 */
	UploadStatus uploadStatus = UploadStatus.NONE;
	private AsyncHttpPost httpPost;
	private ByteArrayBuffer textBuffer;
	
	enum UploadStatus {
		NONE, RUNNING
	};
	
	/**
	 * Builds three parts: "service" with the fixed text "Suggestion", "params" holding token,
	 * contactInfo, imei and phoneId as UTF-8 JSON text, and "file" with the file at filePath.
	 */
	public int upload(String url, String phoneId, String imei, String contactInfo, String filePath, String token) {
		Map<String, ContentBody> bodys = new HashMap<String, ContentBody>();
		ContentBody cb1 = null;
		cb1 = StringBody.create("Suggestion", "text/plain",
				Charset.forName("UTF-8"));
		bodys.put("service", cb1);
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("token", token);
			json.put("contactInfo", contactInfo);
			json.put("imei", imei);
			json.put("phoneId", phoneId);
		} catch (Exception e) {
		}
		ContentBody cb2 = StringBody.create(json.toString(), "text/plain",
				Charset.forName("UTF-8"));
		bodys.put("params", cb2);
		ContentBody cb3 = new FileBody(new File(filePath));
		bodys.put("file", cb3);
		return upload(url, bodys);
	}

	/**
	 * Sends a single named part.
	 */
	public int upload(String url, String name, ContentBody aBody) {
		Map<String, ContentBody> bodys = new HashMap<String, ContentBody>();
		bodys.put(name, aBody);
		return upload(url, bodys);
	}

	/**
	 * Returns -1 when url or bodys is null or an upload is already running; otherwise it returns
	 * the value from postMultipartContent.
	 */
	public int upload(String url, Map<String, ContentBody> bodys) {
		int ret = -1;
		if (url == null || bodys == null)
			return ret;
		CustomLog.i(tag, "http upload url:" + url + ", upload parameter count:"
				+ bodys.size());
		if (UploadStatus.RUNNING == uploadStatus) {
			CustomLog.e(tag, "already uploading...");
		} else {
			uploadStatus = UploadStatus.RUNNING;
			httpPost = new AsyncHttpPost() {

				@Override
				protected void onStart(int contentLen) {
					// The buffer is sized to the reported length, and an unknown length (-1)
					// starts at 8 KB; the buffer grows as data is appended.
					int bufferLen = contentLen;
					if (contentLen == -1) {
						bufferLen = 1024 * 8;
					}
					textBuffer = new ByteArrayBuffer(bufferLen);
				}

				@Override
				protected void onReadData(byte[] buffer, int len) {
					textBuffer.append(buffer, 0, len);
				}

				@Override
				protected void onRequestFinished(HttpResponse response) {
					// The status is reset before the callback, so OnUploadFinish may start another
					// upload.
					uploadStatus = UploadStatus.NONE;
					try {
						// Decodes with the response's charset; an unsupported charset goes down
						// the failure path with HTTP_RESPONSE_INVALIDATE_ENCODING.
						OnUploadFinish(response.getStatusLine().getStatusCode(), new String(
										textBuffer.buffer(), 0, textBuffer.length(),
										getContentCharset()));
					} catch (UnsupportedEncodingException e) {
						onRequestFailed(HttpErrorCode.HTTP_RESPONSE_INVALIDATE_ENCODING);

					}
				}

				@Override
				protected void onRequestFailed(int statusCode) {
					uploadStatus = UploadStatus.NONE;
					OnUploadFail(statusCode);
				}

			};
			httpPost.setURL(url);
			ret = httpPost.postMultipartContent(bodys, new PostContentProgress() {

				@Override
				public void onPostProgress(int percent) {
					CustomLog.d(tag, "upload percent:"+percent+httpPost.toString());
					onUploadProgress(percent);
				}
				
			});
		}
		return ret;
	}

	/**
	 * Resets the status so that a new upload can start at once.
	 */
	public void cancel() {
		CustomLog.i(tag, "cancel upload");
		if(UploadStatus.NONE == uploadStatus) {
			CustomLog.w(tag, "don't upload");
		} else {
			uploadStatus = UploadStatus.NONE;
			httpPost.cancel();
		}
	}

	public abstract void OnUploadFinish(int statusCode, String result);

	public abstract void OnUploadFail(int code);
	
	/**
	 * Default ignores progress; override to receive percents.
	 */
	public void onUploadProgress(int percent){
		
	}
}

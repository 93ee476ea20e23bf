/*
 * Collects a GET response body into a byte buffer as chunks arrive, then decodes it with the
 * content charset and hands the status code and text to the two-argument onRequestFinished. An
 * unsupported charset is reported through onRequestFailed instead.
 */
package cn.obvolor.network.httprequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

public abstract class GetTextHttp extends AsyncHttpGet {
	private ByteArrayBuffer textBuffer;
	
	@Override
	protected void onStart(int contentLength) {
		// unknown or large length: start with an 8K buffer that grows as data arrives
		if (contentLength < 0 || contentLength > 8 * 1024) {
			contentLength = 8 * 1024;
		}
		textBuffer = new ByteArrayBuffer(contentLength);
	}

	/**
	 * Copies the chunk, because the caller reuses its array for the next read.
	 */
	@Override
	protected void onReadData(byte[] byteTable, int buffSize) {
		textBuffer.append(byteTable, 0, buffSize);
	}

	@Override
	protected void onRequestFinished(HttpResponse httpResponse) {
		try {
			onRequestFinished(
				httpResponse.getStatusLine().getStatusCode(), 
				new String(textBuffer.buffer(), 0, textBuffer.length(),
						this.getContentCharset()));
		} catch (UnsupportedEncodingException ex) {
			onRequestFailed(-66048);
		}
	}

	@Override
	protected abstract void onRequestFailed(int failureCode);

	protected abstract void onRequestFinished(int statusCode, String response);

}

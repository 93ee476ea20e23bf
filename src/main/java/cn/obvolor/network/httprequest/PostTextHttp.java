/*
 * POST request that buffers the response body and decodes it as text with the response's charset.
 * It then passes the status and the string to onRequestFinished(int, String). Both result hooks do
 * nothing unless overridden.
 */
package cn.obvolor.network.httprequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

public class PostTextHttp extends AsyncHttpPost {

	private ByteArrayBuffer textBuffer;
	
	@Override
	protected void onStart(int totalSize) {
		// An unknown length (-1) starts the buffer at 8 KB; the buffer grows as chunks arrive.
		int bufferSize = totalSize;
		if (bufferSize == -1) {
			bufferSize = 8 * 1024;
		}
		textBuffer = new ByteArrayBuffer(bufferSize);
	}

	@Override
	protected void onReadData(byte[] buffer, int len) {
		textBuffer.append(buffer, 0, len);
	}
	
	@Override
	protected void onRequestFinished(HttpResponse response) {
		try {
			onRequestFinished(response.getStatusLine().getStatusCode(),
					new String(textBuffer.buffer(), 0, textBuffer.length(),
							getContentCharset()));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset is reported through onRequestFailed instead of
			// onRequestFinished.
			onRequestFailed(HttpErrorCode.HTTP_RESPONSE_INVALIDATE_ENCODING);
		}
	}
	
	protected void onRequestFinished(int statusCode, String result) {
	}
	
	@Override
	protected void onRequestFailed(int statusCode) {
	}
	
}

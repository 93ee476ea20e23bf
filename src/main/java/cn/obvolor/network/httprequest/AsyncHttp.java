/*
 * Runs HTTP requests through Apache HttpClient in two ways: blocking in requestSync, which returns
 * the body as a string or throws, or on an AsyncTask thread in request, which streams the body to
 * the subclass through onStart and onReadData and then reports onRequestFinished or
 * onRequestFailed. Both paths share the connection parameters set by the constructor and setters,
 * the header map added to every request, and the status field, which allows one request per
 * instance at a time. cancel resets status, aborts the request and cancels the task; the retry
 * loops read status to stop early, and onPostExecute reads it to skip callbacks.
 */
package cn.obvolor.network.httprequest;

import android.os.AsyncTask;

import cn.obvolor.log.CustomLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;

public abstract class AsyncHttp 
{
	private static final String USER_AGENT = "ObvolorClient";
	private static final int SOCKET_TIMEOUT = 10000;
	/**
	 * Total execute attempts, counting the first, allowed while each attempt ends in a connect or
	 * socket timeout.
	 */
	private static final int MAX_RETRY_COUNT = 3;

	/**
	 * Size of each read chunk, and the cap on the initial response buffer in requestSync.
	 */
	public static final int BUFFER_SIZE = 8192;
	
	static final String tag = AsyncHttp.class.getName();

	enum ExcutingStatus {NONE, RUNNING}
	/**
	 * Set to RUNNING when a request starts and back to NONE when it ends, fails or is cancelled; a
	 * second request while RUNNING is refused, and the loops and onPostExecute read it to notice a
	 * cancel.
	 */
	ExcutingStatus status = ExcutingStatus.NONE;
	
	/**
	 * Shared by every DefaultHttpClient built for an attempt, so setter changes apply to requests
	 * started afterwards.
	 */
	private HttpParams httpParams = new BasicHttpParams();
	/**
	 * Kept across requests: every entry is added to each request sent from this instance.
	 */
	private Map<String, String> httpHeaders;
	private HttpUriRequest request;

	/**
	 * Last task started by request; cleared by cancel.
	 */
	private AsyncTask<HttpUriRequest, byte[], ResponseEntry> task;
	
	/**
	 * Defaults are this user agent, UTF-8 for content and header elements, and 10000 ms for both
	 * the socket read timeout and the connect timeout.
	 */
	public AsyncHttp() {
		setUserAgent(USER_AGENT);
		setContentCharset(HTTP.UTF_8);
		setHttpElementCharset(HTTP.UTF_8);
		setSoTimeout(SOCKET_TIMEOUT);
		setConnectionTimeout(SOCKET_TIMEOUT);
		httpHeaders = new HashMap<String, String>();
	}

	public void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
	}

	public void setContentCharset(String charset) {
		HttpProtocolParams.setContentCharset(httpParams, charset);
	}

	/**
	 * Also used to decode response bytes into strings, here and in subclasses.
	 */
	public String getContentCharset() {
		return HttpProtocolParams.getContentCharset(httpParams);
	}

	public void setHttpElementCharset(String charset) {
		HttpProtocolParams.setHttpElementCharset(httpParams, charset);
	}

	/*
	 * 
	 * 从本地读取响应结构的超时时间，超时时间返回异常退出
	 * 
	 * @param millisecondTimeout
	 */
	public void setSoTimeout(int millisecondTimeout) {
		HttpConnectionParams.setSoTimeout(httpParams, millisecondTimeout);
	}

	/*
	 * 连接到服务器的超时时间，超时时间返回异常退出
	 * 
	 * @param millisecondTimeout
	 */
	public void setConnectionTimeout(int millisecondTimeout) {
		HttpConnectionParams.setConnectionTimeout(httpParams,
				millisecondTimeout);
	}

	/*
	 * 设置套接口字缓冲大小
	 * 
	 * @param size
	 */
	public void setSocketBufferSize(int size) {
		HttpConnectionParams.setSocketBufferSize(httpParams, size);
	}

	/*
	 * 设置是否开启nagle算法
	 * 
	 * @param value
	 */
	public void setTcpNoDelay(boolean value) {
		HttpConnectionParams.setTcpNoDelay(httpParams, value);
	}

	/*
	 * 设置请求的http头
	 * 
	 * @param headerLists
	 */
	public void setHttpHeaders(Map<String, String> headerLists) {
		// Merges into the existing headers; a key already present takes the new value.
		httpHeaders.putAll(headerLists);
	}
	
	public void setHttpHeader(String key, String value) {
		httpHeaders.put(key, value);
	}
	
	/**
	 * Result passed from doInBackground to onPostExecute: code 0 with the response on success,
	 * otherwise a failure code with a null response.
	 */
	class ResponseEntry {
		private int code;
		private HttpResponse response;
		ResponseEntry(int code, HttpResponse response) {
			this.code = code;
			this.response = response;
		}
	}
	
	/**
	 * Blocks the calling thread and throws InvalidateOperateException while an asynchronous
	 * request is running on this instance.
	 */
	public String requestSync(HttpUriRequest request) 
	{
		CustomLog.i(tag, "async request");
		int errorCode;
		long contentLength;
		
		if (ExcutingStatus.RUNNING == status) {
			CustomLog.e(tag, "async request running...");
			throw new InvalidateOperateException("async request running...");
		}
		
		this.request = request;
		if (null != httpHeaders) 
		{
			for (Map.Entry<String, String> entry : httpHeaders.entrySet()) 
			{		
				CustomLog.d(tag, "add request header, key:" + 
						entry.getKey() + ",value:" + entry.getValue());
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		
		// Marked running before sending, so a cancel from another thread can stop retries and
		// abort the request.
		status = ExcutingStatus.RUNNING;
	    HttpClient client = null;
	    HttpResponse response = null;

	    int retryCount = 0;
	    // A new client is built for each attempt and errorCode is reset first, so after a
	    // successful execute it keeps its initial value and the loop ends. With MAX_RETRY_COUNT 3,
	    // repeated timeouts give three attempts: retryCount becomes 1, then 2, then 3, which fails
	    // the check.
	    do {
	    	CustomLog.i(tag, "requestSync::call http client execute");
	    	errorCode = -65664;
	    	
	    	try {
	    		client = new DefaultHttpClient(httpParams);
				response = client.execute(request);
			} catch (ClientProtocolException e) {
				errorCode = -65537;
				CustomLog.e(tag, "http client execute fail, " + 
						"ClientProtocolException:" + e.getMessage());
			} catch (IllegalStateException e) {
				errorCode = -65538;
				CustomLog.e(tag, "http client execute fail, " + 
						"IllegalStateException:" + e.getMessage());
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				errorCode = -65540;
				CustomLog.e(tag, "http client execute fail, " + 
						"ConnectTimeoutException:" + e.getMessage());
			} catch (SocketException e) {
				errorCode = -65544;
				CustomLog.e(tag, "http client execute fail, " +
						"SocketException:" + e.getMessage());
			} catch (SocketTimeoutException e) {
				errorCode = -65552;
				CustomLog.e(tag, "http client execute fail, " + 
						"SocketTimeoutException:" + e.getMessage());
			} catch (IOException e) {
				errorCode = -65568;
				CustomLog.e(tag, "http client execute fail, " + 
						"IOException:" + e.getMessage());
			} catch (IllegalArgumentException e) {
				errorCode = -65600;
				CustomLog.e(tag, "http client execute fail, " + 
						"IllegalArgumentException:" + e.getMessage());
			}
			
	    // retry only on connect or socket timeouts
	    } while((errorCode == -65540 ||
	    		errorCode == -65552) &&
	    		(++retryCount < MAX_RETRY_COUNT) && 
	    		(ExcutingStatus.RUNNING == status));
	    

	    // A null response means every attempt threw; the last attempt's code becomes the
	    // ConnectException message.
	    if (null != response) 
	    {
	    	// This local shadows the status field, which is why the state is reset through
	    	// this.status below.
	    	StatusLine status = response.getStatusLine();
			if (null != status) {
				int statusCode = status.getStatusCode();
				// Only 200 and 206 are read; any other status shuts down the client's connection
				// manager and is thrown as the message of UnhandledHttpStatus.
				if ((statusCode == HttpURLConnection.HTTP_OK) || 
						(statusCode == HttpURLConnection.HTTP_PARTIAL)) {
					// A 200 or 206 response with no entity yields an empty string.
					if (null == response.getEntity()) {
						this.status = ExcutingStatus.NONE;
						return "";
					}
					contentLength = response.getEntity().getContentLength();
					// Lengths from -1 (unknown) up to Integer.MAX_VALUE pass; anything outside
					// that range throws InvalidateHttpResponse.
					if ((-1L == contentLength && 
							response.getEntity().isChunked()) || 
							((contentLength <= Integer.MAX_VALUE) && 
							(contentLength >= -1L)))	{
					
					} else {
						CustomLog.e(tag, "invalidate http response content length");
						this.status = ExcutingStatus.NONE;
						throw new InvalidateHttpResponse(
								Integer.toString(-65792));
					}
				} else {
					CustomLog.e(tag, "http response statusCode invalidate, " + 
							"status code:" + statusCode);
					client.getConnectionManager().shutdown();
					this.status = ExcutingStatus.NONE;
					throw new cn.obvolor.network.httprequest.UnhandledHttpStatus(
							Integer.toString(statusCode));
				}
			} else {
				CustomLog.e(tag, "http response body invalidate");
				this.status = ExcutingStatus.NONE;
				throw new cn.obvolor.network.httprequest.ConnectException(
						Integer.toString(errorCode));
			}
	    } else {
	    	CustomLog.e(tag, "http response body invalidate");
	    	this.status = ExcutingStatus.NONE;
	    	throw new cn.obvolor.network.httprequest.ConnectException(
	    			Integer.toString(errorCode));
	    }
	    
	    // Initial buffer size is the declared length when it is 0 to 8192, else 8192; for example
	    // 500 gives 500, while -1 or 20000 gives 8192 and the buffer grows while appending.
	    long arrayLen = contentLength;
	    if (contentLength < 0 || contentLength > BUFFER_SIZE) {
			arrayLen = BUFFER_SIZE;
	    }

		ByteArrayBuffer textBuffer = new ByteArrayBuffer((int) arrayLen);
		try {
			byte[] bytes = new byte[BUFFER_SIZE]; // 8K
			InputStream is = response.getEntity().getContent();
			int totalLen = 0;
			int len;
			while((len = is.read(bytes)) != -1) {
				textBuffer.append(bytes, 0, len);
				totalLen += len;
			}
			is.close();
			// Detects a short body: a declared length of 1000 with 600 bytes read throws; with -1
			// this check never fires.
			if (totalLen < contentLength) {
				CustomLog.e(tag, "read http response error");
				this.status = ExcutingStatus.NONE;
				throw new cn.obvolor.network.httprequest.InvalidateHttpResponse(
						Integer.toString(-65568));
			}
		} catch (IOException e) {
			CustomLog.e(tag, "read data error:" + e.getMessage());
			this.status = ExcutingStatus.NONE;
			throw new cn.obvolor.network.httprequest.InvalidateHttpResponse(
					Integer.toString(-65568));
		}

	    // Reset before decoding so the instance can take another request.
	    this.status = ExcutingStatus.NONE;

	    String reponseBody = "";
	    try {
	    	// Decoded with the current content charset; an unknown charset name yields an empty
	    	// string instead of an exception.
	    	reponseBody = new String(textBuffer.buffer(), 0, textBuffer.length(),
	    			this.getContentCharset());
	    	return reponseBody;
		} catch (UnsupportedEncodingException e) {
			CustomLog.e(tag, "http response:" + e.getMessage());
		    return reponseBody;
		}
	}
	
	// 发送http请求
	public int request(HttpUriRequest request) 
	{
		// Returns -1 without sending when a request is already running, otherwise 0 once the task
		// is queued; the outcome arrives later through the callbacks.
		CustomLog.i(tag, "async request");
		if (ExcutingStatus.RUNNING == status) {
			CustomLog.e(tag, "async request running...");
			return -1;
		}
		
		this.request = request;
		if (null != httpHeaders) 
		{
			for (Map.Entry<String, String> entry : httpHeaders.entrySet()) 
			{		
				String key = entry.getKey();
				String value = entry.getValue();
				CustomLog.d(tag, "add request header, " + 
					"key:" + key + ",value:" + value);
				request.addHeader(key, value);
			}
		}
		
		status = ExcutingStatus.RUNNING;
		// doInBackground runs on a pool thread and returns a ResponseEntry; onPostExecute runs on
		// the main thread and turns it into onRequestFinished or onRequestFailed.
		task = new AsyncTask<HttpUriRequest, byte[], ResponseEntry>() 
		{
			@Override
			protected ResponseEntry doInBackground(HttpUriRequest... requests) 
			{
				int errorCode;
				long contentLength;
				HttpClient client = null;

				HttpResponse response = null;
				int retryCount = 0;
				// Same retry rule as requestSync; the response's status local is declared later,
				// so the loop condition reads the field and a cancel ends retries.
				do {
					String logStr = "doInBackground:: call http client execute ";
					CustomLog.i(tag, logStr);
			    	errorCode = -65664;
			    	
			    	try {
			    		client = new DefaultHttpClient(httpParams);
						response = client.execute(requests[0]);
					} catch (ClientProtocolException e) {
						errorCode = -65537;
						CustomLog.e(tag, "http client execute fail, " + 
							"ClientProtocolException:" + e.getMessage());
					} catch (IllegalStateException e) {
						errorCode = -65538;
						CustomLog.e(tag, "http client execute fail, " + 
								"IllegalStateException:" + e.getMessage());
					} catch (ConnectTimeoutException e) {
						errorCode = -65540;
						CustomLog.e(tag, "http client execute fail, " + 
								"ConnectTimeoutException:" + e.getMessage());
					} catch (SocketException e) {
						errorCode = -65544;
						CustomLog.e(tag, "http client execute fail, " + 
								"SocketException:" + e.getMessage());
					} catch (SocketTimeoutException e) {
						errorCode = -65552;
						CustomLog.e(tag, "http client execute fail, " + 
								"SocketTimeoutException:" + e.getMessage());
					} catch (IOException e) {
						errorCode = -65568;
						CustomLog.e(tag, "http client execute fail, " + 
								"IOException:" + e.getMessage());
					} catch (IllegalArgumentException e) {
						errorCode = -65600;
						CustomLog.e(tag, "http client execute fail, " + 
								"IllegalArgumentException:" + e.getMessage());
					}
					
			    // retry only on connect or socket timeouts
			    } while((errorCode == -65540 ||
			    		errorCode == -65552) &&
			    		(++retryCount < MAX_RETRY_COUNT) && 
			    		(ExcutingStatus.RUNNING == status));
				
			    // 解析Response
			    if (null != response) {
			    	StatusLine status = response.getStatusLine();
			    	if (null != status) {
			    		int statusCode = status.getStatusCode();
			    		if ((statusCode == HttpURLConnection.HTTP_OK) || 
			    				(statusCode == HttpURLConnection.HTTP_PARTIAL)) {
			    			contentLength =	response.getEntity().getContentLength();
			    			// A chunked body of unknown length skips the range check; otherwise a
			    			// length outside -1 to Integer.MAX_VALUE fails with its own code.
			    			if (-1 != contentLength || 
			    					!response.getEntity().isChunked()) {
			    				if ((contentLength > Integer.MAX_VALUE) || 
			    						(contentLength < -1)) {
			    					errorCode = -65792;
			    					CustomLog.e(tag, "invalidate http response " + 
			    							"content length");
			    					return new ResponseEntry(errorCode, null);
			    				}
			    			}
			    		} else {
			    			// The HTTP status code itself becomes the failure code passed to
			    			// onRequestFailed.
			    			errorCode = statusCode;
			    			client.getConnectionManager().shutdown();
			    			CustomLog.e(tag, "http response statusCode invalidate, " + 
			    					"status code:" + statusCode);
			    			return new ResponseEntry(errorCode, null);
			    		}
			    	} else {
			    		CustomLog.e(tag, "http response body invalidate");
			    		return new ResponseEntry(errorCode, null);
			    	}
			    } else {
			    	CustomLog.e(tag, "http response body invalidate");
			    	return new ResponseEntry(errorCode, null);
			    }
			    
			    // Passes -1 for an unknown length; this call runs on the background thread, as
			    // does onReadData.
			    onStart((int)contentLength);
			    
			    byte[] bytes = new byte[BUFFER_SIZE]; // 8K
				try {
					InputStream is = response.getEntity().getContent();
					int totalLen = 0;
					int len;
					while((len = is.read(bytes)) != -1) {
						// The same array is reused for each chunk, so implementations must copy
						// the first len bytes before returning.
						onReadData(bytes, len);
						totalLen += len;
					}
					if (totalLen < contentLength) {
						CustomLog.e(tag, "read http response error");
						return new ResponseEntry(
								-65568, null);
					}
				} catch (IOException e) {
					CustomLog.e(tag, "read data error:" + e.getMessage());
					return new ResponseEntry(-65568, null);
				}
				
				// The response is returned after its content stream has been read to the end here;
				// only its status and headers are read in the callbacks shown.
				return new ResponseEntry(0, response);
			}
			
			@Override
			protected void onCancelled(ResponseEntry result) {
				CustomLog.w(tag, "async task onCancelled");
			}

			@Override
			protected void onPostExecute(ResponseEntry result) 
			{
				// NONE here means a cancel has already reset the state, so neither callback fires.
				if (status == ExcutingStatus.NONE) {
					CustomLog.w(tag, "async task already cancel");
					return;
				}
				
				status = ExcutingStatus.NONE;

				if (result.code == 0) {
					CustomLog.i(tag, "http request finish");
					onRequestFinished(result.response);
				} else {
					CustomLog.e(tag, "http request error, errorcode:"
							+ result.code);
					onRequestFailed(result.code);
				}
			}
		};

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
		return 0;
	}
			
	/**
	 * Does nothing when no request is running. Otherwise it resets status first, so the retry
	 * loops and onPostExecute see the cancel, then aborts the request and cancels the task with
	 * interruption.
	 */
	public void cancel() {
		CustomLog.i(tag, "async request cancel");
		if (status == ExcutingStatus.NONE) {
			CustomLog.e(tag, "async request already cancel");
			return;
		}
		
		status = ExcutingStatus.NONE;
		
		try {
			// If abort throws UnsupportedOperationException, the exception is logged and
			// cancelling continues.
			request.abort();
		} catch (UnsupportedOperationException e) {
			CustomLog.w(tag, "abort http request exception:" + e.getMessage());
		}
		
		if (null != task) {
			task.cancel(true);
			task = null;
		}
	}
	
	// 异步返回
	protected abstract void onStart(int totalSize);

	/**
	 * Receives each chunk on the background thread; len is the count of valid bytes at the start
	 * of buffer.
	 */
	protected abstract void onReadData(byte[] buffer, int len);

	/**
	 * Success callback, run on the main thread.
	 */
	protected abstract void onRequestFinished(HttpResponse httpResponse);
	
	/**
	 * Failure callback, run on the main thread, with either a negative code from this class or an
	 * HTTP status other than 200 or 206.
	 */
	protected abstract void onRequestFailed(int failureCode);
}

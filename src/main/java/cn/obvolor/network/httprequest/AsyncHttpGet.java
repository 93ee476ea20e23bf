/*
 * Builds a GET request from the URL stored by setURL and passes it to the asynchronous request,
 * returning its result: 0 when started, -1 when busy.
 */
package cn.obvolor.network.httprequest;

import cn.obvolor.log.CustomLog;

import org.apache.http.client.methods.HttpGet;

public abstract class AsyncHttpGet extends AsyncHttp {
	private String mUrlString;

	private String tag = AsyncHttpGet.class.getName();

	public AsyncHttpGet() {
		super();
	}
	
	public void setURL(String url) {
		mUrlString = url;
	}
	
	public int get() {
		CustomLog.i(tag, "async get, url:" + mUrlString);
		
		HttpGet httpGet = new HttpGet(mUrlString);
		return request(httpGet);		
	}
}

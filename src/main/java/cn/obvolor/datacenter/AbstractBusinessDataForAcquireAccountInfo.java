/*
 * Same request base as AbstractBusinessData, plus one fallback: when the connection fails, the
 * request is repeated against getSlaveUrl(). That URL is empty by default, which disables the
 * fallback. Server rejections, and connection failures with no fallback left, go to
 * onFailForAcquireAccountInfo. onFail gets HTTP status and parsing errors.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataForAcquireAccountInfo<T> {
	private PostTextHttp httpPost;
	
	/**
	 * Fixed to this class's name, so every subclass logs under one tag.
	 */
	private String tag = AbstractBusinessDataForAcquireAccountInfo.class.getName();
	
	/**
	 * Set on the first asynchronous fallback and never reset, so each instance tries the slave URL
	 * at most once.
	 */
	private boolean bSlaveHttpStatus = false;
	
	protected T execSync(String url, String content) {
		
		T t = null;
		
		httpPost = new PostTextHttp();
		
		httpPost.setURL(url);
		String strResponseContent = "";
		try{

			// Only a ConnectException leads to the slave attempt; a reply that fails to parse does
			// not.
			strResponseContent = httpPost.postUrlEncodeContentSync(content);
			CustomLog.e(tag, " ResponseContent1 = " + strResponseContent);

		}catch(ConnectException e ){
			String strUrl = getSlaveUrl();
			if(strUrl.isEmpty())
			{
				CustomLog.e(tag, " slaveUrl.isEmpty()");
				throw new ConnectException(e.getMessage());
			}
			CustomLog.w(tag, "connect to slave server");
			httpPost.setURL(strUrl);
			// A second ConnectException here is not caught and reaches the caller.
			strResponseContent = httpPost.postUrlEncodeContentSync(content);
			CustomLog.e(tag, " ResponseContent2 = " + strResponseContent);
			
		}
		Parser parser = getParser();
		if(parser != null){
			
			parser.parse(strResponseContent);
			try {
				t = parseContentBody(parser.getBody());
			} catch (InvalidateResponseException e) {
				CustomLog.e(tag, "execSync invalid response format: " + e.getMessage());
			}
		}
		
		return t;
	}
	
	protected int exec(String url, final String content) {

		if(httpPost != null){
			return -1;
		}
		
		httpPost = new PostTextHttp(){
			@Override
			protected void onRequestFailed(int statusCode) {
				CustomLog.e(tag, "onRequestFailed. statusCode =" + statusCode);
				// Negative codes are treated as connection failures, and non-negative ones go to
				// onFail with no retry.
				if(statusCode < 0) {
					if(!bSlaveHttpStatus&&!getSlaveUrl().isEmpty()) {
						CustomLog.w(tag, "connect to slave server"+content);
						bSlaveHttpStatus = true;
						// Cleared so the busy guard at the top of exec lets the retry through; the
						// retry's return code is discarded.
						httpPost = null;
						exec(getSlaveUrl(), content);
					}else {
						AbstractBusinessDataForAcquireAccountInfo.this.onFailForAcquireAccountInfo(statusCode, null);
					}
				}else {
					AbstractBusinessDataForAcquireAccountInfo.this.onFail(statusCode, null);
				}
			}

			@Override
			protected void onRequestFinished(int statusCode,
					String strResponseContent) {
				CustomLog.d("onRequestFinished:", strResponseContent);
				Parser parser = getParser();
				if(parser == null){
					AbstractBusinessDataForAcquireAccountInfo.this.onFail(DataErrorCode.DATA_INVALIDATE_PARSER, null);
					return;
				}
				
				parser.parse(strResponseContent);
				
				if(parser.isOk()){
					T t = null;
					try {
						// onSuccess runs inside the try, so a ClassCastException or
						// NumberFormatException thrown from it is also reported through onFail.
						t = parseContentBody(parser.getBody());
						AbstractBusinessDataForAcquireAccountInfo.this.onSuccess(t);
					} catch (InvalidateResponseException e) {
						AbstractBusinessDataForAcquireAccountInfo.this.onFail(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, null);
					} catch(ClassCastException e){
						AbstractBusinessDataForAcquireAccountInfo.this.onFail(DataErrorCode.CLASS_CAST_EXCEPTION, null);
					} catch(NumberFormatException e) {
						AbstractBusinessDataForAcquireAccountInfo.this.onFail(DataErrorCode.NUMBER_FORMAT_EXCEPTION, null);
					}
				}
				else{
					// Here the failure text is the whole body as JSON, not the header text.
					AbstractBusinessDataForAcquireAccountInfo.this.onFailForAcquireAccountInfo(parser.getHeaderValue(), parser.getBody().toString());
				}
			}
			
		};
		
		httpPost.setURL(url);
		
		int nRetCode = httpPost.postUrlEncodeContent(content);
		
		return nRetCode;
	}
	
	protected String getSlaveUrl() {
		return "";
	}
	
	public void cancel(){
		if(httpPost != null){
			httpPost.cancel();
			httpPost = null;
		}
	}
	
	protected T parseContentBody(JSONObject jo) throws InvalidateResponseException{
		return null;
	}
	
	
	protected Parser getParser(){
		return null;
	}
	
	protected void onSuccess(T t) {
		
	}
	
	protected void onFail(int resultCode, String description) {
	}
	
	protected void onFailForAcquireAccountInfo(int resultCode, String description) {
	}
}

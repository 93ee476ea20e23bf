/*
 * Base for requests that POST url-encoded text and turn the reply into a T through the Parser and
 * parseContentBody that subclasses supply. execSync blocks and returns T or null. exec starts an
 * asynchronous post whose callbacks end in one onSuccess or onFail call. Both paths and cancel
 * share the httpPost field.
 */
package cn.obvolor.datacenter;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessData<T> {
	private PostTextHttp httpPost;
	
	/**
	 * getClass() gives the runtime subclass name, so logs show the concrete request type.
	 */
	private String tag = getClass().getName();
	
	/**
	 * Returns null when getParser gives null or the body fails to parse; the result code in the
	 * header is not checked on this path.
	 */
	protected T execSync(String url, String content) {
		
		T t = null;
		
		httpPost = new PostTextHttp();
		
		httpPost.setURL(url);
		
		try{
			String strResponseContent = httpPost.postUrlEncodeContentSync(content);
			
			CustomLog.e(tag, " ResponseContent = " + strResponseContent);
			
			Parser parser = getParser();
			if(parser != null){
				parser.parse(strResponseContent);
				try {
					t = parseContentBody(parser.getBody());
				} catch (InvalidateResponseException e) {
					CustomLog.e(tag, "同步接口parseContentBody异常: " + e.toString());
				}
			}
			
		}catch(ConnectException e ){
			CustomLog.e(tag, "ConnectException");
			// ConnectException needs no throws clause here, so it is unchecked and reaches the
			// caller as a new exception with the same message.
			throw new ConnectException(e.getMessage());
		}
		
		return t;
	}
	
	protected int exec(String url, String content) {
		
		// Only cancel resets httpPost, so while it is set, including after execSync, exec returns
		// -1 without posting.
		if(httpPost != null){
			return -1;
		}
		
		httpPost = new PostTextHttp(){

			@Override
			protected void onRequestFailed(int statusCode) {
				AbstractBusinessData.this.onFail(statusCode, null);
			}

			@Override
			protected void onRequestFinished(int statusCode,
					String strResponseContent) {
				CustomLog.d(tag, "onRequestFinished: " + strResponseContent);
				Parser parser = getParser();
				if(parser == null){
					AbstractBusinessData.this.onFail(DataErrorCode.DATA_INVALIDATE_PARSER, null);
					return;
				}
				
				parser.parse(strResponseContent);
				
				if(parser.isOk()){
					T t = null;
					try {
						// Parse failures map to the negative DataErrorCode values, while server
						// rejections pass on the parser's own code and text.
						t = parseContentBody(parser.getHeaderValue(), parser.getBody());
					} catch (InvalidateResponseException e) {
						AbstractBusinessData.this.onFail(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, null);
						return;
					} catch(ClassCastException e) {
						AbstractBusinessData.this.onFail(DataErrorCode.CLASS_CAST_EXCEPTION, null);
						return;
					} catch(NumberFormatException e) {
						AbstractBusinessData.this.onFail(DataErrorCode.NUMBER_FORMAT_EXCEPTION, null);
						return;
					}
					
					AbstractBusinessData.this.onSuccess(t);
				}
				else{
					AbstractBusinessData.this.onFail(parser.getHeaderValue(), parser.getHeaderText());
				}
				
			}
			
		};
		
		httpPost.setURL(url);
		
		int nRetCode = httpPost.postUrlEncodeContent(content);
		
		return nRetCode;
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
	
	/**
	 * Defaults to the one-argument form, so a subclass may override either one.
	 */
	protected T parseContentBody(int resultVale, JSONObject jo) throws InvalidateResponseException{
		return parseContentBody(jo);
	}
	
	protected Parser getParser(){
		return null;
	}
	
	protected void onSuccess(T t) {
		
	}
	
	protected void onFail(int resultCode, String description) {
		CustomLog.e(tag, "onFail, statusCode = " + resultCode + " statusInfo = " + description);
	}
}

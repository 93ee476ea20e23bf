/*
 * Request base with master/slave failover: a reply that arrives from the slave swaps the two
 * servers in ConstConfig, so later instances start at the server that answered. Each instance
 * reads the server prefixes from ConstConfig once, when it is constructed. Every fallback posts to
 * slaveUrl, whatever URL the caller passed. execSync retries on ConnectException, exec retries
 * once on a negative failure code, and results are otherwise reported as in AbstractBusinessData.
 */
package cn.obvolor.datacenter;

import android.text.TextUtils;

import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;
import cn.obvolor.network.httprequest.ConnectException;
import cn.obvolor.network.httprequest.PostTextHttp;

import org.json.JSONObject;

public class AbstractBusinessDataSub<T> {
	private PostTextHttp httpPost;
    /**
     * Snapshots taken at construction; a swap made by another instance does not update them.
     */
    private String masterIp = ConstConfig.getMeetingManagementHttpUrlPrefix();
    private String slaveIp = ConstConfig.getSlaveMeetingManagementHttpUrlPrefix();
    /**
     * Target of every fallback, built from the slave prefix plus the fixed suffix.
     */
    private String slaveUrl = slaveIp + ConstConfig.bmsWebDomainSuffix;
	private String tag = getClass().getName();
	/**
	 * Set on the first asynchronous fallback and never cleared, which limits each instance to one
	 * slave retry.
	 */
	private boolean bSlaveHttpStatus = false;
	
	protected T execSync(String url, String content) {
		
		T t = null;
		// 是否经由从服务器请求成功
		boolean bSlaveRequest = false;
		
		httpPost = new PostTextHttp();
		
		httpPost.setURL(url);
		String strResponseContent = "";
		try{
			strResponseContent = httpPost.postUrlEncodeContentSync(content);
			
			CustomLog.e(tag, " ResponseContent1 = " + strResponseContent);
		}catch(ConnectException e ){

			// An empty slave prefix disables the fallback and rethrows the failure.
			if (TextUtils.isEmpty(slaveIp)) {
				CustomLog.e(tag, " 从服务器IP为空，抛异常");
				throw new ConnectException(e.getMessage());
			}
			CustomLog.w(tag, "connect to slave server");
			httpPost.setURL(slaveUrl);
			strResponseContent = httpPost.postUrlEncodeContentSync(content);
			CustomLog.e(tag, " ResponseContent2 = " + strResponseContent);
			bSlaveRequest = true;
			
		}
		
		Parser parser = getParser();
		// The swap needs a parser but happens before parsing, so a slave reply that then fails to
		// parse still swaps.
		if (parser != null && strResponseContent != null) {
			if (bSlaveRequest) {
				CustomLog.e(tag, "同步接口从服务器请求成功，切换IP");
				switchSlaveUrl();
			}
			parser.parse(strResponseContent);
			try {
				t = parseContentBody(parser.getBody());
			} catch (InvalidateResponseException e) {
				CustomLog.e(tag, "InvalidateResponseException," + e.toString());
			}
		}
		
		return t;
	}
	
	protected int exec(final String url, final String content) {
		
		if(httpPost != null){
			return -1;
		}
		
		httpPost = new PostTextHttp(){

			@Override
			protected void onRequestFailed(int statusCode) {
				// Negative codes mean a connection failure; other codes are reported without
				// trying the slave.
				if (statusCode < 0) {
					if (!bSlaveHttpStatus) {
						if (TextUtils.isEmpty(slaveIp)) {
							CustomLog.e(tag, "从服务器IP为空,onFail");
							AbstractBusinessDataSub.this.onFail(statusCode, null);
							return;
						}
						CustomLog.e(tag, "请求从服务器: url = " + slaveUrl);
						CustomLog.w(tag, "connect to slave server: "+content);
						bSlaveHttpStatus = true;
						// Cleared so the recursive exec passes its own busy guard.
						httpPost = null;
						exec(slaveUrl, content);
					}else{
						AbstractBusinessDataSub.this.onFail(statusCode, null);
					}
				}else{
					AbstractBusinessDataSub.this.onFail(statusCode, null);
				}
			}

			@Override
			protected void onRequestFinished(int statusCode,
					String strResponseContent) {
				CustomLog.d(tag, "onRequestFinished: " + strResponseContent);
				// Swaps on any finished slave request before the reply is checked, so a rejected
				// or unreadable reply still swaps.
				if (bSlaveHttpStatus) {
					CustomLog.d(tag, "从服务器请求成功，交换ConstConfig内的主从服务器");
					switchSlaveUrl();
				}
				Parser parser = getParser();
				if(parser == null){
					AbstractBusinessDataSub.this.onFail(DataErrorCode.DATA_INVALIDATE_PARSER, null);
					return;
				}
				
				parser.parse(strResponseContent);
				
				if(parser.isOk()){
					T t = null;
					try {
						t = parseContentBody(parser.getHeaderValue(), parser.getBody());
					} catch (InvalidateResponseException e) {
						AbstractBusinessDataSub.this.onFail(DataErrorCode.DATA_INVALIDATE_RESPONSE_FORMAT, null);
						return;
					} catch(ClassCastException e){
						AbstractBusinessDataSub.this.onFail(DataErrorCode.CLASS_CAST_EXCEPTION, null);
						return;
					} catch(NumberFormatException e) {
						AbstractBusinessDataSub.this.onFail(DataErrorCode.NUMBER_FORMAT_EXCEPTION, null);
						return;
					}
					
					AbstractBusinessDataSub.this.onSuccess(t);
				}
				else{
					AbstractBusinessDataSub.this.onFail(parser.getHeaderValue(), parser.getHeaderText());
				}
			}
			
		};
		
		httpPost.setURL(url);
		
		int nRetCode = httpPost.postUrlEncodeContent(content);
		
		return nRetCode;
	}
	
	/**
	 * Writes the snapshot values crosswise: with master A and slave B read at construction,
	 * ConstConfig ends with master B and slave A. This instance keeps its old fields, so a second
	 * swap from it writes the same result again.
	 */
	protected void switchSlaveUrl() {
		if (TextUtils.isEmpty(slaveIp)) {
			CustomLog.e(tag, "从服务器IP地址为空，不交换");
			return;
		} else {
			CustomLog.e(tag, "ConstConfig.getSlaveBmsWebDomain()=" + ConstConfig.getSlaveBmsWebDomain() 
					+ ",  ConstConfig.getMasterBmsWebDomain()=" + ConstConfig.getMasterBmsWebDomain());
			ConstConfig.setMasterBmsWebDomain(slaveIp);
			ConstConfig.setSlaveBmsWebDomain(masterIp);
			CustomLog.e(tag, "ConstConfig.getSlaveBmsWebDomain()=" + ConstConfig.getSlaveBmsWebDomain() 
					+ ",  ConstConfig.getMasterBmsWebDomain()=" + ConstConfig.getMasterBmsWebDomain());
		}
	}
	
	public void cancel(){
		if(httpPost != null){
			httpPost.cancel();
			httpPost = null;
		}
	}
	
	protected T parseContentBody(JSONObject jo) throws InvalidateResponseException  {
		return null;
	}
	
	protected T parseContentBody(int resultVale, JSONObject jo) throws InvalidateResponseException {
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

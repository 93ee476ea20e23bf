/*
 * Drives the startup guide screen: it fetches service addresses from the NPS endpoint, stores them
 * in DaoPreference, then runs a version check. Each outcome is reported as a handler message or
 * through an UpdateIfNewVersionCallback. queryInterfaceAddress starts the chain: a good response
 * is parsed by saveInterfaceAddressResult and leads to checkUpgrade, while failures go through
 * queryNPSFail. queryNPSFail either carries on with cached addresses or exits the guide.
 * checkUpgrade posts the version request at once and queues a 3-second timeout message, and
 * cancelCheckVersionTry can drop the request while it is still pending. A broadcast receiver,
 * registered and unregistered by the host, sends the exit message once an APK download finishes.
 */
package com.galnefen.vchannel.ui.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.galnefen.library.base.BaseActivityBiz;
import com.galnefen.library.base.BaseHandler;
import com.galnefen.library.log.KLog;
import com.galnefen.library.tools.ToolPhoneInfo;
import com.galnefen.vchannel.http.CheckNewVersionHttp;
import com.galnefen.vchannel.http.GetNpsHttp;
import com.galnefen.vchannel.preference.DaoPreference;
import com.galnefen.vchannel.util.JSONConverter;
import com.galnefen.vchannel.version.CheckNewVersionManager;
import com.galnefen.vchannel.version.CheckVersionCallback;
import com.galnefen.vchannel.version.NpsCallback;
import com.galnefen.vchannel.version.UpdateIfNewVersionCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizVChannelGuide extends BaseActivityBiz {

	public static final String APK_DOWNLOAD_SUCCESS_AND_BEFORE_INSTALL = "apk_download_success_and_before_install";
	public static final int EXIT_GUIDE_PAGE = 0x0020;
	public static final int SKIP_TO_MAIN_PAGE = 0x0021;
	public static final int SHOW_NEW_VERSION_DIALOG = 0x0000;
	public static final int SHOW_NETWORK_ERR_DIALOG = 0x0001;
	public static final int MSG_VERSION_CHECK_TIMEOUT = 18;
	/**
	 * Simple class name, set in the constructor and used as the tag for the NPS request; the
	 * version check uses the separate constant tag instead.
	 */
	private String Tag = "";
	private UpdateIfNewVersionCallback mCallback;
	
	/**
	 * Holds the pending version-check task so cancelCheckVersionTry can remove it; set back to
	 * null after cancellation.
	 */
	private Runnable newVersionRetry1 = null;
	
	/**
	 * Identifies this screen's version check: it is passed to the request, to
	 * CheckNewVersionManager and to the callback, and cancelCheckVersionTry acts only when given
	 * this same string.
	 */
	public static final String tag = "VChannelGuideActivity";
	
	public BizVChannelGuide(BaseHandler handler) {
		super(handler);
		Tag = BizVChannelGuide.class.getSimpleName();
	}

	@Override
	public void onActivityCreate() {
		ToolPhoneInfo.printPhoneInfo();
	}

	@Override
	public void onActivityResume() {
		
	}

	@Override
	public void onActivityDestory() {
	}

	@Override
	public void onActivityPause() {
	}

	/**
	 * 请求nps接口，获取相关地址
	 */
	public void queryInterfaceAddress(){
		GetNpsHttp npsHttp = new GetNpsHttp(Tag, new NpsCallback() {
			@Override
			public void onSuccess(String status,JSONObject json) {
				// Only status "0" counts as success; any other status is handled like a failed
				// request with the toast allowed.
				if("0".equals(status)){
					KLog.d("nps接口返回状态正常，status=0,保存nps参数");
				} else {
					KLog.d("nps接口返回错误，status!=0");
					queryNPSFail(true);
					return ;
				}
				// A false result means parsing has already called queryNPSFail, which decides by
				// itself whether to exit or check the version, so checkUpgrade must not run a
				// second time here.
				if (saveInterfaceAddressResult(json)) {
					checkUpgrade();
				}
			}
			
			@Override
			public void onFail(String failMsg,boolean showDialog,boolean alerted) {
				KLog.d("failMsg="+failMsg);
				// The network-error message text gets its own dialog and skips the cached-address
				// fallback; other failures pass on the alerted flag.
				if("网络异常".equals(failMsg)) {
					sendMessage(SHOW_NETWORK_ERR_DIALOG);
				} else {
					queryNPSFail(alerted);
				}
				
			}
		});
		npsHttp.doHttpRequest();
		KLog.d("END:");
	}
	
	/**
	 * Should be set before checkUpgrade produces a result; the failure path skips a null callback,
	 * while the success path hands it to CheckNewVersionManager as it is.
	 */
	public void setCheckCallback(UpdateIfNewVersionCallback callback){
		mCallback = callback;
	}
	
	public void checkUpgrade(){
		KLog.d("BEGIN");
		
		// Each call replaces the stored task, so a later cancelCheckVersionTry only removes the
		// latest one.
		newVersionRetry1 = new Runnable() {
			@Override
			public void run() {
				KLog.d("启动页面版本检查接口第一次尝试调用");
				CheckNewVersionHttp newVersionHttp = new CheckNewVersionHttp(tag, new CheckVersionCallback() {
					@Override
					public void onSuccess(String status,JSONObject json) {
						CheckNewVersionManager.onResponseSucc(json, mCallback,tag);
					}
					@Override
					public void onFail(String failMsg, boolean alerted) {
						if (mCallback != null) {
							mCallback.completeInterface(false, false,tag);
						}
					}
				});
				newVersionHttp.doHttpRequest();
			}
		};
		// The timeout message is queued for 3000 ms regardless of how the request goes; nothing in
		// this class removes it.
		sendMessageByDelayTime(MSG_VERSION_CHECK_TIMEOUT, 3000L);
		// Posting with zero delay runs the request on the handler's next turn rather than inline,
		// which leaves a window in which cancelCheckVersionTry can still remove it.
		postDelayed(newVersionRetry1,0);
		KLog.d("END:");
	}
	
	public void cancelCheckVersionTry(String flag) {
		// Has no effect once the task has started running; a request already sent still reports to
		// mCallback.
		if (tag.equals(flag) && newVersionRetry1 != null) {
			removeCallbacks(newVersionRetry1);
			newVersionRetry1 = null;
		}
	}
	
	private void queryNPSFail(boolean alerted){
		KLog.d("BEGIN:");
		// KEY_USER_CENTER_URL serves as the marker that an earlier NPS response was saved; an
		// empty value means there is nothing to fall back on.
		String userInfoUrl = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_USER_CENTER_URL,"");
		if(TextUtils.isEmpty(userInfoUrl)){
			KLog.d("还没有nps缓存，登录失败，退出");
			// The toast appears only when alerted is true; the exit message is sent either way.
			if(alerted)
				showToast( "NPS参数获取失败，请稍后重试");
			sendMessage(EXIT_GUIDE_PAGE);
			KLog.d("END:");
		} else {
			KLog.d("有nps缓存，继续登录");
			checkUpgrade();
		}
	}
	
	private MyBroadCastReceiver receiver;
	
	private class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only this action is registered, and the check keeps any other action from closing
			// the guide.
			if (APK_DOWNLOAD_SUCCESS_AND_BEFORE_INSTALL.equals(action)) {
				KLog.d("关闭页面");
				sendMessage(EXIT_GUIDE_PAGE);
			}
		}
	}
	
	/**
	 * Pairs with unregisterReceiver, which uses the stored receiver; the field holds only the most
	 * recent registration.
	 */
	public void registerReceiver(Context context) {
		receiver = new MyBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(APK_DOWNLOAD_SUCCESS_AND_BEFORE_INSTALL);
		context.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(Context context) {
		// Does nothing when no receiver is held, and clears the field so that a second call also
		// does nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	private boolean saveInterfaceAddressResult(JSONObject json){
		// Stays true unless a section fails to parse; an exception other than JSONException is
		// only logged, and the method still returns true.
		boolean result = true;
		try {
			KLog.d("解析保存nps请求到的接口地址");
			// Each map value is itself JSON text, so each section below is parsed on its own in
			// its own try; a missing or empty entry leaves the stored value unchanged.
			Map<String, String> m = JSONConverter.convertToMap(json
					.optString("paramList"));
			try{
				// All four URLs come from one loginUrl: with loginUrl X, the passport URL is
				// X/passportService, and both the login-service and user-center URLs are X/auth.
				if (m.containsKey("baikuPassportV2") && !TextUtils.isEmpty(m.get("baikuPassportV2")) ) { // 2把库通行证地址
					JSONObject pBVJsonObject = new JSONObject(m.get("baikuPassportV2"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.KEY_BAIKU_PASSPORT_V2_URL,
							pBVJsonObject.optString("loginUrl"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.KEY_BAIKU_PASSPORT_URL,
							pBVJsonObject.optString("loginUrl")+"/passportService");
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.KEY_LOGIN_SERVICE_URL,
							pBVJsonObject.optString("loginUrl")+"/auth");
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.KEY_USER_CENTER_URL,
							pBVJsonObject.optString("loginUrl")+"/auth");
				} else {
					KLog.d("不包含baikuPassportV2");
				}
			}catch (JSONException e) {
				KLog.e("baikuPassportV2:" + e);
				// A failing section calls the fallback in queryNPSFail and stops; values from
				// sections saved earlier stay in DaoPreference.
				queryNPSFail(true);
				return false;
			}
			try{
				if (m.containsKey("IntervalTimeOfNormal") && !TextUtils.isEmpty(m.get("IntervalTimeOfNormal"))) { // IntervalTimeOfNormal
					JSONObject interVJsonObject = new JSONObject(m.get("IntervalTimeOfNormal"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.INTERVAL_TIME_OF_NORMAL,
							interVJsonObject.optString("intervalTime"));
				}
			} catch (JSONException e) {
				KLog.e("IntervalTimeOfNormal:" + e);
				queryNPSFail(true);
				return false;
			}
			
			try{
				if (m.containsKey("VChannelInfo")&& !TextUtils.isEmpty(m.get("VChannelInfo"))) { // VChannelInfo
					JSONObject vCJsonObject = new JSONObject(m.get("VChannelInfo"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.V_CHANNEL_HOME_URL,
							vCJsonObject.optString("homeUrl"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.V_CHANNEL_SHARE_URL,
							vCJsonObject.optString("shareUrl"));
				}
			} catch (JSONException e) {
				KLog.e("VChannelInfo:" + e);
				queryNPSFail(true);
				return false;
			}
			
			try{
				// Runs after the passport section, so a UserCenter entry overwrites the X/auth
				// user-center URL written above.
				if (m.containsKey("UserCenter")&& !TextUtils.isEmpty(m.get("UserCenter"))) { // UserCenter
					JSONObject uCJsonObject = new JSONObject(m.get("UserCenter"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.KEY_USER_CENTER_URL,
							uCJsonObject.optString("loginUrl"));
				} else {
					KLog.d("不包含UserCenter");
				}
			} catch (JSONException e) {
				KLog.e("UserCenter:" + e);
				queryNPSFail(true);
				return false;
			}
			try{
				if (m.containsKey("CustomerServiceSystem")&& !TextUtils.isEmpty(m.get("CustomerServiceSystem"))) { // CustomerServiceSystem
					JSONObject logUploadJsonObject = new JSONObject(m.get("CustomerServiceSystem"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.LOG_UPLOAD_SERVER_URL,
							logUploadJsonObject.optString("loginUrl"));
				} else {
					KLog.d("不包含CustomerServiceSystem");
				}
			} catch (JSONException e) {
				KLog.e("CustomerServiceSystem:" + e);
				queryNPSFail(true);
				return false;
			}
			try{
				if (m.containsKey("FileUploadService")&& !TextUtils.isEmpty(m.get("FileUploadService"))) { // FileUploadService
					JSONObject fileServerJsonObject = new JSONObject(m
							.get("FileUploadService"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.FILE_UPLOAD_SERVER_URL,
							fileServerJsonObject.optString("loginUrl")	+ "NubePhotoUpload");
				} else {
					KLog.d("不包含FileUploadService");
				}
			} catch (JSONException e) {
				KLog.e("FileUploadService:" + e);
				queryNPSFail(true);
				return false;
			}
			
			try{
				if (m.containsKey("UpdateService")&& !TextUtils.isEmpty(m.get("UpdateService"))) { // UpdateService
					JSONObject downloadJsonObject = new JSONObject(m.get("UpdateService"));
					DaoPreference
							.setKeyValue(
									DaoPreference.PrefType.DOWNLOAD_CHANNELPHONE_URL,
									downloadJsonObject.optString("loginUrl"));
				} else {
					KLog.d("不包含UpdateService");
				}
			} catch (JSONException e) {
				KLog.e("UpdateService:" + e);
				queryNPSFail(true);
				return false;
			}
			try {
				if(m.containsKey("galnefenInfo")&& !TextUtils.isEmpty(m.get("galnefenInfo"))) {
					// galnefenInfo is an array of objects keyed by a type code. Codes are matched
					// case-insensitively, and entries with an empty or unmatched type are skipped.
					// An element that is not an object throws JSONException, which fails the whole
					// parse.
					JSONArray galnefenInfoObject = new JSONArray(m.get("galnefenInfo"));
					int len = galnefenInfoObject.length();
					if(len > 0) {
						for(int i = 0; i < len; i++) {
							JSONObject obj = galnefenInfoObject.getJSONObject(i);
							String type = obj.optString("type");
							if(!TextUtils.isEmpty(type)){
								if(type.equalsIgnoreCase("001")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_1, obj.optString("content"));
								} else if(type.equalsIgnoreCase("002")) {
									// Code 002 keeps the url field, 006 keeps content, title and
									// url, and every other matched code keeps content.
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_2, obj.optString("url"));
								} else if(type.equalsIgnoreCase("003")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_3, obj.optString("content"));
								} else if(type.equalsIgnoreCase("004")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_4, obj.optString("content"));
								}else if(type.equalsIgnoreCase("005")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_5, obj.optString("content"));
								}else if(type.equalsIgnoreCase("006")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_CONTENT, obj.optString("content"));
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_TITLE, obj.optString("title"));
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_6_URL, obj.optString("url"));
								}else if(type.equalsIgnoreCase("007")) {
									DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_GALNEFEN_INFO_7, obj.optString("content"));
								}
							}
						}
					} else {
						KLog.d("galnefenInfo array is null");
					}
				} else {
					KLog.d("不包含butelInfo");
				}
			} catch ( JSONException e){
				KLog.e("galnefenInfo:" + e);
				queryNPSFail(true);
				return false;
			}
			try {
				if (m.containsKey("FileUploadService")&& !TextUtils.isEmpty(m.get("FileUploadService"))) { // FileUploadService
					JSONObject fileServerJsonObject = new JSONObject(m
							.get("FileUploadService"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.FILE_UPLOAD_SERVER_URL,
							fileServerJsonObject.optString("loginUrl")	+ "NubePhotoUpload");
				} else {
					KLog.d("不包含FileUploadService");
				}
			} catch (JSONException e) {
				KLog.e("FileUploadService:" + e);
				queryNPSFail(true);
				return false;
			}
			try {
				if (m.containsKey("CustomerServiceSystem")&& !TextUtils.isEmpty(m.get("CustomerServiceSystem"))) { // CustomerServiceSystem
					JSONObject logUploadJsonObject = new JSONObject(m.get("CustomerServiceSystem"));
					DaoPreference.setKeyValue(
							DaoPreference.PrefType.LOG_UPLOAD_SERVER_URL,
							logUploadJsonObject.optString("loginUrl"));
				} else {
					KLog.d("不包含CustomerServiceSystem");
				}
			} catch (JSONException e) {
				KLog.e("CustomerServiceSystem:" + e);
				queryNPSFail(true);
				return false;
			}
			// 保存帮助地址
			try {
				// The help page address is read from the loginUrl field of the APPHELP_URL entry.
				if (m.containsKey("APPHELP_URL") && !TextUtils.isEmpty(m.get("APPHELP_URL"))) {
					JSONObject helpJsonObj = new JSONObject(m.get("APPHELP_URL"));
					DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_APPHELP_URL, helpJsonObj.optString("loginUrl"));
				} 
			} catch (JSONException e) {
				KLog.e("APPHELP_URL:" + e);
				queryNPSFail(true);
				return false;
			}
		} catch (Exception e) {
			KLog.e("SaveResult:" ,e);
		}
		return result;
	}
}

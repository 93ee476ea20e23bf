/*
 * Wraps a bound authentication service for a host app and turns its asynchronous outcomes into
 * onInit and onAuthenticate callbacks. init registers a token-change broadcast receiver, creates a
 * Handler on the calling thread and binds the service. The connection callback then gets a remote
 * manager and hands it a Messenger for that Handler. Replies from the broadcast and the service
 * connection become messages that the Handler switches on: it clears the pending operation and
 * calls the subclass. mStatus and mOperation gate init, setUserInfo, getAuthenticateInfo and
 * authenticate. On a disconnect the agent fails the pending operation, rebinds and replays an
 * authenticate request cached meanwhile, while release marks the agent released so that late
 * callbacks are ignored.
 */
package cn.obvolor.authentication.agent;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.obvolor.authentication.server.AuthManager;
import cn.obvolor.authentication.server.AuthenticateInfo;
import cn.obvolor.authentication.server.RealAuthManager;
import cn.obvolor.log.CustomLog;
import cn.obvolor.log.LogcatFileManager;

public abstract class AuthenticationAgent {
    private final String TAG = "AuthenticationAgent";


	//request from broadcast
	private final String AUTH_INFO_CHANGED = "cn.obvolor.authentication.authinfochange";
	/**
	 * Converts the token-change broadcast's "result" extra into a handler message, so broadcast
	 * outcomes reach the subclass through the same switch and thread as the other replies.
	 */
	private BroadcastReceiver mAuthInfoChangedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent
					.getAction().equals(AUTH_INFO_CHANGED)) {
						
				CustomLog.d(TAG, "收到鉴权token更新广播 from threadid = " +Thread.currentThread().getId());
				
				Bundle data = new Bundle();
				Message msgFromServer = null;
				
				data = intent.getExtras();
				// A bundle without "result" yields 2, which falls into the failure branch below.
				int result = data.getInt("result", 2);// 更新token的返回值
				
				msgFromServer = Message.obtain();
				// 0 (new token) is reported as success even when no authenticate call is pending;
				// 1 (token still valid) and failures are forwarded only while an AUTH operation is
				// pending, otherwise the broadcast is dropped.
				if (result == 0) {
					CustomLog.d(TAG, "收到鉴权token更新广播:更新token");
					msgFromServer.what = MsgWhat.AUTH_SUC;
				}
				else if(result == 1){
					CustomLog.d(TAG, "收到鉴权token更新广播:token有效");
					if(mOperation == OperationCode.AUTH){
						msgFromServer.what = MsgWhat.AUTH_SUC;
					} else {
						return;
					}
				}
				else{
					CustomLog.d(TAG, "收到鉴权token更新广播：获取token失败");
					if(mOperation == OperationCode.AUTH){
						msgFromServer.what = MsgWhat.AUTH_FAILED;
					} else {
						return;
					}
				}
				
				// The whole extras bundle becomes the message data, and the handler looks for an
				// "authinfo" parcelable in it.
				msgFromServer.setData(data);
				mClientHandler.sendMessage(msgFromServer);
			}
		}
	};	



    /**
     * Context given to init and used for binding, unbinding and receiver registration, so it must
     * stay usable until release.
     */
    private Context mContext;

    /**
     * Remote manager taken from the service binder; null before the first connection, after a
     * disconnect and after release, and every method that uses it checks for that.
     */
    private RealAuthManager mRealAuthManager;

    /**
     * Set by setUserCenterUrl and forwarded on each authenticate call; setUserInfo takes its own
     * URL argument instead.
     */
    private String mUserCenterUrl; 
	
	/**
	 * Lifecycle: NULL until the first connection, INITED once connected, RELEASE after release,
	 * which makes connection callbacks and init failures be ignored.
	 */
	private int mStatus = StatusCode.NULL;
	/**
	 * The one operation awaiting an asynchronous reply (INIT or AUTH); init, setUserInfo,
	 * getAuthenticateInfo and authenticate refuse to run while it is not NULL, and the handler
	 * resets it on each reply.
	 */
	private int mOperation = OperationCode.NULL;
    /**
     * True from a disconnect until the rebind's onServiceConnected; it makes a successful
     * connection replay a cached authenticate instead of posting INIT_SUC, and lets authenticate
     * cache its request.
     */
    private boolean mIsConnecting = false;
    /**
     * Holds one authenticate request made during reconnection; a later request overwrites it.
     */
    private CacheAuthParams mCacheAuthParams = new CacheAuthParams();
    
    
    private ServiceConnection connUseAIDL = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
        	CustomLog.d("ServiceConnection","onServiceConnected() from threadid = " +Thread.currentThread().getId());
        	
        	// After release the binding can still call back, and returning here keeps a released
        	// agent from reporting anything.
        	if (mStatus == StatusCode.RELEASE) {
				CustomLog.e(TAG, "ServiceConnection mStatus: " + mStatus);
				return;
			}
        	
            // A null binder is reported as an init failure on a first connection, but during a
            // reconnection only when an INIT is still pending.
            if (null == service) {
            	if(!mIsConnecting) {
            		Message msgFromServer = Message.obtain();
        			msgFromServer.what = MsgWhat.INIT_FALIED;
        			mClientHandler.sendMessage(msgFromServer);
            	}
            	else {
            		if(mOperation == OperationCode.INIT) {
            			Message msgFromServer = Message.obtain();
            			msgFromServer.what = MsgWhat.INIT_FALIED;
            			mClientHandler.sendMessage(msgFromServer);
            		}
				}
            }//if
            else { 
                // The Messenger for mClientHandler goes to the service in the bundle, giving it a
                // channel into handleMessage.
                Bundle initBundle = new Bundle();
                initBundle.putParcelable("messenger",mClientMessenger);
                try {
                	mRealAuthManager = AuthManager.Stub.asInterface(service).getInstance(initBundle);
				} catch (Exception e) {
					CustomLog.e(TAG, "ServiceConnection Exception: " + e);
				}
				
				// Set even when getInstance threw; mRealAuthManager is then still null and the
				// public calls fail on their null checks.
				mStatus = StatusCode.INITED;
				
				if(!mIsConnecting) {
					Message msgFromServer = Message.obtain();
        			msgFromServer.what = MsgWhat.INIT_SUC;
        			mClientHandler.sendMessage(msgFromServer);
				}
				else {
					// Reconnection path: no INIT_SUC is posted, and any authenticate request
					// cached while the service was away is replayed instead.
					doCachedAuth();
				}
            }
            // Cleared on every non-released path so the next disconnect starts a fresh
            // reconnection cycle.
            mIsConnecting = false;
        }//onServiceConnected


        public void onServiceDisconnected(ComponentName className) {
        	
        	CustomLog.d("ServiceConnection","onServiceDisconnected() from threadid = " +Thread.currentThread().getId());
			
        	if (mStatus == StatusCode.RELEASE) {
				CustomLog.e(TAG, "onServiceDisconnected StatusCode: " + mStatus);
				return;
			}
        	
            // A disconnect fails whichever operation is pending, so a caller waiting on init or
            // authenticate still receives a failure callback.
            if(mOperation == OperationCode.INIT) {
            	Message msgFromServer = Message.obtain();
    			msgFromServer.what = MsgWhat.INIT_FALIED;
    			mClientHandler.sendMessage(msgFromServer);
            }
            else if (mOperation == OperationCode.AUTH) {
            	Message msgFromServer = Message.obtain();
    			msgFromServer.what = MsgWhat.AUTH_FAILED;
    			
    			mClientHandler.sendMessage(msgFromServer);
			}
            
            	// Marks the reconnection before rebinding so that onServiceConnected and
            	// authenticate take their reconnect paths; the manager is dropped because it
            	// belonged to the lost connection.
            	mIsConnecting = true;
            	mRealAuthManager = null;
    			bindService(mContext);
            
        }
    };//ServiceConnection

	/**
	 * Called on the handler's thread with 0 on success and 1 on failure; not called for a failure
	 * that arrives after release.
	 */
	public abstract void onInit(int resultCode);

	//result: 0 鉴权成功，1 鉴权失败，其他错误
	//authInfo: 认证信息
	public abstract void onAuthenticate(int resultCode,AuthenticateInfo authInfo);

	/*		
	* 作用：初始化agent
	* 返回：0 成功，1 失败
	*/

	public int init(Context context){
	  	// Returns 1 if an operation is already pending, and 0 without rebinding if already INITED;
	  	// otherwise 0 once binding has been started, with the real outcome delivered later through
	  	// onInit.
	  	int returnCode = 1;
    	
    	if (mOperation != OperationCode.NULL) {
			CustomLog.d(TAG, "初始化时，状态不合法 mOperation = " + mOperation);
			return returnCode;
		}
    	
		if (mStatus == StatusCode.INITED) {
			CustomLog.d(TAG, "初始化时，状态不合法 mStatus = " + mStatus);
			returnCode = 0;// 容错
			return returnCode;
		}
 
		CustomLog.d(TAG, "初始化时，状态合法，开始初始化 from threadid = "
				+ Thread.currentThread().getId() + " mOperation = " + mOperation
				+ "; mStatus = " + mStatus);
		// Set before binding so that a failed bindService call and the disconnect callback can
		// recognise a pending init.
		mOperation = OperationCode.INIT;
    	
    	mContext = context;
    	registerBroadcastReceiver(mContext);
		initHandler();
		
		// File logging for the agent starts only after the bind request has been made.
		LogcatFileManager.getInstance().setLogDir("com.channelsoft.netphoneip/jmeetingsdk");//agent日志存放位置
		LogcatFileManager.getInstance().start("cn.obvolor.jmeetingsdkagent");
		
		returnCode = 0;
	return returnCode;
	}

	private Handler mClientHandler;
	private Messenger mClientMessenger;
	
	private void initHandler() {
		
		CustomLog.d(TAG, "initHandler from threadid = " +  Thread.currentThread().getId());
		
		// The flag records whether the calling thread already has a Looper, whichever thread that
		// is.
		boolean isMainThead = false;
		if (Looper.myLooper() != null) {
			isMainThead = true;
		}
		
		if (!isMainThead) {
			CustomLog.d(TAG, "初始化子线程handler from threadid = " +  Thread.currentThread().getId());
			// A Handler built with no arguments attaches to the current thread's Looper, so a
			// thread without one gets a new Looper first.
			Looper.prepare();
			CustomLog.d(TAG, "初始化子线程handler end from threadid = " +  Thread.currentThread().getId());
		}
		else {
			CustomLog.d(TAG, "初始化主线程handler from threadid = " +  Thread.currentThread().getId());	
		}
		
		// Every subclass callback runs on the thread that called init, because this Handler
		// belongs to that thread's Looper.
		mClientHandler = new Handler() {
			@Override
			public void handleMessage(Message msgFromServer) {
				CustomLog.d(TAG, "收到服务器的消息 from threadid = " + Thread.currentThread().getId());
				
				switch (msgFromServer.what) {
				case MsgWhat.AUTH_SUC:// 鉴权成功
					CustomLog.d(TAG, "收到服务器的消息 AUTH_SUC mOperation:" + mOperation + ",mStatus:" + mStatus);
					// The pending operation is cleared before the status check, so a reply that
					// arrives after release still frees mOperation without calling the subclass.
					mOperation = OperationCode.NULL;
					if (mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						// Setting the class loader lets the bundle unparcel the AuthenticateInfo
						// type.
						data.setClassLoader(AuthenticateInfo.class.getClassLoader());
						
						AuthenticateInfo authInfo = data.getParcelable("authinfo");
						CustomLog.d(TAG, "得到服务器认证信息 token = "+ authInfo.getAccessToken());
						
						onAuthenticate(ReturnCode.SUCCESS,authInfo);
					}
					break;
					
				case MsgWhat.AUTH_FAILED:// 鉴权失败
					CustomLog.d(TAG, "收到服务器的消息 AUTH_FAILED mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					if (mStatus == StatusCode.INITED) {
						Bundle data = msgFromServer.getData();
						data.setClassLoader(AuthenticateInfo.class.getClassLoader());
						
						AuthenticateInfo authInfo = data.getParcelable("authinfo");
						if (authInfo != null) {
							// A present authinfo supplies its own status as the result code, so
							// onAuthenticate can see codes other than 0 and 1; without one, an
							// info with FAILED and a generic message is built.
							onAuthenticate(authInfo.getStatus(),authInfo);
						} else {
							AuthenticateInfo elseAuthInfo= new AuthenticateInfo();
							elseAuthInfo.setStatus(ReturnCode.FAILED);
							elseAuthInfo.setMessage("其他异常");
							onAuthenticate(ReturnCode.FAILED,elseAuthInfo);
						}
					}
					break;
					
				case MsgWhat.INIT_SUC:// init成功
					CustomLog.d(TAG, "收到服务器的消息 INIT_SUC mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					if (mStatus == StatusCode.INITED) {
						onInit(ReturnCode.SUCCESS);
					}
					break;
					
				case MsgWhat.INIT_FALIED:// init失败
					CustomLog.d(TAG, "收到服务器的消息 INIT_FALIED mOperation:" + mOperation + ",mStatus:" + mStatus);
					mOperation = OperationCode.NULL;
					// After release the failure is swallowed because the host has already torn the
					// agent down.
					if (mStatus == StatusCode.RELEASE) {
						//上层回收
					}
					else {
						onInit(ReturnCode.FAILED);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msgFromServer);
			}
		};
		
		// Created before bindService so onServiceConnected can pass it to the service.
		mClientMessenger = new Messenger(mClientHandler);
		//get instance
		bindService(mContext);
		
		if (!isMainThead) {
			CustomLog.d(TAG, "initHandler end from threadid = " +  Thread.currentThread().getId());
			// On a thread that had no Looper this call blocks in the message loop, so init does
			// not return until that Looper quits.
			Looper.loop();
		}
		else {
			CustomLog.d(TAG, "initHandler end from threadid = " +  Thread.currentThread().getId());
		}
	}
	/*		
	* 作用：
			上层在授权改变后调用
			授权提供接口


	* 输入：	
		1、userCenterUrl：用户中心接口
		2、imei 手机号码
		3、appKey key码
		4、account 用户帐号
		5、password 用户密码
		6、productId 产品编号
		7、appType 产品类型
		8、deviceType 设备类型

	* 返回：invokeResult
		0：成功
		1：失败


	*/

	public int setUserInfo(String userCenterUrl,String imei,String appKey,String account,String password,String productId, String appType, String deviceType){

        // Returns 1 unless the agent is INITED, idle and connected; otherwise returns the remote
        // manager's code, or 1 if the remote call throws.
        int returnCode = ReturnCode.FAILED;
        try {

        	if(mStatus != StatusCode.INITED) {
        		CustomLog.d(TAG, "setUserInfo，状态不合法 mStatus:" + mStatus);
        		return returnCode;
        	}
        	
        	if(mOperation != OperationCode.NULL) {
        		CustomLog.d(TAG, "setUserInfo，状态不合法 mOperation:" + mOperation);
        		return returnCode;
        	}
        	
			if(mRealAuthManager == null) {
				CustomLog.d(TAG, "setUserInfo，mRealAuthManager == null ");
				return returnCode;
			}

			returnCode = mRealAuthManager.setUserInfo(userCenterUrl, imei, appKey, account, password, productId,appType,deviceType);
		} catch (Exception e) {
			CustomLog.d(TAG, "setUserInfo，Exception  " + e);
		}
		
		return returnCode;
	}
	
	/*		
	* 作用：
			上层在授权改变后调用
			授权提供接口
	* 输入：	
		1、imei 手机号码
		2、appKey key码
		3、account 用户帐号
		4、password 用户密码
		5、productId 产品编号
		6、appType 产品类型
		7、deviceType 设备类型

	* 返回：invokeResult
		0：成功
		1：失败


	*/

	public int setUserInfo(String imei,String appKey,String account,String password,String productId, String appType , String deviceType){

		// Same as the eight-argument form, with a null user center URL.
		return setUserInfo(null,imei, appKey, account, password, productId , appType, deviceType);
	}

	/**
	 * Unregisters the receiver, releases the remote manager and unbinds; mStatus becomes RELEASE
	 * even when no connection was made, which silences later connection callbacks and init
	 * failures.
	 */
	public void release(){
		
		CustomLog.d(TAG, "release");
		
		try {
			
			unRegisterBroadcastReceiver(mContext);
			
			//清除所有
			mOperation = OperationCode.NULL;
			
			if(mRealAuthManager != null){
				mRealAuthManager.release();
				mRealAuthManager = null;
			}	
			
			//解绑
			if (mStatus == StatusCode.INITED) {
				// Unbinding happens only after a connection has made the agent INITED.
				unBindService(mContext);
			}

			mStatus = StatusCode.RELEASE;
			mIsConnecting = false;
			
		} catch (Exception e) {
			
			CustomLog.d(TAG, "release Exception " + e);
		}
		
	}

	/*		
	* 作用：
			上层获取认证后的服务地址


	* 输入：	


	* 返回：authenticateInfo
		封装授权信息的对象
		
		


	*/

	public AuthenticateInfo getAuthenticateInfo(){
		
		// Returns null when not INITED, when an operation is pending, when no manager is
		// connected, or when the remote call throws.
		CustomLog.d(TAG, "getAuthenticateInfo");

		AuthenticateInfo authInfo = null;

        
		try {
			if(mStatus != StatusCode.INITED) {
        		CustomLog.d(TAG, "setUserInfo，状态不合法 mStatus:" + mStatus);
        		return authInfo;
        	}
        	
        	if(mOperation != OperationCode.NULL) {
        		CustomLog.d(TAG, "setUserInfo，状态不合法 mOperation:" + mOperation);
        		return authInfo;
        	}
			
        	if(mRealAuthManager != null) {
        		authInfo = mRealAuthManager.getAuthenticateInfo();
        	}			
        } catch (Exception e) {

            authInfo = null;
            CustomLog.d(TAG, "getAuthenticateInfo，Exception异常  " + e);
        }
		
        return authInfo;
	}

	/*		
	* 作用：用户中心URL
			上层在初始化后设置用户中心URL


	* 输入：	
		userCenterURL

	* 返回：
	*/

	public void setUserCenterUrl(String userCenterUrl){
		// Only stored, without any check; it takes effect on the next authenticate call.
		mUserCenterUrl = userCenterUrl;
	}

	/*	
	* 作用：
			上层调用后开始鉴权

	* 输入：	
		1、accessToken 鉴权token
		2、imei 手机号码
		3、appKey key码
		4、account 用户帐号
		5、password 用户密码
		6、productId 产品编号
		7、appType 产品类型
		8、deviceType 设备类型

	* 返回：
			0：成功
			1：失败

	*/

	public int authenticate(String accessToken){
		// Token-only form; the seven user fields go through as null.
		return authenticate(accessToken,null,null,null,null,null,null,null);
	}
	public int authenticate(String accessToken,String imei,String appKey,String account,String password,String productId, String appType , String deviceType){
		
		// Returns 1 when busy or not INITED, and also when no manager is connected; during a
		// reconnection the request is cached for doCachedAuth, so the caller may still get
		// onAuthenticate after seeing 1.
		int returnCode = ReturnCode.FAILED;
		try {

			if(mOperation != OperationCode.NULL || mStatus != StatusCode.INITED) {
				CustomLog.e(TAG, "鉴权时，状态不合法 mOperation = " + mOperation
						+ "; mStatus = " + mStatus);
				return returnCode;
			}
			
			CustomLog.d(TAG, "鉴权时，状态合法，开始鉴权 from threadid = " + Thread.currentThread().getId());

			if(mRealAuthManager == null) {
				if (mIsConnecting) {
					// service is reconnecting: remember the request and replay it once connected
					CustomLog.e(TAG, "缓存cacheAuthParams");
					cacheAuthParams(accessToken,imei,appKey,account,password,productId, appType , deviceType);
				}
			}
			else {
				// Set before the remote call so that a reply message or a "token still valid"
				// broadcast finds an AUTH operation pending.
				mOperation = OperationCode.AUTH;
				
				returnCode = mRealAuthManager.authenticate(accessToken, mUserCenterUrl,imei, appKey, account, password, productId, appType , deviceType);
				
				//清除
				clearCachedAuthParams();
			}

		} catch (Exception e) {
			CustomLog.d(TAG, "鉴权时，Exception异常  " + e);
		}
		
		return returnCode;
	}
	
	/**
	 * Replays the stored request through the normal authenticate path, so the same status and
	 * operation checks apply to it.
	 */
	private void doCachedAuth() {
		if(mCacheAuthParams.isCached) {
			authenticate(mCacheAuthParams.token,mCacheAuthParams.imei,mCacheAuthParams.appKey,mCacheAuthParams.account,mCacheAuthParams.password,mCacheAuthParams.productId, mCacheAuthParams.appType , mCacheAuthParams.deviceType);
		}
	}

	/**
	 * Runs after each call that reached the remote manager and nulls the seven stored user fields.
	 */
	private void clearCachedAuthParams() {
		mCacheAuthParams.imei = null;
		mCacheAuthParams.appKey = null;
		mCacheAuthParams.account = null;
		mCacheAuthParams.password = null;
		mCacheAuthParams.productId = null;
		mCacheAuthParams.appType = null;
		mCacheAuthParams.deviceType = null;
	}

	/**
	 * Overwrites any earlier cached request, so only the most recent one is replayed.
	 */
	private void cacheAuthParams(String token,String imei, String appKey, String account,String password, String productId, String appType , String deviceType) {
		
		mCacheAuthParams.isCached = true;
		mCacheAuthParams.token = token;
		mCacheAuthParams.imei = imei;
		mCacheAuthParams.appKey = appKey;
		mCacheAuthParams.account = account;
		mCacheAuthParams.password = password;
		mCacheAuthParams.productId = productId;
		mCacheAuthParams.appType = appType;
		mCacheAuthParams.deviceType = deviceType;
	}

	/**
	 * Holder for one deferred authenticate request; isCached tells doCachedAuth whether to replay
	 * it.
	 */
	private class CacheAuthParams{
		public boolean isCached = false;
		public String token = null;
		public String imei = null;
		public String appKey = null;
		public String account = null;
		public String password = null;
		public String productId = null;
		public String appType = null;
		public String deviceType = null;
	}

	/**
	 * Values of mOperation: NULL means idle, INIT and AUTH mean a reply is awaited.
	 */
	private class OperationCode {
		public static final int NULL = 0;
		public static final int INIT = 1;
		public static final int AUTH = 2;
	}

	/**
	 * Result codes passed to onInit and onAuthenticate; 0 and 1 also match the documented returns
	 * of the public methods.
	 */
	private class ReturnCode {
		public static final int SUCCESS = 0;
		public static final int FAILED = 1;
	}

	/**
	 * Values of mStatus; RELEASE is set only by release.
	 */
	private class StatusCode {
		public static final int NULL = 0;
		public static final int INITED = 1;
		public static final int RELEASE = 2;
	}

	/**
	 * Message what codes shared by the broadcast receiver, the connection callbacks, bindService
	 * and the Handler switch.
	 */
	private class MsgWhat {
		public static final int AUTH_SUC = 0;
		public static final int AUTH_FAILED = 1;
		public static final int INIT_SUC = 2;
		public static final int INIT_FALIED = 3;
	}

	//bind service with use AIDL method
	private void bindService(Context context) {
		
		// Binds by action name, limited to a service in the host app's own package;
		// BIND_AUTO_CREATE starts the service if needed. A false return is reported as init
		// failure only while an INIT is pending, and during a reconnection no message is sent.
		CustomLog.d(TAG, "bindService from threadid = " + Thread.currentThread().getId());
		
		try {
			Intent service = new Intent();
			service.setAction("android.intent.action.AuthenticationService");
			service.setPackage(context.getPackageName());
			
			boolean result = context.bindService(service,
					connUseAIDL, Context.BIND_AUTO_CREATE);
			
			if (!result && mOperation == OperationCode.INIT) {
				CustomLog.e(TAG, "bindService failed");
				Message msgFromServer = Message.obtain();
    			msgFromServer.what = MsgWhat.INIT_FALIED;
    			mClientHandler.sendMessage(msgFromServer);
			}
			
		} catch (Exception e) {
			CustomLog.d(TAG, "bindService end Exception" + e);
		}

		CustomLog.d(TAG, "bindService end from threadid = " + Thread.currentThread().getId());
	}
	
	/**
	 * unbindService throws when the connection is not bound, and that exception is logged and
	 * ignored.
	 */
	private void unBindService(Context context) {

		try {
			// 解绑
			context.unbindService(connUseAIDL);
		} catch (Exception e) {
			CustomLog.d(TAG, "unBindService Exception" + e);
		}
	}
	
	
	/**
	 * On Android 13 and later the receiver is registered as not exported, so only broadcasts from
	 * the host app itself or the system reach it.
	 */
	private void registerBroadcastReceiver(Context context) {

		CustomLog.d(TAG,"registerBroadcastReceiver from threadid = " + Thread.currentThread().getId());

		try {

			IntentFilter filter = new IntentFilter();

			filter.addAction(AUTH_INFO_CHANGED);// 注册广播
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(mAuthInfoChangedBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(mAuthInfoChangedBroadcastReceiver, filter);
			}
		} catch (Exception e) {

			CustomLog.d(TAG, "registerBroadcastReceiver exception" + e);
		}

		CustomLog.d(TAG, "registerBroadcastReceiver end from threadid = " + Thread.currentThread().getId());
	}

	/**
	 * unregisterReceiver throws when the receiver is not registered, for example on release
	 * without init; the exception is logged and ignored.
	 */
	private void unRegisterBroadcastReceiver(Context context) {
		try {
			
			context.unregisterReceiver(mAuthInfoChangedBroadcastReceiver);

		} catch (Exception e) {
			CustomLog.d(TAG, "unRegisterBroadcastReceiver Exception" + e);
		}
	}

}

/*
 * Runs a bound authentication service that keeps the caller's credentials and the last
 * authorization result in two private SharedPreferences files, "userinfo" and "authinfo". Binding
 * starts a worker HandlerThread and returns a factory binder whose getInstance creates a
 * per-client binder holding that client's Messenger. authenticate stores the credentials or token,
 * then posts an AUTH message so that auth runs on the worker thread. auth either replies with the
 * cached result or calls Authorize.authorizeSync. A successful authorization is persisted and
 * announced by a package-local broadcast; every failure is sent back through the client's
 * Messenger as AUTH_FAILED. The user-centre address is also shared through the static
 * ConstConfig.personalUserCenterWebDomain.
 */
package cn.obvolor.authentication.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.obvolor.crash.Crash;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.datacenter.enterprisecenter.data.Users;
import cn.obvolor.datacenter.usercenter.Authorize;
import cn.obvolor.log.CustomLog;
import cn.obvolor.log.LogcatFileManager;
import cn.obvolor.readfileinjar.ReadFileInJar;

import java.io.IOException;

/**
 * Each binding client gets its own RealAuthManagerChild. All clients share the single worker
 * thread and the two preference files, so authorizations from different clients run one after
 * another.
 */
public class AuthenticationService extends Service {
	private final String TAG = "AuthenticationService";


	/**
	 * Created in onCreate but started only in initWorkHandlerThread during onBind; onDestroy quits
	 * it and sets it to null.
	 */
	private WorkHandlerThread mWorkHandlerThread;
	/**
	 * Posts to the worker thread's looper. It stays null until the first bind and is null again
	 * after onDestroy; authenticate returns 1 while it is null.
	 */
	private Handler notifyWorkHandler;
    /**
     * Action of the success broadcast sent by sendBroadcastReceiver; receivers must listen for
     * this exact string.
     */
    private final String AUTH_INFO_CHANGED = "cn.obvolor.authentication.authinfochange";

    /**
     * 对消息进行处理，先获取当前存在缓存UserInfo，对UserInfo进行判断，若无变化，则直接返回缓存中的AuthInfo，若无，则生成
     * @param out 用于向客户端返回鉴权结果的Messenger
     */
	private void auth(Messenger out) {
		// Runs only on the worker thread, reached through handleAuth, so at most one authorization
		// is in progress at a time.
		CustomLog.d(TAG, "AuthenticationService auth threadid = " + Thread.currentThread().getId());
		
		// Any exception thrown here is turned into an AUTH_FAILED reply by the catch below,
		// including a failed read, a failed authorization or a RemoteException from out.send.
		try {
			/** 获取SharedPreferences中保存的用户信息和鉴权信息  */
			UserInfo mUserInfo = getUserInfoFromSR();
			// Both objects come freshly from preferences. A store that was never written yields
			// null strings and status 0, and the decision below then always requires
			// authorization.
			AuthenticateInfo mAuthInfo = getAuthInfoFromSR();
            boolean needAuth = false;

            // Without a caller token, the cached access token is reused only if it is non-empty
            // and the stored password and account still match the cache. For example, empty
            // tmpToken, cached token "a1" and matching credentials lead to an AUTH_SUC reply with
            // the cached info.
            if(mUserInfo.getTmpToken() == null || mUserInfo.getTmpToken().equals("")) {

                if ((mAuthInfo.getAccessToken() == null) ||
                        mAuthInfo.getAccessToken().equals("") || isPwdAccountDif(mUserInfo, mAuthInfo)) {
                    CustomLog.d(TAG, "用户传入的token为空，且缓存中无token，需要鉴权");
                    needAuth = true;
                } else {
                    CustomLog.d(TAG, "用户传入的token为空，但缓存中有token，直接返回缓存中的token");
                    needAuth = false;
                }
            } else {
                // With a caller token, re-authorization happens if the token equals the cached
                // access token or the credentials changed. A different token, such as "t1" against
                // a cached "t2" with the same credentials, returns the cache unchanged.
                if ((mUserInfo.getTmpToken() ==null) || (mUserInfo.getTmpToken().equals("")) ||
                        mUserInfo.getTmpToken().equals(mAuthInfo.getAccessToken()) || (isPwdAccountDif(mUserInfo, mAuthInfo))) {
                    CustomLog.d(TAG, "其他情况，鉴权");
                    needAuth = true;
                } else {
                    CustomLog.d(TAG, "用户传入的token不为空，且与缓存token不一致，直接返回缓存token");
                    needAuth = false;
                }
            }
        /** 若Token无效，对mUserInfo中的用户信息重新鉴权 */
			if (needAuth) {
				CustomLog.d(TAG, "token无效，重新鉴权");
				synchronized(mUserInfo) {
					Authorize authorize = new Authorize() {
					};

					// The password is masked in the log; only whether it is set is visible.
					CustomLog.d(TAG, "account = " + mUserInfo.getAccount() + "; password = "
							+ (mUserInfo.getPassword() == null ? null : "******"));

					/** 若UserInfo中账号的密码存在，再进行鉴权 */
					if (mUserInfo.getAccount() != null && mUserInfo.getPassword() != null) {
						// Runs on the worker thread, so AUTH messages from other clients wait in
						// the queue until this call returns.
						Users user = authorize.authorizeSync(mUserInfo.getAccount(), mUserInfo.getPassword(),mUserInfo.getImei(),
								mUserInfo.getProductId(), mUserInfo.getDeviceType());

						// Filled from the server response. Fields the response does not supply,
						// such as mail and phone, stay at their defaults and are saved that way.
						AuthenticateInfo authinfo = new AuthenticateInfo();
						/** 获取返回结果，保存到AuthInfo中  */
						if (user != null) {
							authinfo.setAccessToken(user.accessToken);
							authinfo.setAppType(user.appType);
							authinfo.setHeadUrl(user.headUrl);
							authinfo.setImei(user.imei);
							authinfo.setMobile(user.mobile);
							authinfo.setName(user.name);
							authinfo.setNickname(user.nickName);
							authinfo.setNubeNumber(user.nubeNumber);
							authinfo.setServiceType(user.serviceType);
							authinfo.setUid(user.uid);
							authinfo.setAllowedRecommend(user.allowedRecommend);
							authinfo.setBlockStrangeCall(user.blockStrangeCall);
							authinfo.setMessage(user.message);
							authinfo.setProd002(user.prod002);
							authinfo.setProductId(user.productId);
							authinfo.setStatus(user.status);
							authinfo.setMessage(user.message);
							// The password comes from the stored user info, not the response.
							// After a save, isPwdAccountDif then finds the cached password equal
							// to the one in use.
							authinfo.setPassword(mUserInfo.getPassword());
							authinfo.setIsEnableCard(user.isEnableCard);
							authinfo.setIsEnableCharMessage(user.isEnableCharMessage);
							authinfo.setIsEnableMeeting(user.isEnableMeeting);
							authinfo.setIsEnablePicture(user.isEnablePicture);
							authinfo.setIsEnableQueue(user.isEnableQueue);
							authinfo.setIsEnableShortVideo(user.isEnableShortVideo);
							authinfo.setDeviceType(user.deviceType);
							/** 鉴权是否成功*/
							if (user.status == 0) {
								CustomLog.d(TAG, "鉴权成功后，更新mAuthinfo，发广播通知");
                                /** 鉴权成功则把鉴权信息存入SharedPreferences中*/
								saveAuthInfoToSR(authinfo);
								// Reading the result back means the broadcast carries exactly what
								// was persisted, with the same defaults a later
								// getAuthenticateInfo would return.
								mAuthInfo = getAuthInfoFromSR();
								/** 广播通知鉴权成功 */
                                sendBroadcastReceiver(0, mAuthInfo);
							} else {
                                /** 发送鉴权失败信息 */
								CustomLog.e(TAG, "鉴权失败，请重试！");
								// The reply uses the key "authinfo", as every reply does, so the
								// client reads the result from the same key in both success and
								// failure cases.
								Message msg = Message.obtain();
								msg.what = MsgWhat.AUTH_FAILED;
								Bundle mapBundle = new Bundle();
								mapBundle.putParcelable("authinfo", authinfo);
								msg.setData(mapBundle);
								out.send(msg);

								CustomLog.e(TAG, "鉴权失败，请重试end！");
							}
						} else {
                            /** 鉴权未返回用户信息，通知客户端失败 */
							CustomLog.e(TAG, "鉴权失败，请重试！");
							Message msg = Message.obtain();
							msg.what = MsgWhat.AUTH_FAILED;
							Bundle mapBundle = new Bundle();
							// A null response gets status 1 assigned here, so the client still
							// sees a non-zero status it can test.
							authinfo.setStatus(1);
							authinfo.setMessage("鉴权之后，返回User为null");
							mapBundle.putParcelable("authinfo", authinfo);
							msg.setData(mapBundle);
							out.send(msg);
							CustomLog.e(TAG, "鉴权失败，请重试end！");
						}
					} else {
						CustomLog.e(TAG, "帐号信息异常，请重新设置参数！");
						Message msg = Message.obtain();
						msg.what = MsgWhat.AUTH_FAILED;
						Bundle mapBundle = new Bundle();
						AuthenticateInfo authinfo = new AuthenticateInfo();
						authinfo.setStatus(1);
						authinfo.setMessage("帐号信息异常，请重新设置参数");
						mapBundle.putParcelable("authinfo", authinfo);
						msg.setData(mapBundle);
						out.send(msg);
					}
				}
			} else {
                /** 直接返回AuthInfo */
				CustomLog.d(TAG, "token有效，通过Messenger通知客户端");
				// Returns the cached info without contacting the server; the token it contains is
				// the one stored by an earlier successful authorization.
				Message msg = Message.obtain();
				msg.what = MsgWhat.AUTH_SUC;
				Bundle mapBundle = new Bundle();
				mapBundle.putParcelable("authinfo", mAuthInfo);
				msg.setData(mapBundle);
				out.send(msg);

			}

		} catch (Exception ex) {
			// ex.toString() goes into the reply message so the client can see the cause. If
			// sending this reply also fails, for example because out is null, the inner catch only
			// logs it.
			CustomLog.d(TAG, "认证失败，通过Messenger通知客户端" + ex);
			Message msg = Message.obtain();
			msg.what = MsgWhat.AUTH_FAILED;
			try {
				Bundle mapBundle = new Bundle();
				AuthenticateInfo authinfo = new AuthenticateInfo();
				authinfo.setStatus(1);
				authinfo.setMessage(ex.toString());
				mapBundle.putParcelable("authinfo", authinfo);
				msg.setData(mapBundle);
				out.send(msg);
			} catch (Exception e) {
				CustomLog.d(TAG, "认证失败，通过Messenger通知客户端" + ex);
			}
		}

	}

    /**
     * 判断UserInfo参数与AuthInfo中参数是否对应
     * @return 如果缓存密码为空或与用户密码不一致，或账号对应的视讯号/手机号与缓存不一致，返回true，否则返回false
     */
    private boolean isPwdAccountDif(UserInfo mUserInfo, AuthenticateInfo mAuthInfo){
        // Returns true when the cached password is null, empty or different from the stored one.
        // Otherwise the account is compared: an account of exactly 8 characters, such as
        // "12345678", must equal nubeNumber, and any other length, such as an 11-digit number,
        // must equal mobile. A null or empty account skips the account check, so only the password
        // decides.
        boolean isDif = false;
        if ((mAuthInfo.getPassword() == null) || (mAuthInfo.getPassword().equals("")) ||
                (!(mAuthInfo.getPassword().equals(mUserInfo.getPassword())))) {
            CustomLog.d(TAG, "mAuthInfo密码为空，或者mAuthInfo中密码与mUserInfo不同");

            isDif = true;

        } else if (mUserInfo.getAccount() != null && !mUserInfo.getAccount().isEmpty()) {
            // 8位账号按视讯号比较，其他按手机号比较
            if (mUserInfo.getAccount().length() == 8) {
                if (mAuthInfo.getNubeNumber() == null || mAuthInfo.getNubeNumber().equals("") ||
                        (!mAuthInfo.getNubeNumber().equals(mUserInfo.getAccount()))) {
                    CustomLog.d(TAG, "mAuthInfo nube为空，或者mAuthInfo中nube与mUserInfo不同");
                    isDif = true;
                }
            } else if (mAuthInfo.getMobile() == null || mAuthInfo.getMobile().equals("") ||
                    (!mAuthInfo.getMobile().equals(mUserInfo.getAccount()))) {
                CustomLog.d(TAG, "mAuthInfo mobile为空，或者mAuthInfo中mobile与mUserInfo不同");
                isDif = true;
            }
        }
        return isDif;
    }
	/**
	 * setPackage limits delivery to receivers inside this app's own package. result is 0 from the
	 * only call shown, which is the success path.
	 */
	private void sendBroadcastReceiver(int result, AuthenticateInfo mAuthInfo) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.setAction(AUTH_INFO_CHANGED);
		intent.setPackage(getPackageName());
		bundle.putInt("result", result);

		bundle.putParcelable("authinfo", mAuthInfo);

		intent.putExtras(bundle);
		AuthenticationService.this.sendBroadcast(intent);
	}

	/**
	 * Replaces every key in "userinfo", tmpToken included, so a null token clears any earlier one.
	 * Returns saveUserInfoToSR's 0 on success or 1 on an exception.
	 */
	private int setUserInfo(String token, String userCenterUrl, String imei, String appKey, String account, String password,
							String appId, String appType, String deviceType) {
		CustomLog.d(TAG, "setUserInfo");

		UserInfo userInfo = new UserInfo();

		userInfo.setUserCenterUrl(userCenterUrl);
		userInfo.setAccount(account);
		userInfo.setImei(imei);
		userInfo.setAppKey(appKey);
		userInfo.setPassword(password);
		userInfo.setProductId(appId);
		userInfo.setAppType(appType);
		userInfo.setTmpToken(token);
		userInfo.setDeviceType(deviceType);

		return saveUserInfoToSR(userInfo);
	}

	/**
	 * Rewrites only tmpToken and keeps the stored account and password. It is synchronized on the
	 * service, like the preference helpers, so it does not interleave with them.
	 */
	private synchronized void setToken(String token) {
		CustomLog.d(TAG, "setToken");
		try {
			SharedPreferences mAuthPreferences = getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor mAuthEditor = mAuthPreferences.edit();
			mAuthEditor.putString("tmpToken", token);
			mAuthEditor.commit();

			CustomLog.d(TAG, "AuthenticationService setToken " + (token == null ? null : "******"));
		} catch (Exception ex) {
			CustomLog.e(TAG, "setToken Exception " + ex);
		}
	}

	/**
	 * 当被绑定时，构造AuthManager实例
	 */
	private class AuthManagerChild extends AuthManager.Stub {
		/**
		 * Returned from onBind; it only creates per-client binders.
		 */
		public AuthManagerChild() {
			CustomLog.d(TAG, "AuthManagerChild无参构造");
		}

		@Override
		public RealAuthManagerChild getInstance(Bundle extras) throws RemoteException {
			// Every call creates a new instance, so each client keeps its own Messenger.
			return new RealAuthManagerChild(extras);
		}
	}


	/**
	 * Binder handed to a single client; its authenticate and setUserInfo calls arrive on binder
	 * threads, not on the worker thread.
	 */
	private class RealAuthManagerChild extends RealAuthManager.Stub {
		/**
		 * Destination for auth replies. It is passed to the worker inside each AUTH message rather
		 * than stored on the service.
		 */
		private Messenger mClientMessenger;

		public RealAuthManagerChild(Bundle extras) {
			CustomLog.d(TAG, "AuthManagerChild构造");
			// The extras must carry the client's Messenger under "messenger"; without that entry
			// the field is null.
			mClientMessenger = (Messenger) extras.getParcelable("messenger");
		}


		@Override
		public int setUserInfo(String userCenterUrl, String imei, String appKey, String account, String password,
							   String productId, String appType,String deviceType) throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild setUserInfo");

            // A URL containing "BaikuUserCenterV2/auth" is cut just before that segment. The
            // trimmed value is both published to ConstConfig and stored in preferences. A null or
            // empty URL leaves the static domain as it is.
            if ((userCenterUrl != null) && (!userCenterUrl.equals(""))) {
                int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
                if (index != -1) {
                    userCenterUrl = userCenterUrl.substring(0, index);
                }
                ConstConfig.personalUserCenterWebDomain = userCenterUrl;
            }

			// A null token is passed, which clears any stored tmpToken, so the next auth decides
			// from the cached access token alone.
			return AuthenticationService.this.setUserInfo(null, userCenterUrl, imei, appKey, account, password, productId, appType,deviceType);
		}


		/**
		 * 同步返回持久化的authInfo
		 **/
		@Override
		public AuthenticateInfo getAuthenticateInfo() throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild 同步返回内存中的AuthInfo");
			// Reads preferences on every call. It returns whatever was last committed, even while
			// an authorization is running on the worker thread.
			return getAuthInfoFromSR();
		}

		/**
		 * 将消息交个工作线程处理 对消息进行处理，先获取当前存在缓存UserInfo，对UserInfo进行判断，若无变化，则直接返回缓存中的AuthInfo，若无，则生成
		 * 更新完成后，需要通过Mgr从Messenger中，返回一个AuthInfo
		 **/
		@Override
		public int authenticate(String token, String userCenterUrl, String imei, String appKey, String account,
								String password, String productId, String appType,String deviceType) throws RemoteException {
			CustomLog.d(TAG, "AuthManagerChild auth 交给工作线程处理 Threadid = " + Thread.currentThread().getId());
            // Same trimming as in setUserInfo, applied before the URL is stored.
            if ((userCenterUrl != null) && (!userCenterUrl.equals(""))) {
                int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
                if (index != -1) {
                    userCenterUrl = userCenterUrl.substring(0, index);
                }
                ConstConfig.personalUserCenterWebDomain = userCenterUrl;
            }
	
		
			CustomLog.d(TAG ,"用户传入的token=" + (token == null ? null : "******"));

			// With a non-empty account and a non-null password, all user info is replaced.
			// Otherwise only the token changes, so a token-only call reuses the credentials stored
			// earlier.
			if ((account != null) && (password != null) && (!account.isEmpty())) {
				// 有账户密码，
				CustomLog.d(TAG, "AuthManagerChild auth 更新UserInfo");
				AuthenticationService.this.setUserInfo(token, userCenterUrl, imei, appKey, account, password, productId, appType,deviceType);
			} else {
				CustomLog.d(TAG, "AuthManagerChild auth 只更新token");
				setToken(token);
			}
			// 0 means the request was queued; the actual result arrives later through the
			// Messenger or the broadcast. 1 means no worker handler exists and nothing was queued.
			int retval = 0;

			if (notifyWorkHandler == null) {
				CustomLog.d(TAG, "notifyWorkHandler == null");
				retval = 1;
			} else {
				CustomLog.d(TAG, "AuthManagerChild auth 交给工作线程处理");
				Message msg = Message.obtain();
				msg.what = WorkHandlerThread.AUTH;
				// Carries this client's Messenger to auth, so the reply goes to the caller that
				// made the request.
				msg.obj = mClientMessenger;
				notifyWorkHandler.sendMessage(msg);
			}

			return retval;
		}

		@Override
		public void release() throws RemoteException {

		}

	}

   /**
    * Acts as its own Handler.Callback, so messages are handled one at a time, in the order they
    * were posted, on this thread.
    */
   private class WorkHandlerThread extends HandlerThread implements Handler.Callback {
        public static final int AUTH = 0;
        /**
         * handleSetUserInfo expects a UserInfo in msg.obj and stores it through the service's
         * setUserInfo.
         */
        public static final int SET_USER_INFO = 1;

        public WorkHandlerThread(String name) {
            super(name);
        }


        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case AUTH:
                    handleAuth(msg);
                    break;
                case SET_USER_INFO:
                    handleSetUserInfo(msg);
                    break;

            }
            // Returning false lets the Handler's own handleMessage run afterwards; the plain
            // Handler created in initWorkHandlerThread does nothing there.
            return false;
        }


        private void handleAuth(Message msg) {
            CustomLog.d(TAG, "WorkHandlerThread handleAuth");
            /** 对消息进行处理 */
            auth((Messenger) msg.obj);
        }

        private void handleSetUserInfo(Message msg) {
            CustomLog.d(TAG, "WorkHandlerThread handleSetUserInfo");
            UserInfo userInfo = (UserInfo) msg.obj;

            String userCenterUrl = userInfo.getUserCenterUrl();
            String imei = userInfo.getImei();
            String appKey = userInfo.getAppKey();
            String account = userInfo.getAccount();
            String password = userInfo.getPassword();
            String productId = userInfo.getProductId();
            String appType = userInfo.getAppType();
            String token = userInfo.getTmpToken();
            String deviceType = userInfo.getDeviceType();

            /** 设置UserInfo */
            setUserInfo(token, userCenterUrl, imei, appKey, account, password, productId, appType,deviceType);
        }
    }

	/**
	 * what codes for replies sent to clients. They share the values 0 and 1 with the
	 * WorkHandlerThread codes, but they travel on a different channel.
	 */
	private class MsgWhat {
		/** 认证成功 */
		public static final int AUTH_SUC = 0;
		/** 认证失败 */
		public static final int AUTH_FAILED = 1;
	}


	/**
	 * Sets up file logging and crash capture before any binding. The worker thread is created here
	 * but started only in onBind.
	 */
	@Override
	public void onCreate() {
		CustomLog.d(TAG, "onCreate");
        LogcatFileManager.getInstance().setLogDir("com.channelsoft.netphoneip/jmeetingsdk");
		LogcatFileManager.getInstance().start("cn.obvolor.authenticationservice");
        Crash crash = new Crash();
        crash.setDir("com.channelsoft.netphoneip/jmeetingsdk");
        crash.init(this, "cn.obvolor.authentication");

        /**  创建工作线程 */
		mWorkHandlerThread = new WorkHandlerThread("AuthenticationServiceHandlerThreaed");
		
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
        /** 绑定时调用 */
		CustomLog.d(TAG, "AuthenticationService onBind from threadid = " + Thread.currentThread().getId());
		// getLooper waits until the started thread has prepared its looper, so the handler is
		// ready before the binder is returned.
		initWorkHandlerThread();

		return new AuthManagerChild();
	}

	/**
	 * Quitting the looper discards pending AUTH messages, so queued clients get no reply. With the
	 * handler set to null, later authenticate calls return 1.
	 */
	@Override
	public void onDestroy() {
        /** 停止时调用，停止子线程和工作线程 */
        CustomLog.d(TAG, "onDestroy");
		
		try{
			if (notifyWorkHandler != null) {
				if (notifyWorkHandler.getLooper() != null) {
					notifyWorkHandler.getLooper().quit();
				}

				notifyWorkHandler = null;
			}

			if (mWorkHandlerThread != null) {
				if (mWorkHandlerThread.getLooper() != null) {
					mWorkHandlerThread.getLooper().quit();
				}

				mWorkHandlerThread.quit();
				mWorkHandlerThread = null;
			}

			LogcatFileManager.getInstance().stop();
		}catch(Exception ex){
			CustomLog.d(TAG, "onDestroy 线程退出异常：" + ex.toString());
		}

		super.onDestroy();
	}

    private void initWorkHandlerThread() {
        CustomLog.d(TAG, "AuthenticationService initWorkHandlerThread");
        // The thread field is set in onCreate, so the null check only matters after onDestroy has
        // cleared it.
        if (mWorkHandlerThread != null) {
            mWorkHandlerThread.start();
            notifyWorkHandler = new Handler(mWorkHandlerThread.getLooper(), mWorkHandlerThread);
        }
    }


    /**
     * 保存认证信息到sharedPreferences
     */
    private synchronized void saveAuthInfoToSR(AuthenticateInfo authInfo) {
        // commit writes synchronously. An exception is only logged, in which case auth's read-back
        // returns the previous cache.
        CustomLog.d(TAG, "saveAuthInfoToSR ");
        try {
            SharedPreferences mAuthPreferences = getSharedPreferences("authinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor mAuthEditor = mAuthPreferences.edit();
            mAuthEditor.putInt("status", authInfo.getStatus());
            mAuthEditor.putString("message", authInfo.getMessage());
            mAuthEditor.putString("uid", authInfo.getUid());
            mAuthEditor.putString("appType", authInfo.getAppType());
            mAuthEditor.putString("nubeNumber", authInfo.getNubeNumber());
            mAuthEditor.putString("mobile", authInfo.getMobile());
            mAuthEditor.putString("mail", authInfo.getMail());
            mAuthEditor.putString("phone", authInfo.getPhone());
            mAuthEditor.putString("headUrl", authInfo.getHeadUrl());
            mAuthEditor.putString("nickname", authInfo.getNickname());
            mAuthEditor.putString("accessToken", authInfo.getAccessToken());
            mAuthEditor.putString("productId", authInfo.getProductId());
            mAuthEditor.putString("imei", authInfo.getImei());
            mAuthEditor.putString("imeiPreBind", authInfo.getImeiPreBind());
            mAuthEditor.putString("securityNumber", authInfo.getSecurityNumber());
            mAuthEditor.putString("allowedRecommend", authInfo.getAllowedRecommend());
            mAuthEditor.putString("blockStrangeCall", authInfo.getBlockStrangeCall());
            mAuthEditor.putString("prod002", authInfo.getProd002());
            mAuthEditor.putString("password", authInfo.getPassword());
            mAuthEditor.putInt("isEnableMeeting", authInfo.getIsEnableMeeting());
            mAuthEditor.putInt("isEnableQueue", authInfo.getIsEnableQueue());
            mAuthEditor.putInt("isEnableCharMessage", authInfo.getIsEnableCharMessage());
            mAuthEditor.putInt("isEnableShortVideo", authInfo.getIsEnableShortVideo());
            mAuthEditor.putInt("isEnablePicture", authInfo.getIsEnablePicture());
            mAuthEditor.putInt("isEnableCard", authInfo.getIsEnableCard());
            mAuthEditor.putString("deviceType" , authInfo.getDeviceType());
            mAuthEditor.commit();
        } catch (Exception ex) {
           CustomLog.d(TAG, "saveAuthInfoToSR Exception ：" + ex);
        }

    }

    /**
     * 从sharedPreferences查询认证信息
     */
    private synchronized AuthenticateInfo getAuthInfoFromSR() {
        // Missing keys default to null, or to 0 for the ints, so status 0 here can mean either
        // nothing was stored or a success was stored.
        CustomLog.d(TAG, "getAuthInfoFromSR ");
        AuthenticateInfo authInfo=  new AuthenticateInfo();
        try {
            SharedPreferences settings = getSharedPreferences("authinfo", MODE_PRIVATE);
            int status = settings.getInt("status", 0);
            String message = settings.getString("message", null);
            String uid = settings.getString("uid", null);
            String appType = settings.getString("appType", null);
            String nubeNumber = settings.getString("nubeNumber", null);
            String mobile = settings.getString("mobile", null);
            String mail = settings.getString("mail", null);
            String phone = settings.getString("phone", null);
            String headUrl = settings.getString("headUrl", null);
            String nickname = settings.getString("nickname", null);
            String access_token = settings.getString("accessToken", null);
            String productId = settings.getString("productId", null);
            String imei = settings.getString("imei", null);
            String imeiPreBind = settings.getString("imeiPreBind", null);
            String securityNumber = settings.getString("securityNumber", null);
            String allowedRecommend = settings.getString("allowedRecommend", null);
            String blockStrangeCall = settings.getString("blockStrangeCall", null);
            String prod002 = settings.getString("prod002", null);
            String password = settings.getString("password", null);
            int isEnableMeeting = settings.getInt("isEnableMeeting", 0);
            int isEnableQueue = settings.getInt("isEnableQueue", 0);
            int isEnableCharMessage = settings.getInt("isEnableCharMessage", 0);
            int isEnableShortVideo = settings.getInt("isEnableShortVideo", 0);
            int isEnablePicture = settings.getInt("isEnablePicture", 0);
            int isEnableCard = settings.getInt("isEnableCard", 0);
            String deviceType = settings.getString("deviceType", null);
            authInfo.setStatus(status);
            authInfo.setMessage(message);
            authInfo.setUid(uid);
            authInfo.setAppType(appType);
            authInfo.setNubeNumber(nubeNumber);
            authInfo.setMobile(mobile);
            authInfo.setMail(mail);
            authInfo.setPhone(phone);
            authInfo.setHeadUrl(headUrl);
            authInfo.setNickname(nickname);
            authInfo.setAccessToken(access_token);
            authInfo.setProductId(productId);
            authInfo.setImei(imei);
            authInfo.setImeiPreBind(imeiPreBind);
            authInfo.setSecurityNumber(securityNumber);
            authInfo.setAllowedRecommend(allowedRecommend);
            authInfo.setBlockStrangeCall(blockStrangeCall);
            authInfo.setProd002(prod002);
            authInfo.setPassword(password);
            authInfo.setIsEnableCard(isEnableCard);
            authInfo.setIsEnableCharMessage(isEnableCharMessage);
            authInfo.setIsEnableMeeting(isEnableMeeting);
            authInfo.setIsEnablePicture(isEnablePicture);
            authInfo.setIsEnableQueue(isEnableQueue);
            authInfo.setIsEnableShortVideo(isEnableShortVideo);
            authInfo.setDeviceType(deviceType);
        } catch (Exception ex) {
            CustomLog.d(TAG, "getAuthInfoFromSR Exception ：" + ex);
        }

        return authInfo;
    }

    /**
     * 保持UserInfo 信息到SharedPreferences
     * @return 保存成功返回0，否则返回1
     */
    private synchronized int saveUserInfoToSR(UserInfo userInfo) {
        CustomLog.d(TAG, "saveUserInfoToSR ");
        // Becomes 0 once commit runs without throwing.
        int retval = 1;
        try {
            SharedPreferences mUserPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor mUserEditor = mUserPreferences.edit();

            mUserEditor.putString("userCenterUrl", userInfo.getUserCenterUrl());
            mUserEditor.putString("imei", userInfo.getImei());
            mUserEditor.putString("appKey", userInfo.getAppKey());
            mUserEditor.putString("account", userInfo.getAccount());
            mUserEditor.putString("password", userInfo.getPassword());
            mUserEditor.putString("productId", userInfo.getProductId());
            mUserEditor.putString("appType", userInfo.getAppType());
            mUserEditor.putString("tmpToken", userInfo.getTmpToken());
            mUserEditor.putString("deviceType", userInfo.getDeviceType());
            mUserEditor.commit();
            retval = 0;
        } catch (Exception ex) {
            CustomLog.d(TAG, "saveUserInfoToSR Exception ：" + ex);
        }
        return retval;
    }

    /**
     * 查询UserInfo信息从SharedPreferences中
     * @return UserInfo 查询到的UserInfo信息，读取失败时字段为空
     */
    private synchronized UserInfo getUserInfoFromSR() {
        CustomLog.d(TAG, "getUserInfoFromSR ");
        UserInfo userInfo = new UserInfo();
        try {
            SharedPreferences mUserPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
            String userCenterUrl = mUserPreferences.getString("userCenterUrl", null);
            String imei = mUserPreferences.getString("imei", null);
            String appKey = mUserPreferences.getString("appKey", null);
            String account = mUserPreferences.getString("account", null);
            String password = mUserPreferences.getString("password", null);
            String productId = mUserPreferences.getString("productId", null);
            String appType = mUserPreferences.getString("appType", null);
            String tmpToken = mUserPreferences.getString("tmpToken", null);
            String deviceType = mUserPreferences.getString("deviceType", null);

            // With no stored URL, the address is read through ReadFileInJar.getConfig. An
            // IOException leaves it null. The fallback value is not written back to preferences.
            if (userCenterUrl == null) {
                ReadFileInJar readFile = new ReadFileInJar();
                try {
                    CustomLog.d(TAG, "发现持久化数据中UserCenterUrl为空，读取read_file_in_jar中的配置地址");
                    userCenterUrl = readFile.getConfig();
                    CustomLog.d(TAG, "读取到的结果为：" + userCenterUrl);
                } catch (IOException ioe) {
                    CustomLog.d(TAG, "getUserInfoFromSR IOException ：" + ioe);
                }

            }
            // The static domain is filled only while it is empty, so a value already set in this
            // process by authenticate or setUserInfo takes precedence over the stored one.
            if (userCenterUrl != null && ConstConfig.personalUserCenterWebDomain.isEmpty()) {
                // after a restart the stored (or default) address is the user centre again
                int index = userCenterUrl.indexOf("BaikuUserCenterV2/auth");
                ConstConfig.personalUserCenterWebDomain = index != -1 ? userCenterUrl.substring(0, index) : userCenterUrl;
            }
            userInfo.setUserCenterUrl(userCenterUrl);
            userInfo.setImei(imei);
            userInfo.setAppKey(appKey);
            userInfo.setAccount(account);
            userInfo.setPassword(password);
            userInfo.setAppType(appType);
            userInfo.setProductId(productId);
            userInfo.setTmpToken(tmpToken);
            userInfo.setDeviceType(deviceType);
        } catch (Exception ex) {
            CustomLog.d(TAG, "getUserInfoFromSR Exception ：" + ex);
        }
        return userInfo;
    }




}

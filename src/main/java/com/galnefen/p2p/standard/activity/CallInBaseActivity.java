/*
 * Runs the screen for a ringing incoming call, from arrival until the call is handed off or torn
 * down. onCreate wakes the device, resets the shared CallingData to status 1 and starts the ring
 * and a 60-second no-action timer. Answering swaps that timer for a 20-second answer timer, and
 * hanging up schedules a 10-second forced finish. All three timers are messages on one handler,
 * and onConnect and onDisconnect clear them. onConnect sets status 2 and may open the video or
 * voice call screen; onDisconnect sets status -1, which lets onDestroy restore audio, keyguard and
 * music.
 */
package com.galnefen.p2p.standard.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.galnefen.p2p.standard.utils.LogUtil;
import com.galnefen.p2p.standard.utils.OutCallUtil;
import com.galnefen.p2p.standard.utils.SystemManger;

public class CallInBaseActivity extends BaseActivity
{

	/**
	 * Built in the constructor, so it already exists when onCreate schedules the first timer.
	 */
	private Handler handler;
	
	private final int MSG_AUTO_DISCONNECT_HANGUP = 1005;
	
	private final int MSG_TIMEOUT_DISCONNECT_HANGUP = 1006; 
	
	private final int MSG_TIMEOUT_ANSWER = 1007;
	
	/**
	 * Set by the first hungupCall and never cleared in this class, so only one hangup per instance
	 * reaches the base class.
	 */
	private boolean bClickedHungCall = false;
	
	public final static int DELAYTIME=1*1000;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Full screen, screen kept on and shown over the lock screen, so the call can be seen and
        // answered without unlocking.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		mSystemManager = new SystemManger(this);
		mSystemManager.pauseMusic(true);
		mSystemManager.disableKeyguard();
		mSystemManager.acquireWakeLock();
		
		// Reset comes before the start time and status are written, so nothing from a previous
		// call remains; status 1 is the ringing state that the key handling and timers test.
		CallingData.reset(true);
		CallingData.setStarttime(System.currentTimeMillis());
		CallingData.setStatus(1);
		
        startRing(CallingData.getStatus(), getRingUri());
		
		if (handler != null)
        {
            // After 60 seconds with no answer, the handler hangs up with mode -1, which is
            // reported as a missed call.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT_DISCONNECT_HANGUP, 60 * 1000);
        }
        
        if (isEnableAccelerometerSensor())
        {
        	registerAccelerometerSensorListener();
        }
        
        if (isEnableProximitySensor())
        {
        	registerProximitySensorListener();
        }
	}
	
	
	public CallInBaseActivity()
	{
		// The callback receives the activity as an argument and acts through it rather than
		// through the enclosing instance.
		handler = new BaseHandler<CallInBaseActivity>(this, new BaseHandler.HandleMsgCallback<CallInBaseActivity>()
		{
			@Override
			public void handleMessage(Message msg, CallInBaseActivity mActivity)
			{
				LogUtil.d("handleMessage Message:" + msg.what);
				switch (msg.what)
				{
					// Fires 10 seconds after a hangup if onDisconnect has not finished the
					// activity yet; forcing status -1 makes onDestroy do the full teardown.
					case MSG_AUTO_DISCONNECT_HANGUP:
					{
						LogUtil.d("挂断电话10秒超时消息  MSG_AUTO_DISCONNECT_HANGUP: ");
						CallingData.setStarttime(0);
						CallingData.setStatus(-1);
						mActivity.finish();
					}
						break;
					case MSG_TIMEOUT_DISCONNECT_HANGUP:
					{
						LogUtil.d("无操作超时，自动挂断电话");
						
						// Status 0 hangs up with mode 0. Status 1 uses -1, which hungupCall passes
						// down as 0 but without setting the refuse flag, so onDisconnect still
						// calls onMissedCall.
						if (CallingData.getStatus() == 0)
						{
							LogUtil.d("(外呼70秒)无操作超时，自动挂断电话");
							mActivity.hungupCall(0);
						}
						else if (1 == CallingData.getStatus())
						{
							LogUtil.d("(来电60秒)无操作超时，自动挂断电话");
							mActivity.hungupCall(-1);
						}
					}
						break;
					case MSG_TIMEOUT_ANSWER:
					{
						LogUtil.d("接听超时，挂断电话");
						// Mode 0 sets the refuse flag, so an answer that never connects is not
						// treated as missed.
						mActivity.hungupCall(0);
					}
						break;
				}
			}
		});
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cancelling first makes the new notification replace the old one.
		cancelNotification();
		
		if (isEnableNotification())
		{
			sendNotification();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		unregisterProximitySensorListener();
		unregisterAccelerometerSensorListener();
		
		// Pending timers are dropped so none can call finish or hungupCall after destruction.
		if(handler != null)
        {
            handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_ANSWER);
        }
		
		if (mSystemManager != null)
		{
			mSystemManager.releaseScreenOffWakeLock();
			mSystemManager.releaseWakeLock();
			
			// Teardown runs only once the call has ended. When destroyed after a connect (status
			// 2), music, keyguard, speaker and CallingData stay as they are for the activity that
			// onConnect started.
			if(CallingData.getStatus() == -1)
			{
				mSystemManager.pauseMusic(false);
				mSystemManager.reenableKeyguard();
			}
		}
		
		if(CallingData.getStatus() == -1)
		{
			SpeakerUtil.setSpeakerOnOrOff(getBaseContext(), false);
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
		
		if(CallingData.getStatus() == -1 )
		{
			CallingData.reset(true);

			cancelNotification();
		}
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		    case KeyEvent.KEYCODE_HEADSETHOOK:
		        LogUtil.d("KeyEvent.KEYCODE_HEADSETHOOK");
		        
		        // The headset button answers only while ringing; calltype 102 is the video value
		        // set by setInComingCallInfo.
		        if (CallingData.getStatus() == 1)
		        {
		            if (CallingData.getCalltype() == 102)
		            {
		                answerVedioCall();
		                return true;
		            }
		            else
		            {
		                answerAudioCall();
		                return true;
		            }
		        }
		        break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				
				// Volume keys silence the ring without answering or rejecting; outside the ringing
				// state they fall through to the default handling.
				if (CallingData.getStatus() == 1)
				{
					stopRing();
					return true;
				}
				
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				
				if (CallingData.getStatus() == 1)
				{
					stopRing();
					return true;
				}
				
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}


	protected void setInComingCallInfo(String callerNum, String callerNickname, String sid, int callType)
	{
		// With an empty number nothing is recorded and earlier values stay. A callType other than
		// 0 or 1 leaves the stored calltype unchanged.
		if(TextUtils.isEmpty(callerNum) == false)
		{
			CallingData.setNumber(callerNum);
			CallingData.setDstNickName(callerNickname);
						
			// 1 = video call, 0 = voice call
			if(callType == 1)
			{
				CallingData.setCalltype(102);
			}
			if(callType == 0)
			{
				CallingData.setCalltype(101);
			}
		}
	}


	@Override
	protected int answerAudioCall()
	{
		int iret = super.answerAudioCall();
		
		// Answering replaces the 60-second ring timeout with a 20-second wait for onConnect; if it
		// does not arrive, MSG_TIMEOUT_ANSWER hangs up.
		if (handler != null)
        {
            handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT_ANSWER, 20 * 1000);
        }
		
		return iret;
	}

	@Override
	protected int answerVedioCall()
	{
		int iret = super.answerVedioCall();
		
		if (handler != null)
	    {
	        handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
	        handler.sendEmptyMessageDelayed(MSG_TIMEOUT_ANSWER, 20 * 1000);
	    }
		
		return iret;
	}
	
	protected Uri getRingUri()
	{
		Uri ring = null;
		// Subclasses can override this to change the ringtone.
		ring = Uri.parse(APP_RAW_PATH + "butelconnect_puretone");
		return ring;
	}

	@Override
	protected int hungupCall(int mode)
	{
		int iret = 0;
		
		// Repeated calls return -1 without touching the base class or the timers.
		if (bClickedHungCall)
		{
			iret = -1;
		}
		else
		{
			bClickedHungCall = true;
			
			// Mode -1 only decides whether refuse is set; for example hungupCall(-1) calls
			// super.hungupCall(0) but leaves refuse false.
			iret = super.hungupCall(mode==-1?0:mode);
			
			if (handler != null)
		    {
		        handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
		        // This is a backstop in case the disconnect callback never arrives.
		        handler.sendEmptyMessageDelayed(MSG_AUTO_DISCONNECT_HANGUP, 10 * 1000);
		    }
			
			if (mode != -1)
			{
				CallingData.setRefuse(true);
			}
			
		}
		return iret;
	}
	
	
	
	protected final void sendMissedCallNotification()
    {
        // Built entirely from CallingData, with IpCallActivity as the target class.
        OutCallUtil.pushNotifacationForNoAnswer(1,
        		                                CallingData.getCalltype(),
                                                CallingData.getDstNickName(),
                                                CallingData.getNumber(),
                                                IpCallActivity.class);
      
    }
	
	
	@Override
	protected void onConnect(int mediaFormat, String sid)
	{
		super.onConnect(mediaFormat, sid);
		Log.d("calltrace","mediaFormat"+mediaFormat);
		
		if(handler != null)
        {
            handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_ANSWER);
        }
		
		cancelNotification();
        stopRing();
		
		// Status 2 makes the onDestroy that follows finish() skip the call teardown.
		CallingData.setStatus(2);
		CallingData.setConnectedtime(System.currentTimeMillis());
		
		CallingData.setVideoformat(mediaFormat);
		
		// Only standard connect screens hand off; otherwise this activity stays open after
		// connecting.
		if(isStandardConnectActivity() == true)
		{
			if (CallingData.getCalltype() == 102)
			{
				Intent intent = new Intent(this, VedioCallActivity.class);
				intent.putExtra("nickname", CallingData.getDstNickName());
				intent.putExtra("msg", connectedMsg);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
				
				LogUtil.d(" entry IpVedioConnectedActivity");
			}
			else
			{
				Intent intent = new Intent(this, IpCallActivity.class);
				intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.name", CallingData.getDstNickName());
				intent.putExtra("com.galnefen.p2p.standard.ui.activity.ipcall.number", CallingData.getNumber());
				intent.putExtra("call_photo_img_url", CallingData.getImageUrl());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				this.startActivity(intent);
				LogUtil.d(" entry IpCallActivity");
			}

			// Finish comes after startActivity so the new screen is already launched.
			finish();
		}
		
	}
	
	
	@Override
	protected void onDisconnect(int disReason, String sip)
	{
		LogUtil.d("OnDisconnect:" + disReason + ", " + sip);
		
		super.onDisconnect(disReason, sip);
		
		cancelNotification();
		
		// A call ended without a hangup through this screen's refusing path, such as a caller
		// cancel or the 60-second timeout, is passed to onMissedCall.
		if(CallingData.isRefuse() == false)
		{
			onMissedCall(disReason);
		}
		
		// Status -1 is set before finish() so that onDestroy performs the full audio, keyguard and
		// data cleanup.
		CallingData.setStatus(-1);
		CallingData.setEndtime(System.currentTimeMillis());
		if (mSystemManager != null)
        {
            mSystemManager.releaseScreenOffWakeLock();
            mSystemManager.releaseWakeLock();
            mSystemManager.acquireWakeLock();
        }
		
		if(handler != null)
        {
            handler.removeMessages(MSG_AUTO_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_DISCONNECT_HANGUP);
            handler.removeMessages(MSG_TIMEOUT_ANSWER);
        }

		stopRing();
        finish();
	}

	@Override
	protected void onCDR(String sip)
	{
		// call detail records are ignored for incoming calls
	}

	/**
	 * The default only logs; subclasses can override it to react to a missed call.
	 */
	protected void onMissedCall(int disReason)
	{
		LogUtil.d("onMissedCall reason " + disReason);
	}

	
}

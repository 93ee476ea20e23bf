/*
 * Plays call audio as an Android bound service, in one of two ways: looping or single-shot
 * MediaPlayer playback of a URI, or a system ringtone with vibration chosen from the ringer mode.
 * Both paths save the current system audio mode before switching it, and stopPlay puts that mode
 * back. A caller sets the URI with setRingtone and the optional completion listener before calling
 * startPlay. startPlay, startRing and stopPlay share the player, ringtone, vibrator, mode and flag
 * fields under one lock. onCreate publishes the running instance through a static reference, and
 * getService returns it.
 */
package com.galnefen.connectevent.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

public class AudioPlayerService extends Service{
	private static final String TAG = "AudioPlayerService";
	
	/**
	 * Returned from onBind; its getService hands back this same service instance.
	 */
	private MyBinder binder = new MyBinder();

	private Ringtone ringtone = null;
	private MediaPlayer player;
	/**
	 * isStart and isRing tell stopPlay which resources are live, so each teardown branch runs only
	 * for what was actually started.
	 */
	private boolean isStart = false;

	private Uri audioUri = null;
	/**
	 * System audio mode saved before this service changes it; -1 means nothing is saved, and each
	 * restore resets it to -1 so the mode is restored at most once.
	 */
	private int audioMode = -1;
	private Vibrator vibrator = null;
	
	private boolean isRing = false;
	/**
	 * Taken by startPlay, startRing and stopPlay; release and the setters do not take it.
	 */
	private Object lock = new Object();
	/**
	 * If set when startPlay runs, the audio plays once and this listener is attached; if null,
	 * playback loops until stopped.
	 */
	private MediaPlayer.OnCompletionListener mlistener = null;
	
	/**
	 * MODE_IN_COMMUNICATION exists only from API 11, so older devices use MODE_IN_CALL in its
	 * place.
	 */
	public static final int AUDIO_MODE_IN_COMMUNICATION =
			Build.VERSION.SDK_INT < 11 ? AudioManager.MODE_IN_CALL
					: AudioManager.MODE_IN_COMMUNICATION;
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, " AudioPlayerService onBind");
		return binder;
	}
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to the instance being
	 * destroyed.
	 */
	private static AudioPlayerService apService = null;
	public static AudioPlayerService getService(){
		return apService;
	}

	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "AudioPlayerService onCreate()");
		apService = this;
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "AudioPlayerService onStart() startid:" + startId);
		
	}

	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "AudioPlayerService onDestroy()");
		stopPlay();
		if(apService == this){
			apService = null;
		}
	}
	
	/**
	 * Only the four listed modes are applied; any other value is logged and ignored.
	 */
	public void setAudioMode(int mode){
		if(mode != AudioManager.MODE_IN_CALL &&
				mode != AudioManager.MODE_NORMAL &&
				mode != AudioManager.MODE_RINGTONE &&
				mode != AUDIO_MODE_IN_COMMUNICATION) {
			Log.d(TAG, "AudioPlayerService invalid audio mode:" + mode);
			return;
		}
		
		Log.d(TAG, "AudioPlayerService set mode:" + mode);
		AudioManager audioMgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		audioMgr.setMode(mode);
	}
	
	/**
	 * If neither a URI nor an existing player is available, nothing starts and isStart stays
	 * false.
	 */
	public void startPlay(int callType){
		synchronized(lock){
			Log.d(TAG, "startPlay:" + audioUri);
			if(audioUri != null){
				player = MediaPlayer.create(this.getApplicationContext(), audioUri);
			}
			if(player != null){

				AudioManager audioMgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

				// Saved before switching modes so that stopPlay or release can put it back.
				audioMode = audioMgr.getMode();
				Log.d(TAG, "system audio mode：" + audioMode);

				// One specific device model always gets MODE_NORMAL; on other devices callType 101
				// selects MODE_IN_CALL and every other value selects MODE_NORMAL.
				if(!Build.MODEL.equalsIgnoreCase("ZTE U930HD")){
					if(callType == 101){
						audioMgr.setMode(AudioManager.MODE_IN_CALL);
					}else if(callType == 102){
						audioMgr.setMode(AudioManager.MODE_NORMAL);
					}else{
						audioMgr.setMode(AudioManager.MODE_NORMAL);
					}

				}else {
					audioMgr.setMode(AudioManager.MODE_NORMAL);
				}

				if(mlistener != null){
					player.setOnCompletionListener(mlistener);
					player.setLooping(false);
				}else{
					player.setLooping(true);
				}

				player.start();
				isStart = true;
			}
			Log.d(TAG, "AudioPlayerService end play");
		}
	}
	
	/**
	 * Clears the completion listener first, so a later startPlay loops unless a new listener is
	 * set.
	 */
	public void stopPlay(){
		synchronized(lock){
			Log.d(TAG, "AudioPlayerService stop play");

			removeCompletionListener();

			AudioManager audioMgr = null;

			if(isRing){
				if(ringtone != null){
					if(ringtone.isPlaying()){
						ringtone.stop();
						ringtone = null;
					}
				}
				
				if(vibrator != null){
					vibrator.cancel();
					vibrator = null;
				}
				
				if(audioMode != -1){
					// Restores the mode saved by startRing.
					Log.d(TAG, "ring,还原系统audioMode：" + audioMode);
					audioMgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
					audioMgr.setMode(audioMode);
					audioMode = -1;
				}
				isRing = false;
			}
			
			if(isStart){
				if(player != null){
					if(player.isPlaying()){
						player.stop();
					}
					// The player is reset and released, then set to null, so the next startPlay
					// builds a new one.
					player.reset();
					player.release();
					player = null;
				}
				
				if(audioMode != -1){
					Log.d(TAG, "play,还原系统audioMode：" + audioMode);
					audioMgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
					audioMgr.setMode(audioMode);
					audioMode = -1;
				}
				isStart = false;
			}
			
			Log.d(TAG, "AudioPlayerService end stop");
		}
	}
	
	public void setRingtone(Uri uri){
		this.audioUri = uri;
	}
	
	/**
	 * Covers only the MediaPlayer side, without the lock and without touching the ringtone or
	 * vibrator; the saved mode is restored only if playback was started.
	 */
	public void release(){
		removeCompletionListener();
		if(player != null){
			if(player.isPlaying()){
				player.stop();
			}
			player.release();
			player = null;
		}
		if(isStart && audioMode != -1){
			AudioManager audioMgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
			audioMgr.setMode(audioMode);
			audioMode = -1;
		}
		isStart = false;
	}
	@SuppressWarnings("deprecation")
	public void startRing(Uri ringUri){
		synchronized(lock){
			Log.d(TAG, "AudioPlayerService start ring");
			if(ringUri != null){
				AudioManager audioMgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				
				ringtone = RingtoneManager.getRingtone(this, ringUri);
				vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);

				int ringerMode = audioMgr.getRingerMode();
				int vibratorSetR = audioMgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
				boolean bVibrateRing = audioMgr.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER);
		        
				Log.d(TAG, "ringerMode:" + ringerMode + " | vibratorSetR:" + vibratorSetR + " | bVibrateRing:" + bVibrateRing);

				if(ringerMode == AudioManager.RINGER_MODE_NORMAL){
					audioMode = audioMgr.getMode();
					audioMgr.setMode(AudioManager.MODE_RINGTONE);
					if(ringtone != null){
						ringtone.play();
					}
					
				}else if(ringerMode == AudioManager.RINGER_MODE_VIBRATE){
					vibrator.vibrate(new long[]{0, 400, 100, 400, 100}, 0);
					// Cleared so the check below does not start the same vibration a second time.
					bVibrateRing = false;
				}
				
				// In normal or silent ringer mode, vibration still runs whenever the system's
				// ringer vibrate setting asks for it.
				if(bVibrateRing){
					vibrator.vibrate(new long[]{0, 400, 100, 400, 100}, 0);
				}
				// Set even when nothing audible started, so stopPlay still cancels any vibration
				// and restores any saved mode.
				isRing = true;
				Log.d(TAG, "AudioPlayerService end ring");
			}
		}
	}
	
	/**
	 * A null listener is ignored; use removeCompletionListener to clear one.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		if(listener != null)
			mlistener = listener;
	}
	
	public void removeCompletionListener(){
		if(mlistener != null)
			mlistener = null;
	}
	
	public class MyBinder extends Binder{
		public AudioPlayerService getService(){
			return AudioPlayerService.this;
		}
	}
}

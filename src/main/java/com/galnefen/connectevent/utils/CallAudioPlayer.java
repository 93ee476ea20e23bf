/*
 * Lazily created single entry point that binds to AudioPlayerService and forwards mode, play, ring
 * and listener calls to it. The service reference arrives in onServiceConnected, so every
 * forwarding method does nothing until the bind has completed. Call bindPlayAudioSvc before the
 * other calls, and unbindPlayAudioSvc afterwards to release the player.
 */
package com.galnefen.connectevent.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

public class CallAudioPlayer {
	private static final String TAG = "CallAudioPlayer";
	
	private static CallAudioPlayer ringplayer = null;
	private AudioPlayerService playersvc = null;
	/**
	 * True only after bindService has returned true, so a failed bind can be retried and a
	 * successful one is not repeated.
	 */
	private boolean isBind = false;
	
	public static CallAudioPlayer getInstance(){
		if(ringplayer == null){
			ringplayer = new CallAudioPlayer();
		}
		return ringplayer;
	}
	
	public void bindPlayAudioSvc(Context context){
		Log.d(TAG,"");
		if(!isBind){
			Intent intent = new Intent(context,AudioPlayerService.class);
			boolean ret = context.bindService(intent,conn,Context.BIND_AUTO_CREATE);
			if(!ret){ 
				Log.d(TAG, "bind paly audio service failed!!!");
			}else{
				Log.d(TAG, "bind paly audio service ok.");
				isBind = true;
			}
		}
	}
	
	/**
	 * Releases the player here because Android calls onServiceDisconnected only when the
	 * connection is lost, not on a normal unbind.
	 */
	public void unbindPlayAudioSvc(Context context){
		Log.d(TAG,"");
		if(isBind){
			Log.d(TAG, "unbind play audio service");
			if(conn != null){
				context.unbindService(conn);
			}
			if(playersvc != null){
				playersvc.release();
				playersvc = null;
			}
			isBind = false;
		}
	}

	public void setAudioMode(int mode){
		if(ringplayer != null && playersvc != null){
			Log.d(TAG, "set audio mode");
			playersvc.setAudioMode(mode);
		}
	}
	
	public void startPlay(Uri uri, int callType){
		if(ringplayer != null && playersvc != null){
			Log.d(TAG, "start play...");
			// The URI has to be set first, because startPlay reads it when it creates the player.
			playersvc.setRingtone(uri);
			playersvc.startPlay(callType);
		}
	}
	
	public void stopPlay(){
		if(ringplayer != null && playersvc != null){
			Log.d(TAG, "stop play...");
			playersvc.stopPlay();
			playersvc.removeCompletionListener();
		}
	}
	
	public void startRing(Uri uri){
		if(ringplayer != null && playersvc != null){
			Log.d(TAG, "start ring...");
			playersvc.startRing(uri);
		}
	}
	
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		if(ringplayer != null && playersvc != null){
			Log.d(TAG, "setOnCompletionListener");
			playersvc.setOnCompletionListener(listener);
		}
	}
	
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.d(TAG, "ServiceConnection onServiceConnected");
			// The instance comes from the service's static reference rather than from the binder
			// argument.
			playersvc = AudioPlayerService.getService();
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "ServiceConnection onServiceDisconnected");
			// Frees the player when the service connection is lost, and later calls do nothing
			// until a new connection arrives.
			if(playersvc != null){
				playersvc.release();
				playersvc = null;
			}
		}
	};
}

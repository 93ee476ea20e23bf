/*
 * Static AudioManager helpers for the voice-call stream: switching the speakerphone, reading,
 * setting and stepping the call volume, and checking for a wired headset. The call volume is saved
 * in currVolume when the speaker is turned on and restored from it when the speaker is turned off.
 * Each confirmed speaker change is also reported to the native layer through
 * GalnefenConnEvtJni.SetExtIntProperty(33, 1 or 0).
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;

public class SpeakerUtil {

	/**
	 * Starts at 0, so turning the speaker off before any volume has been saved sets the call
	 * volume to 0.
	 */
	private static int currVolume = 0;
	
	private static final int ANDROID_SDK_2_3_5_INT = 10;//Build.VERSION_CODES.GINGERBREAD_MR1
			
	public static boolean isSpeakerOpened(Context context) {
		AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		boolean isSpeaker = false;
		if (audioManager != null) {
			isSpeaker = audioManager.isSpeakerphoneOn();
		}
		
		return isSpeaker;
	}
	
	public static int getAndSaveCurrVolume(Context context){
		currVolume = getCurrentVolume(context);
		return currVolume;
	}
	
	public static int getCurrentVolume(Context context){
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).
																getStreamVolume(AudioManager.STREAM_VOICE_CALL);	
	}
	
	public static void setSpeakerOnOrOff(Context context, boolean isSpeakerOpen){
		try {
			AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
			// Only API level 10 forces MODE_IN_CALL before the speaker is switched.
			if (Build.VERSION.SDK_INT == 10) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			if (audioManager != null) {
				if (isSpeakerOpen) {
					// The volume is saved only while the speaker is off, so turning it on twice
					// keeps the earpiece level. For example, with volume 3 of a maximum 5, 3 is
					// saved and the volume set to 5; turning the speaker off restores 3.
					if (!audioManager.isSpeakerphoneOn()) {
						currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
					}
					audioManager.setSpeakerphoneOn(true);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
					// The native layer is told only if the system confirms that the switch took
					// effect.
					if(audioManager.isSpeakerphoneOn()){
						GalnefenConnEvtJni.SetExtIntProperty(33, 1);
					}
				} 
				// Runs only when the speaker is currently on, so turning it off while it is
				// already off leaves the volume alone.
				if (!isSpeakerOpen&& audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume , 0);
					if(!audioManager.isSpeakerphoneOn()){
						GalnefenConnEvtJni.SetExtIntProperty(33, 0);
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception is printed and swallowed, so the caller gets no failure signal.
			e.printStackTrace();
		}
			
	}
	
	/**
	 * true raises and false lowers the call volume by one system step, showing the system volume
	 * UI.
	 */
	public static void setCallVolume(Context context, boolean updown){
		AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		if (audioManager != null) {
			if (updown) {
				audioManager.adjustStreamVolume (AudioManager.STREAM_VOICE_CALL,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
			} else {
				audioManager.adjustStreamVolume (AudioManager.STREAM_VOICE_CALL,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
			}
		}
	}
	
	/**
	 * Sets an exact volume with no UI; getMaxCallVolume gives the top of the range.
	 */
	public static void setCallVolume(Context context, int volume){
		AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
		}
	}
	public static boolean isHeadsetOn(Context mcontext) {

		AudioManager audioManager = ((AudioManager) mcontext
				.getSystemService(Context.AUDIO_SERVICE));
		boolean isHeadsetOn = false;
		if (audioManager != null) {
			isHeadsetOn = audioManager.isWiredHeadsetOn();
		}
		return isHeadsetOn;
	}
	
	/**
	 * Returns 0 when no AudioManager is available.
	 */
	public static int getMaxCallVolume(Context context){
		AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
		int maxvolume = 0;
		if (audioManager != null) {
			maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		}
		return maxvolume;
	}
}

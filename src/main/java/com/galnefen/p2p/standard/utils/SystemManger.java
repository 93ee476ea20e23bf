package com.galnefen.p2p.standard.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * The system services a call screen holds: audio focus (pauses the music player), the keyguard,
 * a screen-on wake lock and the proximity lock that turns the screen off at the ear.
 * Acquire and release may be called any number of times.
 */
public class SystemManger {

	private final AudioManager audioManager;
	private final PowerManager powerManager;
	private final KeyguardManager keyguardManager;
	private PowerManager.WakeLock wakeLock;
	private PowerManager.WakeLock screenOffWakeLock;
	/** One for the process: a second call screen's manager finds it taken and re-enables the same lock. */
	private static KeyguardManager.KeyguardLock keyguardLock;
	private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	public SystemManger(Activity activity) {
		Context context = activity.getApplicationContext();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}

	/** true: take the audio focus so that a music player pauses; false: give it back. */
	public void pauseMusic(boolean pause) {
		if (audioManager == null) {
			return;
		}
		if (pause) {
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		} else {
			audioManager.abandonAudioFocus(focusListener);
		}
	}

	@SuppressWarnings("deprecation")
	public void disableKeyguard() {
		if (keyguardLock == null && keyguardManager != null) {
			keyguardLock = keyguardManager.newKeyguardLock("galnefen_call");
			keyguardLock.disableKeyguard();
		}
	}

	/** The call is over: the lock screen comes back. */
	@SuppressWarnings("deprecation")
	public void reenableKeyguard() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	@SuppressWarnings("deprecation")
	public void acquireWakeLock() {
		if (wakeLock == null && powerManager != null) {
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "galnefen:call");
			wakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
	}

	public void acquireScreenOffWakeLock() {
		if (screenOffWakeLock == null && powerManager != null) {
			screenOffWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "galnefen:proximity");
			screenOffWakeLock.acquire();
		}
	}

	public void releaseScreenOffWakeLock() {
		if (screenOffWakeLock != null) {
			if (screenOffWakeLock.isHeld()) {
				screenOffWakeLock.release();
			}
			screenOffWakeLock = null;
		}
	}
}

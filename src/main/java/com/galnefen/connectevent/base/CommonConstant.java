package com.galnefen.connectevent.base;

import android.media.AudioManager;

public class CommonConstant {

	/** Folder name under external storage for this app's files: the package name, set at start. */
	public static String LOG_ROOT = "";

	public static final int AUDIO_MODE_IN_COMMUNICATION = AudioManager.MODE_IN_COMMUNICATION;

	/** Disk cache folder of the call screens' head images. */
	public static final String IMAGE_CACHE_DIR = "images";

	/** Event name saved when a call is answered. */
	public static final String UMENG_KEY_Answer = "Answer";
}

/*
 * Keeps one process-wide record of the current call: its state as a CS_ code, plus mute, recording
 * and ringing flags. All of it lives in static fields, read and written through static getters and
 * setters.
 */
package com.galnefen.connectevent.base;

public class CallStatus {
	public final static int CS_Idle=1;
	public final static int CS_Alerting=2;
	public final static int CS_Processing = 3;
	public final static int CS_Connected=4;
	
	/**
	 * Starts at CS_Idle. setStatus stores any int without checking it against the four CS_ codes.
	 */
	private static int curCallStatus = CS_Idle;
	
	private static boolean isMute = false;
	
	private static boolean isRecording = false;
	
	private static boolean isRing = false;

	public static int getStatus() {
		return curCallStatus;
	}

	public static void setStatus(int status) {
		curCallStatus = status;
	}
	
	public static void setMuteStatus(boolean status) {
		isMute = status;
	}
	
	public static boolean isMute() {
		return isMute;
	}

	public static void setRecordingStatus(boolean status) {
		isRecording = status;
	}
	
	public static boolean isRecording() {
		return isRecording;
	}
	
	public static void setRingStatus(boolean status) {
		isRing = status;
	}
	
	public static boolean isRing() {
		return isRing;
	}

}

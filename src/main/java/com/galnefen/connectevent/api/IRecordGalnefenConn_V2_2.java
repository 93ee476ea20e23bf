/*
 * Recording, picture and mix-record requests. The matching callback IRecordGalnefenConnCB_V2_2 is
 * passed to ICommonGalnefenConn_V2_2.getRecordConn.
 */
package com.galnefen.connectevent.api;

public interface IRecordGalnefenConn_V2_2 {

    public int StartRecord(int audioOrVideo, boolean selfOrRemote, String storeFilaPath);
	public int StopRecord(int audioOrVideo);

	public int TakePicture(int picMsgId, int ptctType, String picLen);
	
	public String MixRecordFile(String userType);
	public int StopMixRecord();
	
}

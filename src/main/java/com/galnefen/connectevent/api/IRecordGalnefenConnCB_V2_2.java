/*
 * Recording and picture results, each with a result code and a file path.
 */
package com.galnefen.connectevent.api;

public interface IRecordGalnefenConnCB_V2_2 {
    public void OnRecord(int startOrStop, int resuit, String recFile);
    public void OnTakePicture(int msgId,int result,String storeFilePath);
}

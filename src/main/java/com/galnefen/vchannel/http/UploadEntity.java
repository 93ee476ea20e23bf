/*
 * Lets an upload body take a RequestCallBackHandler for progress.
 */
package com.galnefen.vchannel.http;

/**
 * 上传实体，可设置进度回调   
 *    
 */
public interface UploadEntity {
    public void setCallBack(RequestCallBackHandler cb);
}

/*
 * Progress callback with total and current counts, a done flag, and a stop hook.
 */
package com.galnefen.vchannel.http;

/**
 * 回调接口   
 *    
 */
public interface RequestCallBackHandler  {
    boolean updateProgress(final long count, final long current, final boolean done);
    void stop();
}

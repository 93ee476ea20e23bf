/*
 * Reports when a login starts, then its final status code and app type.
 */
package com.galnefen.vchannel.usercenter;

public interface OnLoginingCallback {
    void onLoginingStart();
    void onLoginCompleted(int statueCodes, String apptype);
}

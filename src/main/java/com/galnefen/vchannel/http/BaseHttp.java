/*
 * Holds each request's queue tag and the shared "error" status string.
 */
package com.galnefen.vchannel.http;

public class BaseHttp {
    public static final String STATUS_ERROR = "error";
    protected String TAG;

    protected BaseHttp(String tag) {
        this.TAG = tag;
    }
}

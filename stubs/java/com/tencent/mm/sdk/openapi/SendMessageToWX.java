/*
 * Stand-in for the old WeChat open SDK's com.tencent.mm.sdk.openapi.SendMessageToWX: the share
 * request with the fields the app sets.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

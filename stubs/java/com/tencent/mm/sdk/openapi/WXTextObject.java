/*
 * Stand-in for the old WeChat open SDK's com.tencent.mm.sdk.openapi.WXTextObject: shared text.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public String toString() {
        return "text:" + text;
    }
}

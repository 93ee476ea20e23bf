/*
 * Stand-in for the old WeChat open SDK's com.tencent.mm.sdk.openapi.WXWebpageObject: a shared link.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public String toString() {
        return "webpage:" + webpageUrl;
    }
}

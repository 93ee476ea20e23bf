package com.galnefen.vchannel.util;

/** The app's network checks (isNetworkConnected, isWifiConnected) are the call SDK's. */
public class NetWorkUtil extends com.galnefen.connectevent.utils.NetWorkUtil {
}

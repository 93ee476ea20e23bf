/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, whether
 * it is Wi-Fi, or a numeric code for its kind. All three public methods go through activeNetwork,
 * so a null context, a missing service or no active network each count as not connected.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtil {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 4;
	public static final int NETWORK_3G_WCDMA = 5;
	public static final int NETWORK_3G_EVDO = 6;
	public static final int NETWORK_3G_OTHER = 7;
	public static final int NETWORK_2G_GPRS = 8;
	public static final int NETWORK_2G_EDGE = 9;
	public static final int NETWORK_2G_CDMA = 10;
	public static final int NETWORK_4G = 11;
	public static final int NETWORK_ETHERNET = 14;

	/** The active network as one of the codes above (GalnefenConnEvtAdapter.getNetType reads them). */
	public static int checkNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// An active network that is still connecting also counts as NETWORK_NONE.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_ETHERNET:
			return NETWORK_ETHERNET;
		case ConnectivityManager.TYPE_MOBILE:
			// Mobile subtypes map to generation codes; for example, HSPA gives NETWORK_3G_WCDMA
			// (5). Any subtype not listed, newer ones included, falls through to NETWORK_3G_OTHER
			// (7).
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return NETWORK_2G_GPRS;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return NETWORK_2G_EDGE;
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return NETWORK_2G_CDMA;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return NETWORK_3G_WCDMA;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return NETWORK_3G_EVDO;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return NETWORK_4G;
			default:
				return NETWORK_3G_OTHER;
			}
		// Any other connected type, such as Bluetooth or VPN, is reported as NETWORK_WIFI.
		default:
			return NETWORK_WIFI;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		// A null context yields null, which each caller in this class treats as not connected.
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}

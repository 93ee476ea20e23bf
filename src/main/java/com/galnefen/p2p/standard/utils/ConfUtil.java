/*
 * Reads key/value settings from an asset file once and exposes them through public static fields,
 * so other code can read them without a Context. initConf must run before those fields are read.
 * It parses the asset into the shared prop table, then copies each known key into its field. When
 * a key is missing or its value is empty, a built-in default is used instead.
 */
package com.galnefen.p2p.standard.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfUtil {
    /**
     * Device type codes as strings, in the same form as _deviceType; its built-in default "2"
     * equals DEVICE_ADR.
     */
    public static final String DEVICE_N8 = "0";
    public static final String DEVICE_PC = "1";
    public static final String DEVICE_ADR = "2";
    public static final String DEVICE_IOS = "3";
    public static final String DEVICE_TV = "4";
    public static final String DEVICE_N7 = "5";

    private static final String ASSERT_CONF_NAME = "galnefenConnStd.ini";
    private static final String ASSERT_CONF_DEVICE_TYPE = "2";
    private static final String ASSERT_CONF_INCOMMING_CALL_UI_MODE = "0";
    private static final String ASSERT_CONF_CONNECTED_CALL_UI_MODE = "0";
    private static final String ASSERT_CONF_ISTOKENMGR = "0";
    private static final String ASSERT_CONF_SDCARDPATH = "/mnt/sdcard/";
    private static final String ASSERT_CONF_NETTYPE = "1";
    private static final String ASSERT_MY_CLASS = "mClass";
    private static final String ASSERT_MY_METHOD = "mMethod";

    public static String _netType;
    public static String _deviceType;
    public static String _inCommingCallUIMode;
    public static String _connectedCallUIMode;
    public static String _isTokenMgr;
    public static String _sdCardPath;
    public static String _mClass;
    public static String _mMethod;
    /**
     * Holds every key loaded from the asset, including keys with no matching field. load adds to
     * the existing entries, so a second initConf keeps keys from the first load unless the new
     * file overwrites them.
     */
    public static Properties prop = new Properties();

    public static void initConf(Context context) {
        initConfig(context);
    }

    private static void initConfig(Context context) {
        try {
            // The asset name is resolved inside the app's assets folder. The inner finally closes
            // the stream even when load throws.
            InputStream in = context.getAssets().open(ASSERT_CONF_NAME);
            try {
                prop.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Returning here skips every default below. After a failed load, the string fields
            // keep their previous values, which are null on the first call.
            LogUtil.e("---prop error:load", e);
            return;
        }

        // A key that is present but blank, such as the line deviceType= in the file, yields an
        // empty string and so falls back to the default "2".
        if (prop.containsKey("deviceType") && !prop.getProperty("deviceType").equals("") && prop.getProperty("deviceType") != null) {
            _deviceType = prop.getProperty("deviceType");
        } else {
            _deviceType = ASSERT_CONF_DEVICE_TYPE;
        }

        if (prop.containsKey("inCommingCallUIMode") && !prop.getProperty("inCommingCallUIMode").equals("") && prop.getProperty("inCommingCallUIMode") != null) {
            _inCommingCallUIMode = prop.getProperty("inCommingCallUIMode");
        } else {
            _inCommingCallUIMode = ASSERT_CONF_INCOMMING_CALL_UI_MODE;
        }

        if (prop.containsKey("connectedUIMode") && !prop.getProperty("connectedUIMode").equals("") && prop.getProperty("connectedUIMode") != null) {
            _connectedCallUIMode = prop.getProperty("connectedUIMode");
        } else {
            _connectedCallUIMode = ASSERT_CONF_CONNECTED_CALL_UI_MODE;
        }

        if (prop.containsKey("isTokenMgr") && !prop.getProperty("isTokenMgr").equals("") && prop.getProperty("isTokenMgr") != null) {
            _isTokenMgr = prop.getProperty("isTokenMgr");
        } else {
            _isTokenMgr = ASSERT_CONF_ISTOKENMGR;
        }

        if (prop.containsKey("sdCardPath") && !prop.getProperty("sdCardPath").equals("") && prop.getProperty("sdCardPath") != null) {
            _sdCardPath = prop.getProperty("sdCardPath");
        } else {
            _sdCardPath = ASSERT_CONF_SDCARDPATH;
        }

        if (prop.containsKey("netType") && !prop.getProperty("netType").equals("") && prop.getProperty("netType") != null) {
            _netType = prop.getProperty("netType");
        } else {
            _netType = ASSERT_CONF_NETTYPE;
        }

        // The last two keys use their own key names as defaults: with no mClass entry, or an empty
        // one, _mClass becomes the string "mClass".
        if (prop.containsKey(ASSERT_MY_CLASS) && !prop.getProperty(ASSERT_MY_CLASS).equals("") && prop.getProperty(ASSERT_MY_CLASS) != null) {
            _mClass = prop.getProperty(ASSERT_MY_CLASS);
        } else {
            _mClass = ASSERT_MY_CLASS;
        }

        if (prop.containsKey(ASSERT_MY_METHOD) && !prop.getProperty(ASSERT_MY_METHOD).equals("") && prop.getProperty(ASSERT_MY_METHOD) != null) {
            _mMethod = prop.getProperty(ASSERT_MY_METHOD);
        } else {
            _mMethod = ASSERT_MY_METHOD;
        }
    }
}

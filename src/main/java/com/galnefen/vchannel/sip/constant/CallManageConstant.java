/*
 * Holds call-management constants: broadcast action names, an intent extra key, and a table
 * mapping phone model names to integer flags.
 */
package com.galnefen.vchannel.sip.constant;

import java.util.HashMap;
import java.util.Map;

public class CallManageConstant {

    /**
     * 不支持的手机机型型号
     */
    public static final Map<String, Integer> UNSUPPORTED_PHONE_MAP = new HashMap<>();

    static {
        // This runs before the CAMERA_RINGTONE_ENABLED line, yet it still stores 16, because a
        // static final int with a constant value is inlined at compile time.
        UNSUPPORTED_PHONE_MAP.put("ZTE U930HD", CallManageConstant.CAMERA_RINGTONE_ENABLED);
    }

    public static final String OFFSITE_KICK = "com.galnefen.vchannel.action.OFFSITE_KICK";
    public static final String OFFSITE_LOGIN = "com.galnefen.vchannel.action.OFFSITE_LOGIN";
    public static final String USER_CHANGE_ACTION = "com.galnefen.vchannel.action.USER_CHANGE";
    public static final String KEY_BROADCAST_INTENT_DATA = "KEY_BROADCAST_INTENT_DATA";
    public static final String SET_OFFLINE_INFO = "com.galnefen.vchannel.action.set.OfflineInfo";

    public final static int CAMERA_RINGTONE_ENABLED = 16;
}

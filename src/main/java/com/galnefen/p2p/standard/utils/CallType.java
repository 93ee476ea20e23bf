/*
 * Integer codes for call types, kept as public static constants with distinct values from 100 to
 * 106.
 */
package com.galnefen.p2p.standard.utils;

public class CallType {

    public static final int CT_IDLE = 100;
    public static final int CT_SIP_AUDIO = 101;
    public static final int CT_SIP_AV = 102;
    public static final int CT_SIP_CONF = 103;
    public static final int CT_PSTN = 104;
    public static final int CT_THIRD = 105;
    public static final int CT_MONITOR = 106;
}

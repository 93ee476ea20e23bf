package com.galnefen.vchannel.util;

import cn.obvolor.authentication.agent.MD5Util;

public class MD5 {

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits (the account SDK's MD5Util). */
    public static String computeOnce(String text) {
        return MD5Util.string2MD5(text);
    }
}

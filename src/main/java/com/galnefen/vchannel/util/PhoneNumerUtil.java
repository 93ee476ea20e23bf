/*
 * Checks phone strings against an 11-digit pattern starting with 1; null or empty input returns
 * false, and the regex is compiled on every call.
 */
package com.galnefen.vchannel.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumerUtil {
    /**
     * Returns true if the string is an 11-digit number starting with 1.
     */
    public static boolean isNumberFormat(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
            Matcher matcher = pattern.matcher(phone);
            return matcher.matches();
        }
        return false;
    }
}

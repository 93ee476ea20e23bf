package com.galnefen.vchannel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The current time as text in the given SimpleDateFormat pattern. */
    public static String getCurrentTimeSpecifyFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

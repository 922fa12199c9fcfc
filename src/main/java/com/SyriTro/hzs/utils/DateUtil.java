package com.SyriTro.hzs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the server's times, which come in seconds since 1970.
 */
public class DateUtil {

    /** seconds: a server time in seconds; pattern: a SimpleDateFormat pattern. */
    public static String longToDateTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}

/*
 * Treats null, empty and whitespace-only strings such as "  " alike as empty.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

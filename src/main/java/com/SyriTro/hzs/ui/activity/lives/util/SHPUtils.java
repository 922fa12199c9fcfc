package com.SyriTro.hzs.ui.activity.lives.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's saved values (token, isvip, head, nickname, notify ...), in one preferences file.
 */
public class SHPUtils {
    private static final String NAME = "hzs_user";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getParame(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveParame(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** Whether push messages raise notifications: on unless the user switched them off ("notify" = "0"). */
    public static boolean notify(Context context) {
        return !"0".equals(getParame(context, "notify"));
    }
}

package com.SyriTro.hzs.ui.activity.lives.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtils {
    /** The device id that the server keys anonymous data by. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

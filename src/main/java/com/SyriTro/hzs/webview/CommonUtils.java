package com.SyriTro.hzs.webview;

import com.SyriTro.hzs.app.MyApplication;

/**
 * Resource helpers for the image loader.
 */
public class CommonUtils {
    /** The dimension resource in pixels. */
    public static float getDimens(int resId) {
        return MyApplication.instance.getResources().getDimension(resId);
    }
}

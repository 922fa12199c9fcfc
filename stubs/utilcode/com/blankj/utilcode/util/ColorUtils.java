// Stand-in for utilcode's ColorUtils (com.blankj:utilcode is served only for AndroidX): only the
// members this project calls.
package com.blankj.utilcode.util;

import android.support.v4.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }
}

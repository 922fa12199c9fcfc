// Stand-in for utilcode's AdaptScreenUtils (com.blankj:utilcode is served only for AndroidX): only the
// members this project calls.
package com.blankj.utilcode.util;

import android.util.TypedValue;

public final class AdaptScreenUtils {

    private AdaptScreenUtils() {
    }

    /** Points (1/72 inch) to pixels on this display. */
    public static int pt2Px(float ptValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue,
                Utils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }
}

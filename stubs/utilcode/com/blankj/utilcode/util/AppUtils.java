// Stand-in for utilcode's AppUtils (com.blankj:utilcode is served only for AndroidX): only the
// members this project calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.graphics.drawable.Drawable;

public final class AppUtils {

    private AppUtils() {
    }

    public static Drawable getAppIcon() {
        Application app = Utils.getApp();
        return app.getApplicationInfo().loadIcon(app.getPackageManager());
    }

    public static String getAppName() {
        Application app = Utils.getApp();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}

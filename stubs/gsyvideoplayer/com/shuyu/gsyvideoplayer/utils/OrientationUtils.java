// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

/**
 * Holds whether the fullscreen player may follow the device rotation. The stand-in keeps the
 * flag only; the orientation itself is set when fullscreen starts and ends.
 */
public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Activity getActivity() {
        return activity;
    }
}

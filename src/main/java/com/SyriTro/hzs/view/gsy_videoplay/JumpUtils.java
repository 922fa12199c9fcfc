/*
 * Opens PlayActivity with the video path. On Lollipop and later, the given image view becomes a
 * shared-element transition. Older versions use a fade animation instead.
 */
package com.SyriTro.hzs.view.gsy_videoplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.SyriTro.hzs.R;

/**
 * 跳转到视频播放页
 */
public class JumpUtils {
    public static void goToVideoPlayer(Activity activity, View imgView, String path) {
        Intent transitionIntent = new Intent(activity, PlayActivity.class);
        // Tells PlayActivity that it was opened with a transition.
        transitionIntent.putExtra("TRANSITION", true);
        transitionIntent.putExtra("path", path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.startActivity(activity, transitionIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<View, String>(imgView, "IMG_TRANSITION")).toBundle());
        } else {
            activity.startActivity(transitionIntent);
            activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
        }
    }
}

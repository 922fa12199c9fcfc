/*
 * A StandardGSYVideoPlayer subclass that adds only the three usual constructors, passing each
 * argument straight to the standard player.
 */
package com.SyriTro.hzs.view.gsy_videoplay;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * PlayActivity's player: the standard player.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

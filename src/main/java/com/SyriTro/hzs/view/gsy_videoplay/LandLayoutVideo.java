package com.SyriTro.hzs.view.gsy_videoplay;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The lives' player view (LiveDetailActivity's optionPlayer, LiveReviewDetailActivity's detailPlayer),
 * and the owner of the buy callbacks that EmptyControlVideo's pay overlay reports to.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface VideoClickListener { // 购买按钮点击回调
        void onBuyVipClick();

        void onBuyVideoClick();
    }
}

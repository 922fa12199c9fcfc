/*
 * Plays the video whose address arrives as the "path" extra. The player's back button closes the
 * screen, and the players are released when the screen is destroyed.
 */
package com.SyriTro.hzs.view.gsy_videoplay;

import android.os.Bundle;
import android.view.View;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 视频播放页：播放 extra "path"，返回键关闭。
 */
public class PlayActivity extends BaseActivity {
    SampleVideo videoPlayer;

    @Override
    protected int layout() {
        return R.layout.activity_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // videoPlayer is read right after super.onCreate, so it must be bound by then.
        videoPlayer.setUp(getIntent().getStringExtra("path"), true, "");
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every video that GSYVideoManager holds, not only this screen's, before the
        // activity is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}

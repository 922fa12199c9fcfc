/*
 * Shows a past live replay on top of the shared live detail screen. showDetail fills in the common
 * info, the viewer counts and the start time. While isLocked() holds, it shows a purchase button;
 * otherwise it hides the button and starts the player on detailModel.url. The player pauses with
 * the activity, and every GSY video is released before the base class tears down.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.gsy_videoplay.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 往期回顾详情：回放（付费未购买时先购买）、收藏、订阅发布者、活动信息。extra "id"（String）。
 */
public class LiveReviewDetailActivity extends BaseLiveDetailActivity {
    LandLayoutVideo detailPlayer;
    TextView tvPv;
    NestedScrollView reviewRoot;

    @Override
    protected int layout() {
        return R.layout.activity_live_review_detail;
    }

    @Override
    void showDetail() {
        showInfo();
        tvPersonalnum.setText(detailModel.pv + "人");
        tvPv.setText(detailModel.pv + "人观看");
        time.setText(detailModel.start_at);
        if (isLocked()) {
            // 付费回放未购买：不播放，按钮去购买
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("购买回放");
        } else {
            actionBtn.setVisibility(View.GONE);
            detailPlayer.setUp(detailModel.url, true, detailModel.title);
            detailPlayer.startPlayLogic();
        }
    }

    @Override
    void onAction(int viewId) {
        // Clicks on the action button lead to a purchase only while the replay is still locked;
        // once it is playable, onAction ignores them.
        if (viewId == R.id.action_btn && isLocked()) {
            buyVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}

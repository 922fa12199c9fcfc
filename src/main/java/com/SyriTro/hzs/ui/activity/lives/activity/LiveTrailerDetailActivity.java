/*
 * Shows an upcoming live on the shared detail screen: the cover image in place of a player, a
 * countdown to the start, and the start time. The 预约, 报名 and action buttons all lead to signUp
 * once loginFirst() passes. onSignedUp marks the model as signed and relabels both buttons without
 * reloading the detail.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.utils.GlideUtils;

/**
 * 直播预告详情：封面、开播倒计时、预约/报名（报名页按 999 返回）、收藏、订阅发布者、活动信息。extra "id"（String）。
 */
public class LiveTrailerDetailActivity extends BaseLiveDetailActivity {
    ImageView detailPlayer;
    TextView baoming;
    ScrollView reviewRoot;
    RelativeLayout trailerRoot;

    @Override
    protected int layout() {
        return R.layout.activity_live_trailer_detail;
    }

    @Override
    void showDetail() {
        showInfo();
        GlideUtils.load(this, detailModel.cover, detailPlayer);
        showSign();
        startCountDown("距开播 ");
        time.setText("开播时间：" + detailModel.start_at);
    }

    /**
     * Both labels come from the single is_sign flag, where 1 means signed and any other value
     * means not yet.
     */
    private void showSign() {
        yuyue.setText(detailModel.is_sign == 1 ? "已预约" : "预约");
        baoming.setText(detailModel.is_sign == 1 ? "已报名" : "报名");
    }

    @Override
    void onAction(int viewId) {
        if ((viewId == R.id.yuyue || viewId == R.id.baoming || viewId == R.id.action_btn) && loginFirst()) {
            signUp();
        }
    }

    @Override
    void onSignedUp(Intent data) {
        detailModel.is_sign = 1;
        showSign();
    }
}

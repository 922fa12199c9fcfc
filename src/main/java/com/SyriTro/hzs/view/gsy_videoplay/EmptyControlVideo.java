/*
 * Video player view that puts a purchase overlay over the inline (non-fullscreen) player and
 * limits gestures. init looks up the overlay, its buttons and the play icon; onClick then hides or
 * shows the overlay, restarts or resumes playback, or hands purchase taps to a listener. The
 * setters for trial time, VIP value and live mode must be called before the user taps, because
 * onClick and showPayView read those fields. In fullscreen the overlay is never looked up, so
 * every overlay branch checks for null or fullscreen first.
 */
package com.SyriTro.hzs.view.gsy_videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SyriTro.hzs.R;
import com.blankj.utilcode.util.ToastUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private LandLayoutVideo.VideoClickListener videoClickListener;

    private RelativeLayout payRl;

    private LinearLayout singleLl;
    private ImageView playIv;

    /**
     * Only the value 2 is tested: showPayView then hides the single-video purchase section.
     */
    private int isVip;
    /**
     * Any positive value lets the play icon start playback; zero or less opens the purchase
     * overlay instead.
     */
    private int viewTime; // 试看时间
    private boolean isLive = false; // 是否是直播

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        playIv = findViewById(R.id.iv_play);

        // Overlay views exist only on the inline player. In fullscreen payRl stays null and the
        // play icon is hidden.
        if (!mIfCurrentIsFullscreen) {
            payRl = findViewById(R.id.rela_pay);
            singleLl = findViewById(R.id.ll_single);
            payRl.setOnClickListener(this);
            findViewById(R.id.tv_continue_see).setOnClickListener(this);
            findViewById(R.id.bt_buy_vip).setOnClickListener(this);
            findViewById(R.id.bt_buy_this).setOnClickListener(this);
        } else {
            playIv.setVisibility(GONE);
        }

        playIv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchDoubleUp() {//双击
        //不需要双击暂停
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The parent first decides which drag gesture applies. Clearing all three flags afterwards
        // means dragging seeks nothing and changes neither volume nor brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_continue_see) {
            // The tap only counts while the overlay is showing.
            if (payRl != null && payRl.getVisibility() == View.VISIBLE) {
                if (isLive) {
                    ToastUtils.showShort("禁止回看");
                } else {
                    payRl.setVisibility(View.GONE);
                    // Resetting before startPlayLogic restarts the video from the beginning.
                    // continueToPlay instead resumes from where it stopped.
                    onVideoReset();
                    startPlayLogic();
                }
            }
        } else if (id == R.id.bt_buy_vip) {
            if (videoClickListener != null) {
                videoClickListener.onBuyVipClick();
            }
        } else if (id == R.id.bt_buy_this) {
            if (videoClickListener != null) {
                videoClickListener.onBuyVideoClick();
            }

        } else  {
            // With a viewTime of 0 the tap opens the overlay, while super.onClick below still
            // handles the tap as usual.
            if (id == R.id.iv_play) {
                playIv.setVisibility(GONE);
                if (viewTime > 0) {
                    startPlayLogic();
                } else {
                    showPayView();
                }
            }
            super.onClick(v);
        }
    }

    @Override
    protected void clickStartIcon() {
        if (!mIfCurrentIsFullscreen) {
            // While the purchase overlay is visible, the start icon does nothing, so playback
            // cannot bypass the overlay.
            if (payRl != null && payRl.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        super.clickStartIcon();
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }

    //显示视频购买弹窗
    public void showPayView() {
        if (!mIfCurrentIsFullscreen) {
            // The visibility check makes repeated calls do nothing. With isVip 2, the
            // single-purchase views are hidden and nothing here shows them again.
            if (payRl != null && payRl.getVisibility() != View.VISIBLE) {
                payRl.setVisibility(View.VISIBLE);
                if (isVip == 2) {
                    singleLl.setVisibility(View.GONE);
                    findViewById(R.id.bt_buy_this).setVisibility(GONE);
                }
            }
        }
    }

    //继续观看
    public void continueToPlay() {
        if (!mIfCurrentIsFullscreen) {
            if (payRl != null && payRl.getVisibility() == View.VISIBLE) {
                payRl.setVisibility(View.GONE);
            }
        }
        // Runs even in fullscreen, where there is no overlay to hide.
        onVideoResume();
    }


    public void setLive(boolean live) {
        isLive = live;
    }

    public void setVideoClickListener(LandLayoutVideo.VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setViewTime(int time) {
        this.viewTime = time;
    }


    public interface VideoClickListener { // 购买按钮点击回调
        void onBuyVipClick();

        void onBuyVideoClick();
    }
}

/*
 * A video player control built on StandardGSYVideoPlayer with its own layout, enlarge and shrink
 * icons, an image start button, a screen-lock toggle, and a pay overlay (rl_pay). The overlay's
 * buy buttons forward taps to a VideoClickListener. The isVip value decides whether the buy-video
 * option appears. Callers should set the listener and the VIP value before the overlay is shown,
 * because both are read only when a tap or showPayView happens. A GIF from app storage replaces
 * the loading indicator when present, and stored rotation is applied once a surface is ready.
 */
package com.SyriTro.hzs.lvy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.SyriTro.hzs.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import org.jetbrains.anko.sdk27.coroutines.onClick
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.io.File
import java.io.IOException

class NormalVideoControl: StandardGSYVideoPlayer {

    // vip状态
    private var isVip: Int = 0

    /**
     * Stays null until setVideoClickListener is called, and buy taps are ignored while it is null.
     */
    private var videoListener: VideoClickListener? = null

    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context?, fullFlag: Boolean?): super(context, fullFlag)

    override fun init(context: Context) {
        super.init(context)

        initView()
    }

    fun setIsVip(isVip: Int) {
        this.isVip = isVip
    }

    override fun getLayoutId(): Int {
        return R.layout.view_normal_video_control
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.custom_enlarge
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.custom_shrink
    }

    override fun updateStartImage() {
        super.updateStartImage()
        val startButton = this.mStartButton as ImageView
        // The playing state gets audio_play_42pt; the error state and all other states share
        // audio_pause_42pt.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.audio_play_42pt)
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.audio_pause_42pt)
        } else {
            startButton.setImageResource(R.drawable.audio_pause_42pt)
        }
    }

    override fun lockTouchLogic() {
        // Toggles the lock flag and its icon. Locking also hides every widget so the locked screen
        // shows only the lock.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.unlock)
            mLockCurScreen = false
        } else {
            mLockScreen.setImageResource(R.drawable.lock)
            mLockCurScreen = true
            hideAllWidget()
        }
        // This check reads the flag just flipped above. Unlocked, rotation follows the auto-rotate
        // setting; locked, it is always disabled.
        if (!mLockCurScreen) {
            mOrientationUtils?.isEnable = isRotateViewAuto()
        } else {
            mOrientationUtils?.isEnable = false
        }
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // Rotation is applied here because the texture view exists only once a surface is
        // available.
        resolveRotateUI()
    }

    private fun initView() {
        if (mLoadingProgressBar != null) {
            val dirPath: File = context.filesDir
            // If the file is missing, or reading it throws IOException, the layout's default
            // loading view stays unchanged.
            val file = File(dirPath.path + "/download/loading.gif")
            if (file.exists()) {
                try {
                    // The layout's loading view must be a GifImageView for this cast to succeed.
                    val gifDrawable = GifDrawable(file)
                    (mLoadingProgressBar as GifImageView).setImageDrawable(gifDrawable)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Giving the overlay a click listener makes it clickable, so taps on it are consumed
        // rather than reaching the player beneath.
        findViewById<RelativeLayout>(R.id.rl_pay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_replay).onClick {
            // Replay only acts while the pay overlay is visible: it hides the overlay and restarts
            // playback from the start. Otherwise the tap does nothing.
            if (findViewById<RelativeLayout>(R.id.rl_pay) != null
                && findViewById<RelativeLayout>(R.id.rl_pay).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.rl_pay).visibility = View.GONE
                startPlayLogic()
            }
        }
        findViewById<TextView>(R.id.tv_buy_video).onClick {
            videoListener?.onBuyVideoClick()
        }
        findViewById<TextView>(R.id.tv_buy_vip).onClick {
            videoListener?.onBuyVipClick()
        }
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        return super.startWindowFullscreen(context, actionBar, statusBar)
    }

    /**
     * 旋转角度处理
     */
    private fun resolveRotateUI() {
        // Before anything has played, no rotation is applied.
        if (!mHadPlay) {
            return
        }
        mTextureView.rotation = mRotate.toFloat()
        // Needed so the rotated view is measured and laid out again.
        mTextureView.requestLayout()
    }

    override fun resolveNormalVideoShow(oldF: View, vp: ViewGroup, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        if (gsyVideoPlayer != null) {
            // The player passed in must be a NormalVideoControl, or this cast throws. Its
            // progress, volume and brightness dialogs are dismissed when the normal view is
            // restored.
            val gsyVideoControl = gsyVideoPlayer as NormalVideoControl
            gsyVideoControl.dismissProgressDialog()
            gsyVideoControl.dismissVolumeDialog()
            gsyVideoControl.dismissBrightnessDialog()
        }
    }

    fun showPayView() {
        // The overlay is never shown in full screen, and it is set up only when it is not already
        // visible. With isVip 2, both the buy-video row and its button are hidden.
        if (!mIfCurrentIsFullscreen) {
            if (findViewById<RelativeLayout>(R.id.rl_pay).visibility != View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.rl_pay).visibility = View.VISIBLE

                if (isVip == 2) {
                    findViewById<LinearLayout>(R.id.ll_buy_video).visibility = View.GONE
                    findViewById<View>(R.id.tv_buy_video).visibility = View.GONE
                }
            }
        }
    }

    fun continueToPlay() {
        // The overlay is hidden only outside full screen, but playback resumes in every case.
        if (!mIfCurrentIsFullscreen) {
            if (findViewById<RelativeLayout>(R.id.rl_pay) != null
                && findViewById<RelativeLayout>(R.id.rl_pay).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.rl_pay).visibility = View.GONE
            }
        }

        onVideoResume()
    }

    fun setVideoClickListener(videoListener: VideoClickListener) {
        this.videoListener = videoListener
    }

    interface VideoClickListener {

        fun onBuyVideoClick()

        fun onBuyVipClick()
    }
}

/*
 * Wraps the GSY standard video player with a paywall overlay, a live mode, a course-list popup and
 * an optional GIF loading indicator. The host sets the course list, position, membership value and
 * live flag, then gets buy clicks back through VideoClickListener. While the overlay is visible in
 * the normal window, starting playback is blocked until continueToPlay or replay hides it.
 * Entering fullscreen hands the course list and position to the new player instance, and leaving
 * fullscreen copies them back so a selection made there is kept.
 */
package com.SyriTro.hzs.lvy.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.ui.ppw.VideoCourseListPpw
import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.view_list_video_control.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * 视频播放view
 */

class ListVideoControl : StandardGSYVideoPlayer {

    /**
     * Only the value 2 is checked: showPayView then hides the single-video purchase options.
     */
    private var isVip = 0
    private var isLive = false//是否是直播
    private var videoListener: VideoClickListener? = null
    /**
     * setCourseList swaps in the caller's list object rather than copying its items.
     */
    private var courseList = mutableListOf<KLVideoBean>()
    //视频某个课程在列表中的位置
    private var videoPos = 1

    /**
     * The popup gets the list object current at its first use, so a later setCourseList that swaps
     * the field does not reach an already created popup.
     */
    private val courseListPpw: VideoCourseListPpw by lazy {
        VideoCourseListPpw(mContext, courseList)
    }

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_list_video_control
    }

    /**
     * 课程目录
     */
    fun setCourseList(courseList: MutableList<KLVideoBean>?) {
        courseList?.let {
            this.courseList = it
        }
    }

    /**
     * 某个课程在列表中的位置
     */
    fun setVideoPos(videoPos: Int) {
        // Calling this creates the popup through the lazy delegate, so set the course list first
        // or the popup keeps the empty default list.
        this.videoPos = videoPos
        courseListPpw.setVideoPos(videoPos)
    }

    /**
     * 设置会员状态
     */
    fun setIsVip(isVip: Int) {
        this.isVip = isVip
    }

    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
        // Live streams have no bottom bar, which removes the progress controls.
        if (isLive) {
            layout_bottom.visibility = View.GONE
        } else {
            layout_bottom.visibility = View.VISIBLE
        }

    }

    /**
     * 初始化
     */
    override fun init(context: Context) {
        super.init(context)
        // Posting runs after the base setup, so this detector replaces the base one. A single tap
        // toggles the controls only when no seek, volume or brightness drag is in progress.
        post {
            gestureDetector = GestureDetector(getContext().applicationContext,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            touchDoubleUp()
                            return super.onDoubleTap(e)
                        }
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                onClickUiToggle()
                            }
                            return super.onSingleTapConfirmed(e)
                        }
                    })
        }

        rl_pay.setOnClickListener(this)

        // Replay works only while the pay overlay is visible; live content shows a toast instead
        // of restarting.
        ll_replay.onClick {
            findViewById<RelativeLayout>(R.id.rl_pay)?.let {
                if (it.visibility == View.VISIBLE) {
                    if (isLive) {
                        ToastUtils.showShort("禁止回看")
                    } else {
                        rl_pay.visibility = View.GONE
                        startPlayLogic()
                    }
                }
            }
        }

        tv_buy_video.onClick {
            videoListener?.onBuyVideoClick()
        }

        tv_buy_vip.onClick {
            videoListener?.onBuyVipClick()
        }

        tv_course_list.onClick {
            showCoursePpw()
        }

        //加载自定义的loading
        if (mLoadingProgressBar != null && mLoadingProgressBar is GifImageView) {
            // The GIF is used only if this file already exists under the app files directory;
            // otherwise the layout's indicator stays, and a read failure is only printed.
            val file = File("${context.filesDir.path}/download/loading.gif")
            if (file.exists()) {
                try {
                    val gifFromPath = GifDrawable(file)
                    (mLoadingProgressBar as GifImageView).setImageDrawable(gifFromPath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 显示视频目录
     */
    private fun showCoursePpw() {
        // The popup is rebuilt and given the position each time it opens, so it reflects the
        // latest videoPos.
        courseListPpw.initView()
        courseListPpw.setVideoPos(videoPos)
        courseListPpw.showAsDropDown(rl_root, 0, 0, Gravity.END)
    }

    /**
     * ppw消失
     */
    fun dismissPpw() {
        if (courseListPpw.isShowing) {
            courseListPpw.dismiss()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // In the normal window, the parent (for example a scrolling list) is told not to take over
        // this view's touch gestures.
        if (!isIfCurrentIsFullscreen) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // Reapplies the stored rotation once a new surface is ready.
        resolveRotateUI()
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The cast relies on the base class building this same class for fullscreen; the
        // fullscreen copy shares the list object and shows the course-list button.
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        (player as ListVideoControl).courseList = courseList
        player.videoPos = videoPos
        player.tv_course_list.visibility = View.VISIBLE
        return player
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // Returning from fullscreen closes its gesture dialogs and takes back the list and a
        // position that may have changed there; the button is hidden again in the small window.
        gsyVideoPlayer?.let {
            (it as ListVideoControl).dismissProgressDialog()
            it.dismissVolumeDialog()
            it.dismissBrightnessDialog()
            this.courseList = it.courseList
            this.videoPos = it.videoPos
            tv_course_list.visibility = View.GONE
        }
    }

    private fun resolveRotateUI() {
        // Before the first playback there is no rotation to apply.
        if (!mHadPlay) {
            return
        }
        mTextureView.rotation = mRotate.toFloat()
        mTextureView.requestLayout()
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.custom_enlarge
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.custom_shrink
    }

    /**
     * 重写开始按钮方法,付费视图显示或视频地址为空时不开始播放
     */
    override fun clickStartIcon() {
        // The overlay blocks starting only in the normal window; the fullscreen instance does not
        // check it.
        if (!mIfCurrentIsFullscreen) {
            with(rl_pay) {
                if (visibility == View.VISIBLE) {
                    return
                }
            }
        }

        // An empty or null URL shows a toast and never reaches the base start logic.
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(context, "大侠正在搜索视频，请少侠先看看别的", Toast.LENGTH_SHORT).show()
            return
        }
        super.clickStartIcon()
    }

    /**
     * 显示付费视图
     */
    fun showPayView() {
        // Does nothing in fullscreen or when the overlay is already showing.
        if (!mIfCurrentIsFullscreen) {
            with(rl_pay) {
                if (visibility == View.VISIBLE) {
                    return
                }
                visibility = View.VISIBLE

                // For example, with isVip 2 only the membership purchase remains offered.
                if (isVip == 2) {
                    ll_buy_video.visibility = View.GONE
                    findViewById<View>(R.id.tv_buy_video).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 隐藏付费视图并继续播放
     */
    fun continueToPlay() {
        if (!mIfCurrentIsFullscreen) {
            rl_pay?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }
        // Playback resumes even in fullscreen, where the overlay is left alone.
        onVideoResume()
    }


    /**
     * 设置监听
     */
    fun setVideoClickListener(videoListener: VideoClickListener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.videoListener = videoListener
    }

    /**
     * 监听接口
     */
    interface VideoClickListener {
        //点击购买视频
        fun onBuyVideoClick()

        //点击购买vip
        fun onBuyVipClick()
    }


}

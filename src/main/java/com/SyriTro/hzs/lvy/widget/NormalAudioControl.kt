/*
 * An audio player control built on StandardGSYVideoPlayer that uses its own layout, shows an
 * avatar image, and turns the start button into a text button labeled 暂停 or 播放 with a matching
 * icon. Every UI-state hook it overrides runs the base behavior first and then forces the start
 * button visible again, so the play/pause control stays on screen through preparing, buffering,
 * paused and cleared states. On completion, progress and time are reset. Double-tap does nothing.
 */
package com.SyriTro.hzs.lvy.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.utils.GlideUtils
import com.gcssloop.widget.RCImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

class NormalAudioControl: StandardGSYVideoPlayer {

    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context?, fullFlag: Boolean?): super(context, fullFlag)

    override fun init(context: Context?) {
        super.init(context)

        // Runs after super.init, which inflates the layout from getLayoutId, so views looked up
        // later already exist.
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_normal_audio_control
    }

    fun setAvatar(avatar: String?) {
        // The view is looked up on every call, so the layout must contain img_avatar as an
        // RCImageView.
        GlideUtils.load(mContext, avatar, findViewById<RCImageView>(R.id.img_avatar))
    }

    override fun updateStartImage() {
        super.updateStartImage()
        // The layout's start view must be a TextView, or this cast throws at the first state
        // update.
        val mStartButton: TextView = this.mStartButton as TextView
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mStartButton.text = "暂停"
            mStartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_pause, 0, 0, 0)
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            mStartButton.text = "播放"
            mStartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_play, 0, 0, 0)
        } else {
            mStartButton.text = "播放"
            mStartButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_play, 0, 0, 0)
        }
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        // Runs after the base completion handling, so the finished track shows reset progress and
        // time rather than its end position.
        resetProgressAndTime()
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        // Whatever visibility the base state change gave the start button is overridden here; the
        // same pattern repeats in the hooks below.
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        // Even when all widgets are hidden, the start button remains as the one visible control.
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        setViewShowState(mStartButton, View.VISIBLE)
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        return super.startWindowFullscreen(context, actionBar, statusBar)
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    override fun touchDoubleUp() {
//        如果不需要处理双击暂停，则重载这个方法，并设置为空方法即可
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
    }
}

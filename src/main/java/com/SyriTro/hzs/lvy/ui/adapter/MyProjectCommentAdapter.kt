/*
 * Shows each project evaluation as a row that holds an audio player. convert reads the item's
 * file, name and logo and passes them to initAudioPlayer. That method sets up the
 * NormalAudioControl with the URL and title, shows the logo as its avatar, turns off auto-rotation
 * and looping, and attaches a playback callback. The callback links row playback to the app's
 * FloatingService and shows a toast when playback fails.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.widget.NormalAudioControl
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

@SuppressLint("SetTextI18n")
class MyProjectCommentAdapter(data: MutableList<ProjectDetailBean.InfoBean.EvaluateBean>?) :
        BaseQuickAdapter<ProjectDetailBean.InfoBean.EvaluateBean, BaseViewHolder>(R.layout.item_my_project_comment, data) {

    override fun convert(helper: BaseViewHolder, item: ProjectDetailBean.InfoBean.EvaluateBean) {
        val audioPlayer = helper.getView<NormalAudioControl>(R.id.audioPlayer)

        val url = item.file
        val title = item.name
        val avatar = item.logo
        initAudioPlayer(url, title, avatar, audioPlayer)
    }

    /**
     * Runs on every bind, so a recycled player view is set up again with the new row's URL, title
     * and avatar.
     */
    private fun initAudioPlayer(url: String?, title: String?, cover: String?, audioPlayer: NormalAudioControl) {
        audioPlayer.setUp(url, true, title)

        audioPlayer.setAvatar(cover)

        audioPlayer.setRotateViewAuto(false)
        audioPlayer.setLooping(false)

        audioPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)

                // Stop the floating player once this one is ready
                if (ServiceUtils.isServiceRunning(FloatingService::class.java)) {
                    ServiceUtils.stopService(FloatingService::class.java)
                }
            }

            // super runs first so the base callback's handling happens before the toast is shown.
            override fun onPlayError(url: String?, vararg objects: Any) {
                super.onPlayError(url, *objects)
                ToastUtils.showShort("大侠正在搜索音频，请少侠先看看别的")
            }
        })
    }
}

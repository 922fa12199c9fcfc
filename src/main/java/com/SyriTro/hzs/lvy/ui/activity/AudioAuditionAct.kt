package com.SyriTro.hzs.lvy.ui.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.db.impl.AudioImpl
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.adapter.AudioAuditionAdapter
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.act_audio_audition.*

/**
 * 音频试听: the lessons of one course (from the local DB, as the course screen saved them), each
 * playable one with an audition button. A tap plays that lesson here (the downloaded copy when
 * there is one), a second tap pauses it; the row shows how much of it was heard, which is kept in
 * the local DB. Extras: detailBean (required), audioPos (optional: the lesson to start with).
 */
class AudioAuditionAct : BaseActivity() {
    private var detailBean: KnowledgeDetailBean? = null
    private var courseList = mutableListOf<KLAudioBean>()
    private val mAdapter by lazy { AudioAuditionAdapter(null) }
    private val mediaPlayer by lazy { MediaPlayer() }
    /** The lesson in the player, -1 before the first tap. */
    private var playPos = -1
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())

    /** Each second while playing, the playing row's "已听n%" follows the player. */
    private val progressTask = object : Runnable {
        override fun run() {
            if (playPos >= 0 && prepared && mediaPlayer.isPlaying) {
                updateProgress()
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun layout() = R.layout.act_audio_audition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailBean = intent.getSerializableExtra("detailBean") as KnowledgeDetailBean
        tv_title.text = "音频试听"
        // One player at a time: the background player stops while auditioning.
        if (ServiceUtils.isServiceRunning(FloatingService::class.java)) ServiceUtils.stopService(FloatingService::class.java)

        AudioImpl.instance.queryAll(detailBean?.id)?.let { courseList = it.toMutableList() }
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(courseList)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_audition) toggle(position)
            false
        }

        val audioPos = intent.getIntExtra("audioPos", -1)
        if (audioPos in courseList.indices && canPlay(courseList[audioPos])) toggle(audioPos)
    }

    /** Free lessons, bought ones, or any lesson for a VIP. */
    private fun canPlay(bean: KLAudioBean): Boolean {
        val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
        return bean.itemType != 1 && (bean.alone_type == 0 || bean.is_buy == 1 || isVip == "1")
    }

    private fun toggle(position: Int) {
        if (position == playPos && prepared) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                saveProgress()
                mAdapter.setPosId(null)
            } else {
                mediaPlayer.start()
                mAdapter.setPosId(courseList[position].id)
                handler.post(progressTask)
            }
            return
        }
        if (playPos >= 0 && prepared) saveProgress()
        play(position)
    }

    private fun play(position: Int) {
        val bean = courseList[position]
        val fileSrc = bean.file_src ?: return
        val url = if (MyFileUtils.fileExists(fileSrc, 5)) StringConstants.AUDIO_DIR + MyFileUtils.fileName(fileSrc) else fileSrc
        playPos = position
        prepared = false
        mAdapter.setPosId(bean.id)
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener {
                prepared = true
                it.start()
                handler.post(progressTask)
            }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                ToastUtils.showShort("音频无法播放")
                prepared = false
                playPos = -1
                mAdapter.setPosId(null)
                true
            }
            mediaPlayer.setOnCompletionListener {
                updateProgress(100)
                saveProgress()
                mAdapter.setPosId(null)
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            ToastUtils.showShort("音频无法播放")
            playPos = -1
            mAdapter.setPosId(null)
        }
    }

    private fun percent(): Int {
        val duration = mediaPlayer.duration
        return if (duration > 0) (mediaPlayer.currentPosition * 100L / duration).toInt() else 0
    }

    private fun updateProgress(progress: Int = percent()) {
        val bean = courseList[playPos]
        bean.progress = progress.toString()
        val bundle = KLAudioDetailActProgressBundle()
        bundle.putInt("updateProgress", progress)
        mAdapter.notifyItemChanged(playPos + mAdapter.headerLayoutCount, bundle)
    }

    /** The heard part and the position are kept in the local DB row of the lesson. */
    private fun saveProgress() {
        val bean = courseList[playPos]
        if (bean.progress != "100") bean.progress = percent().toString()
        bean.play_time = mediaPlayer.currentPosition.toString()
        AudioImpl.instance.updateById(bean)
    }

    override fun onPause() {
        super.onPause()
        if (playPos >= 0 && prepared && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            saveProgress()
            mAdapter.setPosId(null)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressTask)
        mediaPlayer.release()
        super.onDestroy()
    }
}

package com.SyriTro.hzs.lvy.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.LoginImpl
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus

/**
 * 下载音频
 */
class DownloadAudioService : Service() {

    private val myEvent by lazy { MyEvent() }
    /**
     * Every start id is recorded; the lists let the log tell when all requested downloads have
     * finished.
     */
    private val allStartIdList: MutableList<Int> = mutableListOf()
    private val finishedStartIdList: MutableList<Int> = mutableListOf()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // Recorded before any checks, so skipped requests count in allStartIdList but never reach
        // the finished list.
        allStartIdList.add(startId)

        val audioUrl = intent.getStringExtra("audioUrl")
        val position = intent.getIntExtra("position", 0)

        if (audioUrl != null) {
            // A file already downloading or already present is not fetched again, preventing
            // duplicate downloads of one URL.
            if (MyFileUtils.fileIsDownloading(audioUrl, 5)) {
                stopSelf(startId)
            } else {
                if (MyFileUtils.fileExists(audioUrl, 5)) {
                    stopSelf(startId)
                } else {
                    downloadAudio(startId, audioUrl, position)
                }
            }
        } else {
            stopSelf(startId)
        }

        // Redelivery makes the system restart an interrupted download with the same intent if the
        // process is killed.
        return START_REDELIVER_INTENT
    }

    private fun downloadAudio(startId: Int, audioUrl: String, position: Int) {
        LoginImpl().downloadFile(audioUrl, 5)
            .setOnCallBack(object : OnCallBack() {

                override fun _onSuccess(result: String?) {
                    // The callback captures its own startId, so each download stops only its own
                    // start request in _onFinished.
                    finishedStartIdList.add(startId)
                    if (finishedStartIdList.containsAll(allStartIdList)) {
                        LogUtils.e("${finishedStartIdList.size}个音频全部下载完毕")
                    }
                    myEvent.code = 274
                    // The list position is sent back so the caller can update the matching row.
                    myEvent.pos = position
                    EventBus.getDefault().post(myEvent)
                }

                override fun _onFinished() {
                    LogUtils.e("stopSelf($startId)")
                    stopSelf(startId)
                }

                override fun _downloadProgress(total: Long, current: Long) {
                    myEvent.code = 275
                    myEvent.pos = position
                    // Percent as an integer, e.g. 512 of 2048 bytes gives 25; total of zero would
                    // throw.
                    myEvent.progress = (current * 100 / total).toInt()
                    EventBus.getDefault().post(myEvent)
                }
            })
    }
}

/*
 * Downloads files into the app's own file folder as a started service. onStartCommand splits the
 * comma-separated fileUrl extra and skips each URL that MyFileUtils.fileExistsSuffix reports. It
 * starts a download for every other URL. Each successful download posts the same lazily created
 * MyEvent with code 262 on EventBus.
 */
package com.SyriTro.hzs.lvy.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.xutils.common.Callback

/**
 * 文件下载Service -- 应用文件夹
 */
class DownInSer : Service() {

    private val myEvent by lazy { MyEvent() }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val fileUrl = intent?.getStringExtra("fileUrl")
        fileUrl?.takeIf { it.isNotEmpty() }?.let {
            val fileUrlSplit = it.split(",")
            var index = 0
            for (url in fileUrlSplit) {
                if (MyFileUtils.fileExistsSuffix(url)) {
                    // The service stops here only when every URL is skipped. For "a,b" with both
                    // present, index reaches 2, which equals size 2. If either one is downloaded,
                    // stopSelf is not called in this loop.
                    index++
                    if (fileUrlSplit.size == index) {
                        stopSelf()
                    }
                    continue
                }
                startDownload(url)
            }
        } ?: kotlin.run { stopSelf() }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startDownload(fileUrl: String) {
        val fileName =
            if (MyFileUtils.isPhoto(fileUrl)) MyFileUtils.fileNameNoSuffix(fileUrl) else MyFileUtils.fileName(
                fileUrl
            )
        // Every saved file gets a .pdf extension; a photo URL drops its own suffix before that.
        val filePath = MyFileUtils.getMyFileDir() + fileName + ".pdf"
        XUtils.downLoadFile(fileUrl, filePath, object : Callback.ProgressCallback<File> {
            override fun onWaiting() {}

            override fun onStarted() {}

            override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                LogUtils.e(
                    "download",
                    "total===$total\ncurrent===$current\nisDownloading===$isDownloading"
                )
            }

            override fun onSuccess(result: File?) {
                myEvent.code = 262 // 应用文件夹
                EventBus.getDefault().post(myEvent)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {}

            override fun onCancelled(cex: Callback.CancelledException) {}

            override fun onFinished() {}

        })
    }
}

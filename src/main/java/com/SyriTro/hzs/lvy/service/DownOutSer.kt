/*
 * Downloads a single file into a folder chosen by the fileType extra and reports over EventBus.
 * onStartCommand stores the URL and type in fields, and startDownload builds the target path from
 * them. On success it posts a MyEvent whose code depends on the type, with the URL as info.
 * onFinished then posts the same event object again with code 264.
 */
package com.SyriTro.hzs.lvy.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.xutils.common.Callback

/**
 * 文件下载Service -- 系统文件夹
 */
class DownOutSer : Service() {

    private val myEvent by lazy { MyEvent() }
    private var fileType: Int = 1

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        fileUrl = intent?.getStringExtra("fileUrl")
        // These fields are overwritten on each start, and the callbacks read them when they fire,
        // not when their download began.
        fileType = intent?.getIntExtra("fileType", 1) ?: 1
        // With no URL, nothing is downloaded and no event is posted.
        if (!fileUrl.isNullOrEmpty()) startDownload()
        return super.onStartCommand(intent, flags, startId)
    }

    private var fileUrl: String? = null

    private fun startDownload() {
        var filePath = ""
        var fileName = MyFileUtils.fileName(fileUrl!!)
        when (fileType) {
            1, 4 -> {
                filePath = StringConstants.FILE_DIR
            }
            2 -> {
                filePath = StringConstants.CAMERA_PATH
                // Only camera downloads get .jpg added to the URL's file name; the other types
                // keep the name unchanged.
                fileName = MyFileUtils.fileName(fileUrl!!) + ".jpg"
            }
            5 -> {
                filePath = StringConstants.AUDIO_DIR
            }
            3 -> {
                filePath = StringConstants.APK_DIR
            }
            else -> {
                filePath = StringConstants.FILE_DIR
            }
        }

        // The folder and name are joined with nothing between them, so each folder constant needs
        // to end with a separator.
        XUtils.downLoadFile(fileUrl, "$filePath$fileName", object : Callback.ProgressCallback<File> {
            override fun onWaiting() {
            }

            override fun onStarted() {
            }

            override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                LogUtils.e(
                    "download",
                    "total===$total\ncurrent===$current\nisDownloading===$isDownloading"
                )
            }

            override fun onSuccess(result: File?) {
                // Type 1 and unknown types both give 263. For example, fileType 2 posts 265 with
                // the URL as info.
                when (fileType) {
                    1 -> {
                        // 系统文件夹下载文件
                        myEvent.code = 263
                    }
                    2 -> {
                        // 相机文件夹载照片
                        myEvent.code = 265
                    }
                    3 -> {
                        // 下载APK
                        myEvent.code = 272
                    }
                    4 -> {
                        myEvent.code = 273
                    }
                    5 -> {
                        //语音下载
                        myEvent.code = 274
                    }
                    else -> {
                        // 默认下载文件至系统文件夹
                        myEvent.code = 263
                    }
                }
                myEvent.info = fileUrl
                EventBus.getDefault().post(myEvent)
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
            }

            override fun onCancelled(cex: Callback.CancelledException) {
            }

            override fun onFinished() {
                // The same event object changed in onSuccess is reused here, so its code becomes
                // 264 after the success post.
                myEvent.code = 264
                EventBus.getDefault().post(myEvent)
            }

        })
    }
}

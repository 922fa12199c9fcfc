/*
 * Compresses a list of videos one at a time with FFmpeg and the x264 codec, writing each result
 * into the compress directory. startCompress launches the job for videoList[urlIndex], and the
 * subscriber's onFinish advances the shared urlIndex and starts the next one. When the last job
 * finishes, urlIndex resets, the dialog is dismissed and the callback receives successList.
 * Progress and failure are posted through EventBus on one reused ProgressEvent.
 */
package com.SyriTro.hzs.lvy.utils

import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.event.ProgressEvent
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import org.greenrobot.eventbus.EventBus

/**
 * 视频压缩的类
 */

object VideoCompressUtils {

    /**
     * Index of the video being compressed; it is 0 only between batches, which is how
     * startCompress tells a new batch apart from a continuation.
     */
    private var urlIndex: Int = 0
    private var myCallback: MyCallback? = null
    /**
     * The callback gets this same list instance, and the next batch clears it.
     */
    private val successList: MutableList<LocalMedia> = ArrayList()
    private var quality = "30" //压缩等级
    /**
     * The same object is posted every time, so subscribers see only its latest code and progress.
     */
    private val compressEvent: ProgressEvent by lazy { ProgressEvent() }

    /**
     * Affects only commands built later, because getCommand reads quality each time.
     */
    fun compressQuality(quality: String) {
        this.quality = quality
    }

    fun onDestroy() {
        RxFFmpegInvoke.getInstance().onDestroy()
        myCallback = null
    }

    //输入路径，输出路径，压缩命令
    private fun getCommand(inPath: String, outPath: String): Array<String> {
        val command = RxFFmpegCommandList()
        command.append("-i") //输入文件
        command.append(inPath) //输入文件路径
        command.append("-crf") //压缩比
        command.append(quality)
        command.append("-vcodec")
        command.append("libx264") //编码格式
        command.append("-preset")
        command.append("superfast") //压缩速度
        command.append(outPath)
        return command.build()
    }

    //开始压缩视频
    fun startCompress(videoList: List<LocalMedia>) {
        // 只在一组压缩开始时清空结果
        if (urlIndex == 0)
            successList.clear()
        // Returning here keeps videoList[0] from being read on an empty list.
        if (videoList.isEmpty())
            return
        FileUtils.createOrExistsDir(StringConstants.COMPRESS_DIR)
        val path = videoList[urlIndex].path
        val outPath = StringConstants.COMPRESS_DIR + MyFileUtils.fileName(path)
        // The subscriber carries the list and this output path so its callbacks can record the
        // result and continue the batch.
        RxFFmpegInvoke.getInstance().runCommandRxJava(getCommand(path, outPath))
                .subscribe(MyRxFFmpegSubscriber(videoList, outPath))
    }

    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    private class MyRxFFmpegSubscriber constructor(
            val videoList: List<LocalMedia>,
            val outPath: String)
        : RxFFmpegSubscriber() {

        override fun onFinish() {
            // With 3 videos, urlIndex becomes 1 and then 2, each below 3, so the next job starts;
            // after the third it equals 3 and the batch ends.
            urlIndex++
            val media = LocalMedia()
            media.path = outPath
            successList.add(media)
            if (urlIndex < videoList.size) {//若数组没遍历完则继续
                startCompress(videoList)
            } else if (urlIndex == videoList.size) {
                urlIndex = 0
                // Throws if BaseActivity.activity is null at this point.
                BaseActivity.activity!!.dismissDialog()
                myCallback?.finish(successList)
            }
        }

        override fun onProgress(progress: Int, progressTime: Long) {
            // Progress values outside 0 to 100 are not posted.
            if (progress in 0..100) {
                compressEvent.code = 260 // 压缩中
                compressEvent.progress = progress
                EventBus.getDefault().post(compressEvent)
            }
        }

        override fun onCancel() {

        }

        override fun onError(message: String?) {
            RxFFmpegInvoke.getInstance().exit()
            // Resetting lets the next startCompress call begin a fresh batch; finish is not called
            // on failure, so listeners learn of it only from the event.
            urlIndex = 0
            ToastUtils.showShort("\u89c6\u9891\u538b\u7f29\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u9875\u9762\u540e\u91cd\u8bd5")
            compressEvent.code = 261 // 压缩失败
            EventBus.getDefault().post(compressEvent)
        }

    }

    abstract class MyCallback {
        abstract fun finish(successList: MutableList<LocalMedia>)
    }

}

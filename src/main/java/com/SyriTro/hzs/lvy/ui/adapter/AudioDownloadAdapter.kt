/*
 * Lists audio entries for download and picks each row's state from the file system: already
 * downloaded, downloading with a circular progress view, or downloadable with a download button.
 * Rows with itemType 1 are shown as highlighted titles with no download controls. Tapping the
 * download button checks the read permission and the in-progress state again, then starts
 * DownloadAudioService with the audio URL and the row position.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.service.DownloadAudioService
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.PermissionUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.king.view.circleprogressview.CircleProgressView
import org.jetbrains.anko.textColor

/**
 * type 2 hides the download button on downloadable rows; any other value, including null, shows
 * it.
 */
class AudioDownloadAdapter(data: MutableList<KLAudioBean>?, var type: Int?) :
    BaseQuickAdapter<KLAudioBean, BaseViewHolder>(R.layout.item_audio_download,data) {

    /**
     * One Intent is shared by all rows, and each tap overwrites its extras before starting the
     * service.
     */
    private val downloadAudioService: Intent by lazy {
        Intent(mContext, DownloadAudioService::class.java)
    }

    override fun convert(helper: BaseViewHolder, item: KLAudioBean) {
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val img_down = helper.getView<ImageView>(R.id.img_down)
        val tv_downloaded = helper.getView<TextView>(R.id.tv_downloaded)
        val cpv = helper.getView<CircleProgressView>(R.id.cpv)
        tv_title.text = item.title
        if (item.itemType == 1) {
            tv_title.textColor = ColorUtils.getColor(R.color.color_F37505)
            img_down.visibility = View.GONE
            tv_downloaded.visibility = View.GONE
            cpv.visibility = View.GONE
        } else {
            // A row with no file_src hides its download controls and returns here.
            val audioUrl = item.file_src ?: run {
                img_down.visibility = View.GONE
                tv_downloaded.visibility = View.GONE
                cpv.visibility = View.GONE
                return
            }
            when {
                // The checks run in order, so a file that already exists counts as downloaded even
                // if a download for it is also reported as in progress.
                MyFileUtils.fileExists(audioUrl, 5) -> {
                    tv_title.textColor = ColorUtils.getColor(R.color.color_333)
                    tv_downloaded.visibility = View.VISIBLE
                    img_down.visibility = View.GONE
                    cpv.visibility = View.GONE
                }
                MyFileUtils.fileIsDownloading(audioUrl, 5) -> {
                    tv_title.textColor = ColorUtils.getColor(R.color.color_333)
                    tv_downloaded.visibility = View.GONE
                    img_down.visibility = View.GONE
                    cpv.visibility = View.VISIBLE
                }
                else -> {
                    val myApp: MyApplication = MyApplication.instance
                    val isVip = SHPUtils.getParame(myApp.applicationContext, "isvip")
                    if (item.alone_type != 0 && item.is_buy != 1 && isVip != "1") {//vip试听免费听0和课程分销免费听的才能下载1
                        // This is the same playable rule as in the audition list, inverted: locked
                        // rows get a grey title and no controls at all.
                        tv_title.textColor = ColorUtils.getColor(R.color.color_999)
                        img_down.visibility = View.GONE
                        tv_downloaded.visibility = View.GONE
                        cpv.visibility = View.GONE
                        return
                    }
                    tv_title.textColor = ColorUtils.getColor(R.color.color_333)
                    if (type != null && type == 2) {
                        img_down.visibility = View.GONE
                    } else {
                        img_down.visibility = View.VISIBLE
                    }
                    tv_downloaded.visibility = View.GONE
                    cpv.visibility = View.GONE
                    helper.getView<ImageView>(R.id.img_down).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (PermissionUtils.lacksPermissions(mContext, PermissionUtils.READ)) {
                                PermissionUtils.readDialog(mContext)
                            } else {
                                // Checked again at tap time, because a download for this file may
                                // have started after the row was bound.
                                if (MyFileUtils.fileIsDownloading(audioUrl, 5)) {
                                    ToastUtils.showShort("当前音频正在下载中，请稍后")
                                } else {
                                    downloadAudioService.putExtra("audioUrl", audioUrl)
                                    // adapterPosition is read at click time, so it gives the row's
                                    // current position rather than the one it had at bind time.
                                    downloadAudioService.putExtra("position", helper.adapterPosition)
                                    mContext.startService(downloadAudioService)
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}

/*
 * Binds the rows of a list where audio items can be picked for download, and starts a download
 * service for the picked rows. For each row it checks the local file state and the user's access,
 * then shows a downloaded label, a progress circle, a checkbox or no control. Tapping a title or
 * checkbox that can be picked adds or removes the item in userDataList, keyed by adapter position,
 * and redraws the list. startDownload later walks that map and starts the service once for each
 * entry.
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
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.king.view.circleprogressview.CircleProgressView
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk27.coroutines.onClick

//音频下载Adapter
class AudioMultiDownloadAdapter(data: MutableList<KLAudioBean>?)
    : BaseQuickAdapter<KLAudioBean, BaseViewHolder>(R.layout.item_audio_multi_download, data) {

    /**
     * Built once on first use and reused for every start; startDownload overwrites its audioUrl
     * and position extras before each startService call.
     */
    private val downloadAudioService by lazy {
        Intent(mContext, DownloadAudioService::class.java)
    }

    /**
     * Holds the picked items, keyed by their adapter position at the moment of the tap. Only the
     * row click handlers change it; startDownload leaves it as it is.
     */
    var userDataList: MutableMap<Int, KLAudioBean> = HashMap()

    /**
     * Calls startService once per picked entry: rows picked at positions 3 and 7 give two calls,
     * each with that entry's file_src and key. An empty map starts nothing.
     */
    fun startDownload() {
        for ((key, value) in userDataList) {
            downloadAudioService.putExtra("audioUrl", value.file_src)
            downloadAudioService.putExtra("position", key)
            mContext.startService(downloadAudioService)
        }
    }

    override fun convert(helper: BaseViewHolder, item: KLAudioBean) {
        helper.run {
            val tvTitle = getView<TextView>(R.id.tv_title)
            val imgDown = getView<ImageView>(R.id.img_down)
            val tvDownloaded = getView<TextView>(R.id.tv_downloaded)
            val cpv = getView<CircleProgressView>(R.id.cpv)

            tvTitle.text = item.title
            // The check image follows item.isChecked, so redrawing the list after a tap is enough
            // to show the new state.
            if (item.isChecked) {
                imgDown.imageResource = R.drawable.cb_s1
            }else{
                imgDown.imageResource = R.drawable.cb_n1
            }

            // Rows with itemType 1 show only the title, in orange, with every control hidden. Each
            // branch sets all three controls because a reused row keeps whatever the previous item
            // left.
            if (item.itemType == 1) {
                tvTitle.isEnabled = false
                tvTitle.textColor = ColorUtils.getColor(R.color.color_F37505)
                imgDown.visibility = View.GONE
                tvDownloaded.visibility = View.GONE
                cpv.visibility = View.GONE
            } else {
                val file_src = item.file_src

                // With a null file_src the row can't be selected and shows no controls.
                if (file_src != null) {
                    when {
                        // The first matching branch wins, so a file that both exists and reports
                        // downloading shows as downloaded.
                        MyFileUtils.fileExists(file_src, 5) -> {
                            tvTitle.isEnabled = false
                            tvTitle.textColor = ColorUtils.getColor(R.color.color_333)
                            tvDownloaded.visibility = View.VISIBLE
                            imgDown.visibility = View.GONE
                            cpv.visibility = View.GONE
                        }
                        MyFileUtils.fileIsDownloading(file_src, 5) -> {
                            tvTitle.isEnabled = false
                            tvTitle.textColor = ColorUtils.getColor(R.color.color_333)
                            tvDownloaded.visibility = View.GONE
                            imgDown.visibility = View.GONE
                            cpv.visibility = View.VISIBLE
                        }
                        else -> {
                            val isvip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                            //免费、已购买或VIP时可选择下载
                            if ((item.alone_type == 0 || item.is_buy == 1) || isvip == "1") {
                                tvTitle.isEnabled = true
                                tvTitle.textColor = ColorUtils.getColor(R.color.color_333)
                                imgDown.visibility = View.VISIBLE
                                tvDownloaded.visibility = View.GONE
                                cpv.visibility = View.GONE

                                // Toggles the pick: a checked item is removed from userDataList
                                // and unchecked; otherwise it is stored under its current
                                // adapterPosition and checked. Then every row rebinds.
                                tvTitle.onClick {
                                    if (item.isChecked) {
                                        userDataList.remove(adapterPosition)
                                        item.isChecked = false
                                    }else{
                                        userDataList[adapterPosition] = item
                                        item.isChecked = true
                                    }
                                    notifyDataSetChanged()
                                }

                                // Same toggle as the title, so tapping either view picks or clears
                                // the row.
                                imgDown.onClick {
                                    if (item.isChecked) {
                                        userDataList.remove(adapterPosition)
                                        item.isChecked = false
                                    }else{
                                        userDataList[adapterPosition] = item
                                        item.isChecked = true
                                    }
                                    notifyDataSetChanged()
                                }
                            } else {
                                // A paid item that is not bought, for a user who is not VIP, shows
                                // a grey title and no controls.
                                tvTitle.isEnabled = false
                                tvTitle.textColor = ColorUtils.getColor(R.color.color_999)
                                imgDown.visibility = View.GONE
                                tvDownloaded.visibility = View.GONE
                                cpv.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    tvTitle.isEnabled = false
                    imgDown.visibility = View.GONE
                    tvDownloaded.visibility = View.GONE
                    cpv.visibility = View.GONE
                }
            }
        }
    }
}

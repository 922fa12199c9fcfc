/*
 * Shows a bottom-sheet list of KLAudioBean items that acts as either a download list or a play
 * list, depending on the type passed to setData. initView inflates the layout and assigns the
 * lateinit views, so it must run before setData or setDownloadProgress. setData stores the type
 * before it first touches the lazy adapter, then fills the list and sizes it. The host then sends
 * per-row progress through setDownloadProgress. Bulk download taps go to the registered
 * MyCallback, and the close button dismisses the dialog.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.ui.adapter.AudioDownloadAdapter
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.king.view.circleprogressview.CircleProgressView

import org.jetbrains.anko.sdk27.coroutines.onClick

//常用音频下载页面
class AudioDownloadDialog(context: Context) : BottomDialog(context) {

    //点击批量下载
    interface MyCallback {
        fun bulkDown()
    }

    private var myCallback: MyCallback? = null
    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * Built on first access using whatever type holds at that moment, so a setDownloadProgress
     * call made before setData would build it with a null type.
     */
    private val mAdapter: AudioDownloadAdapter by lazy { AudioDownloadAdapter(null, type) }

    private var type: Int? = null

    private lateinit var rv: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var tvBulkDown: TextView

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_download, null)
        if (view != null) {
            rv = view.findViewById(R.id.recyclerView)
            tvTitle = view.findViewById(R.id.tv_title)
            tvBulkDown = view.findViewById(R.id.tv_bulk_down)

            //点击批量下载
            val tvBulkDown: TextView = view.findViewById(R.id.tv_bulk_down)
            // The callback is looked up at tap time, so setMyCallback works whether it is called
            // before or after initView.
            tvBulkDown.onClick { myCallback?.bulkDown() }
            //点击关闭
            val tvClose: RadiusTextView = view.findViewById(R.id.tv_close)
            tvClose.onClick { dismissDialog() }
        }
        return view
    }

    /**
     * A row that is not bound (scrolled out of the list) is skipped; it shows its state when it is
     * bound again.
     */
    fun setDownloadProgress(pos: Int, progress: Int) {
        val imgDown = mAdapter.getViewByPosition(rv, pos, R.id.img_down) as? ImageView ?: return
        val tvDownloaded = mAdapter.getViewByPosition(rv, pos, R.id.tv_downloaded) as? TextView ?: return
        val cpv = mAdapter.getViewByPosition(rv, pos, R.id.cpv) as? CircleProgressView ?: return

        cpv.progress = progress
        when {
            // Values of 99 and above count as finished. For example, 99 hides the ring and arrow
            // and shows the downloaded label, while 98 shows only the ring.
            progress >=99 -> {
                cpv.visibility = View.GONE
                imgDown.visibility = View.GONE
                tvDownloaded.visibility = View.VISIBLE
            }
            else -> {
                imgDown.visibility = View.GONE
                tvDownloaded.visibility = View.GONE
                cpv.visibility = View.VISIBLE
            }
        }
    }

    fun setData(dataList: List<KLAudioBean>, type: Int) {
        // This must come before rv.adapter = mAdapter, because that line is the first use of the
        // lazy adapter and so decides the type it is created with.
        this.type = type
        rv.adapter = mAdapter
        mAdapter.setNewData(dataList)

        //判断是下载还是播放
        when {
            // A type other than 1 or 2 leaves the title and the bulk button as the layout or an
            // earlier call set them.
            type == 2 -> {
                tvTitle.text = "播放列表"
                tvBulkDown.visibility = View.GONE
            }
            type == 1 -> {
                tvTitle.text = "下载列表"
                tvBulkDown.visibility = View.VISIBLE

            }
        }


        // More than 8 items caps the list at 330pt in px; 8 or fewer wrap their
        // content.
        val h = if (dataList.size > 8) AdaptScreenUtils.pt2Px(330f) else ViewGroup.LayoutParams.WRAP_CONTENT
        // The height is applied on every call, so reusing the dialog with a shorter list switches
        // it back to wrapping.
        rv.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
    }
}

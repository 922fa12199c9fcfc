/*
 * Shows a bottom-sheet list of KLAudioBean items and starts their download when the download
 * button is tapped. initView inflates the layout and assigns the lateinit RecyclerView, so it must
 * run before setData or setDownloadProgress. Each tap first checks the read permission. If the
 * permission is missing, only the permission dialog is shown; otherwise the adapter is told to
 * start and then the registered MyCallback is notified. The host reports per-row progress back
 * through setDownloadProgress.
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
import com.SyriTro.hzs.lvy.ui.adapter.AudioMultiDownloadAdapter
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.SyriTro.hzs.lvy.utils.PermissionUtils
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.king.view.circleprogressview.CircleProgressView

import org.jetbrains.anko.sdk27.coroutines.onClick

//多个音频下载页面
class AudioMultiDownloadDialog(context: Context) : BottomDialog(context) {

    //点击下载
    interface MyCallback {
        fun download()
    }

    /**
     * Optional; when it is null, a permitted tap still starts the adapter's download.
     */
    private var myCallback: MyCallback? = null
    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * Created lazily on its first use, which can be setData, the click handler or
     * setDownloadProgress.
     */
    private val mAdapter: AudioMultiDownloadAdapter by lazy { AudioMultiDownloadAdapter(null) }

    private lateinit var rv: RecyclerView

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_multi_download, null)
        if (view != null) {
            rv = view.findViewById(R.id.recyclerView)

            //点击下载
            val tvDownload: RadiusTextView = view.findViewById(R.id.tv_download)
            tvDownload.onClick {
                if (PermissionUtils.lacksPermissions(context, PermissionUtils.READ)) {
                    PermissionUtils.readDialog(context)
                } else {
                    // This runs before the callback, so the host is notified only after the
                    // adapter has been told to start.
                    mAdapter.startDownload()
                    myCallback?.download()
                }
            }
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
            // 99 counts as finished: it shows the downloaded label and hides the arrow and ring. A
            // value of 50 hides the label and arrow and shows the ring at 50.
            progress >=99 -> {
                tvDownloaded.visibility = View.VISIBLE
                imgDown.visibility = View.GONE
                cpv.visibility = View.GONE
            }
            else -> {
                imgDown.visibility = View.GONE
                tvDownloaded.visibility = View.GONE
                cpv.visibility = View.VISIBLE
            }
        }
    }

    fun setData(dataList: List<KLAudioBean>) {
        rv.adapter = mAdapter
        mAdapter.setNewData(dataList)

        // More than 8 items caps the height at 330pt in px; otherwise the list wraps its
        // content.
        val h = if (dataList.size > 8) AdaptScreenUtils.pt2Px(330f) else ViewGroup.LayoutParams.WRAP_CONTENT
        // The height is replaced on each call, so a later setData with 8 or fewer items wraps its
        // content again.
        rv.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
    }
}

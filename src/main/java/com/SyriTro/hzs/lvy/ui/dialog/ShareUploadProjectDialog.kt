/*
 * Shows a bottom sheet whose four platform buttons each share one web link through the UMeng share
 * SDK, and whose cancel button closes the sheet. Callers must call setData before a button is
 * tapped, because shareLink reads the stored activity and link only at tap time. One listener
 * closes the sheet as sharing starts and shows a toast on cancel or error.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Bottom dialog that shares the project upload link to a social platform.
 */
class ShareUploadProjectDialog(context: Context) : BottomDialog(context) {
    private var activity: Activity? = null
    private var link: String? = null

    /**
     * Both values are stored as given, with no checks, and a later call replaces them.
     */
    fun setData(activity: Activity?, link: String?) {
        this.activity = activity
        this.link = link
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // Inflated with no parent view, which is the case the InflateParams suppression covers.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_upload_project, null)
        if (view != null) {
            view.findViewById<TextView>(R.id.tv_wechat).onClick { shareLink(SHARE_MEDIA.WEIXIN) }
            view.findViewById<TextView>(R.id.tv_moments).onClick { shareLink(SHARE_MEDIA.WEIXIN_CIRCLE) }
            view.findViewById<TextView>(R.id.tv_sina).onClick { shareLink(SHARE_MEDIA.SINA) }
            view.findViewById<TextView>(R.id.tv_qq).onClick { shareLink(SHARE_MEDIA.QQ) }
            view.findViewById<RadiusTextView>(R.id.tv_cancel).onClick { dismissDialog() }
            return view
        }
        return null
    }

    /**
     * The same listener instance is attached to every share action started from this dialog.
     */
    private val shareListener = object : UMShareListener {
        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.showShort("用户取消")
        }

        override fun onResult(platform: SHARE_MEDIA) {
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.showShort("失败：${t.message}")
        }

        // The sheet closes when sharing starts, so it is already gone when cancel, error or result
        // arrives.
        override fun onStart(platform: SHARE_MEDIA) {
            dismissDialog()
        }
    }

    private fun shareLink(share_media: SHARE_MEDIA) {
        val web = UMWeb(link)
        // Title, description and thumbnail are fixed, so only the link and the platform differ
        // between taps.
        web.title = "路演项目上传"
        web.description = "路演大侠邀请您上传项目"
        web.setThumb(UMImage(activity, R.drawable.luyan_logo))

        ShareAction(activity)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share()
    }
}

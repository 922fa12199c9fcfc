/*
 * Offers four share targets and a cancel button in a bottom dialog. setData must run before a tap,
 * since shareLink reads the stored activity, link, title and text only then. Each tap builds a web
 * card with the app logo as thumbnail and hands it to an Umeng ShareAction, whose outcome goes to
 * shareListener for toasts and an analytics event.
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
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveShareDialog(context: Context) : BottomDialog(context) {

    private var activity: Activity? = null
    private var content: String? = null
    private var linkUrl: String? = null
    private var title: String? = null

    fun setData(activity: Activity?, content: String?, linkUrl: String?, title: String?) {
        this.activity = activity
        this.content = content
        this.linkUrl = linkUrl
        this.title = title
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied;
        // the suppression covers that lint warning.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_live_share, null)
        view?.apply {
            val tvWechat = findViewById<TextView>(R.id.tv_wechat)
            tvWechat.onClick { shareLink(SHARE_MEDIA.WEIXIN) }

            val tvMoments = findViewById<TextView>(R.id.tv_moments)
            tvMoments.onClick { shareLink(SHARE_MEDIA.WEIXIN_CIRCLE) }

            val tvSina = findViewById<TextView>(R.id.tv_sina)
            tvSina.onClick { shareLink(SHARE_MEDIA.SINA) }

            val tvQQ = findViewById<TextView>(R.id.tv_qq)
            tvQQ.onClick { shareLink(SHARE_MEDIA.QQ) }

            val tvCancel = findViewById<RadiusTextView>(R.id.tv_cancel)
            tvCancel.onClick { dismissDialog() }

        }
        return view
    }

    private fun shareLink(media: SHARE_MEDIA){
        val thumb = UMImage(activity, R.drawable.luyan_logo)
        // Trimmed so spaces around the stored link are not part of the shared URL.
        val web = UMWeb(linkUrl?.trim())
        web.title = title
        web.setThumb(thumb)
        web.description = content
        // The same content string is sent both as the message text and as the card description.
        ShareAction(activity)
            .withText(content)
            .withMedia(web)
            .setPlatform(media)
            .setCallback(shareListener)
            .share()
    }

   /**
    * Callbacks read title and activity when they fire, so they see the values from the latest
    * setData.
    */
   private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            //仅新浪微博分享成功时提示
            if (platform == SHARE_MEDIA.SINA) {
                ToastUtils.showShort("分享成功", *arrayOf<Any>())
            }

            // Runs for every successful platform, not only Sina: logs a share event keyed by title
            // and the platform enum name.
            val map: MutableMap<String, String?> = HashMap()
            map["title"] = title
            map["type"] = platform.name
            MobclickAgent.onEvent(activity, "share", map)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.showShort("分享失败：" + t.message, *arrayOf<Any>())
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.showShort("取消分享", *arrayOf<Any>())
        }
    }
}

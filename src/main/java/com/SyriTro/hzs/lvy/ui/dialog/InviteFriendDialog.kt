/*
 * Shows an invite image from a URL in a bottom dialog and shares it to WeChat, Moments, SINA or QQ
 * through Umeng's ShareAction. setData loads the bitmap with Glide, shows it in imgCover and saves
 * it as a JPEG at savePath. The imgSaved flag lets shareImg run only after that save succeeded for
 * the current URL. initView binds the views and buttons, and the Glide callback writes to
 * imgCover, so initView must run before a load completes. The share listener shows a loading
 * dialog on start and calls dismissDialog on result, cancel or error.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.File

import org.jetbrains.anko.sdk27.coroutines.onClick

class InviteFriendDialog(context: Context) : BottomDialog(context) {

    /**
     * One fixed path, so each saved invite image overwrites the previous one. The lazy file points
     * at the same path and is what gets shared.
     */
    private val savePath by lazy { MyFileUtils.getMyFileDir() + "invite" }
    private val file by lazy { File(savePath) }
    private var imgUrl: String? = null
    /**
     * Becomes true only when ImageUtils.save returns true for the latest URL. A failed load or a
     * failed save leaves it false, and then every share button does nothing.
     */
    private var imgSaved = false
    private var activity: Activity? = null
    private lateinit var imgCover: ImageView
    private lateinit var linRoot: LinearLayout

    fun setData(activity: Activity?, imgUrl: String?) {
        this.activity = activity
        this.imgUrl = imgUrl
        // Reset before loading, so the file saved for an earlier URL cannot be shared while the
        // new image is still loading.
        this.imgSaved = false
        val options = RequestOptions()
            .placeholder(R.drawable.ic_default_place_holder)
            .error(R.drawable.ic_default_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL)
        // The load is asynchronous. If it fails, onResourceReady is never called and imgSaved
        // stays false.
        Glide.with(context).asBitmap().load(imgUrl).apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    imgCover.setImageBitmap(resource)
                    // Compares the URL captured by this call with the dialog's current one.
                    // Suppose setData(A) is followed by setData(B) before A arrives: A's bitmap is
                    // still shown, but it is not saved and does not set imgSaved.
                    if (imgUrl == this@InviteFriendDialog.imgUrl)
                        imgSaved = ImageUtils.save(resource, savePath, Bitmap.CompressFormat.JPEG)
                }
            })
    }

    /**
     * Must run after initView, since linRoot is lateinit. The width stays MATCH_PARENT, so only
     * the height changes.
     */
    fun setHeight(height: Int) {
        linRoot.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        val view: View? = LayoutInflater.from(context).inflate(R.layout.dialog_invite_friend, null)
        view?.let {
            imgCover = it.findViewById(R.id.img_cover)
            linRoot = it.findViewById(R.id.lin_root)
            // onClick comes from Anko's coroutine listeners, and each button maps to one
            // SHARE_MEDIA platform.
            it.findViewById<TextView>(R.id.tv_wechat).onClick {
                shareImg(SHARE_MEDIA.WEIXIN)
            }
            it.findViewById<TextView>(R.id.tv_moments).onClick {
                shareImg(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            it.findViewById<TextView>(R.id.tv_sina).onClick {
                shareImg(SHARE_MEDIA.SINA)
            }
            it.findViewById<TextView>(R.id.tv_qq).onClick {
                shareImg(SHARE_MEDIA.QQ)
            }
            it.findViewById<RadiusTextView>(R.id.tv_cancel).onClick { dismissDialog() }
        }
        return view
    }

    private fun shareImg(media: SHARE_MEDIA) {
        // Reads the file written in setData's onResourceReady, so nothing is shared until that
        // save has finished for the current invite.
        if (!imgSaved) return
        val image = UMImage(activity, file)
        // For SINA the thumbnail is built from the remote URL. For every other platform it uses
        // the saved file.
        if (media == SHARE_MEDIA.SINA) {
            image.setThumb(UMImage(activity, imgUrl))
        } else {
            image.setThumb(UMImage(activity, file))
        }
        ShareAction(activity).withMedia(image).setPlatform(media)
            .setCallback(shareListener).share() //分享
    }

    /**
     * The callbacks act on the static BaseActivity.activity, not on the activity passed to
     * setData.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            // Only SINA shows a success toast. Every platform then calls dismissDialog.
            if (platform == SHARE_MEDIA.SINA)
                ToastUtils.showShort("分享成功")
            BaseActivity.activity.dismissDialog()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.showShort("用户取消")
            BaseActivity.activity.dismissDialog()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.showShort("失败：" + t.message)
            BaseActivity.activity.dismissDialog()
        }

        override fun onStart(platform: SHARE_MEDIA) {
            BaseActivity.activity.showLoadingDialog()
        }
    }
}

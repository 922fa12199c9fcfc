/*
 * A bottom sheet that loads an image from a URL, shows it and saves it as a JPEG so it can be
 * shared to a social platform. setData starts the load, and its callback both fills the cover view
 * and sets imgSaved once the bitmap is written to savePath. The share buttons wired in initView
 * call shareImg, which does nothing until imgSaved is true. initView must run before a load
 * finishes, because the callback writes to the lateinit imgCover.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File

class ShareCreateImgDialog(context: Context) : BottomDialog(context) {
    private var activity: Activity? = null
    private var imgUrl: String? = null
    private var imgSaved = false
    private lateinit var imgCover: ImageView
    /**
     * Every image is saved to this one path, and file points at it, so shareImg always sends the
     * most recently saved bitmap.
     */
    private val savePath: String by lazy { MyFileUtils.getMyFileDir() + "share" }
    private val file: File by lazy { File(savePath) }

    fun setData(activity: Activity?, imgUrl: String?) {
        this.activity = activity
        this.imgUrl = imgUrl
        // Reset so a new URL cannot be shared using the file saved for the previous one.
        this.imgSaved = false
        val options = RequestOptions()
            .placeholder(R.drawable.ic_default_place_holder)
            .error(R.drawable.ic_default_place_holder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imgCover.setImageBitmap(resource)
                    // The lambda's imgUrl is the value passed to this call, while the qualified
                    // one is the current field. If setData("a") is followed by setData("b") before
                    // "a" loads, "a" still shows but is not saved, and imgSaved stays false until
                    // "b" is saved.
                    if (imgUrl == this@ShareCreateImgDialog.imgUrl)
                        imgSaved = ImageUtils.save(resource, savePath, Bitmap.CompressFormat.JPEG)
                }
            })
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_create_img, null)
        if (view != null) {
            imgCover = view.findViewById(R.id.img_cover)
            view.findViewById<TextView>(R.id.tv_wechat).onClick { shareImg(SHARE_MEDIA.WEIXIN) }
            view.findViewById<TextView>(R.id.tv_moments).onClick { shareImg(SHARE_MEDIA.WEIXIN_CIRCLE) }
            view.findViewById<TextView>(R.id.tv_sina).onClick { shareImg(SHARE_MEDIA.SINA) }
            view.findViewById<TextView>(R.id.tv_qq).onClick { shareImg(SHARE_MEDIA.QQ) }
            view.findViewById<RadiusTextView>(R.id.tv_cancel).onClick { dismissDialog() }
        }
        return view
    }

    /**
     * Shares the image file at savePath, once setData's download has been saved for the current
     * image; before that nothing is shared.
     */
    fun shareImg(media: SHARE_MEDIA) {
        // Returns silently, so a tap before the save completes has no visible effect.
        if (!imgSaved) return
        val image = UMImage(activity, file)
        // The saved file is used as its own thumbnail.
        image.setThumb(UMImage(activity, file))
        ShareAction(activity)
            .withMedia(image)
            .setPlatform(media)
            .setCallback(shareListener)
            .share()
    }

    /**
     * Every outcome except onStart closes the loading dialog through BaseActivity.activity, not
     * through this dialog. Only a SINA result shows a success toast.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            if (platform == SHARE_MEDIA.SINA) {
                ToastUtils.showShort("分享成功")
            }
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
            // Shows the loading dialog that the other callbacks close.
            BaseActivity.activity.showLoadingDialog()
        }
    }
}

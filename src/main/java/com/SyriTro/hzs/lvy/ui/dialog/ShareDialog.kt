/*
 * A bottom sheet that lets the user share a link through the Umeng share SDK to WeChat, Moments,
 * WeChat favorites, QQ or Sina, copy the link, or open an image-sharing dialog. Callers first call
 * getShareData, which loads the title, description, link and image URL into fields and then
 * notifies MyCallback. The click handlers set up in initView read those cached fields. One
 * listener drives the loading dialog on BaseActivity.activity and shows toasts for each share
 * outcome.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ShareBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.dialog_share.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShareDialog(context: Context) : BottomDialog(context) {
    internal var activity: Activity? = null

    private var myCallback: MyCallback? = null
    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * Created on the first photo tap and reused for every later tap.
     */
    internal val shareCreateImgDialog: ShareCreateImgDialog by lazy { ShareCreateImgDialog(context) }
    private var shareType: Int? = null

    internal var linkUrl: String? = null
    private var title: String? = null
    private var content: String? = null
    internal var imgUrl: String? = null

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        view?.apply {
            tv_wechat.onClick {
                shareLink(SHARE_MEDIA.WEIXIN)
            }
            tv_moments.onClick {
                shareLink(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            tv_photo.onClick {
                // Closes this sheet before the image dialog opens, so the two sheets are never
                // shown together.
                dismissDialog()
                shareCreateImgDialog.setData(activity, imgUrl)
                shareCreateImgDialog.showDialog()
            }
            tv_qq.onClick {
                shareLink(SHARE_MEDIA.QQ)
            }
            tv_sina.onClick {
                shareLink(SHARE_MEDIA.SINA)
            }
            tv_collect.onClick {
                shareLink(SHARE_MEDIA.WEIXIN_FAVORITE)
            }
            tv_copy_link.onClick {
                CustomUtils.copyText(view.context, linkUrl, "链接已成功复制到剪贴板")
            }
            tv_cancel.onClick {
                dismissDialog()
            }
        }
        return view
    }

    /**
     * Builds a web card from the cached title, description and link, with the app logo as its
     * thumbnail. It depends on the activity stored by getShareData, so getShareData has to run
     * before any share button is tapped.
     */
    internal fun shareLink(media: SHARE_MEDIA) {
        val umImage = UMImage(activity, R.drawable.luyan_logo)
        val web = UMWeb(linkUrl?.trim())
        web.title = title
        web.setThumb(umImage)
        web.description = content
        ShareAction(activity)
            .withText(content)
            .withMedia(web)
            .setPlatform(media)
            .setCallback(shareListener)
            .share()
    }

    /**
     * One listener instance handles callbacks from every platform.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
            BaseActivity.activity.showLoadingDialog()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.showShort("取消分享")
            BaseActivity.activity.dismissDialog()
        }

        override fun onResult(platform: SHARE_MEDIA) {
            // Only Sina shows a success toast; for the other platforms a result just hides the
            // loading dialog.
            if (platform == SHARE_MEDIA.SINA) {
                ToastUtils.showShort("分享成功")
            }
            BaseActivity.activity.dismissDialog()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtils.showShort("分享失败：${t.message}")
            BaseActivity.activity.dismissDialog()
        }
    }

    /**
     * Stores the activity and type, then either loads the share data or reports success at once
     * when it is already cached.
     */
    fun getShareData(activity: Activity, type: Int, id: String?) {
        this.activity = activity
        shareType = type
        // imgUrl acts as the cache flag. Once a response sets it, later calls skip the request. If
        // a response carries a null url, the next call requests again.
        if (imgUrl == null) {
            BaseActivity.activity.showLoadingDialog()
            ProjectImpl().share(type, id).setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    val shareBean = FastJsonUtils.getResult(result, ShareBean::class.java)
                    // When parsing yields null, no callback fires, but _onFinished still hides the
                    // loading dialog.
                    if (shareBean != null) {
                        title = shareBean.title
                        content = shareBean.desc
                        linkUrl = shareBean.share_url
                        imgUrl = shareBean.url
                        myCallback?.getDataSuccess()
                    }
                }

                // Hides the loading dialog shown before the request.
                override fun _onFinished() {
                    BaseActivity.activity.dismissDialog()
                }
            })
        } else {
            myCallback?.getDataSuccess()
        }
    }

    /**
     * Told when the share fields are filled in, so the caller can show the dialog.
     */
    interface MyCallback {
        fun getDataSuccess()
    }
}

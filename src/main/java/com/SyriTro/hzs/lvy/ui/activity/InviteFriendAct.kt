/*
 * Shows an invitation poster image and lets the user download or share it. The image URL comes
 * from the intent's "imgUrl" extra; when that extra is empty, the URL is fetched from the server
 * and then loaded into the background view. A download runs in DownOutSer through one reused
 * intent. The activity listens on EventBus for the service's completion event, then reports the
 * save and rescans the camera folder. Registration and the service both end in onDestroy.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.InviteFriendBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.service.DownOutSer
import com.SyriTro.hzs.lvy.ui.dialog.InviteFriendDialog
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.PermissionUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.act_invite_friend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 邀请好友
 */
class InviteFriendAct : BaseActivity() {

    private var imgUrl: String? = null

    /**
     * One intent is reused for every download. Its extras are overwritten on each start, and the
     * same instance lets onDestroy stop the service.
     */
    private val downPhotoService: Intent by lazy {
        Intent(
            mContext,
            DownOutSer::class.java
        )
    }

    /**
     * The dialog is built on first use, so it exists only after the share button has been pressed
     * once.
     */
    private val dialog: InviteFriendDialog by lazy {
        InviteFriendDialog(
            mContext
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imgUrl = intent.getStringExtra("imgUrl")
        tv_title.text = "邀请好友"

        doBusiness()
    }

    private fun doBusiness() {
        // The check stops a second registration from throwing if doBusiness runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A URL from the extra is used directly. The network request runs only when the extra is
        // null or empty.
        if (imgUrl.isNullOrEmpty()) {
            getData()
        } else GlideUtils.load(mContext, imgUrl, img_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // This stops a download that is still running when the screen closes. If no download ever
        // ran, the lazy intent is created just for this call.
        stopService(downPhotoService)
    }

    override fun onResume() {
        super.onResume()
        // The loading dialog is dismissed again when the screen returns to the foreground.
        dismissDialog()
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_bottom_back -> finish()

            R.id.img_download -> {
                if (!imgUrl.isNullOrBlank()) {
                    // There are three steps in order: a missing read permission shows the
                    // permission dialog, a download of the same URL already in progress with type
                    // 2 shows a toast, and otherwise the service starts.
                    if (PermissionUtils.lacksPermissions(mContext, PermissionUtils.READ)) {
                        PermissionUtils.readDialog(mContext)
                    } else if (MyFileUtils.fileIsDownloading(
                            imgUrl!!, 2
                        )
                    ) {
                        ToastUtils.showShort("正在下载中，请稍后")
                    } else {
                        downPhotoService.putExtra("fileUrl", imgUrl)
                        downPhotoService.putExtra("fileType", 2)
                        startService(downPhotoService)
                    }
                } else ToastUtils.showShort("图片链接为空")
            }

            R.id.tv_share -> {
                dialog.setData(this, imgUrl)
                val screenHeight = ScreenUtils.getScreenHeight()
                val barHeight = BarUtils.getNavBarHeight()
                // The dialog fills the space below the title bar. For example, 1920 - 144 - 126
                // gives 1650 for a 1920 px screen, a 144 px title bar and a 126 px navigation bar.
                val height = screenHeight - title_bar.height - barHeight
                dialog.setHeight(height)
                dialog.showDialog()
            }
        }
    }

    private fun getData() {
        // The loading dialog shown here is closed in _onFinished, so it is dismissed whether the
        // request succeeds or fails.
        showLoadingDialog()
        MineImpl().shareMember()
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    // If parsing yields null, imgUrl stays unset and the background is not loaded.
                    FastJsonUtils.getResult(result, InviteFriendBean::class.java)?.let {
                        imgUrl = it.url
                        GlideUtils.load(mContext, imgUrl, img_bg)
                    }
                }

                override fun _onFinished() {
                    dismissDialog()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Only events with code 265 are handled; every other code is ignored. The camera folder is
        // scanned in two ways so the saved image shows up in the gallery.
        if (event.code == 265) {
            ToastUtils.showLong("图片已保存到相册中")
            MyFileUtils.scanMediaStore(StringConstants.CAMERA_PATH)
            //刷新媒体库
            MyFileUtils.scanFile(mContext, StringConstants.CAMERA_PATH)
        }
    }

    override fun layout(): Int = R.layout.act_invite_friend
}

/*
 * Shows a course being given as a gift to a friend and shares a gift link for it to WeChat through
 * the Umeng share API. onCreate reads the course bean, the isFree flag and the order number from
 * the Intent, then doBusiness fills the course card. On the send button, a free course shares its
 * own share_url directly, while any other course first fetches a link with sendUrl(order_sn) and
 * shares that. The edit dialog writes the text that becomes the share description, and the
 * progress button opens the order detail for the same order number.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.InviteFriendBean
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.dialog.ShareSendTextDialog
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.act_send_friend.*

import org.jetbrains.anko.startActivity

/**
 * 赠送好友
 */
class SendFriendAct : BaseActivity() {
    /**
     * Built on first use and reused; each edit click installs a fresh callback before showing it.
     */
    private val shareSendTextDialog by lazy { ShareSendTextDialog(mContext) }
    private var bean: KnowledgeDetailBean? = null
    /**
     * Chooses between sharing the course's own link and fetching one for the order.
     */
    private var isFree = false
    private var order_sn: String? = null
    override fun layout(): Int {
        return R.layout.act_send_friend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching Intent must carry a KnowledgeDetailBean under "bean", because the non-null
        // cast fails otherwise.
        bean = this.getIntent().getSerializableExtra("bean") as KnowledgeDetailBean
        isFree = this.getIntent().getBooleanExtra("isFree", false)
        order_sn = this.getIntent().getStringExtra("order_sn")
        tv_title.text = "赠送好友"
        doBusiness()
    }

    @SuppressLint("SetTextI18n")
    private fun doBusiness() {
        if (bean != null) {
            GlideUtils.load(mContext, bean?.buy_cover, img_cover)
            tv_course_name.text = bean!!.title
            tv_teacher_name.text = "主讲人：${bean!!.speaker_name}"
            // 1 is audio, 2 video and 3 live; any other or missing type_id also shows the audio
            // label.
            tv_course_type.text = when (bean?.type_id) {
                1 -> {
                    "音频课程"
                }
                2 -> {
                    "视频课程"
                }
                3 -> {
                    "直播课程"
                }
                else -> {
                    "音频课程"
                }
            }
            tv_course_des.text = "${bean!!.all_stage}讲"
            // alone_type 0 shows "免费" (free); any other value shows alone_price after "¥".
            if (bean?.alone_type == 0) {
                tv_price.text = "免费"
            } else {
                tv_price.text = "¥${bean?.alone_price}"
            }

            // 从SharedPreferences中取数据。
            val parame = SHPUtils.getParame(applicationContext, "nickname")
            // The name view keeps its layout text when no nickname is stored.
            if (parame != null) {
                tv_name.text = parame
            }
        }
    }

    fun click(v: View) {
        when (v.id) {
            R.id.img_send_wechat -> {
                // Neither share path runs until the description text is non-blank.
                if (tv_sign.text.isNullOrBlank()) {
                    ToastUtils.showShort("说明文字不能为空")
                    return
                }
                if (isFree) {
                    shareWechat(bean?.share_url)
                } else {
                    getShareUrl()
                }

            }
            R.id.img_edit -> {
                shareSendTextDialog.setMyCallback(object : ShareSendTextDialog.MyCallback {
                    override fun okBtn(content: String) {
                        shareSendTextDialog.dismissDialog()
                        // Closes the keyboard left open by the dialog's input before showing the
                        // new text.
                        if (KeyboardUtils.isSoftInputVisible(this@SendFriendAct as Activity)) {
                            KeyboardUtils.hideSoftInput(this@SendFriendAct as Activity)
                        }
                        tv_sign.text = content
                    }
                })
                shareSendTextDialog.showDialog()
            }
            R.id.tv_check_progress -> {
                // Uses the same order_sn the gift link is fetched for.
                startActivity<CourseOrderDetailAct>("order_sn" to order_sn, "pageType" to 1)
            }
        }
    }

    private fun getShareUrl() {
        // The loading dialog is closed in _onFinished.
        showLoadingDialog()
        KnowledgeImpl().sendUrl(order_sn).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val result = FastJsonUtils.getResult(result, InviteFriendBean::class.java)
                // If the response does not parse into an InviteFriendBean, nothing is shared and
                // no message is shown.
                if (result != null) {
                    shareWechat(bean = result.url)
                }
            }

            override fun _onSuccessOther(code: String?, msg: String?) {
                // A non-success reply shows the server's message as a toast.
                ToastUtils.showShort(msg)
            }

            override fun _onFinished() {
                dismissDialog()
            }

        })
    }

    private fun shareWechat(bean: String?) {
        // The guard checks the passed link, so an empty link blocks sharing on both paths.
        if (bean.isNullOrBlank()) {
            ToastUtils.showShort("分享链接不能为空")
            return
        }
        val umImage = UMImage(BaseActivity.activity, R.drawable.luyan_logo)
        // The parameter named bean is the link string; this.bean is the course supplying the title
        // and text.
        val web = UMWeb(bean)
        web.setTitle(this.bean?.title)//标题
        web.setThumb(umImage)  //缩略图
        web.setDescription(tv_sign.text.toString())//描述
        // Shares to WeChat with the app logo as thumbnail and tv_sign's text as the description.
        ShareAction(BaseActivity.activity)
            .withText(this.bean?.content)
            .withMedia(web)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .share()
    }
}

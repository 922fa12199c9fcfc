/*
 * Shows a centered advertisement dialog whose cover image opens a screen chosen by the bean's
 * link_type. initView inflates the layout, keeps the cover view and wires the close button. Only
 * after that may setData be called: it sizes the cover, loads the image through GlideUtils and
 * installs the click handler. A click starts the matching activity with link_id as its extra and
 * then dismisses the dialog.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.HomeAdBean
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct
import com.SyriTro.hzs.lvy.ui.activity.MyCouponAct
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.ToolsListActivity
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * @Des 首页广告弹窗
 */
class HomeAdDialog(context: Context) : CenterDialog(context) {

    /**
     * Assigned only in initView, so calling setData before the view has been inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adCover: ImageView

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_home_ad, null)?.apply {
            adCover = findViewById(R.id.img_cover)
            findViewById<ImageView>(R.id.img_close).onClick {
                dismissDialog()
            }
        }
    }

    fun setData(bean: HomeAdBean) {
        // Gives the cover a fixed 252 by 384 pt size, converted to pixels by AdaptScreenUtils so
        // it scales with the screen.
        adCover.layoutParams = LinearLayout.LayoutParams(
            AdaptScreenUtils.pt2Px(252f),
            AdaptScreenUtils.pt2Px(384f)
        )
        GlideUtils.loadNoDefault(context, bean.cover, adCover)
        jumpTo(bean)
    }

    private fun jumpTo(bean: HomeAdBean) {
        adCover.onClick {
            // Types 1, 2, 3 and 7 pass link_id as the "id" extra to goods, live, project and tools
            // screens; type 7 also sets the title.
            when(bean.link_type) {
                1 -> {
                    context.startActivity<GoodsDetailActivity>("id" to bean.link_id)
                }
                2 -> {
                    context.startActivity<LiveDetailActivity>("id" to bean.link_id)
                }
                3 -> {
                    context.startActivity<MyProjectDetailAct>("id" to bean.link_id)
                }
                5 -> {
                    // Type 5 ignores link_id and opens the coupon screen on the tab at index 1.
                    context.startActivity<MyCouponAct>("tabIndex" to 1)
                }
                6 -> {
                    // For type 6, type_id 2 opens the video screen, 3 opens it with isLive set to
                    // true, and any other value opens the audio screen.
                    when(bean.type_id) {
                        2 -> {
                            context.startActivity<KLVideoDetailAct>(
                                "id" to bean.link_id)
                        }
                        3 -> {
                            context.startActivity<KLVideoDetailAct>(
                                "id" to bean.link_id, "isLive" to true)
                        }
                        else -> {
                            context.startActivity<KLAudioDetailAct>("id" to bean.link_id)
                        }
                    }
                }
                7 -> {
                    context.startActivity<ToolsListActivity>(
                        "id" to bean.link_id, "title" to "详情"
                    )
                }
                else -> {
                    // Any unlisted link_type, such as 4, treats link_id as a URL and opens it in
                    // the web screen.
                    context.startActivity<WebActivity>("url" to bean.link_id, "title" to "详情")
                }
            }
            // Runs after whichever branch matched, so the dialog closes once the target screen has
            // been started.
            dismissDialog()
        }
    }

}

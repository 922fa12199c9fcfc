/*
 * Shows a bottom dialog for buying a course with up to three options (VIP price, full course,
 * single lesson) and reports the chosen option to a caller-supplied callback. initView inflates
 * the layout and wires the clicks, and setData then fills the views from a KnowledgeDetailBean and
 * resets the choice to the full course. Each option click rewrites the shared payPrice, courseId
 * and buy flags, updates the shown pay amount and calls selectRl. The buy-now button passes those
 * current values to MyCallback. setData and setHeight use views assigned in initView, so they must
 * run only after initView or the lateinit access throws.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.aries.ui.view.radius.RadiusTextView
import com.gcssloop.widget.RCImageView
import org.jetbrains.anko.sdk27.coroutines.onClick

@SuppressLint("SetTextI18n")
class BuyVideoDialog(context: Context) : BottomDialog(context) {

    private lateinit var rlRoot: RelativeLayout
    private lateinit var imgCover: RCImageView
    private lateinit var tvCourseName: TextView
    private lateinit var tvTeacherName: TextView
    private lateinit var tvCourseType: TextView
    private lateinit var tvIntro: TextView
    private lateinit var tvVipPrice: TextView
    private lateinit var tvAllDes: TextView
    private lateinit var tvAllPrice: TextView
    private lateinit var rlBuySingle: RadiusRelativeLayout
    private lateinit var tvSinglePrice: TextView
    private lateinit var tvPayPrice: TextView

    /**
     * Parallel to tvDes and relativeLayouts: each array holds the VIP, full-course and
     * single-lesson view in that order, matching the userIndex values used by selectRl.
     */
    private lateinit var tvPrices: Array<TextView>
    private lateinit var relativeLayouts: Array<RadiusRelativeLayout>
    private lateinit var tvDes: Array<TextView>

    private var isBuySingle = false//是否购买单节
    private var isBuyVip = false//是否购买vip

    private var bean: KnowledgeDetailBean? = null
    /**
     * Kept apart from bean because the single lesson's price and id come from the caller, not from
     * the course bean.
     */
    private var singlePrice: String? = null
    private var singleId: String? = null

    private var courseId: String? = null//购买课程id
    private var payPrice: String? = null

    private var myCallback: MyCallback? = null
    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * Used as an index into the three parallel view arrays, so it must stay in 0..2.
     */
    private var userIndex = 1//0：vip 1:全课程 2：单节

    /**
     * A null bean only updates the single-lesson row's visibility; texts, payPrice, courseId and
     * the selection then keep their previous values.
     */
    fun setData(bean: KnowledgeDetailBean?, singlePrice: String? = null, singleId: String? = null) {
        this.bean = bean
        this.singlePrice = singlePrice
        this.singleId = singleId
        // A blank, null or "0" price hides the single-lesson row, so it cannot be clicked; for
        // example singlePrice "0" gives GONE, while "9.9" gives VISIBLE.
        if (singlePrice.isNullOrBlank() || singlePrice == "0") {
            rlBuySingle.visibility = View.GONE
        } else {
            rlBuySingle.visibility = View.VISIBLE
        }
        bean?.let {
            //展示内容
            GlideUtils.load(context, bean.buy_cover, imgCover)
            tvCourseName.text = it.title
            tvTeacherName.text = "主讲人：${it.speaker_name}"
            tvCourseType.text =
                when (it.type_id) {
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
            tvIntro.text = it.description
            tvVipPrice.text = "¥${it.member_vip_price}"
            // all_stage is the lesson count shown in the full-course label.
            tvAllDes.text = "购买全套(${it.all_stage}讲)课程"

            //参数设置
            courseId = it.id
            payPrice = it.alone_price

            tvAllPrice.text = "¥${it.alone_price}"
            // A null singlePrice renders as "¥null" through the string template, but in that case
            // the row is hidden by the check above.
            tvSinglePrice.text = "¥$singlePrice"
            tvPayPrice.text = "¥$payPrice"

            // Each opening starts on the full course, matching payPrice and courseId set above.
            userIndex = 1; isBuyVip = false; isBuySingle = false
            selectRl(userIndex)
        }
    }

    fun setHeight(dialogHeight: Int) {
        // Replaces any existing layout params with FrameLayout params, keeping full width and
        // setting only the height.
        rlRoot.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dialogHeight
        )
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        // Inflating with a null parent means layout params declared on the XML root are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_video, null)
        view?.apply {
            rlRoot = findViewById(R.id.rl_root)
            imgCover = findViewById(R.id.img_cover)
            tvCourseName = findViewById(R.id.tv_course_name)
            tvTeacherName = findViewById(R.id.tv_teacher_name)
            tvCourseType = findViewById(R.id.tv_course_type)
            tvIntro = findViewById(R.id.tv_intro)
            tvVipPrice = findViewById(R.id.tv_vip_price)
            tvAllDes = findViewById(R.id.tv_all_des)
            tvAllPrice = findViewById(R.id.tv_all_price)
            rlBuySingle = findViewById(R.id.rl_buy_single)
            tvSinglePrice = findViewById(R.id.tv_single_price)
            tvPayPrice = findViewById(R.id.tv_pay_price)

            tvDes = arrayOf(
                findViewById(R.id.tv_vip_des),
                findViewById(R.id.tv_all_des),
                findViewById(R.id.tv_single_des)
            )

            tvPrices = arrayOf(
                findViewById(R.id.tv_vip_price),
                findViewById(R.id.tv_all_price),
                findViewById(R.id.tv_single_price)
            )

            relativeLayouts = arrayOf(
                findViewById(R.id.rl_vip),
                findViewById(R.id.rl_buy_all),
                findViewById(R.id.rl_buy_single)
            )

            // Chooses VIP: only the price and flags change here; courseId keeps whatever the
            // previous choice set.
            findViewById<RadiusRelativeLayout>(R.id.rl_vip).onClick {
                //vip
                payPrice = bean?.member_vip_price
                tvPayPrice.text = "¥$payPrice"
                isBuyVip = true
                isBuySingle = false
                userIndex = 0
                selectRl(userIndex)
            }

            findViewById<RadiusRelativeLayout>(R.id.rl_buy_all).onClick {
                //购买全套
                payPrice = bean?.alone_price
                tvPayPrice.text = "¥$payPrice"
                isBuyVip = false
                isBuySingle = false
                courseId = bean?.id
                userIndex = 1
                selectRl(userIndex)
            }

            // Chooses one lesson: payPrice and courseId come from the values given to setData, not
            // from bean.
            rlBuySingle.onClick {
                //单节
                payPrice = singlePrice
                tvPayPrice.text = "¥$payPrice"
                isBuyVip = false
                isBuySingle = true
                courseId = singleId
                userIndex = 2
                selectRl(userIndex)
            }

            // Sends whatever state the last selection or setData left; nothing happens if no
            // callback was set.
            findViewById<RadiusTextView>(R.id.tv_buy_now).onClick {
                //点击支付
                myCallback?.buy(payPrice, isBuySingle, isBuyVip, courseId)
            }
        }

        return view
    }

    /**
     * Sets every option row, label and price enabled, then sets the chosen index disabled, so
     * exactly one option is disabled at a time; index 1 disables the full-course row and its
     * texts.
     */
    private fun selectRl(index: Int) {
        for (p in relativeLayouts.indices) {
            relativeLayouts[p].isEnabled = true
            tvDes[p].isEnabled = true
            tvPrices[p].isEnabled = true
        }

        relativeLayouts[index].isEnabled = false
        tvDes[index].isEnabled = false
        tvPrices[index].isEnabled = false
    }

    /**
     * link_id receives the current courseId: bean.id for the full course, or the singleId from
     * setData for a single lesson.
     */
    interface MyCallback {
        fun buy(
            payPrice: String?,
            isBuySingle: Boolean,
            isBuyVip: Boolean,
            link_id: String?
        )
    }
}

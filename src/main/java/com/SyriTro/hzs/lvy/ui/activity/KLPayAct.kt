/*
 * Runs the checkout screen for a single course, either bought for oneself or as a gift to a
 * friend. It reads the course and price from the launching intent, then fills the summary, with a
 * one-year validity date when the course is a gift. The user can pick a coupon, which recomputes
 * the bottom total, and can pick WeChat or Alipay. Paying creates a server order, stores its
 * order_sn and hands it to the chosen payment utility. A status-0 MessageEvent from RxBus opens
 * the success screen, and its result ends this screen, first opening SendFriendAct when the course
 * is a gift.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.model.bean.CouponListBean
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.bean.PayBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.PayImpl
import com.SyriTro.hzs.lvy.pay.alipay.AliPayUtil
import com.SyriTro.hzs.lvy.pay.wxpay.WXPayUtil
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.DateUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent
import com.SyriTro.hzs.ui.activity.lives.util.RxBus
import com.SyriTro.hzs.utils.GlideUtils

import java.text.DecimalFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.act_kl_pay.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * 订单支付页面
 */
@SuppressLint("SetTextI18n")
class KLPayAct : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    override fun layout() = R.layout.act_kl_pay

    /**
     * Held so onDestroy can unsubscribe; otherwise the payment-result callback could still fire
     * and start activities after this screen is gone.
     */
    private var rxSbscription: Subscription? = null
    /**
     * Stays null until a coupon comes back from MyCouponAct; createOrder sends it as is, so an
     * order without a coupon carries null.
     */
    private var couponId: String? = null
    private var link_id: String? = null
    /**
     * Defaults to 2 when the launching intent carries no "order_type".
     */
    private var order_type: Int = 2
    private var bean: KnowledgeDetailBean? = null
    private var payPrice: String? = null//商品原价
    /**
     * Amount subtracted from payPrice for the bottom total; it stays 0.0 until a coupon with a
     * non-empty price is returned.
     */
    private var couponPrice: Double = 0.0
    private var isSendFriend: Boolean = false
    /**
     * One shared instance, reused and re-coded on every resume and pause before it is posted.
     */
    private val klAudioEvent by lazy {
        KLAudioBean()
    }
    /**
     * Filled only inside createOrder's callbacks, and read later when a gift forwards to
     * SendFriendAct, so it stays null if no order was created.
     */
    private var order_sn: String? = null
    private var payment = 1// 支付方式，1、微信，2、支付宝

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All later UI and the order request depend on these extras; link_id and order_type
        // identify what createOrder buys.
        bean = intent?.getSerializableExtra("bean") as KnowledgeDetailBean
        isSendFriend = intent.getBooleanExtra("isSendFriend", false)
        payPrice = intent?.getStringExtra("payPrice")
        link_id = intent?.getStringExtra("link_id")
        order_type = intent.getIntExtra("order_type", 2)

        if (!isSendFriend) {
            tv_title.text = "购买视频"
        } else {
            tv_title.text = "赠送好友"
        }

        radioGroup.setOnCheckedChangeListener(this)

        doBusiness()

        /*rx 支付结果*/
        rxSbscription = RxBus.getInstance()
                .toObserverable(MessageEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<MessageEvent> {
                    override fun call(event: MessageEvent) {
                        // Only status 0 is acted on. The displayed total is passed on as text, so
                        // it includes any coupon discount shown at that moment.
                        if (event.status == 0) {
                            startActivityForResult<PaySuccessAct>(
                                    101,
                                    "finalPrice" to tv_bottom_price.text.toString()
                            )

                        }
                    }
                })
    }

    /**
     * Does nothing when no course bean was supplied, which leaves the labels as laid out.
     */
    private fun doBusiness() {
        if (null == bean) {
            return
        }
        // 封面
        GlideUtils.load(mContext, bean?.buy_cover, img_cover)
        // 标题
        tv_course_title.text = bean?.title
        // 老师
        tv_teacher_name.text = "主讲人：" + bean?.speaker_name
        // 类型
        tv_course_type.text = when (bean!!.type_id) {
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
                "位置类型"
            }
        }

        var text: String? = null
        // For a gift, the intro shows a date one year from now instead of the course description.
        // The extra repeat-viewing note is set only for a self-purchase.
        if (isSendFriend) {
            val calendar = Calendar.getInstance()
            calendar.set(
                    Calendar.YEAR, calendar.get(Calendar.YEAR) + 1
            )
            text = "赠送有效期至：" + DateUtils.date2String(calendar.time, "yyyy年MM月dd日")
        } else {
            text = bean?.description
            // 描述
            tv_buy_des.text = "·购买后可在24内重复观看。"
        }

        tv_intro.text = text

        // Both labels start at the undiscounted price; only the bottom one is later replaced after
        // a coupon is chosen.
        tv_course_price.text = CustomUtils.formatPrice(payPrice)
        tv_bottom_price.text = CustomUtils.formatPrice(payPrice)
    }

    /**
     * Posts the audio event with code 529 on every resume, and onPause posts it again with code
     * 530.
     */
    override fun onResume() {
        super.onResume()
        klAudioEvent.code = 529
        EventBus.getDefault().post(klAudioEvent)

    }

    override fun onPause() {
        super.onPause()
        klAudioEvent.code = 530
        EventBus.getDefault().post(klAudioEvent)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != rxSbscription) {
            if (!rxSbscription!!.isUnsubscribed) {
                rxSbscription?.unsubscribe()
            }
        }
    }

    /**
     * Only the two known button ids change the method; any other checked id leaves the previous
     * value, which starts at 1 (WeChat).
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val radioButton = findViewById<RadioButton>(checkedId)
        if (radioButton.isChecked) {
            when (checkedId) {
                R.id.rb_wechat -> {
                    payment = 1
                }
                R.id.rb_alipay -> {
                    payment = 2
                }
            }
        }

    }

    fun click(view: View) {
        when (view.id) {
            R.id.rl_coupon -> {
                // 选择优惠券
                val p = payPrice?.toDouble()
                // Request code 100 is matched in onActivityResult to read the chosen coupon; the
                // price is sent as a Double, or as null when payPrice is null.
                startActivityForResult<MyCouponAct>(
                        100,
                        "payPrice" to p
                )
            }
            R.id.tv_pay -> {
                // 立即支付
                createOrder()
            }
        }
    }

    /**
     * Only RESULT_OK is handled: code 100 carries a coupon back, and code 101 comes from
     * PaySuccessAct after payment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // 选择优惠券回来
                if (data != null) {
                    // couponId is taken even when the coupon's price is empty, in which case the
                    // discount falls back to 0.0.
                    val bean = data.getSerializableExtra("bean") as CouponListBean.ListBean
                    couponId = bean.id
                    if (!bean.price.isNullOrEmpty()) {
                        // 优惠金额
                        when (bean.type) {
                            // Types 1 and 3 subtract the coupon price directly, for example a
                            // price "10" gives couponPrice 10.0; type 1 also shows its threshold.
                            1 -> {
                                couponPrice = bean.price!!.toDouble()
                                tv_coupon_price.text = "满" + bean.threshold + "减" + bean.price
                            }
                            3 -> {
                                couponPrice = bean.price!!.toDouble()
                                tv_coupon_price.text = "-" + couponPrice
                            }
                            2 -> {
                                tv_coupon_price.text = bean.price + "折"
                                if (!payPrice.isNullOrEmpty()) {
                                    // Type 2 is a discount rate out of ten: with payPrice 50 and
                                    // price "8", 5000 − 50×8/10×100 = 1000, divided by 100 gives a
                                    // couponPrice of 10.0.
                                    couponPrice = payPrice!!.toDouble() * 100 - payPrice!!.toDouble() * bean.price!!.toDouble() / 10 * 100
                                    couponPrice /= 100
                                } else {
                                    couponPrice = 0.0
                                }
                            }
                            else -> {
                                couponPrice = 0.0
                            }
                        }
                    } else {
                        couponPrice = 0.0
                    }
                    // Works in hundredths and then divides back, for example 50×100 − 10×100 =
                    // 4000, then 40.0, shown as "¥40.00".
                    var a = (payPrice?.toDouble() ?: 0.0) * 100 - couponPrice * 100
                    a /= 100
                    tv_bottom_price.text = "¥" + DecimalFormat("0.00").format(a)
                }
            } else if (requestCode == 101) {
                // For a self-purchase the caller just gets RESULT_OK. For a gift, SendFriendAct is
                // opened first with the order_sn stored by createOrder and isFree false.
                if (!isSendFriend) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    startActivity<SendFriendAct>(
                            "bean" to bean,
                            "order_sn" to order_sn,
                            "isFree" to false
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Must run before any payment result arrives, because it stores the order_sn that the gift
     * path uses.
     */
    private fun createOrder() {
        showLoadingDialog("生成订单中")
        // The last argument marks the order as a gift with 1 and as a self-purchase with 0.
        PayImpl().createOrder(
                link_id,
                order_type!!,
                couponId,
                if (isSendFriend) 1 else 0
        )
                .setOnCallBack(object : OnCallBack() {
                    // Parses a PayBean and pays with its top-level order_sn through WeChat
                    // (payment 1) or Alipay (payment 2); if parsing yields null, nothing is paid.
                    override fun _onSuccess(result: String?) {
                        val bean = FastJsonUtils.getResult(result, PayBean::class.java)
                        if (null != bean) {
                            order_sn = bean.order_sn
                            if (payment == 1) {
                                WXPayUtil.pay(mContext, bean.order_sn, 6)
                            } else if (payment == 2) {
                                AliPayUtil.pay(mContext, bean.order_sn, 6)
                            }
                        }
                    }

                    // Here the message body is parsed as PayBean.OrderBean, and its order_sn is
                    // nested one level deeper; the payment dispatch is the same as on success.
                    override fun _onSuccessOther(code: String?, msg: String?) {
                        val bean = FastJsonUtils.getResult(msg, PayBean.OrderBean::class.java)
                        if (null != bean) {
                            order_sn = bean.order_sn?.order_sn
                            if (payment == 1) {
                                WXPayUtil.pay(mContext, order_sn, 6)
                            } else if (payment == 2) {
                                AliPayUtil.pay(mContext, order_sn, 6)
                            }
                        }
                    }
                })
    }
}

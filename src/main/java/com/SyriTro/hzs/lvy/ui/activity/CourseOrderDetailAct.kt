/*
 * Shows one course order's details and lets the user pay for it. onCreate reads order_sn and
 * pageType from the launching Intent. doBusiness then fetches the order through
 * PayImpl.confirmOrder and subscribes to RxBus MessageEvents. getDetail fills the layout from the
 * parsed CourseOrderBean, choosing which sections show from pageType, status and is_receive. The
 * pay button calls createOrder, which uses the loaded bean's link_id, order_type and pay_type to
 * start a WeChat or Alipay payment, so orderBean must be filled by getDetail first; a MessageEvent
 * with status 0 opens PaySuccessAct with request code 101, and an OK result from it reloads the
 * order.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.CourseOrderBean
import com.SyriTro.hzs.lvy.model.bean.PayBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.PayImpl
import com.SyriTro.hzs.lvy.pay.alipay.AliPayUtil
import com.SyriTro.hzs.lvy.pay.wxpay.WXPayUtil
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent
import com.SyriTro.hzs.ui.activity.lives.util.RxBus
import com.SyriTro.hzs.utils.GlideUtils
import kotlinx.android.synthetic.main.act_course_order_detail.*
import org.jetbrains.anko.startActivityForResult
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Describe: 课程订单详情
 */
@SuppressLint("SetTextI18n")
class CourseOrderDetailAct : BaseActivity() {
    //订单id
    private var order_sn: String? = null
    //页面类型(1待付款、2未发货、已发货)
    private var pageType: Int? = null
    //订单实体
    private var orderBean: CourseOrderBean? = null
    //Rx订阅者
    private var rxSbscription: Subscription? = null

    override fun layout(): Int {
        return R.layout.act_course_order_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        order_sn = intent.getStringExtra("order_sn")
        // A missing extra defaults to 2; a value other than 1, 2 or 3 leaves the section
        // visibility exactly as the layout declares it.
        pageType = intent.getIntExtra("pageType", 2)
        tv_title.text = "订单详情"

        // Runs after order_sn is read, because getDetail sends order_sn to confirmOrder.
        doBusiness()
    }

    /**
     * Describe: 处理业务
     */
    private fun doBusiness() {
        getDetail()
        //监听支付结果
        rxSbscription = RxBus.getInstance().toObserverable(MessageEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.status == 0) {
                    // Passes the bottom price text, which getDetail sets to "¥" plus the price;
                    // the request code 101 is the one onActivityResult checks before reloading.
                    startActivityForResult<PaySuccessAct>(101, "finalPrice" to tv_bottom_price.text.toString())
                }
            }
    }

    /**
     * Describe: Activity销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // The subscription's lambda references this activity's views, so it is dropped here to
        // stop events from reaching a destroyed activity.
        if (null != rxSbscription) {
            if (!rxSbscription!!.isUnsubscribed) {
                rxSbscription!!.unsubscribe()
            }
        }
    }

    /**
     * Describe: 点击事件处理
     */
    fun click(view: View) {
        when (view.id) {
            // Copies the order number as shown on screen, which getDetail sets from
            // orderBean.order_sn.
            R.id.tv_copy -> CustomUtils.copyText(mContext, tv_order_no.text.toString())
            R.id.tv_pay -> createOrder()
        }
    }

    /**
     * Describe: Activity返回监听事件处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results from any started activity are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        if (101 == requestCode) {
            // Reloads the order so the status-driven sections and the bottom bar reflect the
            // completed payment.
            getDetail()
        }
    }

    /**
     * Describe: 获取订单详情
     */
    private fun getDetail() {
        PayImpl().confirmOrder(order_sn)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    orderBean = GsonUtils.getResult(result, CourseOrderBean::class.java)
                    // When parsing gives null, the method returns early, leaving every view as it
                    // was.
                    orderBean ?: return

                    when (pageType) {
                        1 -> { // 待支付
                            // Pending-payment page: the progress row shows only for a non-zero
                            // status, so status 0 hides it.
                            lin_progress.visibility = if (orderBean!!.status != 0) View.VISIBLE else View.GONE
                            lin_receiver.visibility = View.GONE
                            view1.visibility = View.GONE
                            lin_received.visibility = View.GONE
                        }

                        2 -> { // 未领取
                            lin_progress.visibility = View.GONE
                            lin_receiver.visibility = View.GONE
                            view1.visibility = View.GONE
                            lin_received.visibility = View.GONE
                            // Unclaimed page also hides the gift validity line, which the other
                            // page types keep.
                            tv_send_limit_time.visibility = View.GONE
                        }

                        3 -> { // 已完成(被领取)
                            // Completed page: the divider shows only for a non-zero status.
                            view1.visibility = if (orderBean!!.status == 0) View.GONE else View.VISIBLE
                            // is_receive 1 shows the received and receiver rows; any other value
                            // falls back to the same status-based progress rule as page type 1.
                            if (orderBean!!.is_receive == 1) { // 已领取
                                lin_progress.visibility = View.GONE
                                lin_received.visibility = View.VISIBLE
                                lin_receiver.visibility = View.VISIBLE
                            } else {
                                lin_progress.visibility = if (orderBean!!.status != 0) View.VISIBLE else View.GONE
                                lin_received.visibility = View.GONE
                                lin_receiver.visibility = View.GONE
                            }
                        }
                    }

                    img_cover.let {
                        GlideUtils.load(mContext, orderBean!!.productInfo?.cover, it)
                    }
                    tv_course_title.text = orderBean!!.productInfo?.title
                    tv_teacher_name.text = orderBean!!.productInfo?.speaker_name
                    // type_id 2 maps to video and 3 to live; any other value, including null, is
                    // shown as audio.
                    tv_course_type.text = when (orderBean!!.productInfo?.type_id) {
                        2 -> "视频课程"
                        3 -> "直播课程"
                        else -> "音频课程"
                    }
                    tv_send_limit_time.text = "赠送有效期至：${orderBean!!.give_time}"
                    tv_course_price.text = "¥${orderBean!!.price}"
                    // The pay bar shows only while status is 0; for example status 0 and price 99
                    // give a visible bar with ¥99 and a final price of 未支付.
                    cl_bottom.visibility = if (orderBean!!.status == 0) View.VISIBLE else View.GONE
                    tv_bottom_price.text = "¥${orderBean!!.price}"
                    tv_final_price.text = if (orderBean!!.status == 0) "未支付" else "¥${orderBean!!.price}"
                    tv_receive_limit_time.text = "领取有效期：${orderBean!!.give_time}"
                    img_receiver_avatar.let {
                        GlideUtils.load(mContext, orderBean!!.memberInfo?.avatar, it)
                    }
                    tv_receiver_nick.text = orderBean!!.memberInfo?.nickname
                    tv_receiver_time.text = orderBean!!.receive_at
                    tv_order_no.text = orderBean!!.order_sn
                    // pay_type 1 shows WeChat; every other value, including null, shows Alipay.
                    tv_pay_type.text = when (orderBean!!.pay_type) {
                        1 -> "微信"
                        else -> "支付宝"
                    }
                    tv_create_time.text = orderBean!!.create_at
                    // The pay time row is hidden when pay_at is null, empty or only whitespace.
                    if (orderBean!!.pay_at.isNullOrBlank()) {
                        lin_pay_time.visibility = View.GONE
                    } else {
                        lin_pay_time.visibility = View.VISIBLE
                        tv_pay_time.text = orderBean!!.pay_at
                    }
                    // The completion row is driven by receive_at, the same value shown as the
                    // receiver's time.
                    if (orderBean!!.receive_at.isNullOrBlank()) {
                        lin_complete.visibility = View.GONE
                    } else {
                        lin_complete.visibility = View.VISIBLE
                        tv_complete_time.text = orderBean!!.receive_at
                    }
                }
            })

    }

    /**
     * Describe: 生成订单
     */
    private fun createOrder() {
        showLoadingDialog("生成订单中")
        // Builds a new payment from the loaded order: the gift flag is 1 only when is_give equals
        // 1, otherwise 0.
        PayImpl().createOrder(
            orderBean?.link_id,
            orderBean?.order_type!!,
            null,
            if (orderBean?.is_give == 1) 1 else 0
        ).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // The payment order_sn from the parsed PayBean is passed with order type 6; a null
                // parse starts no payment.
                FastJsonUtils.getResult(result, PayBean::class.java)?.let {
                    // 1 微信, 2 支付宝; 6 为课程订单类型
                    when {
                        // Any pay_type other than 1 pays by Alipay, as the pay type row shows it.
                        orderBean?.pay_type == 1 ->
                            WXPayUtil.pay(mContext, it.order_sn, 6)

                        else ->
                            AliPayUtil.pay(mContext, it.order_sn, 6)
                    }
                }
            }

            override fun _onSuccessOther(code: String?, msg: String?) {
                // For this response path the order data is read from msg as PayBean.OrderBean,
                // whose nested order_sn object holds the order number passed to the payment call.
                FastJsonUtils.getResult(msg, PayBean.OrderBean::class.java)?.let {
                    when {
                        orderBean?.pay_type == 1 -> WXPayUtil.pay(mContext, it.order_sn?.order_sn, 6)
                        else -> AliPayUtil.pay(mContext, it.order_sn?.order_sn, 6)
                    }
                }
            }
        })
    }
}

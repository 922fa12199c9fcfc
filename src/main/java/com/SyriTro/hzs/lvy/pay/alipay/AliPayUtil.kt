/*
 * Runs an Alipay payment in two hops: pay asks the server for the order string through PayImpl,
 * Base64-decodes it and starts the SDK on a new thread. The SDK result comes back as a Message to
 * mHandler, which closes the current BaseActivity dialog and turns the status code into a toast
 * or, on success, an RxBus event. The order is fixed: server reply, decode, SDK call on the worker
 * thread, then the handler on its Looper thread.
 */
package com.SyriTro.hzs.lvy.pay.alipay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Base64
import com.alipay.sdk.app.PayTask
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.bean.PayBean
import com.SyriTro.hzs.lvy.model.impl.PayImpl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent
import com.SyriTro.hzs.ui.activity.lives.util.RxBus
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus

object AliPayUtil {

    private val myEvent by lazy {
        MyEvent()
    }
    private val msg by lazy {
        android.os.Message.obtain()
    }

    /**
     * Tag the worker puts on its Message; the handler ignores messages with any other what.
     */
    private const val SDK_PAY_FLAG = 1

    /**
     * context must be an Activity, since aliPay casts it for PayTask.
     */
    fun pay(context: Context, orderId: String?, type: Int) {
        PayImpl().aliPay(orderId, type).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // A null parse result skips the rest silently, so no SDK call starts and no toast
                // appears.
                val result1 = FastJsonUtils.getResult(result, PayBean::class.java)
                result1?.run {
                    // Flag 0 is Base64.DEFAULT; the bytes become the order string using the
                    // platform default charset.
                    val decode = Base64.decode(key, 0)
                    val s = String(decode)
                    aliPay(s, context)
                }
            }

        })
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that first initialises AliPayUtil, so
     * that thread must have a Looper for results to arrive.
     */
    private val mHandler = Handler(Handler.Callback {
        if (it.what == SDK_PAY_FLAG) {
            @Suppress("UNCHECKED_CAST")
            val result = PayResult(it.obj as Map<String?, String?>)
            // The dialog is dismissed before branching, so it closes for every status, including
            // null.
            BaseActivity.activity.dismissDialog()
            when (result.resultStatus) {
                "9000" -> {
                    // Only 9000, which means success, posts an event: the pay screens wait for an
                    // RxBus MessageEvent with status 0.
                    RxBus.getInstance().post(MessageEvent(0))
                }
                "8000" -> {
                    ToastUtils.showShort("支付结果确认中")
                }
                "6001" -> ToastUtils.showShort("取消支付")
                // A null status means the SDK map had no resultStatus key; nothing is shown.
                null -> Unit
                else -> ToastUtils.showShort("支付失败===$result")
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    })

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 客户端调用客户端发起支付宝支付
     */
    private fun aliPay(orderInfo: String, context: Context) {
        // payV2 blocks until the payment flow ends, so it runs on this worker thread rather than
        // the caller's.
        val payRunnable = Runnable {
            val msg = android.os.Message.obtain() // a fresh message for each payment
            // Throws ClassCastException if pay was given a non-Activity context.
            val alipay = PayTask(context as Activity)
            val result = alipay.payV2(orderInfo, true)

            // The map from payV2 travels in obj; the handler casts it back to Map<String?,
            // String?>.
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

}

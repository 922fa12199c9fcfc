/*
 * Shows the paid amount passed in as "finalPrice" and runs a countdown on tv_back that closes the
 * screen with RESULT_OK. A handler message with what 1 drives each tick: it updates the label,
 * decrements seconds and reposts itself one second later, and onDestroy clears any pending tick.
 * The buttons let the user leave early, either back with RESULT_OK or on to the course orders
 * screen.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.UIHandler
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.android.synthetic.main.act_pay_success.*

import org.jetbrains.anko.startActivity

/**
 * 支付结果
 */
class PaySuccessAct : BaseActivity() {
    /**
     * Counts 3, 2, 1: the first tick is sent at once, so the label reads 3, then 2 after one
     * second, then 1 after two, when seconds reaches 0 and the screen finishes.
     */
    private var seconds = 3
    private var finalPrice: String? = null

    private val myHandler by lazy { MyHandler(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        finalPrice = intent.getStringExtra("finalPrice")
        tv_title.text = "支付结果"
        tv_center_price.text = finalPrice
        doBusiness()
    }

    override fun layout(): Int {
        return R.layout.act_pay_success
    }

    private fun doBusiness() {
        myHandler.sendEmptyMessage(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        myHandler.removeCallbacksAndMessages(null)
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_back -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.tv_my_order -> {
                // Closes any open KLPayAct before opening the orders screen, then finishes this
                // one.
                ActivityUtils.finishActivity(KLPayAct::class.java)
                startActivity<MyCourseOrderAct>()
                finish()
            }
        }
    }

    private class MyHandler(cls: PaySuccessAct) : UIHandler<PaySuccessAct>(cls) {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A tick does nothing once ref or the activity it points to is null.
            ref?.get()?.let { act ->
                if (msg.what == 1) {
                    act.findViewById<RadiusTextView>(R.id.tv_back).text = "${act.seconds}秒后自动返回课程页面"
                    act.seconds--
                    if (act.seconds <= 0) {
                        act.setResult(Activity.RESULT_OK)
                        act.finish()
                    }
                    // one tick per second
                    act.myHandler.sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }
}

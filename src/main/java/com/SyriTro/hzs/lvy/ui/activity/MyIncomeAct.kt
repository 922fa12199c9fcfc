/*
 * Shows the user's income summary. On creation it reads the total passed in the launching intent
 * and builds a two-colour notice about settlement and the withdrawal minimum. It then requests the
 * income figures from MineImpl and writes each amount into its label. The parsed response is kept
 * in bean so the withdrawal dialog can open with the withdrawable amount, and a successful
 * withdrawal sends the same request again to refresh the figures.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.MyIncomeBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.dialog.TakeMoneyDialog
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.act_my_income.*
import org.jetbrains.anko.startActivity

/**
 * 我的收入
 */
@SuppressLint("SetTextI18n")
class MyIncomeAct : BaseActivity() {
    /**
     * Only read from the intent, never from the response, and passed on unchanged to the detail
     * screen.
     */
    private var totalIncome: String? = null
    /**
     * Null until the first response parses, so a withdrawal opened before then passes a null
     * amount to the dialog.
     */
    private var bean: MyIncomeBean? = null
    /**
     * Created on the first withdrawal tap and reused afterwards, so each tap replaces the callback
     * set on it before.
     */
    private val takeDialog by lazy { TakeMoneyDialog(mContext) }
    override fun layout(): Int {
        return R.layout.act_my_income
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalIncome = intent.getStringExtra("totalIncome")
        tv_title.text = "我的收入"
        initIntro()
        doBusiness()
    }

    private fun initIntro() {
        // Alternates grey and orange 13sp segments so that the seven-day period and the 10 yuan
        // minimum stand out. Each setFontSize and setForegroundColor call styles the segment
        // appended just before it.
        SpanUtils.with(tv_intro)
            .append("1.买家确认收货").setFontSize(13, true)
            .setForegroundColor(ColorUtils.getColor(R.color.color_93))
            .append("（7天）").setFontSize(13, true)
            .setForegroundColor(ColorUtils.getColor(R.color.color_F37505))
            .append("后，收入可提现。结算期内，买家退货，收入将自动扣除。\n2.可用收入").setFontSize(13, true)
            .setForegroundColor(ColorUtils.getColor(R.color.color_93))
            .append("满10元").setFontSize(13, true)
            .setForegroundColor(ColorUtils.getColor(R.color.color_F37505))
            .append("后才能申请提现。").setFontSize(13, true)
            .setForegroundColor(ColorUtils.getColor(R.color.color_93))
            .create()
    }

    private fun doBusiness() {
        myIncome()
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_income_detail -> {
                startActivity<MyIncomeDetailAct>("totalIncome" to totalIncome)
            }
            R.id.tv_withdraw -> {
                // Gives the dialog the left_money of the last successful response as the amount
                // that can be withdrawn.
                takeDialog.setCanTakeMoney(this, bean?.left_money)
                takeDialog.setMyCallback(object : TakeMoneyDialog.MyCallback {
                    override fun takeSuccess() {
                        takeDialog.dismissDialog()
                        ToastUtils.showShort("申请提现成功，等待审核。您可在“收入明细”中查看审核进度")
                        // Sends the request again so the labels show the amounts after the
                        // withdrawal request.
                        myIncome()
                    }

                })
                takeDialog.showDialog()
            }
        }
    }

    //个人所有收入
    private fun myIncome() {
        // Only _onSuccess is overridden here, so the labels change only when a response arrives.
        MineImpl().myIncome().setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                bean = FastJsonUtils.getResult(result, MyIncomeBean::class.java)
                if (bean != null) {
                    // Null or blank amounts show as zero: an empty total_money gives "0元", while
                    // "12.5" gives "12.5元".
                    tv_total_income.text = "${if (bean?.total_money.isNullOrBlank()) "0" else bean?.total_money}元"
                    tv_ketxsr.text = "${if (bean?.left_money.isNullOrBlank()) "0" else bean?.left_money}元"
                    tv_yisqsr.text = "${if (bean?.take_money.isNullOrBlank()) "0" else bean?.take_money}元"
                    tv_daidksr.text = "${if (bean?.wait_money.isNullOrBlank()) "0" else bean?.wait_money}元"
                    tv_wuxsr.text = "${if (bean?.cancel_money.isNullOrBlank()) "0" else bean?.cancel_money}元"
                    tv_chenggtxsr.text = "${if (bean?.apply_money.isNullOrBlank()) "0" else bean?.apply_money}元"
                    // These two labels are set to 0元 whatever the response contains.
                    tv_daishsr.text = "0元"
                    tv_weijssr.text = "0元"
                }
            }
        })
    }
}

/*
 * Builds the user's commission screen: a profile header and partner level from values read through
 * SHPUtils and SPUtils, income figures from MineImpl().myIncome(), and a share image URL from
 * MineImpl().shareMember(). onCreate fills the header and requests the share URL once, while
 * onResume requests income again each time the screen comes to the front. click() opens a detail
 * screen for each tile and passes along the total currently shown in tv_all_money.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.InviteFriendBean
import com.SyriTro.hzs.lvy.model.bean.MyIncomeBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import kotlinx.android.synthetic.main.act_my_commission.*
import org.jetbrains.anko.startActivity

class MyCommissionAct : BaseActivity() {

    override fun layout(): Int {
        return R.layout.act_my_commission
    }

    /**
     * Set only by the shareMember callback, so it stays null until that request returns a parsed
     * bean; the invite tap forwards whatever it holds at that moment.
     */
    private var imgUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "我的佣金"
        doBusiness()
    }

    private fun doBusiness() {
        setData()
        getShareImg()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the figures whenever the user returns from
        // any screen opened by click().
        myIncome()
    }

    private fun setData() {
        // The avatar is loaded only when the stored head value is non-empty; otherwise the
        // layout's own image stays.
        if (!StringUtil.isEmpty(SHPUtils.getParame(applicationContext, "head"))) {
            GlideUtils.load(this, SHPUtils.getParame(applicationContext, "head"), img_avatar)
        }
        tv_name.text = SHPUtils.getParame(applicationContext, "nickname")
        // The VIP badge shows only when isvip is exactly the string "1"; any other value hides it.
        if ("1" == SHPUtils.getParame(this, "isvip")) {
            tv_vip.visibility = View.VISIBLE
        } else {
            tv_vip.visibility = View.GONE
        }
        // Levels 1 and 2 map to the two partner titles; any other value, such as 0, gets the
        // no-permission text.
        tv_share_level.text = when (SPUtils.distributionLevel) {
            1 -> "路演合伙人"
            2 -> "大侠合伙人"
            else -> {
                "暂无分销权限"
            }
        }
    }

    /**
     * The three income tiles pass tv_all_money's current text, so before the first myIncome
     * response they carry the layout's initial text.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.tv_invite -> {
                startActivity<InviteFriendAct>("imgUrl" to imgUrl)
            }
            R.id.cl_shouru -> {
                startActivity<MyIncomeAct>("totalIncome" to tv_all_money.text.toString())
            }
            R.id.cl_order -> {
                startActivity<IncomeOrderAct>("totalIncome" to tv_all_money.text.toString())
            }
            R.id.cl_detail -> {
                startActivity<MyIncomeDetailAct>("totalIncome" to tv_all_money.text.toString())
            }
            R.id.cl_fans -> {
                startActivity<MyFansAct>()
            }
        }
    }

    private fun myIncome() {
        MineImpl().myIncome().setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val bean = FastJsonUtils.getResult(result, MyIncomeBean::class.java)

                // A null parse result updates nothing, leaving the previous figures on screen.
                bean?.let {
                    // Each figure falls back to "0" when its field is null, empty or whitespace;
                    // e.g. "  " shows 0 while "12.5" shows as is.
                    tv_all_money.text = if (bean.total_money.isNullOrBlank()) {
                        "0"
                    } else bean.total_money

                    tv_can_take.text = if (bean.left_money.isNullOrBlank()) {
                        "0"
                    } else bean.left_money

                    tv_take_money.text = if (bean.take_money.isNullOrBlank()) {
                        "0"
                    } else bean.take_money

                    // tv_shouru and tv_order both repeat total_money, and tv_detail repeats
                    // take_money.
                    tv_shouru.text = if (bean.total_money.isNullOrBlank()) {
                        "0"
                    } else bean.total_money

                    tv_order.text = if (bean.total_money.isNullOrBlank()) {
                        "0"
                    } else bean.total_money

                    tv_detail.text = if (bean.take_money.isNullOrBlank()) {
                        "0"
                    } else bean.take_money

                    // Both branches add the 人 suffix, so a blank count reads "0人" and "8" reads
                    // "8人".
                    tv_fans.text = if (bean.fans_num.isNullOrBlank()) {
                        "0人"
                    } else {
                        bean.fans_num + "人"
                    }
                }
            }
        })
    }

    private fun getShareImg() {
        MineImpl().shareMember().setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val bean = FastJsonUtils.getResult(result, InviteFriendBean::class.java)
                if (bean != null) {
                    imgUrl = bean.url
                }
            }

            override fun _onFinished() {
            }
        })
    }

}

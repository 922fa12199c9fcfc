/*
 * Shows a sales ranking split into two swipeable tabs, each backed by its own HotSellFrag, with a
 * cart icon in the title bar. onCreate sets the title bar first, then builds the fragments and
 * pager, and then asks the push SDK to check the manifest; any exception from that check is only
 * logged. click handles the cart icon and routes to the login screen or the cart, depending on a
 * stored token.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.HotSellFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.ShopCartActivity
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.PushManager

import kotlinx.android.synthetic.main.act_hot_sell.*

import org.jetbrains.anko.startActivity

/**
 * 热销榜
 */
class HotSellAct : BaseActivity() {

    private val mTitles = arrayOf("好评排序", "销量排序")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.text = "热销榜"
        img_right.visibility = View.VISIBLE
        img_right.setImageResource(R.drawable.mall_cart)

        initTabLayout()
        doBusiness()
    }

    private fun initTabLayout() {
        // The loop runs over 1..2 rather than the 0-based indices IncomeOrderAct uses, so the
        // first tab's fragment receives index 1 and the second receives index 2.
        for (i in 1..mTitles.size) {
            val bundle = Bundle()
            bundle.putInt("index", i)
            mFragments.add(HotSellFrag.newInstance(bundle))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = adapter
        // With two fragments the limit is 1, so both pages stay alive while the user swipes
        // between them.
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    private fun doBusiness() {
        try {
            PushManager.getInstance().checkManifest(this)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun click(view: View) {
        when (view.id) {
            R.id.img_right -> {
                //判断是否已经登录
                if (StringUtil.isEmpty(SHPUtils.getParame(applicationContext, "token"))) {
                    startActivity<LoginActivity>()
                } else {
                    startActivity<ShopCartActivity>()
                }
            }
        }
    }

    override fun layout(): Int = R.layout.act_hot_sell
}

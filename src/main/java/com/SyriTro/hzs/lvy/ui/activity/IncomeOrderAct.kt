/*
 * Lists income orders in four tabs, each a MyOrderFrag told its position, above a line showing the
 * accumulated income. The income text comes from the intent's "totalIncome" extra and is read
 * before doBusiness builds the tabs and fills the label. The withdraw button forwards the same
 * value to MyIncomeAct.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.MyOrderFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity

import kotlinx.android.synthetic.main.act_my_income_order.*

import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
/**
 * 我的订单
 */
class IncomeOrderAct : BaseActivity() {
    private var totalIncome: String? = null

    private val mTitles = arrayOf("全部", "待打款", "已付款", "已完成")
    private val mFragments: MutableList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        totalIncome = intent.getStringExtra("totalIncome")

        tv_title.text = "我的订单"

        doBusiness()
    }

    private fun initTabLayout() {
        // These indices are 0-based, so the four fragments receive 0 to 3 in title order.
        for (i in mTitles.indices) {
            val bundle = Bundle()
            bundle.putInt("index", i)
            mFragments.add(MyOrderFrag.newInstance(bundle))
        }
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = adapter
        // With four fragments the limit is 3, so every tab stays alive once the pager has created
        // it.
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    private fun doBusiness() {
        initTabLayout()
        tv_total_income.text = "累计收入${totalIncome}元"
    }

    fun click(view: View) {
        when (view.id) {
            // The value read in onCreate is passed on unchanged under the same key.
            R.id.tv_withdraw -> startActivity<MyIncomeAct>("totalIncome" to totalIncome)
        }
    }

    override fun layout(): Int = R.layout.act_my_income_order
}

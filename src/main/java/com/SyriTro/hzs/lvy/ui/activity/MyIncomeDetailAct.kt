/*
 * Shows income records split into five tabs, with the total received from the launching screen in
 * the header. Each tab is a MyIncomeDetailFrag that learns its tab position through an "index"
 * argument. The withdraw button opens the summary screen again with the same total.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.MyIncomeDetailFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity

import kotlinx.android.synthetic.main.act_my_income_detail.*
import org.jetbrains.anko.startActivity

/**
 * 收入明细
 */
@SuppressLint("SetTextI18n")
class MyIncomeDetailAct : BaseActivity() {
    private var totalIncome: String? = null
    /**
     * Tab order matters: position 0 is all records, and the index given to each fragment follows
     * this array.
     */
    private val mTitles = arrayOf("所有", "待审核", "待打款", "已打款", "无效")
    private val mFragments: ArrayList<Fragment> = ArrayList()
    override fun layout(): Int {
        return R.layout.act_my_income_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalIncome = intent.getStringExtra("totalIncome")
        tv_title.text = "收入明细"
        initTabLayout()
        doBusiness()
    }

    private fun initTabLayout() {
        // Creates one fragment per title and gives it the index 0 to 4 of its tab.
        for (index in 0 until mTitles.size) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            mFragments.add(MyIncomeDetailFrag.newInstance(bundle))
        }

        val mAdapter = MyPagerAdapter(
            supportFragmentManager, mFragments, mTitles
        )
        viewPager.adapter = mAdapter
        // With five pages the limit is 4, so once a tab is created it stays alive and is not
        // rebuilt when switching tabs.
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    private fun doBusiness() {
        tv_total_income.text = "累计收入" + totalIncome + "元"
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_withdraw -> {
                startActivity<MyIncomeAct>("totalIncome" to totalIncome)
            }
        }
    }
}

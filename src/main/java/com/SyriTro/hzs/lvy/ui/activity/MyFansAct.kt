/*
 * Lists the user's fans in two tabs, one MyFansFrag per entry of mTitles, inside a ViewPager tied
 * to the tab strip. All setup happens in onCreate through initTabLayout, which must run only once
 * because mFragments is appended to.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.MyFansFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import kotlinx.android.synthetic.main.act_my_fans.*

class MyFansAct : BaseActivity() {

    override fun layout(): Int {
        return R.layout.act_my_fans
    }

    private val mTitles = arrayOf("大侠合伙人", "普通用户")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "我的粉丝"
        initTabLayout()
        doBusiness()
    }

    private fun initTabLayout() {
        for (index in mTitles.indices) {
            val bundle = Bundle()
            // The index is shifted by one, so the first tab's fragment receives 1 and the second
            // receives 2.
            bundle.putInt("index", index + 1)
            mFragments.add(MyFansFrag.newInstance(bundle))
        }
        val pagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = pagerAdapter
        // Two pages give a limit of 1, so neither fragment is destroyed when switching tabs.
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    private fun doBusiness() {
    }


}

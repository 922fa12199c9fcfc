/*
 * Shows the user's course orders in two tabs, all and gifted, each a MyCourseOrderFrag set up by
 * its tab position, on the act_share_order layout. The right-hand title action opens
 * MyOrderActivity for the physical-goods orders instead.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.MyCourseOrderFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.MyOrderActivity
import kotlinx.android.synthetic.main.act_share_order.*
import org.jetbrains.anko.startActivity

class MyCourseOrderAct : BaseActivity() {

    private val mTitles = arrayOf("全部", "赠送")
    private val mFragments = ArrayList<Fragment>()


    override fun layout(): Int {
        return R.layout.act_share_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "我的订单"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "实物订单"
        doBusiness()
    }

    private fun initTabLayout() {
        // mFragments is only appended to, so this must run once per activity instance or the tabs
        // would repeat.
        for (index in mTitles.indices) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            // Tab 0 gets pageType 2 and tab 1 gets pageType 3, so one fragment class serves both
            // lists.
            bundle.putInt("pageType", if (0 == index) 2 else 3)
            mFragments.add(MyCourseOrderFrag.newInstance(bundle))
        }
        val pagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = pagerAdapter
        // Two pages give a limit of 1, keeping both fragments alive across tab switches.
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    private fun doBusiness() {
        initTabLayout()
    }


    fun click(view: View) {
        when (view.id) {
            R.id.tv_right -> {
                startActivity<MyOrderActivity>()
            }
        }
    }
}

/*
 * Hosts two coupon pages in a ViewPager tied to a tab strip: the user's own coupons and the
 * coupon-claiming centre. The starting tab and a pay price come from intent extras and are read in
 * onCreate before the pages are built, because the price goes to both fragments through one shared
 * Bundle.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.dialog.CouponGetDesDialog
import com.SyriTro.hzs.lvy.ui.fragment.CouponGetFrag
import com.SyriTro.hzs.lvy.ui.fragment.CouponMyFrag
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import kotlinx.android.synthetic.main.act_my_coupon.*

class MyCouponAct : BaseActivity() {

    override fun layout(): Int {
        return R.layout.act_my_coupon
    }


    private val mTitles = arrayOf("我的优惠券", "领券中心")
    private val mFragments = ArrayList<Fragment>()

    private var tabIndex = 0
    private var payPrice = 0.0

    // Created on the first tap of tv_view_detail and reused for later taps.
    private val desDialog: CouponGetDesDialog by lazy {
        CouponGetDesDialog(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to tab 0 and price 0.0.
        tabIndex = intent.getIntExtra("tabIndex", 0)
        payPrice = intent.getDoubleExtra("payPrice", 0.0)
        tv_title.text = "优惠券"
        doBusiness()
    }

    private fun initTabLayout() {
        val bundle = Bundle()
        bundle.putDouble("payPrice", payPrice)
        mFragments.add(CouponMyFrag.newInstance(bundle))
        mFragments.add(CouponGetFrag.newInstance(bundle))

        val pagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = pagerAdapter
        // With two pages this is 1, so the page not in view stays alive during swipes.
        viewPager.offscreenPageLimit = mFragments.size - 1
        tabLayout.setViewPager(viewPager)
        // Set after setViewPager so the chosen tab, e.g. 1 for the claiming centre, is selected
        // once the pager is attached.
        tabLayout.currentTab = tabIndex
    }


    private fun doBusiness() {
        initTabLayout()
    }


    fun click(view: View) {
        when (view.id) {
            R.id.tv_view_detail -> {
                desDialog.showDialog()
            }
        }
    }
}

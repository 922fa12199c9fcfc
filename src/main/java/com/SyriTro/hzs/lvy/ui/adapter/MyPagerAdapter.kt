/*
 * Gives a ViewPager fragments by position, and the page count equals the list size. Titles come
 * only from the secondary constructor's array, indexed by the same position.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MyPagerAdapter(fm: FragmentManager?, private var mFragments: List<Fragment>) : FragmentPagerAdapter(fm!!) {
    private var mTitles: Array<String>? = null

    constructor(fm: FragmentManager?, mFragments: List<Fragment>, mTitles: Array<String>) : this(fm, mFragments) {
        this.mTitles = mTitles
    }

    override fun getItem(position: Int)= mFragments[position]

    override fun getCount() = mFragments.size

    override fun getPageTitle(position: Int)= mTitles!![position]
}

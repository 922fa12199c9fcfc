/*
 * Builds the tab titles for a MagicIndicator navigator, reading the titles, view heights and
 * scroll state from the owning KLAudioDetailAct. No indicator is drawn under the titles, and each
 * title has a normal and a selected color. Tapping a title after enough scrolling smooth-scrolls
 * the RecyclerView so the matching section lies under the title bar and indicator. It then tells
 * the activity's FragmentContainerHelper which tab is selected.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.widget.RelativeLayout

import com.SyriTro.hzs.R
import com.SyriTro.hzs.widget.TextFlipPagerTitleView
import com.blankj.utilcode.util.ColorUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.jetbrains.anko.sdk27.coroutines.onClick

class KLAudioDetailActTabLayoutAdapter(private val act: KLAudioDetailAct) : CommonNavigatorAdapter() {
    /**
     * Returning null leaves the navigator with no indicator under the titles.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }


    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        return TextFlipPagerTitleView(act.mContext).apply {
            text = act.mTitles[index]
            setTextSize(TypedValue.COMPLEX_UNIT_PT, 14.0F)
            setNormalColor(ColorUtils.getColor(R.color.color_333))
            setSelectedColor(ColorUtils.getColor(R.color.color_F37505))
            onClick {
                // At a scroll percent of 0.2 or less, the tap only disables the indicator. For
                // example, 0.15 disables it, while 0.5 scrolls and selects.
                if (act.scrollPercent <= 0.2) {
                    act.findViewById<MagicIndicator>(R.id.magic_indicator).isEnabled = false
                } else {
                    act.findViewById<MagicIndicator>(R.id.magic_indicator).isEnabled = true
                    act.isTouchScroll = false
                    val rlTitleHeight = act.findViewById<RelativeLayout>(R.id.rl_title).height                // 假标题栏高度
                    val top1VideoHeight = act.top1Video.height           // 视频区域高度
                    val top2IntroHeight = act.top2Intro.height            // 简介区域高度
                    val magicIndicatorHeight = act.findViewById<MagicIndicator>(R.id.magic_indicator).height  // 指示器高度

                    // Each offset puts the section's top just below the title bar and indicator.
                    // For example, with video 600, mDistance 100, title 150 and indicator 120, tab
                    // 0 scrolls by 230 px. Tab 1 also adds the intro height, and other indexes
                    // don't scroll.
                    when (index) {
                        0 -> {
                            // 音频介绍
                            act.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, top1VideoHeight - act.mDistance - rlTitleHeight - magicIndicatorHeight)
                        }
                        1 -> {
                            // 课程目录
                            act.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, top1VideoHeight + top2IntroHeight - act.mDistance - rlTitleHeight - magicIndicatorHeight)
                        }
                    }
                    // This runs only in the scrolling branch, so a tap at low scroll leaves the
                    // selected tab unchanged.
                    act.mFragmentContainerHelper.handlePageSelected(index)
                }
            }
        }
    }

    /**
     * The count follows mTitles, so every index passed to getTitleView maps to an existing title.
     */
    override fun getCount(): Int {
        return act.mTitles.size
    }
}

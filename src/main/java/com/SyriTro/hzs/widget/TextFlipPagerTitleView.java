/*
 * Pager tab title whose color and size switch at a threshold during a swipe instead of blending.
 * The selected look is the selected color at 16dp and the normal look is the normal color at 14dp.
 * onSelected and onDeselected do nothing, so every change comes from onLeave and onEnter.
 */
package com.SyriTro.hzs.widget;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TextFlipPagerTitleView extends SimplePagerTitleView {

    private float mChangePercent = 0.5f;

    public TextFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With the default 0.5, a tab at leavePercent 0.3 keeps the selected look, and at 0.5 or
        // more it switches to the normal look.
        if (leavePercent >= mChangePercent) {
            this.setTextColor(mNormalColor);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            this.setTextColor(mSelectedColor);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            this.setTextColor(mSelectedColor);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            this.setTextColor(mNormalColor);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    /**
     * Sets the threshold that both onLeave and onEnter compare against; the switch happens when
     * the percent is equal to or above it.
     */
    public void setChangePercent(float changePercent) {
        this.mChangePercent = changePercent;
    }
}

/*
 * A ViewPager subclass that adds only the two standard constructors, so layouts and code can
 * create it under this class name.
 */
package com.SyriTro.hzs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the project tab (ProjectFragment).
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

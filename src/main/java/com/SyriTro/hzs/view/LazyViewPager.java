/*
 * A ViewPager subclass that adds only the two standard constructors, so layouts and code can
 * create it under this class name.
 */
package com.SyriTro.hzs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the collection tabs.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

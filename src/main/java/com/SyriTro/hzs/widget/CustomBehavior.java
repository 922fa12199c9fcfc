/*
 * Extends the app bar's behavior so that a fling still running on the header stops as soon as a
 * nested scroll begins. The attribute-set constructor puts its own OverScroller into the private
 * mScroller field of the class two levels up, so this class holds the same scroller the parent
 * animates. onNestedPreScroll then aborts that scroller before delegating.
 */
package com.SyriTro.hzs.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    /**
     * With this constructor mScroller stays null, so the abort step in onNestedPreScroll is
     * skipped.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取HeaderBehavior中的私有引用。
        getParentScroller(context);
    }

    // 父类HeaderBehavior中的OverScroller。
    private OverScroller mScroller;

    private void getParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            // If the lookup or the write throws, the exception is dropped and mScroller refers to
            // a scroller the parent never drives.
            field.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                                  int dy, int[] consumed, int type) {
        // 中止滚动
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {

        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);

    }

}

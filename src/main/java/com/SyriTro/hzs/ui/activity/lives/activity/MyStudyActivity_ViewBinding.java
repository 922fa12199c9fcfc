/*
 * Butter Knife binding for MyStudyActivity. It fills the tab layout, pager, title and right-hand
 * button fields by id, and routes debounced clicks on the button to onViewClicked. It keeps the
 * button in its own field so unbind() can remove the listener after clearing the activity's
 * references; a second unbind throws.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the tab layout, pager, title and edit button of MyStudyActivity; the edit button's
 * listener forwards to onViewClicked and is cleared by unbind().
 */
public class MyStudyActivity_ViewBinding implements Unbinder {
  private MyStudyActivity target;

  /**
   * A private copy of the button, because unbind() nulls target.tv_right before it detaches the
   * listener.
   */
  private View viewTvRight;

  @UiThread
  public MyStudyActivity_ViewBinding(MyStudyActivity target) {
    // The one-argument form searches the whole window, starting at the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStudyActivity_ViewBinding(final MyStudyActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a field and a click target. It is looked up once as a plain View, then
    // castView checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStudyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_title = null;
    target.tv_right = null;

    // Detaching the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}

/*
 * Binds four view fields of ToolsListActivity and gives the zonghe_paixu and fenlie TextViews
 * debouncing click listeners, which both forward to onViewClicked(View). The two clickable views
 * are also kept in this object, so unbind() can remove their listeners after it has nulled the
 * activity's fields. The one-argument constructor searches the window's decor view, so the layout
 * must be set first, and a second unbind() throws.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.XRecycleView;

public class ToolsListActivity_ViewBinding implements Unbinder {
  private ToolsListActivity target;

  private View zonghePaixuClickView;

  private View fenlieClickView;

  @UiThread
  public ToolsListActivity_ViewBinding(ToolsListActivity target) {
    // Searches the whole window hierarchy, so zonghe_paixu, fenlie, recycle and ll_top must all be
    // present in the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolsListActivity_ViewBinding(final ToolsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.zonghe_paixu, "field 'zonghePaixu' and method 'onViewClicked'");
    target.zonghePaixu = Utils.castView(view, R.id.zonghe_paixu, "field 'zonghePaixu'", TextView.class);
    zonghePaixuClickView = view;
    // The debouncing listener ignores repeat taps until its posted reset runs, so one quick double
    // tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners share one handler, so onViewClicked must branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenlie, "field 'fenlie' and method 'onViewClicked'");
    target.fenlie = Utils.castView(view, R.id.fenlie, "field 'fenlie'", TextView.class);
    fenlieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if recycle is not an XRecycleView, and the error message names the field.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", XRecycleView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zonghePaixu = null;
    target.fenlie = null;
    target.recycle = null;
    target.llTop = null;

    // Uses the views held in this object, because the activity's fields were nulled just above;
    // removing the listeners drops their references to the activity.
    zonghePaixuClickView.setOnClickListener(null);
    zonghePaixuClickView = null;
    fenlieClickView.setOnClickListener(null);
    fenlieClickView = null;
  }
}

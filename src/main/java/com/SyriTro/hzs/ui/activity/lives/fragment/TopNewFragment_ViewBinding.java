/*
 * Fills TopNewFragment's view fields by id and wires the three text views jintian, luyan and
 * project to the fragment's onViewClicked. Each of these views is kept in a field of its own so
 * unbind can detach its listener. The click listeners are ButterKnife debouncing listeners, so
 * taps that arrive too close together are dropped. unbind nulls every field and removes the
 * listeners, and a second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.XRecycleView;

public class TopNewFragment_ViewBinding implements Unbinder {
  private TopNewFragment target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View projectClick;
  private View jintianClick;
  private View luyanClick;

  @UiThread
  public TopNewFragment_ViewBinding(final TopNewFragment target, View source) {
    this.target = target;

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.recyclerViewTopnews = Utils.findRequiredViewAsType(source, R.id.recyclerView_topnews, "field 'recyclerViewTopnews'", XRecycleView.class);
    target.reContent = Utils.findRequiredViewAsType(source, R.id.re_content, "field 'reContent'", RelativeLayout.class);
    // view is reused for each clickable id. Each one is found, cast into its field, stored for
    // unbind, then given a listener.
    View view = Utils.findRequiredView(source, R.id.jintian, "field 'jintian' and method 'onViewClicked'");
    target.jintian = Utils.castView(view, R.id.jintian, "field 'jintian'", TextView.class);
    jintianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so one handler serves all three.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luyan, "field 'luyan' and method 'onViewClicked'");
    target.luyan = Utils.castView(view, R.id.luyan, "field 'luyan'", TextView.class);
    luyanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project, "field 'project' and method 'onViewClicked'");
    target.project = Utils.castView(view, R.id.project, "field 'project'", TextView.class);
    projectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopNewFragment target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.recyclerViewTopnews = null;
    target.reContent = null;
    target.jintian = null;
    target.luyan = null;
    target.project = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;

    // Removing the listeners stops the views from keeping a path back to the fragment through the
    // click closures.
    projectClick.setOnClickListener(null);
    projectClick = null;
    jintianClick.setOnClickListener(null);
    jintianClick = null;
    luyanClick.setOnClickListener(null);
    luyanClick = null;
  }
}

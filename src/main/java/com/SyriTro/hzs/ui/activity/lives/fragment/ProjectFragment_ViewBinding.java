/*
 * Wires a ProjectFragment to its layout: it fills nine view fields from the source view and sends
 * clicks on jintian, luyan and project to the fragment's single onViewClicked, which gets the
 * clicked view and so can tell them apart. The three clickable views are also kept here, because
 * unbind removes their listeners after it has nulled the fragment's fields. The constructor must
 * run on the UI thread before the fragment uses these fields, and unbind may run only once.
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
import com.SyriTro.hzs.view.CustomViewPager;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  /**
   * Kept so unbind can still reach the view after the fragment's own field is nulled.
   */
  private View jintianView;

  private View luyanView;

  private View projectView;

  @UiThread
  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the view is found by id once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.jintian, "field 'jintian' and method 'onViewClicked'");
    target.jintian = Utils.castView(view, R.id.jintian, "field 'jintian'", TextView.class);
    jintianView = view;
    // DebouncingOnClickListener ignores further clicks until its pending re-enable runs on the
    // main thread, guarding onViewClicked against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.luyan, "field 'luyan' and method 'onViewClicked'");
    target.luyan = Utils.castView(view, R.id.luyan, "field 'luyan'", TextView.class);
    luyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.project, "field 'project' and method 'onViewClicked'");
    target.project = Utils.castView(view, R.id.project, "field 'project'", TextView.class);
    projectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.reContent = Utils.findRequiredViewAsType(source, R.id.re_content, "field 'reContent'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jintian = null;
    target.line1 = null;
    target.luyan = null;
    target.line2 = null;
    target.project = null;
    target.line3 = null;
    target.rlTop = null;
    target.reContent = null;
    target.viewpager = null;

    // Clearing each listener drops the anonymous listener, which still holds the fragment through
    // the captured target.
    jintianView.setOnClickListener(null);
    jintianView = null;
    luyanView.setOnClickListener(null);
    luyanView = null;
    projectView.setOnClickListener(null);
    projectView = null;
  }
}

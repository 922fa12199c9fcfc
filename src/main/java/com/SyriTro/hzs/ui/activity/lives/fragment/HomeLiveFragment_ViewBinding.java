/*
 * Binds the fragment's layout views to its fields and sends clicks from four text views to its
 * onViewClicked handler; unbind undoes the binding. The constructor looks up each view in the
 * source layout and sets each field, then gives each of the four views a debouncing click
 * listener. Those four views are kept here so that unbind can remove their listeners. Unbind may
 * run only once per binding, and a second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bezierViewPager.BezierViewPager;

public class HomeLiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null afterwards means the bindings are already
   * cleared.
   */
  private HomeLiveFragment target;

  /**
   * The click views are kept only so unbind can detach their listeners later.
   */
  private View liveMoreView;

  private View liveLuyanView;

  private View anlimoreView;

  private View hotsaleAllView;

  @UiThread
  public HomeLiveFragment_ViewBinding(final HomeLiveFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the source layout or the view is not the given type; the
    // description string goes into that error message.
    target.homeviewpager = Utils.findRequiredViewAsType(source, R.id.homeviewpager, "field 'homeviewpager'", BezierViewPager.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.rv_study_recommend = Utils.findRequiredViewAsType(source, R.id.rv_study_recommend, "field 'rv_study_recommend'", RecyclerView.class);
    target.rv_project = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rv_project'", RecyclerView.class);
    target.rv_vip_selection = Utils.findRequiredViewAsType(source, R.id.rv_vip_selection, "field 'rv_vip_selection'", RecyclerView.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    // All four click views call the same onViewClicked, so the handler has to tell them apart from
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_live_more, "method 'onViewClicked'");
    liveMoreView = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_luyan, "method 'onViewClicked'");
    liveLuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anlimore, "method 'onViewClicked'");
    anlimoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hotsale_all, "method 'onViewClicked'");
    hotsaleAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveFragment target = this.target;
    // A second unbind call, or one after clearing, fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeviewpager = null;
    target.rv_live = null;
    target.rv_study_recommend = null;
    target.rv_project = null;
    target.rv_vip_selection = null;
    target.rv_hot = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it alive.
    liveMoreView.setOnClickListener(null);
    liveMoreView = null;
    liveLuyanView.setOnClickListener(null);
    liveLuyanView = null;
    anlimoreView.setOnClickListener(null);
    anlimoreView = null;
    hotsaleAllView.setOnClickListener(null);
    hotsaleAllView = null;
  }
}

/*
 * Connects ChannelLiveFragment's refresh layout, grid and empty view fields to views under a given
 * root view, and sets all three back to null on unbind.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelLiveFragment_ViewBinding implements Unbinder {
  private ChannelLiveFragment target;

  @UiThread
  public ChannelLiveFragment_ViewBinding(ChannelLiveFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The empty view is looked up as a plain View with no class check, but it is still required to
    // exist.
    target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelLiveFragment target = this.target;
    // Throws on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call fails at the check above even though
    // the fields are already null.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}

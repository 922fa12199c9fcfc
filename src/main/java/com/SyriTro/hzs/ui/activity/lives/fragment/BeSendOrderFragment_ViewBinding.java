/*
 * Connects a BeSendOrderFragment's refresh layout and list fields to views found under a given
 * root view, and sets both fields back to null on unbind.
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

public class BeSendOrderFragment_ViewBinding implements Unbinder {
  private BeSendOrderFragment target;

  @UiThread
  public BeSendOrderFragment_ViewBinding(BeSendOrderFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or one of the wrong class fails here with the
    // quoted field name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeSendOrderFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle = null;
  }
}

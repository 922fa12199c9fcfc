/*
 * Finds the RecyclerView with id rcv_activity in XuZhiFragment's view and stores it in
 * rcvActivity. It throws when the view is missing or not a RecyclerView. unbind nulls the field
 * and throws if called twice.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class XuZhiFragment_ViewBinding implements Unbinder {
  private XuZhiFragment target;

  @UiThread
  public XuZhiFragment_ViewBinding(XuZhiFragment target, View source) {
    this.target = target;

    target.rcvActivity = Utils.findRequiredViewAsType(source, R.id.rcv_activity, "field 'rcvActivity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuZhiFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvActivity = null;
  }
}

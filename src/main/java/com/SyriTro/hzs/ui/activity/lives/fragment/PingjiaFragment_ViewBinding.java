/*
 * Looks up the RecyclerView with id rcv_activity in the given root view, stores it in the
 * PingjiaFragment's rcvActivity field, and nulls that field again on the one permitted unbind.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class PingjiaFragment_ViewBinding implements Unbinder {
  private PingjiaFragment target;

  @UiThread
  public PingjiaFragment_ViewBinding(PingjiaFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, so the layout must contain it.
    target.rcvActivity = Utils.findRequiredViewAsType(source, R.id.rcv_activity, "field 'rcvActivity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingjiaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvActivity = null;
  }
}

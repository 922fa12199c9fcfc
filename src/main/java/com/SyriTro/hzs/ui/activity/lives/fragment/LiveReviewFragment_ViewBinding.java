/*
 * Assigns the XRecycleView with id recycle to LiveReviewFragment when constructed and sets it back
 * to null on unbind. Because target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.XRecycleView;

public class LiveReviewFragment_ViewBinding implements Unbinder {
  private LiveReviewFragment target;

  @UiThread
  public LiveReviewFragment_ViewBinding(LiveReviewFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout has no view with this id or it is not an
    // XRecycleView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", XRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}

/*
 * Finds the recycle list and the nocolltion text view in the given root view and assigns them to a
 * CollectionThreeFragment's fields of the same names. unbind sets both fields back to null and is
 * allowed once. A second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.XRecycleView;

/**
 * CollectionThreeFragment的视图
 */


public class CollectionThreeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind, which clears it first so later calls can detect the
   * cleared state.
   */
  private CollectionThreeFragment target;

  @UiThread
  public CollectionThreeFragment_ViewBinding(CollectionThreeFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", XRecycleView.class);
    target.nocolltion = Utils.findRequiredViewAsType(source, R.id.nocolltion, "field 'nocolltion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionThreeFragment target = this.target;
    // Throwing here makes a repeated unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.nocolltion = null;
  }
}

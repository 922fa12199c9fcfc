/*
 * Binds the recycle list and the nocolltion text view from the given root view into a
 * CollectionOneFragment and nulls both on unbind. The text view goes into the fragment's nodata
 * field, as the message string also records. unbind throws if the bindings were already cleared.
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
 * CollectionOneFragment的视图
 */


public class CollectionOneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so the null check there can detect a repeat call.
   */
  private CollectionOneFragment target;

  @UiThread
  public CollectionOneFragment_ViewBinding(CollectionOneFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", XRecycleView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nocolltion, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.nodata = null;
  }
}

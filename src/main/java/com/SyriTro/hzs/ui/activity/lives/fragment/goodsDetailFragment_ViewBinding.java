/*
 * Finds the ScrollWebView with id detail_content in goodsDetailFragment's view and stores it in
 * detailContent. It throws if the view is missing or of another type. unbind nulls the field and
 * throws on a second call.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.ScrollWebView;

public class goodsDetailFragment_ViewBinding implements Unbinder {
  private goodsDetailFragment target;

  @UiThread
  public goodsDetailFragment_ViewBinding(goodsDetailFragment target, View source) {
    this.target = target;

    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", ScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    goodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the web view after unbinding.
    target.detailContent = null;
  }
}

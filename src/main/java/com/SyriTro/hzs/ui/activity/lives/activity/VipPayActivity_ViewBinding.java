/*
 * Butter Knife style binding for the VIP payment screen. The constructor copies four views into
 * the activity's fields and gives four clickable views a debouncing listener that calls
 * target.onClick. unbind reverses both steps. Every lookup is a required one that throws when its
 * id is absent, so binding must happen after the activity's layout is in place. The four clicked
 * views are kept in fields only so that unbind can detach their listeners.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

/**
 * Binds the annotated views and the four click targets of VipPayActivity; unbind must run once,
 * before the views go away.
 */
public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call fails the null check with IllegalStateException
   * instead of quietly doing nothing.
   */
  private VipPayActivity target;

  private View backClickView;
  private View wxClickView;
  private View buyClickView;
  private View aliClickView;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Searching the window's decor view finds ids anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'wxIv'", ImageView.class);
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'aliIv'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // A debouncing listener ignores further taps until the current click has been handled, so a
    // quick double tap on back or buy reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same onClick, so it has to tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "method 'onClick'");
    wxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy, "method 'onClick'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClick'");
    aliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the teardown steps, so any later unbind call hits the exception.
    this.target = null;

    target.wxIv = null;
    target.aliIv = null;
    target.priceTv = null;
    target.countTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backClickView.setOnClickListener(null);
    backClickView = null;
    wxClickView.setOnClickListener(null);
    wxClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    aliClickView.setOnClickListener(null);
    aliClickView = null;
  }
}

/*
 * Connects BuyVideoActivity's annotated fields and onClick handler to views found under a root
 * view, and later undoes that link. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor fills each field with a required view of the expected
 * type and gives both payment rows and the buy button a debouncing listener that forwards to
 * target.onClick. The three clickable views are kept so unbind can detach their listeners.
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

public class BuyVideoActivity_ViewBinding implements Unbinder {
  private BuyVideoActivity target;

  /**
   * The clickable views are held only so unbind can clear their listeners.
   */
  private View view7f0902d7;

  private View view7f09029a;

  private View view7f0904d4;

  @UiThread
  public BuyVideoActivity_ViewBinding(BuyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVideoActivity_ViewBinding(final BuyVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message, so a layout mismatch shows up at bind time.
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'videoIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'titleTv'", TextView.class);
    target.videoPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'videoPriceTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'hourTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'goodsPriceTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'payPriceTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'wxIv'", ImageView.class);
    target.aliIv = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'aliIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "method 'onClick'");
    view7f0902d7 = view;
    // DebouncingOnClickListener drops clicks that come too soon after an accepted one, so a quick
    // double tap on buy does not start two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClick'");
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view7f0904d4 = view;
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
    BuyVideoActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoIv = null;
    target.titleTv = null;
    target.videoPriceTv = null;
    target.hourTv = null;
    target.goodsPriceTv = null;
    target.payPriceTv = null;
    target.totalTv = null;
    target.wxIv = null;
    target.aliIv = null;

    // Removing the listeners stops these views from calling back into a released activity.
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
  }
}

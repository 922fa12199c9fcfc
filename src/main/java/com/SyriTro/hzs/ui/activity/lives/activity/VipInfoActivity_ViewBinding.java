/*
 * Connects VipInfoActivity's annotated fields to views found by id under a source view. It routes
 * clicks on iv_intro and rl_buy to onViewClicked through debouncing listeners. unbind nulls those
 * fields, detaches both listeners, and may run only once per binding.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.CircleImageView;
import com.SyriTro.hzs.view.ScrollWebView;

/**
 * Keeps the target and the two clicked views so that unbind can undo exactly what the constructor
 * set.
 */
public class VipInfoActivity_ViewBinding implements Unbinder {
  private VipInfoActivity target;

  private View introClickView;
  private View buyClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  @UiThread
  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. A layout
    // missing any of these ids therefore fails here.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'validityTv'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", ScrollWebView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    // iv_intro is found once and serves both as the ivIntro field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_intro, "field 'ivIntro' and method 'onViewClicked'");
    target.ivIntro = Utils.castView(view, R.id.iv_intro, "field 'ivIntro'", ImageView.class);
    introClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Both click
    // views forward to the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lin_vip_no = Utils.findRequiredViewAsType(source, R.id.lin_vip_no, "field 'lin_vip_no'", LinearLayout.class);
    target.lin_vip_yes = Utils.findRequiredViewAsType(source, R.id.lin_vip_yes, "field 'lin_vip_yes'", LinearLayout.class);
    target.tv_distribution_level = Utils.findRequiredViewAsType(source, R.id.tv_distribution_level, "field 'tv_distribution_level'", TextView.class);
    // rl_buy has no field, only a click handler, so its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.rl_buy, "method 'onViewClicked'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws. Clearing this.target first is what makes
   * that check work.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.headIv = null;
    target.userNameTv = null;
    target.validityTv = null;
    target.wv = null;
    target.priceTv = null;
    target.ivIntro = null;
    target.lin_vip_no = null;
    target.lin_vip_yes = null;
    target.tv_distribution_level = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // classes.
    introClickView.setOnClickListener(null);
    introClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
  }
}

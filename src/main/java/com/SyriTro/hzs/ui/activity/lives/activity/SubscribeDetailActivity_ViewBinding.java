/*
 * Connects SubscribeDetailActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and routes clicks from tv_sub, iv_detail, iv_search and
 * iv_share to onViewClicked. The four clickable views are also kept here so unbind can remove
 * their listeners. unbind clears the fields and listeners and may run only once.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private SubscribeDetailActivity target;

  /**
   * Views that have click listeners, held only so unbind can detach them.
   */
  private View subTvView;
  private View ivDetailView;
  private View ivSearchView;
  private View ivShareView;

  @UiThread
  public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeDetailActivity_ViewBinding(final SubscribeDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or, for typed lookups, if
    // the view has another class, so a layout change fails at bind time.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // tv_sub is both a field and a click target, so it is looked up once, cast, and then given the
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_sub, "field 'subTv' and method 'onViewClicked'");
    target.subTv = Utils.castView(view, R.id.tv_sub, "field 'subTv'", TextView.class);
    subTvView = view;
    // The debouncing listener ignores a click that comes while the previous one is still pending,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'topRl'", RelativeLayout.class);
    target.topContentRl = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'topContentRl'", RelativeLayout.class);
    target.topIv = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'topIv'", ImageView.class);
    target.tv_subscribe_title = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_title, "field 'tv_subscribe_title'", TextView.class);
    // These three views have no field. They are only wired to onViewClicked, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_detail, "method 'onViewClicked'");
    ivDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.img = null;
    target.name = null;
    target.subTv = null;
    target.introTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.topRl = null;
    target.topContentRl = null;
    target.topIv = null;
    target.tv_subscribe_title = null;

    subTvView.setOnClickListener(null);
    subTvView = null;
    ivDetailView.setOnClickListener(null);
    ivDetailView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}

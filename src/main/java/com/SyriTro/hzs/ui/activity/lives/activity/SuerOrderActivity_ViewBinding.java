/*
 * Looks up required views in a source view tree, casts each into a field of SuerOrderActivity, and
 * attaches debouncing click listeners to five views that all forward to the activity's
 * onViewClicked(View). The one-argument constructor uses the window's decor view as the source, so
 * the activity's content view must already be set when it runs. unbind() reverses the work: it
 * nulls every bound field, removes the five listeners, and refuses a second call.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.ListViewForScrollView;

public class SuerOrderActivity_ViewBinding implements Unbinder {
  private SuerOrderActivity target;

  /**
   * The five click views are kept here so that unbind() can remove their listeners; unbind() nulls
   * the activity's fields first, so it cannot reach the views through them.
   */
  private View llAddressClickView;

  private View rlWeixinClickView;

  private View rlZhifubaoClickView;

  private View shopcartTopayClickView;

  private View llInvoiceClickView;

  @UiThread
  public SuerOrderActivity_ViewBinding(SuerOrderActivity target) {
    // Binds against the whole window hierarchy, so every required id below must be somewhere in
    // the layout the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuerOrderActivity_ViewBinding(final SuerOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRight2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'tvRight2'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // For a view that has both a field and a click handler, the view is fetched once, cast into
    // the field, stored for unbind(), and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressClickView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view to the same method, so onViewClicked has to
        // tell the address row, both payment rows, the pay button and the invoice row apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.goodslist = Utils.findRequiredViewAsType(source, R.id.goodslist, "field 'goodslist'", ListViewForScrollView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.weixinIcon = Utils.findRequiredViewAsType(source, R.id.weixin_icon, "field 'weixinIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    rlWeixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhifuboIcon = Utils.findRequiredViewAsType(source, R.id.zhifubo_icon, "field 'zhifuboIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "field 'rlZhifubao' and method 'onViewClicked'");
    target.rlZhifubao = Utils.castView(view, R.id.rl_zhifubao, "field 'rlZhifubao'", RelativeLayout.class);
    rlZhifubaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsRecycle = Utils.findRequiredViewAsType(source, R.id.goods_recycle, "field 'goodsRecycle'", ScrollView.class);
    target.shopcartPrice = Utils.findRequiredViewAsType(source, R.id.shopcart_price, "field 'shopcartPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopcart_topay, "field 'shopcartTopay' and method 'onViewClicked'");
    target.shopcartTopay = Utils.castView(view, R.id.shopcart_topay, "field 'shopcartTopay'", TextView.class);
    shopcartTopayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopcartPriceRelat = Utils.findRequiredViewAsType(source, R.id.shopcart_price_relat, "field 'shopcartPriceRelat'", RelativeLayout.class);
    target.shopcartDelect = Utils.findRequiredViewAsType(source, R.id.shopcart_delect, "field 'shopcartDelect'", TextView.class);
    target.infoRela = Utils.findRequiredViewAsType(source, R.id.info_rela, "field 'infoRela'", RelativeLayout.class);
    target.toPayRelative = Utils.findRequiredViewAsType(source, R.id.to_pay_relative, "field 'toPayRelative'", RelativeLayout.class);
    target.goodsprice = Utils.findRequiredViewAsType(source, R.id.goodsprice, "field 'goodsprice'", TextView.class);
    target.yunfei = Utils.findRequiredViewAsType(source, R.id.yunfei, "field 'yunfei'", TextView.class);
    target.paymentmoney = Utils.findRequiredViewAsType(source, R.id.paymentmoney, "field 'paymentmoney'", TextView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    target.invoiceTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'invoiceTv'", TextView.class);
    target.rl_beizhu = Utils.findRequiredViewAsType(source, R.id.rl_beizhu, "field 'rl_beizhu'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.view_beizhu = Utils.findRequiredView(source, R.id.view_beizhu, "field 'view_beizhu'");
    // ll_invoice gets only a click listener and no activity field, which is why its error text
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_invoice, "method 'onViewClicked'");
    llInvoiceClickView = view;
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
    SuerOrderActivity target = this.target;
    // A second call, or a call after the bindings were cleared, fails here before the click views
    // below are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer refers to the activity, even if one of the
    // steps below throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRight2 = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.llAddress = null;
    target.goodslist = null;
    target.shuoming = null;
    target.weixinIcon = null;
    target.rlWeixin = null;
    target.zhifuboIcon = null;
    target.rlZhifubao = null;
    target.goodsRecycle = null;
    target.shopcartPrice = null;
    target.shopcartTopay = null;
    target.shopcartPriceRelat = null;
    target.shopcartDelect = null;
    target.infoRela = null;
    target.toPayRelative = null;
    target.goodsprice = null;
    target.yunfei = null;
    target.paymentmoney = null;
    target.beizhu = null;
    target.invoiceTv = null;
    target.rl_beizhu = null;
    target.view_beizhu = null;

    // Each listener holds the activity, so removing it from its stored view means the view no
    // longer keeps the activity reachable.
    llAddressClickView.setOnClickListener(null);
    llAddressClickView = null;
    rlWeixinClickView.setOnClickListener(null);
    rlWeixinClickView = null;
    rlZhifubaoClickView.setOnClickListener(null);
    rlZhifubaoClickView = null;
    shopcartTopayClickView.setOnClickListener(null);
    shopcartTopayClickView = null;
    llInvoiceClickView.setOnClickListener(null);
    llInvoiceClickView = null;
  }
}

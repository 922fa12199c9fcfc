/*
 * Binds the views of LiveIntroFragment to its fields by id, and routes clicks on the star, the
 * subscribe label, the sign-up label and the rl_dingyue layout to onClickView. Each clickable view
 * is kept in a field so that unbind can detach its listener. unbind nulls the fragment's view
 * fields, clears those listeners, and may run only once.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class LiveIntroFragment_ViewBinding implements Unbinder {
  private LiveIntroFragment target;

  /**
   * Each of these four fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131297720;

  private View view2131296837;

  private View view2131297710;

  private View view2131297178;

  @UiThread
  public LiveIntroFragment_ViewBinding(final LiveIntroFragment target, View source) {
    this.target = target;

    View view;
    // Looks up the id in source and casts it to the given type. The description string names the
    // field in the error raised when the view is missing.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'nameTv'", TextView.class);
    target.pvTv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'pvTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    // A view that is both a field and a click target is found once, cast, stored, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_star, "field 'starIv' and method 'onClickView'");
    target.starIv = Utils.castView(view, R.id.iv_star, "field 'starIv'", ImageView.class);
    view2131296837 = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, then forwards the
    // view to onClickView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'subTv' and method 'onClickView'");
    target.subTv = Utils.castView(view, R.id.tv_sub, "field 'subTv'", TextView.class);
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'headIv'", ImageView.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'channelTv'", TextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'fansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'signTv' and method 'onClickView'");
    target.signTv = Utils.castView(view, R.id.tv_sign_up, "field 'signTv'", TextView.class);
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This layout has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_dingyue, "method 'onClickView'");
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIntroFragment target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.pvTv = null;
    target.webView = null;
    target.starIv = null;
    target.subTv = null;
    target.headIv = null;
    target.channelTv = null;
    target.fansTv = null;
    target.signTv = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the fragment.
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
  }
}

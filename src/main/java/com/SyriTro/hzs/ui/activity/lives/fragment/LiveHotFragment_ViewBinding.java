/*
 * Binds LiveHotFragment's five annotated fields to views in the inflated layout and nulls them in
 * unbind.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveHotFragment_ViewBinding implements Unbinder {
  private LiveHotFragment target;

  @UiThread
  public LiveHotFragment_ViewBinding(LiveHotFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The lookup casts to the raw ConvenientBanner class, so the generic SliderBean type of the
    // field is not checked here.
    target.looperVp = Utils.findRequiredViewAsType(source, R.id.vp_looper, "field 'looperVp'", ConvenientBanner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.liveVp = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'liveVp'", ViewPager.class);
    // sliderView is looked up with findRequiredView and no type, because the field is declared as
    // a plain View. It must still exist in the layout, or the binding throws.
    target.sliderView = Utils.findRequiredView(source, R.id.slider_view, "field 'sliderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHotFragment target = this.target;
    // unbind must not run twice; after the first call target is null, so a repeat throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.looperVp = null;
    target.magicIndicator = null;
    target.liveVp = null;
    target.sliderView = null;
  }
}

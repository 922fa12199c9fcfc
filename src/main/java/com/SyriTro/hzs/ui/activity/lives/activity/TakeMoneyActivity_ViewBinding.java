/*
 * Fills five view fields of TakeMoneyActivity from a source view tree, and clears them again in
 * unbind(). Each lookup throws if its id is missing or the view is of another type, and the error
 * message names the field. No click listeners are attached, so unbind() only nulls fields; calling
 * it a second time throws IllegalStateException.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TakeMoneyActivity_ViewBinding implements Unbinder {
  private TakeMoneyActivity target;

  @UiThread
  public TakeMoneyActivity_ViewBinding(TakeMoneyActivity target) {
    // Uses the decor view as the source, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeMoneyActivity_ViewBinding(TakeMoneyActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.liveVp = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'liveVp'", ViewPager.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topRl'", RelativeLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() call hits the check above.
    this.target = null;

    target.magicIndicator = null;
    target.liveVp = null;
    target.topRl = null;
    target.backIv = null;
    target.titleTv = null;
  }
}

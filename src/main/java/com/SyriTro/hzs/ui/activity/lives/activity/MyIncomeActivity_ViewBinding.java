/*
 * Butter Knife binding for MyIncomeActivity. The constructor fills five view fields on the
 * activity by id, then attaches debouncing listeners to four clickable views; all four call the
 * activity's single onClick with the clicked view. It keeps its own references to those four views
 * so that unbind() can detach their listeners after it has cleared the activity's fields. The
 * binding is good for one unbind: the target is nulled first, and a second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

/**
 * Binds the views and click handlers of MyIncomeActivity; the four clickable views share
 * onClick, which tells them apart by id.
 */
public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  private View ivBackView;

  private View llIncomeView;

  private View tvTakeView;

  private View llTakeView;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Uses the activity's decor view as the search root, so any view in the window can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class. The quoted text only names the field in that error.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'topRl'", RelativeLayout.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money_tv, "field 'allMoneyTv'", TextView.class);
    target.canTakeTv = Utils.findRequiredViewAsType(source, R.id.can_take_tv, "field 'canTakeTv'", TextView.class);
    target.takeMoneyTv = Utils.findRequiredViewAsType(source, R.id.take_money_tv, "field 'takeMoneyTv'", TextView.class);
    // This id comes from the picture library's R class, not the app's R, so the layout must
    // contain a view under that library id.
    target.titleRl = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.rl_title, "field 'titleRl'", RelativeLayout.class);
    // A single local variable is reused for each clickable view. The copy in the matching field is
    // what unbind() later uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Butter Knife's DebouncingOnClickListener merges rapid repeat taps into one call, so a double
    // tap on back does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onClick can tell the four sources apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'onClick'");
    llIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    tvTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take, "method 'onClick'");
    llTakeView = view;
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
    MyIncomeActivity target = this.target;
    // Guards against a second unbind; the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind() hits the guard above.
    this.target = null;

    target.topRl = null;
    target.allMoneyTv = null;
    target.canTakeTv = null;
    target.takeMoneyTv = null;
    target.titleRl = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llIncomeView.setOnClickListener(null);
    llIncomeView = null;
    tvTakeView.setOnClickListener(null);
    tvTakeView = null;
    llTakeView.setOnClickListener(null);
    llTakeView = null;
  }
}

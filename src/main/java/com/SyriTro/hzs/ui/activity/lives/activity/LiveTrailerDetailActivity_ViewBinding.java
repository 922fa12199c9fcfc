/*
 * Binds the views of a layout to the fields of a LiveTrailerDetailActivity and routes clicks on
 * ten of those views to the activity's single onViewClicked handler. The two-argument constructor
 * looks up each view under a root view and casts it to the field's declared type. It also keeps
 * each clickable view in a field of its own so that its listener can be removed later. unbind
 * undoes all of this exactly once: it clears the activity's fields, detaches the listeners and
 * drops every reference the binding holds, and a second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.CircleImageView;
import com.SyriTro.hzs.view.ListViewForScrollView;
import com.SyriTro.hzs.view.ScrollWebView;

public class LiveTrailerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private LiveTrailerDetailActivity target;

  /**
   * This and the nine View fields below hold the clickable views, so unbind can still reach them
   * to detach listeners after the activity's own fields have been nulled.
   */
  private View view2131296468;

  private View view2131297290;

  private View view2131297885;

  private View view2131296292;

  private View view2131297299;

  private View view2131296917;

  private View view2131297178;

  private View view2131296858;

  private View view2131297883;

  private View view2131296360;

  @UiThread
  public LiveTrailerDetailActivity_ViewBinding(LiveTrailerDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTrailerDetailActivity_ViewBinding(final LiveTrailerDetailActivity target,
      View source) {
    // Stored first because the click listeners created below capture the target, and unbind reads
    // this field to decide whether binding is still active.
    this.target = target;

    // Temporary holder reused for each clickable view between the lookup, the cast and the
    // listener setup.
    View view;
    // A required lookup throws, using the quoted description in its message, when the id is absent
    // or the view has another type, so a layout missing any of these ids fails here rather than
    // later with a null.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the uncast View can be saved in
    // its field and given a listener.
    view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
    target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", ImageView.class);
    view2131296468 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, and all ten
    // views call the same onViewClicked, which has to tell them apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onViewClicked'");
    target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields like this one get no listener and are therefore not saved in a binding
    // field.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
    target.yuyue = Utils.castView(view, R.id.yuyue, "field 'yuyue'", TextView.class);
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn' and method 'onViewClicked'");
    target.actionBtn = Utils.castView(view, R.id.action_btn, "field 'actionBtn'", TextView.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'onViewClicked'");
    target.shoucang = Utils.castView(view, R.id.shoucang, "field 'shoucang'", ImageView.class);
    view2131297299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_info_rl, "field 'liveInfoRl' and method 'onViewClicked'");
    target.liveInfoRl = Utils.castView(view, R.id.live_info_rl, "field 'liveInfoRl'", RelativeLayout.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.div1 = Utils.findRequiredView(source, R.id.div1, "field 'div1'");
    // The cast must match CircleImageView exactly or a subclass of it; a plain ImageView in the
    // layout would throw.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_dingyue, "field 'rlDingyue' and method 'onViewClicked'");
    target.rlDingyue = Utils.castView(view, R.id.rl_dingyue, "field 'rlDingyue'", RelativeLayout.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.div2 = Utils.findRequiredView(source, R.id.div2, "field 'div2'");
    target.pubishname = Utils.findRequiredViewAsType(source, R.id.pubishname, "field 'pubishname'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jiadingyue, "field 'jiadingyue' and method 'onViewClicked'");
    target.jiadingyue = Utils.castView(view, R.id.jiadingyue, "field 'jiadingyue'", TextView.class);
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yidingyue, "field 'yidingyue' and method 'onViewClicked'");
    target.yidingyue = Utils.castView(view, R.id.yidingyue, "field 'yidingyue'", TextView.class);
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoming, "field 'baoming' and method 'onViewClicked'");
    target.baoming = Utils.castView(view, R.id.baoming, "field 'baoming'", TextView.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.jigou = Utils.findRequiredViewAsType(source, R.id.jigou, "field 'jigou'", TextView.class);
    target.div3 = Utils.findRequiredView(source, R.id.div3, "field 'div3'");
    target.huodongJianjie = Utils.findRequiredViewAsType(source, R.id.huodong_jianjie, "field 'huodongJianjie'", TextView.class);
    target.jiangsi = Utils.findRequiredViewAsType(source, R.id.jiangsi, "field 'jiangsi'", TextView.class);
    target.hezuoJigou = Utils.findRequiredViewAsType(source, R.id.hezuo_jigou, "field 'hezuoJigou'", TextView.class);
    target.yichengImg = Utils.findRequiredViewAsType(source, R.id.yicheng_img, "field 'yichengImg'", ImageView.class);
    // A ListViewForScrollView is required here; a standard ListView with this id would fail the
    // type check.
    target.listXiangqing = Utils.findRequiredViewAsType(source, R.id.list_xiangqing, "field 'listXiangqing'", ListViewForScrollView.class);
    target.reviewRoot = Utils.findRequiredViewAsType(source, R.id.review_root, "field 'reviewRoot'", ScrollView.class);
    target.trailerRoot = Utils.findRequiredViewAsType(source, R.id.trailer_root, "field 'trailerRoot'", RelativeLayout.class);
    // Once the constructor returns, all thirty-two activity fields and all ten listener fields are
    // non-null.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", ScrollWebView.class);
  }

  /**
   * CallSuper requires any override to call this method, so the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the activity's fields can still be reached
    // after the binding lets go of it.
    LiveTrailerDetailActivity target = this.target;
    // Makes unbind one-shot: the first call nulls the target, so any second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity must not touch these fields; any later use will see null.
    target.detailPlayer = null;
    target.detailBack = null;
    target.shareIcon = null;
    target.time = null;
    target.yuyue = null;
    target.rlLive = null;
    target.tvTitle = null;
    target.actionBtn = null;
    target.shoucang = null;
    target.liveInfoRl = null;
    target.div1 = null;
    target.img = null;
    target.rlDingyue = null;
    target.div2 = null;
    target.pubishname = null;
    target.fans = null;
    target.jiadingyue = null;
    target.yidingyue = null;
    target.baoming = null;
    target.time1 = null;
    target.name = null;
    target.address = null;
    target.jigou = null;
    target.div3 = null;
    target.huodongJianjie = null;
    target.jiangsi = null;
    target.hezuoJigou = null;
    target.yichengImg = null;
    target.listXiangqing = null;
    target.reviewRoot = null;
    target.trailerRoot = null;
    target.wv = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity, from
    // a view that may outlive the binding; the order of the ten pairs carries no meaning.
    view2131296468.setOnClickListener(null);
    // Nulled right after its listener is removed, so the binding holds no views once unbind
    // returns.
    view2131296468 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}

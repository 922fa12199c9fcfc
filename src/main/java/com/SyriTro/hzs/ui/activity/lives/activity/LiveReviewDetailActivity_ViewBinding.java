/*
 * Wires a LiveReviewDetailActivity to its inflated layout. The two-argument constructor looks up
 * each view by resource id and stores it in the matching field of the activity. For eight
 * clickable views it also attaches a debouncing listener that forwards the click to the activity's
 * single onViewClicked method. Those eight views are kept in this object's own fields so unbind
 * can later detach their listeners. The constructor must run after the layout is in place, and
 * unbind may run only once afterwards; it nulls the activity's fields and listeners, then rejects
 * any second call.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.CircleImageView;
import com.SyriTro.hzs.view.ListViewForScrollView;
import com.SyriTro.hzs.view.ScrollWebView;
import com.SyriTro.hzs.view.gsy_videoplay.LandLayoutVideo;

public class LiveReviewDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, set by the constructor and cleared by unbind, which treats a null
     * here as the sign that bindings are already gone.
     */
    private LiveReviewDetailActivity target;

    /**
     * These eight fields hold every view that received a click listener, so unbind can still reach
     * and detach those listeners after it has nulled the activity's own fields.
     */
    private View view7f09053b;
    private View view7f0904f4;
    private View view7f090c1e;
    private View view7f0904b0;
    private View view7f0900d5;
    private View view7f0904c2;
    private View view7f0903bb;
    private View view7f0903b3;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found; the layout must already be set, or the required lookups below will throw.
     */
    @UiThread
    public LiveReviewDetailActivity_ViewBinding(LiveReviewDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view, so the search can be limited to a given view tree.
     */
    @UiThread
    public LiveReviewDetailActivity_ViewBinding(final LiveReviewDetailActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if the id is missing or the view is
        // not the given type, so the layout and the activity's field declarations must stay in
        // step.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
        // Scratch holder reused for each clickable view so the same instance can be cast into the
        // activity field and also retained here for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
        target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", ImageView.class);
        view7f09053b = view;
        // Every listener in this constructor calls the same onViewClicked, so that method must
        // tell the sources apart itself, for example by the clicked view's id; the debouncing base
        // class ignores further clicks until its reset is posted to the main thread, so a quick
        // double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personalnum, "field 'tvPersonalnum' and method 'onViewClicked'");
        target.tvPersonalnum = Utils.castView(view, R.id.tv_personalnum, "field 'tvPersonalnum'", TextView.class);
        view7f090c1e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onViewClicked'");
        target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
        view7f0904f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are fetched and type-checked in one step, with no listener
        // and no reference kept in this object.
        target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn' and method 'onViewClicked'");
        target.actionBtn = Utils.castView(view, R.id.action_btn, "field 'actionBtn'", TextView.class);
        view7f0900d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'onViewClicked'");
        target.shoucang = Utils.castView(view, R.id.shoucang, "field 'shoucang'", ImageView.class);
        view7f0904b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveInfoRl = Utils.findRequiredViewAsType(source, R.id.live_info_rl, "field 'liveInfoRl'", RelativeLayout.class);
        // Bound as a plain View, so only the presence of the id is checked, not its type.
        target.div1 = Utils.findRequiredView(source, R.id.div1, "field 'div1'");
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_dingyue, "field 'rlDingyue' and method 'onViewClicked'");
        target.rlDingyue = Utils.castView(view, R.id.rl_dingyue, "field 'rlDingyue'", RelativeLayout.class);
        view7f0904c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.div2 = Utils.findRequiredView(source, R.id.div2, "field 'div2'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.jigou = Utils.findRequiredViewAsType(source, R.id.jigou, "field 'jigou'", TextView.class);
        target.div3 = Utils.findRequiredView(source, R.id.div3, "field 'div3'");
        target.pubishname = Utils.findRequiredViewAsType(source, R.id.pubishname, "field 'pubishname'", TextView.class);
        target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
        target.huodongJianjie = Utils.findRequiredViewAsType(source, R.id.huodong_jianjie, "field 'huodongJianjie'", TextView.class);
        target.jiangsi = Utils.findRequiredViewAsType(source, R.id.jiangsi, "field 'jiangsi'", TextView.class);
        target.hezuoJigou = Utils.findRequiredViewAsType(source, R.id.hezuo_jigou, "field 'hezuoJigou'", TextView.class);
        target.yichengImg = Utils.findRequiredViewAsType(source, R.id.yicheng_img, "field 'yichengImg'", ImageView.class);
        target.listXiangqing = Utils.findRequiredViewAsType(source, R.id.list_xiangqing, "field 'listXiangqing'", ListViewForScrollView.class);
        // jiadingyue and yidingyue get the same forwarding listener as the other clickable views;
        // the activity alone decides what a click on each one does.
        view = Utils.findRequiredView(source, R.id.jiadingyue, "field 'jiadingyue' and method 'onViewClicked'");
        target.jiadingyue = Utils.castView(view, R.id.jiadingyue, "field 'jiadingyue'", TextView.class);
        view7f0903bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yidingyue, "field 'yidingyue' and method 'onViewClicked'");
        target.yidingyue = Utils.castView(view, R.id.yidingyue, "field 'yidingyue'", TextView.class);
        view7f0903b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPv = Utils.findRequiredViewAsType(source, R.id.tv_pv, "field 'tvPv'", TextView.class);
        target.reviewRoot = Utils.findRequiredViewAsType(source, R.id.review_root, "field 'reviewRoot'", NestedScrollView.class);
        // Last lookup; if any earlier required view was missing, the constructor threw before
        // reaching here and the activity is left only partly bound.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", ScrollWebView.class);
    }

    /**
     * Must be called at most once, typically when the activity is destroyed; fields read after
     * this point are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveReviewDetailActivity target = this.target;
        // A second call finds target already null and fails loudly here instead of silently
        // repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree, and any later
        // use of these fields fails with NullPointerException instead of touching stale views.
        target.detailPlayer = null;
        target.detailBack = null;
        target.tvPersonalnum = null;
        target.shareIcon = null;
        target.rlLive = null;
        target.tvTitle = null;
        target.actionBtn = null;
        target.shoucang = null;
        target.liveInfoRl = null;
        target.div1 = null;
        target.img = null;
        target.rlDingyue = null;
        target.div2 = null;
        target.name = null;
        target.time = null;
        target.address = null;
        target.jigou = null;
        target.div3 = null;
        target.pubishname = null;
        target.fans = null;
        target.huodongJianjie = null;
        target.jiangsi = null;
        target.hezuoJigou = null;
        target.yichengImg = null;
        target.listXiangqing = null;
        target.jiadingyue = null;
        target.yidingyue = null;
        target.tvPv = null;
        target.reviewRoot = null;
        target.wv = null;

        // Each anonymous listener captures the activity, so clearing the listeners through the
        // retained references removes the link from the views back to the activity.
        view7f09053b.setOnClickListener(null);
        view7f09053b = null;
        view7f090c1e.setOnClickListener(null);
        view7f090c1e = null;
        view7f0904f4.setOnClickListener(null);
        view7f0904f4 = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f0904b0.setOnClickListener(null);
        view7f0904b0 = null;
        view7f0904c2.setOnClickListener(null);
        view7f0904c2 = null;
        view7f0903bb.setOnClickListener(null);
        view7f0903bb = null;
        // Last of the eight clickable views; a view added to the constructor's listener list must
        // also be cleared here to keep the two in step.
        view7f0903b3.setOnClickListener(null);
        view7f0903b3 = null;
    }
}

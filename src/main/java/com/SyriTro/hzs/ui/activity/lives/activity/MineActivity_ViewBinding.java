/*
 * Butter Knife binding for MineActivity. The constructor looks up nine views and assigns them to
 * the activity's fields. It then finds twenty clickable views and gives each a debouncing listener
 * that forwards the click to target.onClick. Each clickable view is also kept in a field of this
 * binding so that unbind can remove its listener. unbind clears the target reference, nulls the
 * activity's view fields and detaches every listener, and a second call throws.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

/**
 * Implements Unbinder, so the owner keeps this instance and calls unbind when it tears down its
 * views.
 */
public class MineActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private MineActivity target;
    /**
     * Each view field below holds one click target and is kept only so that unbind can detach its
     * listener.
     */
    private View viewLlBuyVip;
    private View viewIvMsg;
    private View viewLlMyDownload;
    private View viewLlFee;
    /**
     * Named after the raw id it was looked up with, since the binding uses that number rather than
     * an R.id constant.
     */
    private View view2131297467;
    private View viewLlMyOrder;
    private View viewLlMyCoupon;
    private View viewLlCashOut;
    private View viewLlMyCollection;
    private View viewRlInfo;
    private View viewTvShare;
    private View viewLlMyShouru;
    private View viewLlSetting;
    private View viewLlService;
    private View viewLlInvite;
    private View viewLlMyProject;
    private View viewLlMySub;
    private View viewLlMyStudy;
    private View viewLlContract;
    private View view2131297511;

    /**
     * Binding touches views, so it must run on the main thread.
     */
    @UiThread
    public MineActivity_ViewBinding(MineActivity target) {
        // Without an explicit source, views are searched in the whole window's decor view, so the
        // activity's content must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        // A single local is reused for each click target in turn; the field assignment after each
        // lookup is what keeps the reference.
        View view;
        // The title bar id comes from com.luck.picture.lib.R rather than the app's R, so the
        // layout must use that library's id.
        target.titleRl = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.rl_title, "field 'titleRl'", RelativeLayout.class);
        // findRequiredViewAsType throws when the view is missing or has another type, and the
        // message includes the quoted field name. A layout mismatch therefore fails at bind time,
        // not at first use.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headIv'", ImageView.class);
        target.newMsgIv = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'newMsgIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.vipTv = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'vipTv'", TextView.class);
        target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'allMoneyTv'", TextView.class);
        target.canTakeTv = Utils.findRequiredViewAsType(source, R.id.tv_can_take, "field 'canTakeTv'", TextView.class);
        target.takeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_take_money, "field 'takeMoneyTv'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView throws if the id is absent; the description string names the method the
        // click is bound to.
        view = Utils.findRequiredView(source, R.id.ll_buy_vip, "method 'onClick'");
        viewLlBuyVip = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one from any
        // such listener is still pending, so a quick double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click target calls the same onClick, which receives the clicked view so it
                // can act on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
        viewIvMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_download, "method 'onClick'");
        viewLlMyDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fee, "method 'onClick'");
        viewLlFee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up by its raw numeric id rather than an R.id name; the layout must still contain
        // a view with this id.
        view = Utils.findRequiredView(source, 2131297467, "method 'onClick'");
        view2131297467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining blocks repeat the same steps: look up the view, remember it in a field,
        // and attach a forwarding debounced listener.
        view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onClick'");
        viewLlMyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_coupon, "method 'onClick'");
        viewLlMyCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cash_out, "method 'onClick'");
        viewLlCashOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
        viewLlMyCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
        viewRlInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_shouru, "method 'onClick'");
        viewLlMyShouru = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        viewLlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
        viewLlService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
        viewLlInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_project, "method 'onClick'");
        viewLlMyProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_sub, "method 'onClick'");
        viewLlMySub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_study, "method 'onClick'");
        viewLlMyStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contract, "method 'onClick'");
        viewLlContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The second raw-id target is bound last, and unbind also clears it last.
        view = Utils.findRequiredView(source, 2131297511, "method 'onClick'");
        view2131297511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Marked CallSuper: a subclass that overrides unbind must call this method so that these
     * bindings are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineActivity target = this.target;
        // A second unbind finds target already null and throws instead of detaching the listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest of the work, so even a failure further down leaves
        // the binding marked as released.
        this.target = null;

        // Nulling the activity's fields lets their views be collected while the activity object
        // itself is still referenced.
        target.titleRl = null;
        target.headIv = null;
        target.newMsgIv = null;
        target.nameTv = null;
        target.vipTv = null;
        target.allMoneyTv = null;
        target.canTakeTv = null;
        target.takeMoneyTv = null;
        target.tv_title = null;

        // Detaching a listener drops the anonymous listener that holds target; then the binding
        // forgets the view too.
        viewLlBuyVip.setOnClickListener(null);
        viewLlBuyVip = null;
        viewIvMsg.setOnClickListener(null);
        viewIvMsg = null;
        viewLlMyDownload.setOnClickListener(null);
        viewLlMyDownload = null;
        viewLlFee.setOnClickListener(null);
        viewLlFee = null;
        // The raw-id targets are released in the same order as they were bound.
        view2131297467.setOnClickListener(null);
        view2131297467 = null;
        viewLlMyOrder.setOnClickListener(null);
        viewLlMyOrder = null;
        viewLlMyCoupon.setOnClickListener(null);
        viewLlMyCoupon = null;
        viewLlCashOut.setOnClickListener(null);
        viewLlCashOut = null;
        viewLlMyCollection.setOnClickListener(null);
        viewLlMyCollection = null;
        viewRlInfo.setOnClickListener(null);
        viewRlInfo = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewLlMyShouru.setOnClickListener(null);
        viewLlMyShouru = null;
        viewLlSetting.setOnClickListener(null);
        viewLlSetting = null;
        viewLlService.setOnClickListener(null);
        viewLlService = null;
        viewLlInvite.setOnClickListener(null);
        viewLlInvite = null;
        viewLlMyProject.setOnClickListener(null);
        viewLlMyProject = null;
        viewLlMySub.setOnClickListener(null);
        viewLlMySub = null;
        viewLlMyStudy.setOnClickListener(null);
        viewLlMyStudy = null;
        viewLlContract.setOnClickListener(null);
        viewLlContract = null;
        // After this last pair, every reference taken in the constructor has been released.
        view2131297511.setOnClickListener(null);
        view2131297511 = null;
    }
}

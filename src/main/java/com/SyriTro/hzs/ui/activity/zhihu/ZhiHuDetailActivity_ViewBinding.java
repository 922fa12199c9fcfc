/*
 * Binds the detail screen's views and wires two click handlers: the comment text calls gotoComment
 * and the share view calls shareUrl, each through a debouncing listener. The constructor keeps
 * those two clickable views in its own fields because the share view has no activity field, and
 * unbind needs both to remove the listeners. Unbind nulls the five activity fields, then detaches
 * the listeners.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class ZhiHuDetailActivity_ViewBinding implements Unbinder {
    private ZhiHuDetailActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View bottomCommentView;
    private View bottomShareView;

    @UiThread
    public ZhiHuDetailActivity_ViewBinding(ZhiHuDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhiHuDetailActivity_ViewBinding(ZhiHuDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvDetailBottomLike = Utils.findRequiredViewAsType(
                source, R.id.tv_detail_bottom_like, "field 'tvDetailBottomLike'", TextView.class);

        // The description covers both the field and the click method, so a missing view reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.tv_detail_bottom_comment,
                "field 'tvDetailBottomComment' and method 'gotoComment'");
        // castView checks the already-found view's type instead of looking it up again.
        target.tvDetailBottomComment = Utils.castView(view, R.id.tv_detail_bottom_comment,
                "field 'tvDetailBottomComment'", TextView.class);
        bottomCommentView = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap calls gotoComment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoComment();
            }
        });

        target.flDetailBottom = Utils.findRequiredViewAsType(
                source, R.id.fl_detail_bottom, "field 'flDetailBottom'", FrameLayout.class);

        target.nsvZhihuDetail = Utils.findRequiredViewAsType(source, R.id.nsv_zhihu_detail,
                "field 'nsvZhihuDetail'", NestedScrollView.class);

        target.wvDetailContent = Utils.findRequiredViewAsType(source, R.id.wv_detail_content,
                "field 'wvDetailContent'", WebView.class);

        // The share view is bound only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_detail_bottom_share, "method 'shareUrl'");
        bottomShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareUrl();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhiHuDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDetailBottomLike = null;
        target.tvDetailBottomComment = null;
        target.flDetailBottom = null;
        target.nsvZhihuDetail = null;
        target.wvDetailContent = null;

        // Removing the listeners stops them calling into the activity after the bindings are
        // cleared.
        bottomCommentView.setOnClickListener(null);
        bottomCommentView = null;
        bottomShareView.setOnClickListener(null);
        bottomShareView = null;
    }
}

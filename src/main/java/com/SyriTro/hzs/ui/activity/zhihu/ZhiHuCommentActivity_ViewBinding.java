/*
 * Connects the comment screen's toolbar, tab strip and pager to the activity's fields from its
 * layout, using required lookups that fail at once if any id is missing. Unbind releases all three
 * so the activity can be collected after teardown.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class ZhiHuCommentActivity_ViewBinding implements Unbinder {
    private ZhiHuCommentActivity target;

    @UiThread
    public ZhiHuCommentActivity_ViewBinding(ZhiHuCommentActivity target) {
        // Searching from the decor view lets the activity be bound without passing its content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhiHuCommentActivity_ViewBinding(ZhiHuCommentActivity target, View source) {
        this.target = target;

        // Each lookup is independent, so the order of these three lines does not matter; the first
        // missing view stops binding with an exception.
        target.toolbarZhihuComment = Utils.findRequiredViewAsType(source, R.id.toolbar_zhihu_comment, "field 'toolbarZhihuComment'", Toolbar.class);
        target.tabZhihuComment = Utils.findRequiredViewAsType(source, R.id.tab_zhihu_comment, "field 'tabZhihuComment'", TabLayout.class);
        target.vpZhihuComment = Utils.findRequiredViewAsType(source, R.id.vp_zhihu_comment, "field 'vpZhihuComment'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhiHuCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns any later unbind into an IllegalStateException.
        this.target = null;

        target.toolbarZhihuComment = null;
        target.tabZhihuComment = null;
        target.vpZhihuComment = null;
    }
}

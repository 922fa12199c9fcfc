/*
 * Stores the RecyclerView with id rcv_activity in the activity's rcvActivity field and clears it
 * on unbind; a layout without that view makes binding throw straight away.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class ZhihuThemeActivity_ViewBinding implements Unbinder {
    private ZhihuThemeActivity target;

    @UiThread
    public ZhihuThemeActivity_ViewBinding(ZhihuThemeActivity target) {
        // Uses the decor view as the root, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhihuThemeActivity_ViewBinding(ZhihuThemeActivity target, View source) {
        this.target = target;

        target.rcvActivity = Utils.findRequiredViewAsType(source, R.id.rcv_activity, "field 'rcvActivity'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhihuThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After the first unbind target is null, so calling it again throws.
        this.target = null;

        target.rcvActivity = null;
    }
}

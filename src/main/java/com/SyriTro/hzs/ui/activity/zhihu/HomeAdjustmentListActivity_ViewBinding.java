/*
 * Fills the activity's RecyclerView and Toolbar fields from its layout in one constructor pass and
 * nulls both in unbind. Both views are required, so a layout without either id fails at bind time
 * rather than later.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class HomeAdjustmentListActivity_ViewBinding implements Unbinder {
    private HomeAdjustmentListActivity target;

    @UiThread
    public HomeAdjustmentListActivity_ViewBinding(HomeAdjustmentListActivity target) {
        // Defaults the search root to the decor view, which holds the whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeAdjustmentListActivity_ViewBinding(HomeAdjustmentListActivity target, View source) {
        this.target = target;

        // The string passed in names the field only for the error raised when the id is absent or
        // the view is not a RecyclerView.
        target.rvAdjustment = Utils.findRequiredViewAsType(source, R.id.rv_adjustment, "field 'rvAdjustment'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_adjustment_home_list, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeAdjustmentListActivity target = this.target;
        // A null target means unbind already ran once; this instance cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAdjustment = null;
        target.toolbar = null;
    }
}

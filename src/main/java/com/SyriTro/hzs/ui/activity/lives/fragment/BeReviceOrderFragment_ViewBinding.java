/*
 * Binds a BeReviceOrderFragment's refresh layout and recycler view from the inflated view, which
 * loadData needs before it runs, and nulls both fields on unbind. target is cleared first, so a
 * second unbind throws instead of touching the fragment again.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeReviceOrderFragment_ViewBinding implements Unbinder {
    private BeReviceOrderFragment target;

    @UiThread
    public BeReviceOrderFragment_ViewBinding(BeReviceOrderFragment target, View source) {
        this.target = target;

        // Both ids must exist in the fragment's layout with matching view types, or binding fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeReviceOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycle = null;
    }
}

/*
 * Binds a BePaymentOrderFragment's refresh layout and recycler view from an inflated view tree,
 * then clears those fields on unbind. The constructor must run before the fragment uses either
 * field. unbind works only once: the first call nulls target, so a second call throws
 * IllegalStateException.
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

public class BePaymentOrderFragment_ViewBinding implements Unbinder {
    private BePaymentOrderFragment target;

    @UiThread
    public BePaymentOrderFragment_ViewBinding(BePaymentOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks the id or the view has another type, so
        // the fragment's layout must contain both refresh_layout and recyclerview.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BePaymentOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycle = null;
    }
}

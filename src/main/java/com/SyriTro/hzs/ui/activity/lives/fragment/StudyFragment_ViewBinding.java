/*
 * Connects StudyFragment's refresh layout, list and empty view to views found by id in the given
 * root, and clears them in unbind. The constructor must run before the fragment uses these fields.
 * unbind works once and throws IllegalStateException on a second call.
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

public class StudyFragment_ViewBinding implements Unbinder {
    private StudyFragment target;

    @UiThread
    public StudyFragment_ViewBinding(StudyFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The empty view is looked up as a plain View, so no type check is made for it.
        target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail at the null check.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}

/*
 * Looks up ProjectOneFragment's list and refresh layout by id in the source view when constructed;
 * unbind nulls both fields so the fragment no longer holds those views.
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

/**
 * Butter Knife binding that fills and clears the two view fields of ProjectOneFragment.
 */
public class ProjectOneFragment_ViewBinding implements Unbinder {
    private ProjectOneFragment target;

    @UiThread
    public ProjectOneFragment_ViewBinding(ProjectOneFragment target, View source) {
        this.target = target;

        // A lookup throws, naming the field, when the layout lacks the id or holds a view of
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The fully written R is the same class as the imported one, so this lookup works like the
        // one above.
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.SyriTro.hzs.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectOneFragment target = this.target;
        // unbind runs at most once: target is read and cleared before the fields are nulled, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}

/*
 * Binds the income record screen's title bar views, refresh layout, list and empty placeholder
 * into the activity's fields. On unbind it nulls each one so the activity no longer references the
 * views.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeRecordActivity_ViewBinding implements Unbinder {
	private IncomeRecordActivity target;

	@UiThread
	public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target) {
		// Searches the window's decor view, so the content layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target, View source) {
		this.target = target;

		target.topRl = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topRl'", RelativeLayout.class);
		target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
		target.rightIv = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'rightIv'", ImageView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		// The empty placeholder is bound as a plain View, so no type cast is checked for it.
		target.emptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		IncomeRecordActivity target = this.target;
		// Because target is nulled on the first call, a second unbind throws instead of doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topRl = null;
		target.backIv = null;
		target.titleTv = null;
		target.rightIv = null;
		target.refreshLayout = null;
		target.recyclerView = null;
		target.emptyView = null;
	}
}

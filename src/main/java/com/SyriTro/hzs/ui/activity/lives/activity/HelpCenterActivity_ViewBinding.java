/*
 * Binds the help center screen's list view into its activity and, on unbind, nulls that field so
 * the activity stops referencing the view.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
	private HelpCenterActivity target;

	@UiThread
	public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
		// With no source view given, lookups search the window's decor view, so the content layout
		// must already be set or the required lookup fails.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
		this.target = target;

		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HelpCenterActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list = null;
	}
}

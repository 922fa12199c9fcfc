/*
 * Binds the single required content TextView of PrivacyPolicyActivity by id. unbind() clears it,
 * and a second call throws because target is already null.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
	private PrivacyPolicyActivity target;

	@UiThread
	public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
		// The search starts at the decor view, so the id is looked up across the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
		this.target = target;

		// Throws if the layout has no view with this id or the view is not a TextView.
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrivacyPolicyActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulled before the field is cleared, so a repeat unbind hits the guard above.
		this.target = null;

		target.content = null;
	}
}

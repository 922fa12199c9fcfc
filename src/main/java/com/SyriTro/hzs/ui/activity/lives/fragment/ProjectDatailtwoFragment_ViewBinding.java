/*
 * Stores the TextView tv_project_detail from the source view in a ProjectDatailtwoFragment's
 * tvProjectDetail field and releases it in unbind, which can succeed only once per binding.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class ProjectDatailtwoFragment_ViewBinding implements Unbinder {
  private ProjectDatailtwoFragment target;

  @UiThread
  public ProjectDatailtwoFragment_ViewBinding(ProjectDatailtwoFragment target, View source) {
    this.target = target;

    target.tvProjectDetail = Utils.findRequiredViewAsType(source, R.id.tv_project_detail, "field 'tvProjectDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDatailtwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder's reference before the fields makes any later unbind hit the exception
    // above.
    this.target = null;

    target.tvProjectDetail = null;
  }
}

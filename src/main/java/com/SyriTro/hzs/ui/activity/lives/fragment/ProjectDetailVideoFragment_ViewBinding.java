/*
 * Binds the XRecycleView with id video_recycle into a ProjectDetailVideoFragment's videoRecycle
 * field when constructed, and nulls it on unbind.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.XRecycleView;

public class ProjectDetailVideoFragment_ViewBinding implements Unbinder {
  private ProjectDetailVideoFragment target;

  @UiThread
  public ProjectDetailVideoFragment_ViewBinding(ProjectDetailVideoFragment target, View source) {
    this.target = target;

    // The found view must be an XRecycleView; a missing id or another type throws an
    // IllegalStateException naming the field.
    target.videoRecycle = Utils.findRequiredViewAsType(source, R.id.video_recycle, "field 'videoRecycle'", XRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRecycle = null;
  }
}

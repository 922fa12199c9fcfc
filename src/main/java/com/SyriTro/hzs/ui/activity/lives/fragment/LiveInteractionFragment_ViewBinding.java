/*
 * Binds LiveInteractionFragment's fields to its layout and routes clicks on the add-photo image
 * and the send view to onClickView. unbind clears the fields and removes both listeners.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveInteractionFragment_ViewBinding implements Unbinder {
  private LiveInteractionFragment target;

  /**
   * The clicked views are kept here, separately from the target's fields, so unbind can detach
   * their listeners. tv_send has no field on the target at all.
   */
  private View imgAddPhotoView;

  private View tvSendView;

  @UiThread
  public LiveInteractionFragment_ViewBinding(final LiveInteractionFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
    // One lookup serves both the img_add_photo field and its click handler. Its description names
    // both, so the failure message covers either use.
    view = Utils.findRequiredView(source, R.id.img_add_photo, "field 'img_add_photo' and method 'onClickView'");
    target.img_add_photo = Utils.castView(view, R.id.img_add_photo, "field 'img_add_photo'", ImageView.class);
    imgAddPhotoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // target.onClickView, which can tell the two buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_send is bound only for its click, so nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClickView'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.inputEt = null;
    target.img_add_photo = null;

    // Listeners are removed before the references are dropped, so the views no longer hold and
    // call into an unbound target.
    imgAddPhotoView.setOnClickListener(null);
    imgAddPhotoView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}

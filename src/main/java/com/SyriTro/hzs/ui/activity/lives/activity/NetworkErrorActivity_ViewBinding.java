/*
 * Connects NetworkErrorActivity's fields and click handler to its layout. The one-argument
 * constructor searches the window's decor view, and the two-argument one looks up each view by id.
 * Each lookup throws if a view is missing or of the wrong type, using the description strings in
 * the error message. The help and retry views both get a listener that forwards to target.onClick,
 * which tells them apart by view id. unbind undoes all of this once and throws if called again.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

public class NetworkErrorActivity_ViewBinding implements Unbinder {
    private NetworkErrorActivity target;

    /**
     * Each clickable view is kept so unbind can detach its listener later.
     */
    private View view2131297582;
    private View view2131297685;

    @UiThread
    public NetworkErrorActivity_ViewBinding(NetworkErrorActivity target) {
        // The decor view is used as the root, so any view in the window's hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkErrorActivity_ViewBinding(final NetworkErrorActivity target, View source) {
        this.target = target;

        View view;
        target.topRl = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topRl'", RelativeLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        view2131297582 = view;
        // A debouncing listener drops rapid repeated taps, so retry cannot fire several relaunches
        // from one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
        view2131297685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkErrorActivity target = this.target;
        // A second unbind call fails here instead of dereferencing fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later call hits the guard above.
        this.target = null;

        target.topRl = null;
        target.backIv = null;
        target.titleTv = null;

        // Removing the listeners drops their captured reference to the activity along with the
        // stored views.
        view2131297582.setOnClickListener(null);
        view2131297582 = null;
        view2131297685.setOnClickListener(null);
        view2131297685 = null;
    }
}

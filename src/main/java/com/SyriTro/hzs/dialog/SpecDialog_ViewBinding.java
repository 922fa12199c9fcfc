package com.SyriTro.hzs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

/**
 * Wires SpecDialog's annotated fields and click handlers to views found in the dialog's window,
 * and undoes that wiring in unbind. The constructor looks up each required view, assigns it to the
 * dialog's field, and for each clickable view keeps a reference here so unbind can later detach
 * its listener. unbind clears the dialog's fields and every listener, and may run only once per
 * binding.
 */
public class SpecDialog_ViewBinding implements Unbinder {
    private SpecDialog target;

    private View btnConfirmView;
    private View subView;
    private View plusView;
    private View closeView;
    private View rootView;

    @UiThread
    public SpecDialog_ViewBinding(SpecDialog target) {
        // Searches from the window's decor view, so the content view must already be set, as
        // EDialog's constructor does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecDialog_ViewBinding(final SpecDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'",
                ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'",
                TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'",
                TextView.class);
        target.rv_attr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rv_attr'",
                RecyclerView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field " +
                        "'tv_number'",
                TextView.class);
        target.tv_sku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tv_sku'",
                TextView.class);

        // btn_confirm is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        View view = Utils.findRequiredView(source, R.id.btn_confirm,
                "field 'btn_confirm' and method 'onConfirmClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'",
                Button.class);
        btnConfirmView = view;
        // The debouncing listener ignores repeat clicks delivered before the current one has been
        // handled, so a quick double tap calls onConfirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onSubClick'");
        subView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_plus, "method 'onPlusClick'");
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlusClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });

        // The rl_root view and the close icon share onCloseClick, so tapping either one dismisses
        // the dialog.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onCloseClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecDialog target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching
        // already-cleared views, so EDialog.release may be called only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the dialog's view fields so they no longer refer to the layout; calling goods
        // after this would fail on the null views.
        target.iv_img = null;
        target.tv_name = null;
        target.tv_price = null;
        target.rv_attr = null;
        target.tv_number = null;
        target.tv_sku = null;
        target.btn_confirm = null;

        // Detaches each click listener so no view can still call back into the dialog.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        subView.setOnClickListener(null);
        subView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}

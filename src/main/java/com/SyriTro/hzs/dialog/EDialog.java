/*
 * Base dialog that inflates a subclass's layout, binds its annotated views with ButterKnife and
 * then calls onDialogCreated, so bound views are ready in that hook; release dismisses and
 * unbinds.
 */
package com.SyriTro.hzs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.SyriTro.hzs.R;

/**
 * 对话框
 */
public abstract class EDialog extends Dialog {
    private Unbinder unbinder;

    public EDialog(Context context) {
        this(context, R.style.style_dialog);
    }

    public EDialog(Context context, int theme) {
        super(context, theme);
        // Runs inside the super constructor, before subclass field initializers, so a value
        // onDialogCreated writes to an initialized subclass field is overwritten.
        View view = LayoutInflater.from(context).inflate(layout(), null);
        setContentView(view);

        unbinder = ButterKnife.bind(this);
        onDialogCreated(context);
    }

    public void release() {
        dismiss();
        unbinder.unbind();
    }

    @LayoutRes
    protected abstract int layout();

    protected abstract void onDialogCreated(Context context);
}

/*
 * An AppCompatImageView subclass that adds only the two standard constructors, so layouts can
 * inflate it under this class name.
 */
package com.SyriTro.hzs.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A plain image view (banner pages).
 */
public class XImageView extends AppCompatImageView {
    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

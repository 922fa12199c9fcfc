// Stand-in for RCImageView (com.gcssloop.widget is not served): only what this project uses, an
// ImageView whose picture is clipped to rounded corners. The layouts give no custom attributes, so
// the radius is a fixed 6dp.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RCImageView extends ImageView {

    private static final float RADIUS_DP = 6f;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

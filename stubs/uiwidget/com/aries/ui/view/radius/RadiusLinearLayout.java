// Stand-in for UIWidget's RadiusLinearLayout (com.aries.ui is not served): only what this project uses, a
// LinearLayout with rounded corners (see RadiusOutline).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RadiusOutline.apply(this);
    }
}

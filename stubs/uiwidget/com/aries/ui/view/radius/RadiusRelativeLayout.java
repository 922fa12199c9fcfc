// Stand-in for UIWidget's RadiusRelativeLayout (com.aries.ui is not served): only what this project uses, a
// RelativeLayout with rounded corners (see RadiusOutline).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadiusRelativeLayout extends RelativeLayout {

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RadiusOutline.apply(this);
    }
}

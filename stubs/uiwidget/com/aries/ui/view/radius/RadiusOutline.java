// Part of the stand-in for UIWidget's radius views (com.aries.ui is not served): the rounded outline
// the radius views clip themselves to. The layouts give no custom attributes, so the radius is a
// fixed 4dp.
package com.aries.ui.view.radius;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

final class RadiusOutline extends ViewOutlineProvider {

    private static final float RADIUS_DP = 4f;

    private RadiusOutline() {
    }

    static void apply(View view) {
        view.setOutlineProvider(new RadiusOutline());
        view.setClipToOutline(true);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

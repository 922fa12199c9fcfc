// Stand-in for UIWidget's KeyboardHelper (com.aries.ui is not served): only the members this project
// calls. Once enabled, it pads the bottom of the activity's content by the height of the soft
// keyboard, so that inputs stay visible where the window does not resize by itself.
package com.aries.ui.helper.navigation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardHelper {

    private final Activity mActivity;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;

    private KeyboardHelper(Activity activity) {
        mActivity = activity;
    }

    public static KeyboardHelper with(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public KeyboardHelper setEnable() {
        if (mListener != null) return this;
        final View decor = mActivity.getWindow().getDecorView();
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        final View child = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        final int basePadding = child.getPaddingBottom();
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int hidden = decor.getHeight() - frame.bottom;
                // Less than a quarter of the window is a navigation bar, not a keyboard.
                int keyboard = hidden > decor.getHeight() / 4 ? hidden : 0;
                int padding = basePadding + keyboard;
                if (child.getPaddingBottom() != padding) {
                    child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), padding);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        return this;
    }
}

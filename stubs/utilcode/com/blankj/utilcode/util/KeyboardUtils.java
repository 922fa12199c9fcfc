// Stand-in for utilcode's KeyboardUtils (com.blankj:utilcode is served only for AndroidX): only the
// members this project calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static final Map<Window, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new HashMap<>();

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return softInputHeight(activity.getWindow()) > 0;
    }

    /** Calls the listener with the keyboard height (0 when hidden) each time that height changes. */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final Window window = activity.getWindow();
        unregisterSoftInputChangedListener(window);
        final int[] last = {softInputHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = softInputHeight(window);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(l);
        LISTENERS.put(window, l);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        ViewTreeObserver.OnGlobalLayoutListener l = LISTENERS.remove(window);
        if (l != null) window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }

    /** The part of the window hidden at the bottom, less the navigation bar; small gaps count as none. */
    private static int softInputHeight(Window window) {
        View decor = window.getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int hidden = Math.abs(decor.getBottom() - frame.bottom);
        if (hidden <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) return 0;
        // The whole hidden height is returned here, unlike utilcode, which keeps the small gap
        // seen while the keyboard is hidden and subtracts it from the heights it reports later.
        return hidden;
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

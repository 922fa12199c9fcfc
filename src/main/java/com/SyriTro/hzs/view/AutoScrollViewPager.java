/*
 * Keeps a self-reposting runnable on the main thread's handler. startAutoScroll posts it, and each
 * run turns one page and posts itself again while running is set. stopAutoScroll, or detaching
 * from the window, ends the chain.
 */
package com.SyriTro.hzs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every interval ms (back to the first after the last).
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private double durationFactor = 1;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps by modulo: with four pages, page 3 goes to (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // With one page or none it still reposts, so turning starts on its own once the
            // adapter holds more pages.
            if (running) handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.durationFactor = factor;
    }

    public void startAutoScroll() {
        // Dropping any pending run first keeps a second start from running two chains at double
        // speed.
        handler.removeCallbacks(next);
        running = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        // running is cleared before the callback is removed, so a run already under way does not
        // post itself again.
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}

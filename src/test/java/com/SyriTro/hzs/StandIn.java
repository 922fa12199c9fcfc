package com.SyriTro.hzs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the server stand-in on a free port, points the app at it, and waits on the main looper. */
public final class StandIn {
    private static StandInServer server;

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every start: a test class with shadows of its own runs in another Robolectric
        // sandbox, with a server of its own, and the property is the JVM's.
        System.setProperty("hzs.server", server.baseUrl());
        return server;
    }

    /** Logs the app in as the stand-in's user id, as the login screen would. */
    public static String loginAs(String userId) {
        String token = start().login(server.find("users", userId));
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out on a phone-sized screen and taps the row at position. */
    public static void click(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the row at position and returns the screen it starts. */
    public static Intent clickRow(Activity act, RecyclerView rv, int position) {
        click(rv, position);
        Intent next = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        if (next == null) throw new AssertionError("the row started no screen");
        return next;
    }

    /** Taps the first view under root that shows text; false when there is none. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

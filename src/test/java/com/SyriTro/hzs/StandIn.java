package com.SyriTro.hzs;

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
}

/*
 * Checks the running process list for a process whose name equals a package name.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /** Whether a process of the package is running. */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as no matching process running.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The names must match exactly, so a process named "pkg:push" does not count for
            // "pkg".
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}

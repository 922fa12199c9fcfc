/*
 * Handles a notification tap broadcast by opening the in-app message list when the app is alive,
 * or otherwise launching the app from its launcher entry.
 */
package com.SyriTro.hzs.ui.activity.lives.pushService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.SyriTro.hzs.ui.activity.lives.activity.MyMessageActivity;
import com.SyriTro.hzs.ui.activity.lives.util.SystemUtils;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Starting from a receiver context requires NEW_TASK in both branches.
        if (SystemUtils.isAppAlive(context, "com.SyriTro.hzs")) {
            Intent intent1 = new Intent(context, MyMessageActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else {
            // The extra "message" Bundle is attached only on this cold-start path.
            Intent intent2 = context.getPackageManager().getLaunchIntentForPackage("com.SyriTro.hzs");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle2 = new Bundle();
            bundle2.putString("price", "58元");
            intent2.putExtra("message", bundle2);
            context.startActivity(intent2);
        }
    }
}

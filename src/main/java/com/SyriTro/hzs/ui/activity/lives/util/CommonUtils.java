/*
 * Starts an activity by its class, either plainly or with one Serializable extra under a key the
 * caller chooses. It can also start one for a result.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class CommonUtils {
    public static void startAct(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActWithData(Context context, Class<?> cls, String key, Serializable value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity, since only an Activity can start another for a result. The answer comes
     * back to that activity's onActivityResult with this requestCode.
     */
    public static void startActWithDataForResult(Activity activity, Class<?> cls, String key, Serializable value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }
}

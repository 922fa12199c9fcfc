/*
 * Runs an Alipay payment for an order string and reports the outcome to a ReflushListener. The
 * blocking SDK call runs on a new thread, and the result is posted back to the main looper before
 * the listener is called.
 */
package com.SyriTro.hzs.ui.activity.lives.payutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.SyriTro.hzs.ui.activity.lives.listener.ReflushListener;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands an Alipay order string to the Alipay SDK off the main thread and reports the result on
 * the main thread: status "0" paid, "1" not paid.
 */
public class AliPayUtils {
    private final Activity activity;
    private final ReflushListener listener;

    public AliPayUtils(Activity activity, ReflushListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void pay(final String orderInfo) {
        // This Handler is bound to the main looper and made before the thread starts. The listener
        // therefore runs on the main thread whichever thread called pay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves the payment, which is why it runs
                // off the main thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a resultStatus of "9000" counts as paid. Any other value, or a
                        // missing key, reports "1" with "支付未完成".
                        boolean paid = "9000".equals(result.get("resultStatus"));
                        // With no listener, the result is simply dropped.
                        if (listener != null) {
                            listener.reflush(paid ? "0" : "1", paid ? "支付成功" : "支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}

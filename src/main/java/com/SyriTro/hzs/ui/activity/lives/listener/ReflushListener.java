package com.SyriTro.hzs.ui.activity.lives.listener;

/**
 * Told when something the screen shows has changed (a payment result, for instance).
 */
public interface ReflushListener {
    void reflush(String status, String msg);

    void reflush(Object obj);

    void reflush();
}

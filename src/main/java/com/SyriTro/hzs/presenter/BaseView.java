package com.SyriTro.hzs.presenter;

import com.SyriTro.hzs.http.LifeSubscription;
import com.SyriTro.hzs.http.Stateful;

/**
 * A screen that a presenter fills: its requests live as long as it does.
 */
public interface BaseView<T> extends LifeSubscription, Stateful {
    void refreshView(T data);
}

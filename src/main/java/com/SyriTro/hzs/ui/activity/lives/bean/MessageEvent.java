package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * Payment result on the RxBus: status 0 is paid.
 */
public class MessageEvent {
    private int status;

    public MessageEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

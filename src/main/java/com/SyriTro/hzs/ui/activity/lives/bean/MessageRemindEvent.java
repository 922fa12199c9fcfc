package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * Unread-message reminder on the RxBus: status 1 shows the new-message dot, any other status hides it.
 */
public class MessageRemindEvent {
    private int status;

    public MessageRemindEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * RxBus event of the live screens: type 1 collection, 2 subscription; value 1 on, 0 off.
 */
public class RxLiveBean {
    private int type;
    private int value;

    public RxLiveBean(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}

package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A live channel (a publisher); isLive is 1 while one of its lives is on air.
 */
public class LiveChannelBean extends BaseBean {
    private int id;
    private String name;
    private String pv;
    private int isLive;
    private String cover;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPv() {
        return pv;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }
}

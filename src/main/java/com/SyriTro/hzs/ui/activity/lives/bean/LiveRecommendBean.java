package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A row of a live's recommended tab. type: 1 goods, 2 live, 3 project, otherwise a web page; url
 * holds the id (or the address of the web page).
 */
public class LiveRecommendBean extends BaseBean {
    private String name;
    private String info;
    private String cover;
    private int type;
    private String url;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

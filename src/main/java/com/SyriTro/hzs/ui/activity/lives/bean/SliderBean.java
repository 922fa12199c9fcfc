package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A banner of the live tab. link_type: 1 goods, 2 live, 3 project, otherwise the web page url.
 */
public class SliderBean extends BaseBean {
    private int link_type;
    private String link_id;
    private String title;
    private String url;
    private String cover;

    public int getLink_type() {
        return link_type;
    }

    public String getLink_id() {
        return link_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}

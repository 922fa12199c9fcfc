package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A goods row of the mall (also a banner, category or recommended item, and a line of an order).
 * Banners: link_type 1 goods, 2 live, 3 project, 5 course (type_id 2 video, 3 live video, else
 * audio), 6 tools list, otherwise the web page url.
 */
public class GoodsModel extends BaseBean {
    public String id;
    public String name;
    public String title;
    public String cover;
    public String icon;
    public String url;
    public String price;
    public String distribution_price;
    public String distribution_price_two;
    public String online_time;
    public String pv;
    public int link_type;
    public String link_id;
    public int type_id;
}

/*
 * Live session record. Its times, dates and follow_num are strings, while id, status, pv and
 * is_vip are integers.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class LiveBean extends BaseBean {
    public int id;
    public String cover;
    public String index_cover;
    public String title;
    public String info;
    public String create_at;
    public String start_at;
    public String viewing_time;
    public String start_time;
    public String time;
    public String follow_num;
    public int status;
    public int is_buy;//0未购买  1已购买
    public int pv;
    public int is_vip;
}

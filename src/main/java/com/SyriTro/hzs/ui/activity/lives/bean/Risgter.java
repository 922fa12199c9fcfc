/*
 * Broad record in which most fields are strings, including is_vip, price and vip_end. Only percent
 * and distribution_level are integers. LogisticsModel and VIPModel both keep lists of it.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * 类:
 * <p>
 * 功能描述: 个人模块 ，vip中心
 */

public class Risgter extends BaseBean {
    public String create_at;
    public String token;
    public String time;
    public String is_vip;
    public String vip_end;
    public String avatar;
    public String nickname;
    public String invatation;
    public String id;
    public String info;
    public String price;
    public String content;
    public String key;
    public int percent;
    public String check_code;
    public String url;
    public String order_sn;
    public String end_at;
    public int distribution_level;
}

/*
 * Subscription entry whose fans is a string and is_subscribe an integer, alongside name, image and
 * text strings.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class SubscribeModel extends BaseBean {
    public String cover;
    public String name;
    public String avatar;
    public String id;
    public String info;
    public String introduction;
    public String fans;
    public String info1;
    public int is_subscribe;
}

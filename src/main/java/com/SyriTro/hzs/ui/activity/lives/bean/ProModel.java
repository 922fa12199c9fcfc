/*
 * Project entry with name, intro, cover and logo strings, plus integer id, status, is_collection
 * and pv.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class ProModel extends BaseBean {
    public int id;
    public int status;
    public String cover;
    public String name;
    public String demand_name;
    public String trade_name;
    public String intro;
    public String logo;
    public int is_collection;
    public int pv;
}

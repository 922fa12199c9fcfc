/*
 * Product details held in plain public fields. Unlike most beans here, it neither extends BaseBean
 * nor implements Serializable. Prices, stock and sale_num are strings, so any arithmetic on them
 * needs parsing first.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.List;

public class GoodsInfo {
    public String name;
    public String freight;
    public String info1;
    public String info2;
    public String info3;
    public String info4;
    public String price;
    public String share;
    public String local_price;//地区价格
    public String sale_num;
    public String slider;
    public String detail;
    public String id;
    public String video;
    /**
     * Spec entries are Parcelable. This list has no initializer, so it stays null until assigned.
     */
    public List<Spec> spec;
    public int type;//1商品 2工具
    public String stock;
    public String vip_price;
    public String distribution_price;
    public String distribution_price_two;

}

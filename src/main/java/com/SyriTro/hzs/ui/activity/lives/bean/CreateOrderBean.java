/*
 * Holds an order_sn and a price, both kept as strings.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class CreateOrderBean extends BaseBean {
    public String order_sn;
    public String price;
}

package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A cart row: the goods, the chosen spec and quantity, and whether it is checked for settling.
 */
public class CartItem extends BaseBean {
    public String id;
    public String product_id;
    public String name;
    public String cover;
    public String price;
    public String spec;
    public String stock;
    public int num;
    public int is_check;
}

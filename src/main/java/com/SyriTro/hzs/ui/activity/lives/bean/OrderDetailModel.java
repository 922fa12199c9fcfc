/*
 * Full order details: a product list created empty, totals, freight, ids and contact data as
 * strings, and pay_type and is_review as integers. It sits outside the BaseBean hierarchy.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailModel {
    public List<GoodsModel> product_list = new ArrayList<>();
    public String total_price;
    public String address;
    public String end_time;
    public String id;
    public String order_sn;
    public String create_at;
    public int pay_type;
    public String express_sn;
    public String express_name;
    public String freight;
    public String shop_phone;
    public String phone;
    public String name;
    public int is_review;
}

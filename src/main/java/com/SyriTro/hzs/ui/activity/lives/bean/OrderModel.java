/*
 * Order record mixing two naming styles: camelCase goodsList, totalPrice and totalNum, and
 * snake_case fields such as total_price and product_count. Both price fields are strings.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderModel extends BaseBean {
    public List<GoodsModel> goodsList = new ArrayList<>();
    public String totalPrice;
    public int totalNum;

    public String order_sn;
    public String total_price;
    public String freight;
    public int product_count;
    public int service;
    public int status;
    public String id;
}

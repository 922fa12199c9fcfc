/*
 * One order in a list: its products, totals and ids, plus integer status, service, notice and
 * payment codes.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类:
 * <p>
 * 功能描述:我的订单item 实体类
 */

public class MyOrderItem extends BaseBean {
    public String total;
    public List<GoodsModel> product_list = new ArrayList<>();
    public String total_price;
    public String id;
    public String order_sn;
    public String end_time;
    /**
     * freight is a double while total and total_price are strings, so combining them requires
     * parsing the strings first.
     */
    public double freight;
    public int product_count;
    public InvoiceBean invoice;
    public int status;//1未开始支付 2.支付中  3已支付
    public int service;//1退款中 2确定收货/退款成功
    public int is_notice;
    public int pay_type;//1微信  2支付宝
}

/*
 * Wraps a GoodsInfo detail together with an integer is_collection flag.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class GoodDetailModel extends BaseBean {
    public GoodsInfo detail;
    public int is_collection;
}

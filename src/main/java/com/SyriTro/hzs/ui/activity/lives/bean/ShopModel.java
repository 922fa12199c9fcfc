/*
 * Shop page sections slider, recommend, category and list, all GoodsModel lists created empty, so
 * iterating them needs no null check.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopModel extends BaseBean {
    public List<GoodsModel> slider = new ArrayList<>();
    public List<GoodsModel> recommend = new ArrayList<>();
    public List<GoodsModel> category = new ArrayList<>();
    public List<GoodsModel> list = new ArrayList<>();
}

/*
 * Cart page of GoodsModel entries with next. is_vip stays 0 unless something sets it.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类:
 * <p>
 * 功能描述: 购物车实体类
 */

public class ShopCartModel extends BaseBean {
    public List<GoodsModel> list = new ArrayList<>();
    public int next;
    public int is_vip=0;
}

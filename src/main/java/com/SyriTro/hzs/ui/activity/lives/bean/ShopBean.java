/*
 * A title string paired with a list of GoodsModel entries; the list starts empty.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopBean extends BaseBean {
    public List<GoodsModel> list = new ArrayList<>();
    public String title;
}

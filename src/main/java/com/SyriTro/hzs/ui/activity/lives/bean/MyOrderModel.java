/*
 * Page of MyOrderItem entries with next; list starts empty.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderModel extends BaseBean {
    public List<MyOrderItem> list=new ArrayList<>();
    public int next;
}

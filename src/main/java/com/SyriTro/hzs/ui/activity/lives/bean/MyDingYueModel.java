/*
 * Page of SubscribeModel entries for subscriptions, with next; list starts as an empty ArrayList.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类:
 * <p>
 * 功能描述: 我的订阅
 */
public class MyDingYueModel extends BaseBean {
    public List<SubscribeModel> list=new ArrayList<>();
    public int next;
}

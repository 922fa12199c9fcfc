/*
 * Page of LiveBean entries with next; list starts as an empty ArrayList.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveModel extends BaseBean {
    public List<LiveBean> list = new ArrayList<>();
    public int next;
}

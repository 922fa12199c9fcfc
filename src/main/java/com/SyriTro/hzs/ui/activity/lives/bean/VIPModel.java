/*
 * Page of Risgter entries with next; list starts empty.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class VIPModel extends BaseBean {
    public List<Risgter> list = new ArrayList<>();
    public int next;
}

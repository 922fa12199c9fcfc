/*
 * Batch of LiveDetailMessage entries paired with an integer mark_id; list starts empty.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageModel extends BaseBean {
    public int mark_id;
    public List<LiveDetailMessage> list = new ArrayList<>();
}

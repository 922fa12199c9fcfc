/*
 * One page of ToolsModel entries paired with the integer next; list starts as an empty ArrayList,
 * so it is non-null until something replaces it.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter.base;

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean;
import com.SyriTro.hzs.ui.activity.lives.bean.ToolsModel;

import java.util.ArrayList;
import java.util.List;

public class ToolListModel extends BaseBean {
    public List<ToolsModel> list = new ArrayList<>();
    public int next;
}

/*
 * Page of EvaluateModel entries with next; list starts as an empty ArrayList.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsEva extends BaseBean {
    public List<EvaluateModel> list = new ArrayList<>();
    public int next;
}

/*
 * Page of NewsModel entries with next; list starts as an empty ArrayList.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsBean extends BaseBean {
    public int next;
    public List<NewsModel> list = new ArrayList<>();
}

/*
 * One NewsModel detail, further NewsModel entries in other, and integer fields for collection,
 * like state and total likes.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailModel extends BaseBean {
    public NewsModel detail;
    public List<NewsModel> other = new ArrayList<>();
    public int is_collection;
    public int is_like;
    public int total_like;
}

/*
 * One NewsModel detail plus other NewsModel entries, outside the BaseBean hierarchy.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class TopNewsDetailModel {
    public NewsModel detail;
    public List<NewsModel> other = new ArrayList<>();
}

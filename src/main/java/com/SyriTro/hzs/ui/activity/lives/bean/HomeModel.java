/*
 * Aggregate of home screen sections, one list per section. Every list is created as an empty
 * ArrayList, so readers can iterate without null checks unless something stores null. Most
 * sections reuse GoodsModel, while live channels, lives and the two column lists use their own
 * types.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import com.SyriTro.hzs.lvy.model.bean.HomeStudyRecBean;
import com.SyriTro.hzs.lvy.model.bean.HomeVipSelectionBean;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends BaseBean {
    public List<GoodsModel> headline = new ArrayList<>();//头条
    public List<GoodsModel> hot = new ArrayList<>();//热点
    public List<GoodsModel> article = new ArrayList<>();//推荐文章
    public List<LiveChannelBean> liveChannel = new ArrayList<>();
    public List<GoodsModel> slider = new ArrayList<>();
    public List<LiveBean> live = new ArrayList<>();
    public List<HomeStudyRecBean> column = new ArrayList<>();//推荐课程
    public List<HomeVipSelectionBean> column_vip = new ArrayList<>();
    public List<GoodsModel> project = new ArrayList<>();
    public List<GoodsModel> like = new ArrayList<>();

}

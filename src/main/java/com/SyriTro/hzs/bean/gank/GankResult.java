package com.SyriTro.hzs.bean.gank;

import java.util.List;

/** A page of gank.io articles of one category. */
public class GankResult {
    public boolean error;
    public List<Item> results;

    public static class Item {
        public String _id;
        public String desc;
        public String who;
        public String publishedAt;
        public String url;
    }
}

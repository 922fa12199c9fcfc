package com.SyriTro.hzs.bean.topnews;

/** A row of the headline or NBA list. */
public class NewsItem {
    public String docid;
    public String title;
    public String digest;
    public String imgsrc;
    public String source;
    public String ptime;
}

package com.SyriTro.hzs.bean.topnews;

/** An article: its HTML body. */
public class NewsDetail {
    public String docid;
    public String title;
    public String body;
    public String source;
    public String ptime;
}

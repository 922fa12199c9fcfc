/*
 * Article record in plain public fields. It neither extends BaseBean nor implements Serializable.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class NewsModel{
    public int id;
    public String title;
    public String cover;
    public String url;
    public String video;
    public String large;
    public String author;
    public int type_id;
    public String content;
    public String create_at;
    public int pv;
    public String time;
    public String index_title;
    public int cover_count;
}

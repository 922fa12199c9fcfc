package com.SyriTro.hzs.bean.douban;

import java.util.List;

/** A page of Douban movies (in_theaters, top250). */
public class Movies {
    public int count;
    public int start;
    public int total;
    public List<Movie> subjects;
}

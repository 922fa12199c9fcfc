/*
 * Pairs an integer id with an image url string.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * des:加载图使用的类
 */
public class LoadingBean extends BaseBean {
    public int id;
    public String url;
}

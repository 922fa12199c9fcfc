package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * 类:
 * <p>
 * 功能描述: 视频选择时使用类
 */

public class VideoModel extends BaseBean {
    public String path;
    public String cover;
}

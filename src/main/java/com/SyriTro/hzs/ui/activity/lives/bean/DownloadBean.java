package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * One audio lesson in the download lists: its cover and name as shown, the file's URL and the
 * course it belongs to.
 */
public class DownloadBean {
    public String id;
    public String courseId;
    public String cover;
    public String name;
    public String url;
}

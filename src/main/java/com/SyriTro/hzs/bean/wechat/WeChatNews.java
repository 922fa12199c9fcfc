/*
 * Bean for one WeChatService page: a status code and message, and newslist, whose items carry
 * time, title, description, picture url and link.
 */
package com.SyriTro.hzs.bean.wechat;

import java.util.List;

/** A page of WeChat featured articles. */
public class WeChatNews {
    public int code;
    public String msg;
    public List<Item> newslist;

    public static class Item {
        public String ctime;
        public String title;
        public String description;
        public String picUrl;
        public String url;
    }
}

package com.SyriTro.hzs.bean.zhihu;

import java.util.List;

/** The long or short comments of a story. */
public class ZhihuComments {
    public List<Comment> comments;

    public static class Comment {
        public long id;
        public String author;
        public String avatar;
        public String content;
        public long time;
        public int likes;
    }
}

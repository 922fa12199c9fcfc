package com.SyriTro.hzs.bean.zhihu;

/** A story (news/{id}) with its counts (story-extra/{id}). */
public class ZhihuDetail {
    public long id;
    public String title;
    public String body;
    public String image;
    public String share_url;
    /**
     * Gson skips transient fields by default, so parsing news/{id} never fills extra; it stays
     * null until set some other way.
     */
    public transient Extra extra;

    public static class Extra {
        public int long_comments;
        public int short_comments;
        public int comments;
        public int popularity;
    }
}

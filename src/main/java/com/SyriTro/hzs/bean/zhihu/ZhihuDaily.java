/*
 * Bean shared by the latest, before-date and theme answers. Story.image() picks one picture for a
 * row.
 */
package com.SyriTro.hzs.bean.zhihu;

import java.util.List;

/** 知乎日报: the stories of one day (news/latest, news/before/{date}, theme/{id}). */
public class ZhihuDaily {
    public String date;
    public String name;
    public String description;
    public List<Story> stories;

    public static class Story {
        public long id;
        public String title;
        public List<String> images;

        /**
         * Returns null instead of throwing for a null or empty list; otherwise it returns only the
         * first url.
         */
        public String image() {
            return images == null || images.isEmpty() ? null : images.get(0);
        }
    }
}

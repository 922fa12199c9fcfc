/*
 * Bean of the themes answer: only the others list is mapped, each theme with id, name, description
 * and thumbnail.
 */
package com.SyriTro.hzs.bean.zhihu;

import java.util.List;

/** The themes (columns) of 知乎日报. */
public class ZhihuThemes {
    public List<Theme> others;

    public static class Theme {
        public long id;
        public String name;
        public String description;
        public String thumbnail;
    }
}

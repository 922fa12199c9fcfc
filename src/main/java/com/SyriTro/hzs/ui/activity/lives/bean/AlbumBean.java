/*
 * Serializable holder for three public strings, content, url and video, with no accessors.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    public String content;
    public String url;
    public String video;
}

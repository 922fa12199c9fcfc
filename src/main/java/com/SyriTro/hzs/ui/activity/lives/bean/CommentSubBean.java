package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * A reply shown under a live comment.
 */
public class CommentSubBean extends BaseBean {
    private String nickname;
    private String comment;

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }
}

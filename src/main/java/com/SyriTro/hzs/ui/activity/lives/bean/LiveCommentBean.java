package com.SyriTro.hzs.ui.activity.lives.bean;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment (or reply) on a live. type 1 is a picture comment (img); create_at is in seconds;
 * total is the number of replies, reply the first of them.
 */
public class LiveCommentBean extends BaseBean {
    private String id;
    private String nickname;
    private long create_at;
    private String avatar;
    private int is_vip;
    private int hot;
    private int type;
    private String img;
    private String comment;
    private int total;
    private int zan;
    private List<CommentSubBean> reply = new ArrayList<>();

    /** Size and view of a picture comment, worked out on the screen; not part of the answer. */
    public transient int picWidth;
    public transient int picHeight;
    public transient ImageView imgPic;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getHot() {
        return hot;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getComment() {
        return comment;
    }

    public int getTotal() {
        return total;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public List<CommentSubBean> getReply() {
        return reply;
    }
}

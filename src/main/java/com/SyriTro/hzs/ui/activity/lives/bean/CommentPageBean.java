package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of live comments or replies; next is 1 while more pages follow.
 */
public class CommentPageBean extends BaseBean {
    private int next;
    private List<LiveCommentBean> list = new ArrayList<>();

    public int getNext() {
        return next;
    }

    public List<LiveCommentBean> getList() {
        return list;
    }
}

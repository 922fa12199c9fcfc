/*
 * One review entry: author avatar and nickname, create_at, review and reply text, an image string,
 * and the integer next.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class EvaluateModel extends BaseBean {
    public String id;
    public String avatar;
    public String nickname;
    public String create_at;
    public String review_content;
    public String reply_content;
    public String image;
    public int next;
}

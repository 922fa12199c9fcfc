package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * 类:
 * <p>
 * 功能描述: 分页显示直播时的消息
 */

public class LiveDetailMessage extends BaseBean {
    public String avatar;
    public String nickname;
    public String time;
    public String content;
    public String live_id;
    /**
     * type says who sent the message; msgType says what kind of content it holds. They are
     * independent of each other.
     */
    public int type;//1自己发的 2回复的
    /**
     * Defaults to 0, so a message without this field is treated as text.
     */
    public int msgType;//0文字 1图片 2视频
}

/*
 * Message entry whose TYPE_ constants define the integer codes 1, 2, 3, 5, 6 and 7. No constant
 * uses 4. The remaining public fields carry the id, read state, count and text of one message.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class MessageType extends BaseBean {
    public static final int TYPE_CHAT=1;
    public static final int TYPE_ORDER=2;
    public static final int TYPE_LIVE=3;
    public static final int TYPE_TOP_NEWS=5;
    public static final int TYPE_REPLY=6;
    public static final int TYPE_COUPON=7;
    public int id;
    public int type;
    public String title;
    public String time;
    public String url;
    public int is_read;
    public int num;
    public String content;

}

/*
 * VIP summary in which vip_end is an integer while annual_fee is a string.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class VipInfoBean extends BaseBean {
    public String nickname;
    public String avatar;
    public int vip_end;
    public String annual_fee;
    public String url;
}

/*
 * Profile fields as public strings, with is_vip kept as a string and distribution_level as an
 * integer.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * 类:UserInfo
 * <p>
 * 功能描述: 用户信息和个人页类合用
 */
public class UserInfo extends BaseBean{
    public String nickname;
    public String realname;
    public String job;
    public String company;
    public String phone;
    public String email;
    public String avatar;
    public String is_vip;
    public int distribution_level;

    /**
     * Fixed identifier that keeps this class's serialized form readable while it stays unchanged.
     */
    private static final long serialVersionUID = 3195007158557653610L;


}

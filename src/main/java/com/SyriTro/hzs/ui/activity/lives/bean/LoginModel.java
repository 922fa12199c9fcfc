/*
 * Holds a token string together with the integer is_bind flag.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class LoginModel extends BaseBean {
    public String token;
    public int is_bind;//0没绑定  1绑定
}

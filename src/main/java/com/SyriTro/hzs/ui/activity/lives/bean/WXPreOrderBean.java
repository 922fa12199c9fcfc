package com.SyriTro.hzs.ui.activity.lives.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat prepay order, as WXPayUtils sends it in the PayReq.
 */
public class WXPreOrderBean extends BaseBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}

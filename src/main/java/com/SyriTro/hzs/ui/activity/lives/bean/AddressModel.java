/*
 * Address record held in public fields. It implements Serializable directly instead of extending
 * BaseBean, so its serialVersionUID is computed from the class shape.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public String id;
    public String name;
    public String phone;
    public String address;
    public String info;
    public String postcode;
    public int type;//类型  1公司  2家
    public boolean isCheck;
}

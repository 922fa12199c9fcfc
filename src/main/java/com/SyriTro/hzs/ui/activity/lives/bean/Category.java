/*
 * Serializable pair of an integer id and a name string.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class Category extends BaseBean {
    public int id;

    public String name;
}

/*
 * Distribution account figures kept in private fields behind getters and setters, unlike the
 * public-field beans around it. The three money amounts are strings, so a caller must parse them
 * before doing arithmetic.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class MyDistributeBean extends BaseBean {
    private String total_money;
    private String take_money;
    private String left_money;
    /**
     * Integer flag read and written only through getIsband and setIsband, which keep this same
     * spelling.
     */
    private int isband;

    public int getIsband() {
        return isband;
    }

    public void setIsband(int isband) {
        this.isband = isband;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTake_money() {
        return take_money;
    }

    public void setTake_money(String take_money) {
        this.take_money = take_money;
    }

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
        this.left_money = left_money;
    }
}

/*
 * Read-only record of one withdrawal. Its fields are filled only by deserialization and exposed
 * through getters, and the amount and both timestamps stay as the server's strings.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * One withdrawal: status 0 under review, 1 done, otherwise refused.
 */
public class WithdrawBean extends BaseBean {
    private int status;
    private String create_at;
    private String update_at;
    private String cash;

    public int getStatus() {
        return status;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getCash() {
        return cash;
    }
}

package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * One income record: the product bought through the user's share and the commission it brought.
 */
public class IncomeRecordBean extends BaseBean {
    private String productName;
    private String time;
    private String cover;
    private String distribut_money;

    public String getProductName() {
        return productName;
    }

    public String getTime() {
        return time;
    }

    public String getCover() {
        return cover;
    }

    public String getDistribut_money() {
        return distribut_money;
    }
}

package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * The invoice asked for with an order: title_type 1 personal, else company.
 */
public class InvoiceBean extends BaseBean {
    private int status;
    private int title_type;
    private String company;
    private String company_id;

    public int getStatus() {
        return status;
    }

    public int getTitle_type() {
        return title_type;
    }

    public String getCompany() {
        return company;
    }

    public String getCompany_id() {
        return company_id;
    }
}

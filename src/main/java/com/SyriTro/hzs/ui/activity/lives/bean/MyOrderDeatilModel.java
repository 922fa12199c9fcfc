/*
 * Wrapper whose only field is the OrderDetailModel detail.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

public class MyOrderDeatilModel extends BaseBean {
    public OrderDetailModel detail;
}

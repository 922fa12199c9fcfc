package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of withdrawals; next is 1 while more pages follow.
 */
public class WithdrawResultBean extends BaseBean {
    private int next;
    private List<WithdrawBean> list = new ArrayList<>();

    public int getNext() {
        return next;
    }

    public List<WithdrawBean> getList() {
        return list;
    }
}

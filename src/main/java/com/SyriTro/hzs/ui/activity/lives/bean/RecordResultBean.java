package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of income records; next is 1 while more pages follow.
 */
public class RecordResultBean extends BaseBean {
    private int next;
    private List<IncomeRecordBean> list = new ArrayList<>();

    public int getNext() {
        return next;
    }

    public List<IncomeRecordBean> getList() {
        return list;
    }
}

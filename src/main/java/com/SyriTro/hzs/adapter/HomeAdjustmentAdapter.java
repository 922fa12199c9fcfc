package com.SyriTro.hzs.adapter;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.fragment.home.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Rows of the home tab list: a tab's name and the button that moves it up. */
public class HomeAdjustmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeAdjustmentAdapter(List<String> data) {
        super(R.layout.item_home_adjustment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, HomeFragment.title(item));
        helper.addOnClickListener(R.id.tv_up);
    }
}

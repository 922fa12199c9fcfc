/*
 * Shows a fixed list of text lines, one row each, in a RecyclerView. The lines come only from the
 * fragment's arguments and no request is made.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;

import java.util.ArrayList;

/**
 * Goods detail, "须知" tab: the goods' notice lines (delivery, returns...).
 */
public class XuZhiFragment extends BaseFragment {

    @BindView(R.id.rcv_activity)
    RecyclerView rcvActivity;

    /**
     * Puts the lines in the arguments under "lines", so a fragment rebuilt by the system from its
     * arguments still has them.
     */
    public static XuZhiFragment newInstance(ArrayList<String> lines) {
        XuZhiFragment fragment = new XuZhiFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("lines", lines);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_tab;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void initView() {
        // Only the layout manager is set here. The adapter is attached in loadData.
        rcvActivity.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData() {
        // Marks the page as loaded at once, because there is nothing to fetch.
        setState(STATE_SUCCESS);
        // The adapter's list is the ArrayList read back from "lines". convert writes each line
        // into tv_notice of an item_goods_notice row.
        rcvActivity.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_goods_notice, getArguments().getStringArrayList("lines")) {
            @Override
            protected void convert(ViewHolder holder, String line, int position) {
                holder.setText(R.id.tv_notice, line);
            }
        });
    }
}

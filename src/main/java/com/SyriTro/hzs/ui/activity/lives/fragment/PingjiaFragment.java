/*
 * Shows the reviews of one goods item, whose id comes from the newInstance arguments. initView
 * attaches a CommonAdapter over the list field. loadData requests ShopCartImpl.reviews and, on
 * success, refills that same list and notifies the adapter, so the adapter always renders the
 * latest response.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.lives.bean.EvaluateModel;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsEva;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail, "评价" tab: the goods' reviews with the shop's replies.
 */
public class PingjiaFragment extends BaseFragment {

    @BindView(R.id.rcv_activity)
    RecyclerView rcvActivity;

    private final List<EvaluateModel> list = new ArrayList<>();

    /**
     * Required entry point: loadData reads the id back from the arguments and throws if the
     * fragment was created without them.
     */
    public static PingjiaFragment newInstance(String id) {
        PingjiaFragment fragment = new PingjiaFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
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
        rcvActivity.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvActivity.setAdapter(new CommonAdapter<EvaluateModel>(getContext(), R.layout.item_goods_review, list) {
            @Override
            protected void convert(ViewHolder holder, EvaluateModel m, int position) {
                holder.setText(R.id.tv_nickname, m.nickname);
                holder.setText(R.id.tv_time, m.create_at);
                holder.setText(R.id.tv_content, m.review_content);
                // A missing or empty reply leaves the reply line blank instead of showing the
                // prefix alone.
                holder.setText(R.id.tv_reply, m.reply_content == null || m.reply_content.isEmpty() ? "" : "商家回复：" + m.reply_content);
            }
        });
    }

    @Override
    protected void loadData() {
        // The page leaves its loading state before the request, so the empty list shows until the
        // reviews arrive.
        setState(STATE_SUCCESS);
        new ShopCartImpl().reviews(getArguments().getString("id"), 1).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                GoodsEva eva = FastJsonUtils.getResult(result, GoodsEva.class);
                // A null parse result or a cleared view skips the update and keeps the current
                // reviews.
                if (eva != null && rcvActivity != null) {
                    // Refilling in place keeps the adapter's list reference valid, since the
                    // adapter was given this field.
                    list.clear();
                    list.addAll(eva.list);
                    rcvActivity.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}

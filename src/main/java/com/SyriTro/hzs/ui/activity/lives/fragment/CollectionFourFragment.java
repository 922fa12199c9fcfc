/*
 * Lists the collected goods by reusing CollectionTwoFragment's loading and empty-state handling.
 * It overrides only the request type, the empty-list text and the adapter, which turns the result
 * into ToolsModel rows.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.SyriTro.hzs.lvy.model.http.GsonUtils;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.adapter.ToolsAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.ToolsModel;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;

/**
 * 我收藏的商品: mine_collection type 3; a row opens the goods.
 */
public class CollectionFourFragment extends CollectionTwoFragment {

    @Override
    protected int type() {
        return 3;
    }

    @Override
    protected String empty() {
        return "您还未收藏商品";
    }

    @Override
    protected RecyclerView.Adapter adapter(String result) {
        ToolsAdapter adapter = new ToolsAdapter(getContext(), GsonUtils.INSTANCE.getResultList(result, ToolsModel.class));
        // Each row tap opens GoodsDetailActivity with the tapped view's tag as the id extra, so
        // every row given this listener must carry a non-null tag or toString throws.
        adapter.itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startActWithData(getContext(), GoodsDetailActivity.class, "id", view.getTag().toString());
            }
        };
        return adapter;
    }
}

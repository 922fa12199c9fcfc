/*
 * Binds one row per goods category: the category name, a "more" link, and an inner list of that
 * category's goods loaded over the network. For each bound row, convert creates an empty
 * MallRecAdapter, attaches it to the row's RecyclerView, and then hands it to getGoodsList. When
 * the reply parses, its list replaces the inner adapter's data. A new inner adapter and a new
 * request are made every time a row is bound, including rebinds of recycled rows.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MallImpl
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.ToolsListActivity
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel
import com.SyriTro.hzs.ui.activity.lives.bean.ShopModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.jetbrains.anko.startActivity

class MallGoodsListAdapter(data: List<GoodsModel>?) : BaseQuickAdapter<GoodsModel, BaseViewHolder>(R.layout.item_mall_goods_list, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsModel) {
        val rv_dakzx = helper.getView<RecyclerView>(R.id.rv_dakzx)
        val tv_more = helper.getView<TextView>(R.id.tv_dakzx_more)

        helper.setText(R.id.tv_name, item.name)

        // The category id and name go to ToolsListActivity under the keys "id" and "title".
        tv_more.setOnClickListener {
            mContext.startActivity<ToolsListActivity>("id" to item.id, "title" to item.name)
        }

        val mAdapter = MallRecAdapter(null)
        rv_dakzx.adapter = mAdapter
        getGoodsList(item.id, mAdapter)

        // Inner items are GoodsModel, so the cast holds for anything the inner adapter shows.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val mbean = adapter.getItem(position) as GoodsModel
            mContext.startActivity<GoodsDetailActivity>("id" to mbean.id)
        }
    }

    /**
     * Passes the category id as the second argument to goodsList. A reply that FastJsonUtils can't
     * turn into a ShopModel leaves the inner list empty.
     */
    private fun getGoodsList(category_id: String, mAdapter: MallRecAdapter) {
        MallImpl().goodsList(null, category_id, null, 3).
                setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        val model = FastJsonUtils.getResult(result, ShopModel::class.java)
                        if (model != null) {
                            mAdapter.setNewData(model.list)
                        }
                    }
                })
    }

}

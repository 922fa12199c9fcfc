/*
 * Shows a paged list of hot-sale items in a pull-to-refresh list and loads the pages through
 * HomeImpl. Tapping an item opens the goods detail screen, or the login screen when no token is
 * stored. initView reads the "index" argument and wires up the refresh layout and the adapter.
 * After that, doBusiness and the refresh listener both go through getData. page is the page to ask
 * for next and loadedPage is the last page that loaded; the listener moves page, and the callback
 * either records it or rolls it back.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.HotSaleBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.HomeImpl
import com.SyriTro.hzs.lvy.ui.adapter.HotSaleAdapter
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HotSellFrag : BaseLazyFragment() {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and initView reads "index" from it.
         */
        fun newInstance(bundle: Bundle?): HotSellFrag {
            val hotSellFrag = HotSellFrag()
            hotSellFrag.arguments = bundle
            return hotSellFrag
        }
    }

    private val mAdapter by lazy { HotSaleAdapter(null) }
    /**
     * Starts at 1. onRefresh sets it back to 1, and onLoadMore adds 1 before each request.
     */
    private var page = 1
    /**
     * Set only when a response parses, so it trails page. For example, after page 2 loads, a
     * failed load-more for page 3 brings page back to 2.
     */
    private var loadedPage = 0
    /**
     * Stays null when no arguments were set. With arguments but no "index" key, it becomes 1.
     */
    private var index: Int? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_knowledge
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.let {
            index = it.getInt("index",1)
        }
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Clears the no-more-data state set by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.resetNoMoreData()
            }
        })
    }

    private fun initRv() {
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))){
                CommonUtils.startAct(mContext,LoginActivity::class.java)
            }else{
                // The item's id is passed on as the "id" extra for the detail screen.
                val listBean = adapter.getItem(position) as HotSaleBean.ListBean
                val intent = Intent(mContext, GoodsDetailActivity::class.java)
                intent.putExtra("id",listBean.id)
                startActivity(intent)
            }

        }
    }

    override fun doBusiness() {
        getData()

    }

    private fun getData() {
        showLoading()
        HomeImpl().hotSale(index,page).setOnCallBack(object :OnCallBack(){
            override fun _onSuccess(result: String?) {
                val result1 = GsonUtils.getResult(result, HotSaleBean::class.java)
                // When parsing returns null, nothing in this block runs, so the rows and
                // loadedPage stay as they were.
                result1?.let {
                    loadedPage = page
                    // Page 1 replaces the adapter's rows and ends both the refresh and load-more
                    // indicators. Later pages append their rows and end only load-more.
                    if (page == 1) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.setNewData(it.list)
                    }else{
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.addData(it.list)
                    }

                    // next == 0 marks the last page, so the layout stops offering load-more until
                    // onRefresh resets it.
                    if (it.next == 0) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }
                }
            }

            override fun _onError(ex: Throwable) {
                // This returns page to the last page that loaded, so the next load-more asks for
                // the page after the rows shown.
                page = loadedPage
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun _onFinished() {
                // Hides the loading view that getData showed before sending the request.
                dismissLoading()
            }
        })
    }
}

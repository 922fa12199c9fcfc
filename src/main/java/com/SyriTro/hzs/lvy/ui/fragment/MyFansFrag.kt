/*
 * Shows the user's fans as a paged pull-to-refresh list, filtered by an index taken from the
 * arguments. doBusiness loads the first page; pull-to-refresh resets to page 1 and load-more moves
 * to the next page, and both go through getData. getData shows a loading indicator for page 1,
 * parses the response with GsonUtils, then replaces or appends rows and ends the refresh gestures.
 * page and loadedPage work as a pair: page is what is requested, and loadedPage is what last
 * succeeded.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.MyFansBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.adapter.MyFansAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 功能:我的粉丝
 */
class MyFansFrag : BaseLazyFragment() {
    /**
     * Passed unchanged to the adapter and to myFans; a value of 0 is sent as it is here.
     */
    private var index: Int? = null
    private val mAdapter by lazy {
        MyFansAdapter(null, index)
    }

    companion object {
        fun newInstance(bundle: Bundle?) = MyFansFrag().apply {
            arguments = bundle
        }
    }
    override fun bindLayout()=R.layout.frag_my_income_detail

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.run {
            index = getInt("index")
        }
        initRefreshLayout()
        initRv()
    }
    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Advanced before the request; _onError rolls it back to loadedPage if the
                    // request fails.
                    page++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //刷新时，所有条目都要重置
                    page = 1
                    getData()
                    // Lets load-more run again after a list that had reported its last page.
                    refreshLayout.resetNoMoreData()
                }
            })
        }
    }
    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
    }
    private var page=1
    /**
     * Last page that parsed; it is 0 before any success.
     */
    private var loadedPage = 0
    override fun doBusiness() {
        getData()
    }
    private fun getData(){
        //第一页时显示加载框
        if (page==1) showLoading()
        MineImpl().myFans(index,page).setOnCallBack (object :OnCallBack(){
            override fun _onSuccess(result: String?) {
                GsonUtils.getResult(result,MyFansBean::class.java)?.let {
                    // Recorded only when parsing returns a bean; a null result skips this whole
                    // block.
                    loadedPage = page
                    //判断刷新还是加载
                    if (page==1){
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.setNewData(it.list)
                    }else{
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.addData(it.list)
                    }
                    //判断是否有下一页了
                    if (it.next==0)
                        // next is compared with 0 directly, and any other value leaves load-more
                        // enabled.
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                }
            }

            override fun _onError(ex: Throwable) {
                // Returns page to the last page that loaded. Both finish calls run, because either
                // gesture may be pending.
                page = loadedPage
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            override fun _onFinished() {
                // Hides the loading box shown for page 1; it is also called for later pages, where
                // getData showed nothing.
                dismissLoading()
            }
        })
    }


}

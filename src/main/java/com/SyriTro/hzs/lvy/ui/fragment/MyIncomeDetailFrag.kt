/*
 * Lists the user's income detail records page by page in a pull-to-refresh list, filtered by an
 * index from the arguments. doBusiness fetches page 1; refresh resets page to 1 and load-more
 * increments it, and both lead into getData. getData calls myIncomeDetail with page first and
 * index second and parses the result with FastJsonUtils. It then replaces the rows for page 1 or
 * appends them for later pages. loadedPage keeps the last page that succeeded, so a failed request
 * can restore page.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.MyIncomeDetailBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.adapter.MyIncomeDetailAdapter
import com.blankj.utilcode.util.ColorUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 功能:收入概况-收益明细
 */
class MyIncomeDetailFrag : BaseLazyFragment() {

    /**
     * Read from the arguments in initView; getData may change it to null, after which it stays
     * null.
     */
    private var index: Int? = null
    private val mAdapter by lazy {
        // The adapter gets no index, unlike the request.
        MyIncomeDetailAdapter(null)
    }

    companion object {
        fun newInstance(bundle: Bundle?) = MyIncomeDetailFrag().apply {
            arguments = bundle
        }
    }

    override fun bindLayout() = R.layout.fragment_knowledge

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.run {
            // A missing key yields 0, which getData then drops from the request.
            index = getInt("index")
        }
        // Makes the layout's root LinearLayout transparent, so the background of the screen around
        // it shows through.
        view!!.findViewById<LinearLayout>(R.id.lin_root)
            .setBackgroundColor(ColorUtils.getColor(R.color.transparent))
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Raised before the request; a failure restores it to loadedPage.
                    page++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //刷新时，所有条目都要重置
                    page = 1
                    getData()
                    // Undoes setNoMoreData from an earlier last page, so load-more can fire again.
                    refreshLayout.resetNoMoreData()
                }
            })
        }
    }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
            //绑定各个子控件的点击事件
            mAdapter.setOnItemChildClickListener { _, view, _ ->
                when (view.id) {

                }
                false
            }
        }
    }

    //=======================================页码参数
    private var page = 1
    /**
     * Stays 0 until the first successful parse.
     */
    private var loadedPage = 0
    override fun doBusiness() {
        getData()
    }

    private fun getData() {
        //index为0则去掉此参数
        if (index != null && index == 0)
            index = null
        // Here page comes before index, the reverse of the argument order in the fans request.
        MineImpl().myIncomeDetail(page, index).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, MyIncomeDetailBean::class.java)?.let {
                    loadedPage = page
                    //判断刷新还是加载
                    if (page == 1) {
                        // Both indicators end on page 1, because a refresh can overlap a pending
                        // load-more; for example, refreshing after three pages have loaded
                        // replaces all rows with page 1.
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMore()
                        mAdapter.setNewData(it.list)
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMore()
                        mAdapter.addData(it.list)
                    }
                    //判断是否有下一页了
                    it.next?.let { next ->
                        if (next == 0)
                            // Reached only when next is non-null and equal to 0; a null next
                            // leaves load-more enabled.
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setNoMoreData(true)
                    }
                }
            }

            override fun _onError(ex: Throwable) {
                // Returns page to the last page that loaded, so load-more asks for the page after
                // the rows shown. Both refresh and load-more are finished.
                page = loadedPage
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }


}

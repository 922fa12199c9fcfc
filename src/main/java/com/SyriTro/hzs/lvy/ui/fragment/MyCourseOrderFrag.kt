/*
 * Shows a paged list of the user's course orders in a pull-to-refresh list, and opens an order's
 * detail screen when a row is tapped. The arguments supply a filter index and a pageType: index
 * goes to both the adapter and the request, while pageType goes only to the detail screen.
 * Pull-to-refresh, load-more and every onResume all call getData, which fetches one page, replaces
 * or appends rows, and ends the gesture. page is the page being requested and loadedPage the last
 * page that parsed, so a failed request can step page back.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.MyCourseOrderBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.activity.CourseOrderDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.MyCourseOrderAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.support.v4.startActivity

class MyCourseOrderFrag : BaseLazyFragment() {
    /**
     * Filter passed to the adapter and to myOrder; getData turns a value of 0 into null before
     * each request.
     */
    private var index: Int? = null
    private var pageType: Int? = null

    //订单列表
    private var page = 1
    /**
     * Page number of the last response that parsed; it stays 0 until one arrives.
     */
    private var loadedPage = 0
    /**
     * The adapter is created on first access, so it takes whatever index holds at that moment.
     */
    private val mAdapter by lazy {
        MyCourseOrderAdapter(null, index)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = MyCourseOrderFrag().apply {
            arguments = bundle
        }
    }

    override fun bindLayout() = R.layout.frag_my_study

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.run {
            // Bundle.getInt returns 0 when the key is missing, and getData then treats 0 as no
            // filter.
            index = getInt("index")
            pageType = getInt("pageType")
        }
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Incremented before the request; if the request fails, _onError puts it back
                    // to loadedPage.
                    page++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //刷新时，所有条目都要重置
                    page = 1
                    getData()
                    // Clears a no-more-data state left by an earlier last page, so load-more works
                    // again after a refresh.
                    refreshLayout.resetNoMoreData()
                }
            })
        }
    }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
            mAdapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as MyCourseOrderBean.ListBean
                startActivity<CourseOrderDetailAct>(
                    "order_sn" to bean.order_sn,
                    "pageType" to pageType
                )
            }
        }
    }

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, so rows loaded before are replaced, not appended again.
        page = 1
        getData()
    }

    private fun getData() {
        // A 0 filter becomes null, so myOrder is called without a filter; once null, index stays
        // null.
        if (index != null && index == 0)
            index = null
        KnowledgeImpl().myOrder(index, page).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, MyCourseOrderBean::class.java)?.let {
                    loadedPage = page
                    // Page 1 replaces the whole list and ends both indicators, because a resume or
                    // refresh can overlap a pending load-more; later pages are appended.
                    if (page == 1) {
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
                    // Only a next of 0 stops further loading; a missing next leaves the footer as
                    // it is.
                    it.next?.let { next ->
                        if (next == 0)
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setNoMoreData(true)
                    }
                }
            }

            override fun _onError(ex: Throwable) {
                // For example, after page 3 loaded, a failed request for page 4 sets page back to
                // 3, so the next load-more asks for 4 again; a failed refresh also returns page to
                // 3, which matches the rows still shown.
                page = loadedPage
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }

}

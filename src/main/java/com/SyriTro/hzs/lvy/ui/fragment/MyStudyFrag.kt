/*
 * Shows one category of study records as a paged pull-to-refresh list and opens an audio or video
 * detail screen when a row is tapped. The category comes from the "index" argument. The page
 * counter is shared by the refresh listener, the first load in doBusiness and the response
 * callback. A refresh goes back to page 1 and replaces the rows, a load-more advances the page and
 * appends, and a server "next" of 0 turns load-more off.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.MyStudyListBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.MyStudyAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.jetbrains.anko.internals.AnkoInternals

class MyStudyFrag : BaseLazyFragment() {
    override fun bindLayout() = R.layout.frag_my_study

    /**
     * Category passed to studyList; it stays 0 when the arguments are null or lack "index".
     */
    private var index = 0
    private var page = 1

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // getInt returns 0 for a missing key, so a null bundle and an absent key both give
        // category 0.
        arguments?.let { index = it.getInt("index") }
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Incremented before the request so getData asks for the next page; _onError
                    // undoes this if the request fails.
                    page++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    getData()
                    // Turns load-more back on after an earlier "next == 0" turned it off, so a
                    // refreshed list can page again.
                    refreshLayout.resetNoMoreData()
                }
            })
        }
    }

    private val mAdapter by lazy { MyStudyAdapter(null) }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        // Every type passes the row's column_id, not an item id, as the "id" extra.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MyStudyListBean.ListBean
            // type_id 2: video, 3: live video, anything else: audio
            when (bean.type_id) {
                2 -> {
                    AnkoInternals.internalStartActivity(requireActivity(), KLVideoDetailAct::class.java
                            , arrayOf("id" to bean.column_id))
                }
                3 -> {
                    AnkoInternals.internalStartActivity(requireActivity(), KLVideoDetailAct::class.java
                            , arrayOf("id" to bean.column_id
                            , "isLive" to true))
                }
                else -> {
                    AnkoInternals.internalStartActivity(requireActivity(), KLAudioDetailAct::class.java
                            , arrayOf("id" to bean.column_id))
                }
            }
        }
    }

    override fun doBusiness() {
        getData()
    }

    private fun getData() {
        KnowledgeImpl().studyList(index, page)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        FastJsonUtils.getResult(result, MyStudyListBean::class.java)?.let {
                            // page == 1 means this answers a refresh or the first load, so the
                            // rows are replaced rather than appended.
                            if (page == 1) {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                                mAdapter.setNewData(it.list)
                            } else {
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                                mAdapter.addData(it.list)
                            }
                            // A next of 0 means the server has no more pages; load-more stays off
                            // until onRefresh resets it.
                            if (it.next == 0)
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                        }
                    }

                    override fun _onError(ex: Throwable) {
                        // Rolls back a failed load-more so the next pull asks for the same page
                        // again; for example, page 3 fails, page becomes 2, and the next load-more
                        // requests 3. Page 1 never drops to 0.
                        if (page > 1) page--
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        // Both indicators are finished because this callback does not know whether
                        // a refresh or a load-more started the request.
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MyStudyFrag {
            val frag = MyStudyFrag()
            frag.arguments = bundle
            return frag
        }
    }
}

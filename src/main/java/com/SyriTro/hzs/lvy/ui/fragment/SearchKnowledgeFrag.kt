/*
 * Shows knowledge search results as a paged pull-to-refresh list, or an empty image when the first
 * page has none, and opens the matching detail screen on tap. The search key arrives only through
 * a sticky EventBus event with code 9, which resets paging and fetches. Registration happens in
 * doBusiness and is undone in onDestroy. Each request remembers the page and key it was made for,
 * so a response that arrives after a newer refresh, load-more or search is dropped. Load-more
 * advances the page before fetching, and the finish callback rolls it back if no result came.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.KnowledgeListBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.KnowledgeAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class SearchKnowledgeFrag : BaseLazyFragment() {
    override fun bindLayout() = R.layout.fragment_knowledge

    /**
     * Null until a code-9 event sets it; any request before that is sent with a null key.
     */
    private var searchKey: String? = null
    private var page = 1

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    getData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    getData()
                    refreshLayout.resetNoMoreData()
                }
            })
        }
    }

    private val mAdapter by lazy { KnowledgeAdapter(null,null) }

    private fun initRv() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as KnowledgeListBean.ListBean
            // type_id 1: audio, 2: video, 3: live video
            when (item.type_id) {
                // Only types 1 to 3 open a screen; a tap on a row of any other type does nothing.
                1 -> AnkoInternals.internalStartActivity(requireActivity(), KLAudioDetailAct::class.java
                        , arrayOf("id" to item.id))
                2 -> AnkoInternals.internalStartActivity(requireActivity(), KLVideoDetailAct::class.java
                        , arrayOf("id" to item.id))
                3 -> AnkoInternals.internalStartActivity(requireActivity(), KLVideoDetailAct::class.java
                        , arrayOf("id" to item.id
                        , "isLive" to true))
            }
        }
    }

    override fun doBusiness() {
        // Registering a sticky subscriber delivers the latest sticky MyEvent at once, so a key
        // posted before this fragment existed is still applied.
        EventBus.getDefault().let {
            if (!it.isRegistered(this))
                it.register(this)
        }
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().let {
            if (it.isRegistered(this))
                it.unregister(this)
        }
    }

    private fun getData() {
        // Snapshot of this request's page and key; the callbacks compare it with the current
        // fields to tell a stale response from a current one.
        val reqPage = page
        val reqKey = searchKey
        // Set only by _onSuccess and read by _onFinished, which relies on _onSuccess running first
        // for the same request.
        var loaded = false
        KnowledgeImpl().search(page, searchKey)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        loaded = true
                        // A later action changed page or key, so this result is dropped; for
                        // example, a page-2 answer arriving after a new search has reset page to
                        // 1.
                        if (reqPage != page || reqKey != searchKey)
                            return
                        FastJsonUtils.getResult(result, KnowledgeListBean::class.java)?.let {
                            if (!it.list.isNullOrEmpty()) {
                                if (page == 1)
                                    mAdapter.setNewData(it.list)
                                else
                                    mAdapter.addData(it.list)
                                if (it.next == 0)
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                                // A non-empty page also undoes the empty state that an earlier
                                // empty first page left behind.
                                view!!.findViewById<ImageView>(R.id.img_empty).visibility = View.GONE
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                            } else {
                                // An empty or null list ends paging. On page 1 the rows are
                                // cleared and the list is swapped for the empty image; on later
                                // pages the existing rows stay.
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                                if (page == 1) {
                                    mAdapter.setNewData(null)
                                    view!!.findViewById<ImageView>(R.id.img_empty).visibility = View.VISIBLE
                                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                                }
                            }
                        }
                    }

                    // The indicator to finish is chosen from reqPage, the page this request was
                    // for, because a later action may already have changed page.
                    override fun _onFinished() {
                        // Rolls back only a load-more that got no result and is still current; for
                        // example, page 3 fails, so page becomes 2. A stale request never touches
                        // a newer page.
                        if (!loaded && reqPage > 1 && reqPage == page && reqKey == searchKey)
                            page--
                        if (reqPage == 1)
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        else
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun myEvent(event: MyEvent) {
        // Events with other codes are ignored. A new key restarts at page 1 and turns load-more
        // back on before fetching.
        if (event.code == 9) {
            searchKey = event.info
            page = 1
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
            getData()
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): SearchKnowledgeFrag {
            val frag = SearchKnowledgeFrag()
            frag.arguments = bundle
            return frag
        }
    }
}

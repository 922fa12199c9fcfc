/*
 * Lists shop search results page by page in a pull-to-refresh list and opens the goods detail
 * screen for a tapped item. Search text comes from a sticky EventBus event with code 9, which sets
 * the key, resets to page 1 and reloads. Pull-down reloads page 1 and pull-up asks for the next
 * page. Every request keeps the page and key it was sent with, so a late reply is ignored once
 * either has changed. EventBus registration is made in doBusiness and removed in onDestroy.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MallImpl
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity
import com.SyriTro.hzs.ui.activity.lives.adapter.ToolsAdapter
import com.SyriTro.hzs.ui.activity.lives.adapter.base.ToolListModel
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_knowledge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SearchMallFrag : BaseLazyFragment() {

    companion object {
        fun newInstance(bundle: Bundle?) = SearchMallFrag().apply {
            arguments = bundle
        }
    }

    /**
     * Null until a code-9 event arrives; a sticky event replayed while registering in doBusiness
     * can set it before the first load.
     */
    private var searchKey: String? = null

    /**
     * One-based; onLoadMore raises it before the request, and _onFinished lowers it again if that
     * request fails while still current.
     */
    private var page: Int = 1

    private val mAdapter by lazy {
        ToolsAdapter(mContext, null)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRv()
        initRefreshLayout()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        //item事件
        mAdapter.itemListener = View.OnClickListener {
            // The whole tag, as text, is passed as the goods id; no login check is made here.
            requireActivity().startActivity<GoodsDetailActivity>("id" to it.tag.toString())
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Resetting the no-more-data state lets pull-up work again after an earlier result
                // set ran out.
                refreshLayout.resetNoMoreData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }
        })
    }

    override fun doBusiness() {
        // Without this check, a second doBusiness call would make EventBus throw for a repeated
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun bindLayout() = R.layout.fragment_knowledge

    private fun getData() {
        val andid = AndroidUtils.getAndroidId(MyApplication.instance.applicationContext)

        // The page and key this request was sent with, checked later against the live fields.
        val reqPage = page
        val reqKey = searchKey
        // Only _onSuccess sets this, so in _onFinished it marks a request that got no success
        // reply.
        var loaded = false
        MallImpl().search(andid, page, searchKey).setOnCallBack(object :
            OnCallBack() {
            override fun _onSuccess(result: String?) {
                loaded = true
                // A reply for an older page or key is dropped; e.g. a page-3 reply arriving after
                // a new search reset page to 1 must not be appended.
                if (reqPage != page || reqKey != searchKey)
                    return
                FastJsonUtils.getResult(result, ToolListModel::class.java)?.apply {
                    if (!list.isNullOrEmpty()) {
                        if (page == 1) {
                            mAdapter.setData(list)
                        } else {
                            mAdapter.addData(list)
                        }
                        // A next of 0 in the reply marks the last page and stops further
                        // load-more.
                        if (next == 0)
                            refreshLayout.setNoMoreData(true)
                        img_empty.visibility = View.GONE
                        refreshLayout.visibility = View.VISIBLE
                    } else {
                        // No items means no more pages; only page 1 clears the list and swaps in
                        // the empty image, while a later empty page keeps what is shown.
                        refreshLayout.setNoMoreData(true)
                        if (page == 1) {
                            mAdapter.setData(null)
                            img_empty.visibility = View.VISIBLE
                            refreshLayout.visibility = View.GONE
                        }
                    }
                }
            }

            override fun _onFinished() {
                // Chooses which spinner to finish from the page this request asked for; a failed
                // load-more still current lowers page so that page is asked for again.
                if (!loaded && reqPage > 1 && reqPage == page && reqKey == searchKey)
                    page--
                if (reqPage == 1)
                    refreshLayout.finishRefresh()
                else
                    refreshLayout.finishLoadMore()
            }
        })
    }

    //eventbus 接受
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun myEvent(event: MyEvent) {
        // Other event codes are ignored.
        if (event.code == 9) {
            searchKey = event.info
            page = 1
            // A new key starts a fresh result set, so an earlier no-more-data state must not block
            // its load-more.
            refreshLayout.resetNoMoreData()
            getData()
        }
    }


}

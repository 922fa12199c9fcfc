/*
 * Shows project search results in a paged, pull-to-refresh list that reloads when a code-9 MyEvent
 * brings a new keyword. Refresh, load-more and the event set page and call getData, which sends
 * the Android ID, page and keyword to ProjectImpl().search. Replies are checked against the page
 * and keyword recorded at send time, and _onFinished closes the spinner for the request's own page
 * and rolls page back after a failed load-more. Tapping a row opens MyProjectDetailAct with the
 * item's id.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.ProjectBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.ProjectListAdapter
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_knowledge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class SearchProjectFrag : BaseLazyFragment() {
    private var searchKey: String? = null
    private var page = 1
    /**
     * Created with no data and built on first access, in initRv.
     */
    private val mAdapter: ProjectListAdapter by lazy {
        ProjectListAdapter(null)
    }

    companion object {
        fun newInstance(bundle: Bundle?): SearchProjectFrag {
            val frag = SearchProjectFrag()
            frag.arguments = bundle
            return frag
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_knowledge

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is raised before the request; getData lowers it again if the request fails.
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

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // The adapter item at the tapped position must be a ProjectBean.ItemBean; only its id is
        // passed on.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as ProjectBean.ItemBean
            startActivity<MyProjectDetailAct>("id" to bean.id)
        }
    }

    override fun doBusiness() {
        // Registering may deliver the last sticky MyEvent at once, starting a keyword request
        // before the getData below; the guard avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getData() {
        // Recorded so the callbacks can tell which page and keyword a reply answers after page or
        // searchKey have moved on.
        val reqPage = page
        val reqKey = searchKey
        var loaded = false
        ProjectImpl().search(AndroidUtils.getAndroidId(MyApplication.instance.applicationContext), page, searchKey)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        val model = FastJsonUtils.getResult(result, ProjectBean::class.java)
                        // Only a reply that parses counts as loaded; a null model leaves loaded
                        // false, so _onFinished may lower page.
                        loaded = model != null
                        // A reply is applied if its keyword is still current and its page is not
                        // past the current one. Example: page 2 is in flight and a load-more
                        // raises page to 3; the page-2 reply still appends, while any reply from
                        // before a keyword change is dropped.
                        if (model != null && reqPage <= page && reqKey == searchKey) {
                            // An empty page ends paging; on page 1 it also shows img_empty and
                            // hides the refresh layout until a later non-empty reply.
                            if (model.list.isNullOrEmpty()) {
                                refreshLayout.setNoMoreData(true)
                                if (reqPage == 1) {
                                    mAdapter.setNewData(null)
                                    img_empty.visibility = View.VISIBLE
                                    refreshLayout.visibility = View.GONE
                                }
                            } else {
                                // Branches on reqPage, not page, so a late reply is placed by the
                                // page it answers.
                                if (reqPage == 1) {
                                    mAdapter.setNewData(model.list)
                                } else {
                                    mAdapter.addData(model.list)
                                }
                                // A next of 0 marks this as the last page.
                                if (model.next == 0) {
                                    refreshLayout.setNoMoreData(true)
                                }
                                img_empty.visibility = View.GONE
                                refreshLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    // Example: a load-more for page 3 gets a reply that fails to parse; loaded is
                    // false and page is still 3, so page goes back to 2 and finishLoadMore runs.
                    override fun _onFinished() {
                        // The spinner closed is chosen by the page this request asked for; a failed
                        // load-more lowers page back so that page is asked for again.
                        if (!loaded && reqPage > 1 && page == reqPage && reqKey == searchKey) page--
                        if (reqPage == 1) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            // New search keyword: reload from the first page
            9 -> {
                // Resetting page before getData makes the new request record page 1 with the new
                // keyword.
                searchKey = event.info
                page = 1
                refreshLayout.resetNoMoreData()
                getData()
            }
        }
    }
}

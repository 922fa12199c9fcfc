/*
 * Shows live search results page by page in a pull-to-refresh list, and opens a live's detail
 * screen on tap, or the login screen when no token is stored. Search text arrives as a sticky
 * EventBus event with code 9, which resets to page 1 and reloads. Pull-down reloads page 1 and
 * pull-up asks for the next page. Each request remembers the page and key it was sent with, so a
 * reply that comes back after either has changed is dropped and only stops its spinner.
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
import com.SyriTro.hzs.lvy.model.impl.LiveImpl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.adapter.LiveAdapter
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_knowledge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SearchLiveFrag : BaseLazyFragment() {

    companion object {
        fun newInstance(bundle: Bundle?) = SearchLiveFrag().apply {
            arguments = bundle
        }
    }

    /**
     * Null until a code-9 event arrives; registering in doBusiness replays a sticky event, so this
     * can already be set before the first getData runs.
     */
    private var searchKey: String? = null

    /**
     * One-based; raised before a load-more request and lowered again in _onFinished if that
     * request gets no success reply while still current.
     */
    private var page: Int = 1

    private val mAdapter by lazy {
        LiveAdapter(mContext, null)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRv()
        initRefreshLayout()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        //item事件
        mAdapter.mListener = View.OnClickListener {
            // The tag is read as text, and its part before the first "_" is sent as the detail id;
            // e.g. tag "42_abc" gives "42".
            val ss = it.tag.toString().split("_")
            // A missing or empty stored token sends the user to login instead of the detail
            // screen.
            if (!StringUtil.isEmpty(SHPUtils.getParame(MyApplication.instance.applicationContext, "token")))
                requireActivity().startActivity<LiveDetailActivity>("id" to ss[0])
            else
                CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Clears any earlier no-more-data state so pull-up works again after the list had
                // reached its end.
                refreshLayout.resetNoMoreData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request so that getData asks for the next page.
                page++
                getData()
            }
        })
    }

    override fun doBusiness() {
        // The guard keeps a repeated doBusiness call from registering twice, which EventBus
        // rejects with an exception.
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
        val android_id = AndroidUtils.getAndroidId(MyApplication.instance.applicationContext)
        // Snapshots of the request's page and key, compared in both callbacks against the fields,
        // which may have changed by then.
        val reqPage = page
        val reqKey = searchKey
        // Set only by _onSuccess; _onFinished reads it to tell a request that got no success
        // reply.
        var loaded = false
        LiveImpl().search(android_id, page, searchKey).setOnCallBack(object :
            OnCallBack() {
            override fun _onSuccess(result: String?) {
                loaded = true
                // Drops stale replies; e.g. a page-2 reply arriving after a refresh reset page to
                // 1 would otherwise be appended to the new results.
                if (reqPage != page || reqKey != searchKey)
                    return
                FastJsonUtils.getResult(result, LiveModel::class.java)?.apply {
                    if (!list.isNullOrEmpty()) {
                        if (page == 1) {
                            mAdapter.setData(list)
                        } else {
                            mAdapter.addData(list)
                        }
                        // A reply whose next is 0 turns off further load-more.
                        if (next == 0)
                            refreshLayout.setNoMoreData(true)
                        img_empty.visibility = View.GONE
                        refreshLayout.visibility = View.VISIBLE
                    } else {
                        // An empty page ends load-more; only on page 1 is the list cleared and the
                        // empty image shown, while later pages keep the items already loaded.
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
                // The page this request asked for decides which spinner to stop; a failed load-more
                // still current lowers page so that page is asked for again.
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
        // Only code 9 carries a search key; other codes are ignored.
        if (event.code == 9) {
            searchKey = event.info
            page = 1
            // A new search may have more pages even if the previous one reached its end.
            refreshLayout.resetNoMoreData()
            getData()
        }
    }


}

/*
 * Shows order search results in a paged, pull-to-refresh list that reloads whenever a code-9
 * MyEvent brings a keyword. Refresh, load-more and the event set page and call getData, which
 * sends the Android ID, page and keyword to MineImpl().search. Each request records the page and
 * keyword it asked for, so a late reply for an outdated page or keyword is dropped, and the
 * spinner it closes is chosen by its own page. Tapping an order opens OrderDetailActivity when a
 * token is stored, otherwise LoginActivity.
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
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.OrderDetailActivity
import com.SyriTro.hzs.ui.activity.lives.adapter.OrderAdapter
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderModel
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_knowledge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class SearchOrderFrag : BaseLazyFragment() {
    /**
     * Set only by myEvent; until a code-9 event arrives it stays null and is sent as is.
     */
    private var searchKey: String? = null
    /**
     * One-based page of the latest request; refresh and a new keyword put it back to 1.
     */
    private var page = 1
    /**
     * Built on first access, which happens in initRv.
     */
    private val mAdapter: OrderAdapter by lazy {
        OrderAdapter(mContext, null)
    }

    companion object {
        /**
         * The bundle, null allowed, becomes the fragment's arguments unchanged; nothing in this
         * class reads them.
         */
        fun newInstance(bundle: Bundle?): SearchOrderFrag {
            val frag = SearchOrderFrag()
            frag.arguments = bundle
            return frag
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_knowledge

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRv()
        initRefreshLayout()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // An empty or missing token sends the user to login instead of the detail screen; the
        // clicked view's tag must be the MyOrderItem, as any other tag makes the cast throw.
        mAdapter.itemListener = View.OnClickListener {
            if (StringUtil.isEmpty(SHPUtils.getParame(MyApplication.instance.applicationContext, "token"))) {
                CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                return@OnClickListener
            }
            val bean = it.tag as MyOrderItem
            startActivity<OrderDetailActivity>("bean" to bean)
        }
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
                // Clears the no-more-data flag so load-more works again for the fresh first page.
                refreshLayout.resetNoMoreData()
            }
        })
    }

    override fun doBusiness() {
        // Registering may deliver the last sticky MyEvent right away on the main thread, which
        // sets searchKey and starts its own request before the getData below; the guard stops a
        // repeated doBusiness from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getData()
    }

    /**
     * Unregisters so events stop reaching a destroyed fragment whose views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getData() {
        // Page and keyword as they were at send time; the callbacks compare them with the live
        // fields to spot a reply that a later refresh, load-more or keyword has overtaken.
        val reqPage = page
        val reqKey = searchKey
        // Set only in _onSuccess, so a reply handled by _onSuccessOther leaves it false and
        // _onFinished treats the request as failed.
        var loaded = false
        MineImpl().search(AndroidUtils.getAndroidId(MyApplication.instance.applicationContext), page, searchKey)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        loaded = true
                        // Example: page 2 is requested, then a new keyword resets page to 1; the
                        // page-2 reply fails this check and is dropped, so the new results stay
                        // intact.
                        if (reqPage != page || reqKey != searchKey) return
                        val model = FastJsonUtils.getResult(result, MyOrderModel::class.java)
                        if (model != null) {
                            // An empty page ends paging; on page 1 it also swaps the list for the
                            // empty image and hides the refresh layout, which only a later
                            // non-empty reply shows again.
                            if (model.list.isNullOrEmpty()) {
                                refreshLayout.setNoMoreData(true)
                                if (page == 1) {
                                    mAdapter.setData(null)
                                    img_empty.visibility = View.VISIBLE
                                    img_empty.setImageResource(R.drawable.search_order_empty)
                                    refreshLayout.visibility = View.GONE
                                }
                            } else {
                                // Past the stale check page equals reqPage, so page 1 replaces the
                                // list and later pages append.
                                if (page == 1) {
                                    mAdapter.setData(model.list)
                                } else {
                                    mAdapter.addData(model.list)
                                }
                                // A next of 0 marks this page as the last one, while its items are
                                // still shown.
                                if (model.next == 0) {
                                    refreshLayout.setNoMoreData(true)
                                }
                                img_empty.visibility = View.GONE
                                refreshLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun _onSuccessOther(code: String?, msg: String?) {
                        super._onSuccessOther(code, msg)
                        // Shows the server's message for a reply with a non-success code.
                        ToastUtils.showShort(msg)
                    }

                    // Example: a load-more for page 2 fails while page is still 2, so page drops
                    // to 1 and finishLoadMore closes the footer; the next load-more asks for page
                    // 2 again.
                    override fun _onFinished() {
                        // The page this request asked for picks which spinner to close; a failed
                        // load-more still current lowers page so that page is asked for again.
                        if (!loaded && reqPage > 1 && reqPage == page && reqKey == searchKey) page--
                        if (reqPage == 1) {
                            refreshLayout.finishRefresh()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }
                })
    }

    /**
     * Being sticky, it still receives a keyword posted before this fragment registers; it runs on
     * the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            // New search keyword: reload from the first page
            9 -> {
                // Page and the no-more-data flag are reset before getData, so the request records
                // page 1 with the new keyword and replies for any other keyword count as stale.
                searchKey = event.info
                page = 1
                refreshLayout.resetNoMoreData()
                getData()
            }
        }
    }
}

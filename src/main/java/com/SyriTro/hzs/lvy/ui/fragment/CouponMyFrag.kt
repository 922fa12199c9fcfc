/*
 * Shows the user's coupons in pages with pull-to-refresh and load-more, and lets a coupon be
 * picked for a payment amount passed in the arguments. page is the page to request, and loadedPage
 * is the last page that loaded successfully. onRefresh sets page to 1 and onLoadMore increments
 * it, and every request ends with page set back to loadedPage. Page 1 replaces the adapter's rows
 * and shows the loading dialog, while later pages append. The fragment stays subscribed to
 * EventBus from doBusiness until onDestroy and reloads from page 1 on a MyEvent with code 16.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.CouponListBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.adapter.MyCouponAdapter
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class CouponMyFrag : BaseLazyFragment() {

    /**
     * 0.0 means no amount was passed, so the use button then opens LiveMainActivity instead of
     * returning a coupon.
     */
    private var payPrice = 0.0

    private var page = 1
    /**
     * Starts at 0, so a failed first request leaves page at 0 until a refresh sets it back to 1.
     */
    private var loadedPage = 0
    private val mAdapter by lazy { MyCouponAdapter(null) }

    override fun bindLayout() = R.layout.frag_my_study

    companion object {
        fun newInstance(bundle: Bundle?) = CouponMyFrag().apply {
            arguments = bundle
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Bundle.getDouble gives 0.0 when the key is absent, which selects the no-amount branch.
        if (arguments != null) payPrice = arguments!!.getDouble("payPrice")
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; if the request fails, _onFinished sets page back
                // to loadedPage.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Clears the no-more-data state that an earlier short or empty page set, so
                // load-more works again.
                refreshLayout.resetNoMoreData()
            }
        })
    }

    private fun initRv() {
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as CouponListBean.ListBean
            when (view.id) {
                R.id.tv_use -> {
                    // Each type checks payPrice against a minimum. For example, type 1 with
                    // threshold "100" and payPrice 80 gives 80 < 100, so it shows a toast and
                    // returns nothing. A null threshold counts as 0.0 and passes any non-negative
                    // amount.
                    if (payPrice != 0.0) {
                        //<editor-fold desc="满减">
                        if (bean.type == 1) {
                            val d = if (bean.threshold == null) 0.0 else
                                bean.threshold!!.toDouble()
                            if (payPrice < d) {
                                ToastUtils.showShort("优惠券不符合满减金额")
                                return@setOnItemChildClickListener false
                            }
                        }
                        //</editor-fold>

                        if (bean.type == 2) {
                            val d = if (bean.threshold == null) 0.0 else
                                bean.threshold!!.toDouble()
                            if (payPrice < d) {
                                ToastUtils.showShort("优惠券不符合使用标准")
                                return@setOnItemChildClickListener false
                            }
                        }

                        //<editor-fold desc="抵扣">
                        if (bean.type == 3) {
                            // For type 3, a null or blank threshold falls back to price. For
                            // example, threshold "", price "20" and payPrice 15 gives 15 < 20, so
                            // the coupon is rejected.
                            val d = if (bean.threshold.isNullOrBlank()) {
                                if (bean.price == null) 0.0 else bean.price!!.toDouble()
                            } else {
                                bean.threshold!!.toDouble()
                            }
                            if (payPrice < d) {
                                ToastUtils.showShort("优惠券不符合抵扣标准")
                                return@setOnItemChildClickListener false
                            }
                        }
                        //</editor-fold>
                        mContext.intent.putExtra("bean", bean)
                        mContext.setResult(Activity.RESULT_OK, mContext.intent)
                        mContext.finish()
                    } else {
                        mContext.startActivity<LiveMainActivity>("tabIndex" to 1)
                        mContext.finish()
                    }
                }
            }
            false
        }
    }

    override fun doBusiness() {
        // EventBus.register throws if this subscriber is already registered, so the check lets
        // doBusiness run again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    private fun getData() {
        // Only the first page shows the dialog; later pages use the refresh layout's load-more
        // footer.
        if (page == 1) showLoading()
        MineImpl().couponList(page)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    // Recorded before the parse, so even an empty page counts as loaded.
                    loadedPage = page
                    val list = FastJsonUtils.getResult(result, CouponListBean::class.java)
                    list?.let {
                        // A null or empty page ends paging. On page 1 it also clears the old rows,
                        // and the return skips the next check.
                        if (it.list == null || it.list!!.isEmpty()) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setNoMoreData(true)
                            if (page == 1) mAdapter.setNewData(null)
                            return
                        }

                        if (page == 1) mAdapter.setNewData(it.list)
                        else mAdapter.addData(it.list!!)

                        // next == 0 marks the last page even when it had rows, which stops further
                        // load-more calls.
                        if (it.next == 0)
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .setNoMoreData(true)
                    }
                }

                override fun _onFinished() {
                    // page still holds the page that was requested here, so this picks the right
                    // indicator to stop.
                    if (page == 1) {
                        dismissLoading()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    } else view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                    // After a failure page returns to the last page that loaded (after a success
                    // it is that page already), so load-more asks for the page after the rows shown.
                    page = loadedPage
                }
            })
    }

    /**
     * Runs on the main thread because getData touches the view and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            16 -> {
                page = 1
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                getData()
            }
        }
    }

}

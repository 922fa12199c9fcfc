/*
 * Shows a two-pane screen with a left list of categories, loaded once at start, and a right paged
 * list of items for the selected category inside a pull-to-refresh and load-more layout. Loading
 * the left list picks the starting selection from the "leftId" intent extra, or the first row when
 * none is given, and then triggers the first right-side load. Left taps, refresh and load-more all
 * go through rightData, which reads the shared page counter to decide whether to replace or append
 * results. Tapping a right item opens LiveDetailActivity with that item's id.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.RoadShowLeftBean
import com.SyriTro.hzs.lvy.model.bean.RoadShowRightBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.LiveImpl
import com.SyriTro.hzs.lvy.ui.adapter.CityLyCenterLeftAdapter
import com.SyriTro.hzs.lvy.ui.adapter.CityLyCenterRightAdapter
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

class CityLyCenterAct : BaseActivity() {

    /**
     * Id of the selected category, passed to every right-side request; it comes from the intent
     * and may stay null until the left list arrives.
     */
    private var leftId: String? = null
    /**
     * Position of the highlighted left row, compared against taps so that re-tapping the same row
     * is ignored.
     */
    private var leftIndex: Int = 0
    /**
     * 1-based page of the right list; page 1 replaces the shown items and higher pages append to
     * them.
     */
    private var page = 1
    private var loadedPage = 0
    private val leftAdapter by lazy { CityLyCenterLeftAdapter(null) }
    private val rightAdapter by lazy { CityLyCenterRightAdapter(null) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        leftId = intent.getStringExtra("leftId")
        findViewById<TextView>(R.id.tv_title).text = "路演中心"
        initLeftRv()
        initRefreshLayout()
        initRightRv()
        doBusiness()
    }

    override fun layout(): Int {
        return R.layout.act_city_ly_center
    }

    private fun initLeftRv() {
        findViewById<RecyclerView>(R.id.rv_left).adapter = leftAdapter
        // On a new row, the selection, page and right list are reset before the request, so items
        // from the old category are not shown while the new one loads.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as RoadShowLeftBean.ListBean
            if (leftIndex == position)
                return@setOnItemClickListener
            leftIndex = position
            leftAdapter.setSelectItem(position)
            page = 1
            loadedPage = 0
            rightAdapter.setNewData(null)
            leftId = bean.id
            rightData(leftId)
        }
    }

    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so after pages 1 and 2 are shown this
                // fetches page 3.
                page++
                rightData(leftId)
            }

            // Refresh restarts at page 1 and clears the no-more-data flag left by an earlier last
            // page, so load-more works again.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                rightData(leftId)
                refreshLayout.resetNoMoreData()
            }
        })
    }

    private fun initRightRv() {
        findViewById<RecyclerView>(R.id.rv_right).adapter = rightAdapter
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as RoadShowRightBean.ListBean
            this@CityLyCenterAct.startActivity<LiveDetailActivity>("id" to bean.id)
        }
    }

    private fun doBusiness() {
        lyzxMoreData()
    }

    private fun lyzxMoreData() {
        LiveImpl().cityRoadShow_more(1).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, RoadShowLeftBean::class.java)?.let {
                    if (it.list.isNullOrEmpty())
                        return
                    leftAdapter.setNewData(it.list)
                    // Highlights the row whose id matches the intent's leftId; if no row matches,
                    // leftIndex keeps its earlier value.
                    for (i in 0 until it.list!!.size) {
                        if (leftId == it.list!![i].id) {
                            leftIndex = i
                            leftAdapter.setSelectItem(leftIndex)
                            break
                        }
                    }
                    // With no id given, the first row is selected; the list is known to be
                    // non-empty from the check above.
                    if (leftId.isNullOrEmpty()) {
                        leftIndex = 0
                        leftId = it.list!![leftIndex].id
                        leftAdapter.setSelectItem(leftIndex)
                    }
                    if (it.list != null) {
                        rightData(leftId)
                    }
                }
            }
        })
    }

    private fun rightData(id: String?) {
        LiveImpl().more(id, page, null).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, RoadShowRightBean::class.java)?.let {
                    loadedPage = page
                    // Page 1 stops the refresh indicator and replaces the list; later pages stop
                    // the load-more indicator and append.
                    if (page == 1) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        rightAdapter.setNewData(it.list)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        rightAdapter.addData(it.list)
                    }
                    // A next value of 0 marks the last page and turns off load-more until the next
                    // refresh.
                    if (it.next != null && it.next!! == 0)
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                }?: run {
                    if (page == 1) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        rightAdapter.setNewData(null)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                }
            }

            // The page returns to the last page that loaded, so the next load-more asks for the
            // page after the rows shown; both indicators are stopped because either one may be
            // running.
            override fun _onError(ex: Throwable) {
                page = loadedPage
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }
}

/*
 * Shows a paged list of study items filtered by the "index" argument, loaded through
 * KnowledgeImpl. Tapping an item opens an audio or video detail screen, chosen by the item's type.
 * The refresh layout's listener moves page and getData requests it. The callback then either
 * records the page as loaded and fills the adapter, or on error rolls page back to loadedPage.
 * Unlike the other paged lists, it shows no loading view while a request runs.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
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

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.support.v4.startActivity

class KnowledgeFragment : BaseLazyFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): KnowledgeFragment {
            val knowledgeFragment = KnowledgeFragment()
            knowledgeFragment.arguments = bundle
            return knowledgeFragment
        }
    }

    /**
     * Starts at 1. onRefresh resets it to 1, and onLoadMore adds 1 before each request.
     */
    private var page = 1
    /**
     * Updated only after a response parses, so the error path can step page back to the last page
     * shown.
     */
    private var loadedPage = 0
    private var index: Int? = null

    /**
     * Because it is lazy, the adapter takes index as it is when initRv first touches it, which is
     * after initView has read the argument. When getData later turns 0 into null, that change does
     * not reach the adapter.
     */
    private val mAdapter by lazy { KnowledgeAdapter(null,index) }

    override fun bindLayout(): Int {
        return R.layout.fragment_knowledge
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.let {
            // Without an "index" key, getInt gives 0, which getData sends as null.
            index = it.getInt("index")
        }
        initRefreshLayout()
        initRv()
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Re-enables load-more after an earlier response marked the last page.
                refreshLayout.resetNoMoreData()
            }
        })
    }

    private fun initRv() {
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as KnowledgeListBean.ListBean
            // type_id 1 opens the audio screen and 2 opens the video screen. 3 opens the same
            // video screen with isLive set to true. Any other value does nothing.
            when(data.type_id){
                1 ->{
                    //音频
                    startActivity<KLAudioDetailAct>("id" to data.id)
                }
                2 ->{
                    //视频
                    startActivity<KLVideoDetailAct>("id" to data.id)
                }
                3 ->{
                    //直播
                    startActivity<KLVideoDetailAct>("id" to data.id,"isLive" to true)
                }

            }

        }
    }

    override fun doBusiness() {
        getData()

    }

    private fun getData() {
        // An argument of 0 and no arguments at all both lead to a request with null for the index.
        if (index == 0){
            index = null
        }

        KnowledgeImpl().recStudyVipList(page, null, index).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val result1 = FastJsonUtils.getResult(result, KnowledgeListBean::class.java)
                result1?.let { bean ->
                    loadedPage = page
                    // Page 1 replaces the rows and ends both indicators. Later pages append their
                    // rows and end only load-more.
                    if (page == 1) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.setNewData(bean.list)
                    }else{
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        mAdapter.addData(bean.list)
                    }

                    // next == 0 means no further page exists, so load-more stays off until
                    // onRefresh resets it.
                    if (bean.next == 0) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }

                }

            }

            override fun _onError(ex: Throwable) {
                // This returns page to the last page that loaded, so a retry fetches the page
                // after the rows shown.
                page = loadedPage
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }
}

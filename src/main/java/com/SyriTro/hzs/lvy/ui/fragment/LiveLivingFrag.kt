/*
 * Shows the broadcasts that are live now, fetched through LiveImpl, and opens the live detail
 * screen for a tapped item. There is no refresh listener or paging here, so page stays at 1 and
 * each call to getData replaces the whole list.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.LiveNowBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.LiveImpl
import com.SyriTro.hzs.lvy.ui.adapter.LiveLivingAdapter
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.support.v4.startActivity

class LiveLivingFrag : BaseLazyFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): LiveLivingFrag {
            val liveLivingFrag = LiveLivingFrag()
            liveLivingFrag.arguments = bundle
            return liveLivingFrag
        }
    }

    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private var page = 1
    private val mAdapter by lazy { LiveLivingAdapter(null) }


    override fun bindLayout(): Int {
        return R.layout.frag_live_living
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRv()
    }

    private fun initRv() {
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter

        // The tapped item's id is the only extra passed to the detail screen.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as LiveNowBean.ListBean

            startActivity<LiveDetailActivity>("id" to data.id)
        }
    }

    override fun doBusiness() {
        getData()

    }

    private fun getData() {
        // Only success is handled. After a failure or a null parse, the adapter keeps whatever
        // rows it already has.
        LiveImpl().liveNow(page).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, LiveNowBean::class.java)?.let { bean ->
                    mAdapter.setNewData(bean.list)
                }
            }

        })
    }
}

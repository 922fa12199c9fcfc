/*
 * Loads the user's income orders for an optional index taken from the fragment arguments and shows
 * them in a list. newInstance stores the caller's bundle. initView reads "index" from it and
 * attaches the adapter. doBusiness then calls getData, which shows a loading indicator, requests
 * the orders through MineImpl, parses the reply into IncomeOrderBean and hands its list to the
 * adapter.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.IncomeOrderBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.adapter.MyOrderAdapter
import kotlinx.android.synthetic.main.frag_my_project_rec.view.*

class MyOrderFrag : BaseLazyFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MyOrderFrag {
            val frag = MyOrderFrag()
            frag.arguments = bundle
            return frag
        }
    }

    private val mAdapter: MyOrderAdapter by lazy {
        MyOrderAdapter(null)
    }
    private var index: Int? = null

    override fun bindLayout(): Int = R.layout.frag_my_project_rec

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.let {
            // Bundle.getInt returns 0 when "index" is absent, so a missing key ends up as the
            // no-filter case in getData.
            index = it.getInt("index")
        }
        initRv()
    }

    private fun initRv() {
        // The adapter starts with null data and stays empty until getData supplies the parsed
        // list.
        view!!.recyclerView.adapter = mAdapter
    }

    override fun doBusiness() {
        getData()
    }

    private fun getData() {
        // 0 means no filter, so the request gets no index
        if (index == 0) index = null
        showLoading()
        MineImpl().incomeOrder(index)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        val bean = FastJsonUtils.getResult(result, IncomeOrderBean::class.java)
                        // A reply that parses to null leaves the adapter's current rows unchanged.
                        bean?.let {
                            mAdapter.setNewData(it.list)
                        }
                    }

                    override fun _onFinished() {
                        // Loading is hidden here rather than in _onSuccess, which only parses and
                        // never hides the indicator itself.
                        dismissLoading()
                    }
                })

    }
}

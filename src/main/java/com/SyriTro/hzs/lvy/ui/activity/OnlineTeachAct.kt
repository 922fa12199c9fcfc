/*
 * Lists online teaching sessions loaded once at creation from LiveImpl().cityRoadShow_more(2) and
 * opens a detail screen for the tapped one. getData parses the response into RoadShowLeftBean and
 * hands its list to the adapter, and item clicks convert the tapped row into the model the detail
 * screen expects.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.content.Intent
import android.os.Bundle

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.RoadShowLeftBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.LiveImpl
import com.SyriTro.hzs.lvy.ui.adapter.OnlineTeachAdapter
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel
import kotlinx.android.synthetic.main.act_online_teach.*

/**
 * 线上教学
 */
class OnlineTeachAct : BaseActivity() {

    private val mAdapter by lazy { OnlineTeachAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "线上教学"
        initRv()
        doBusiness()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // The row's name, avatar and id are copied into a new SubscribeModel, which travels as the
        // "model" extra to SubscribeDetailActivity.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as RoadShowLeftBean.ListBean
            val model = SubscribeModel()
            model.name = bean.name
            model.avatar = bean.avatar
            model.id = bean.id
            val intent = Intent(mContext, SubscribeDetailActivity::class.java)
            intent.putExtra("model", model)
            startActivity(intent)
        }
    }

    override fun layout(): Int {
        return R.layout.act_online_teach
    }

    private fun doBusiness() {
        getData()
    }

    private fun getData() {
        LiveImpl().cityRoadShow_more(2).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val bean = FastJsonUtils.getResult(result, RoadShowLeftBean::class.java)
                // When parsing yields null the adapter keeps its earlier data, which on the first
                // and only load is empty.
                if (bean != null) {
                    mAdapter.setNewData(bean.list)
                }
            }
        })
    }

}

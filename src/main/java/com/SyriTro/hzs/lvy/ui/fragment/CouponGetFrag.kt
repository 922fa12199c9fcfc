/*
 * Lists the coupons that can be claimed and lets the user claim one. doBusiness loads the list
 * into the adapter. Tapping an item's tv_get view sends couponGet with that item's id. A
 * successful claim reloads the list with isGetRefresh set to true, so the toast appears only after
 * the fresh rows arrive. It also posts a MyEvent with code 16 on the default EventBus, which
 * CouponMyFrag handles by reloading its own list from page 1.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.CouponActiveBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.lvy.ui.adapter.CouponGetAdapter
import com.blankj.utilcode.util.ToastUtils

import org.greenrobot.eventbus.EventBus

class CouponGetFrag : BaseLazyFragment() {

    /**
     * Starts with no rows; rows only arrive through setNewData in getData.
     */
    private val mAdapter by lazy { CouponGetAdapter(null) }
    /**
     * One MyEvent instance is reused for every post, with its code set just before each post.
     */
    private val myEvent by lazy { MyEvent() }

    override fun bindLayout() = R.layout.frag_my_study_downloaded

    companion object {
        fun newInstance(bundle: Bundle?) = CouponGetFrag().apply {
            arguments = bundle
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        initRv()
    }

    private fun initRv() {
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rv.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as CouponActiveBean
            when (view.id) {
                R.id.tv_get -> couponGet(bean.id)
            }
            false
        }
    }

    override fun doBusiness() {
        getData(false)
    }

    /**
     * isGetRefresh is true only when called after a successful claim, so the first load never
     * shows the toast.
     */
    private fun getData(isGetRefresh: Boolean) {
        showLoading()
        MineImpl().couponActive()
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    val list = GsonUtils.getResultList(result, CouponActiveBean::class.java)
                    // A null parsed list leaves the current rows in place and shows no toast.
                    list?.let {
                        mAdapter.setNewData(it)
                        if (isGetRefresh) ToastUtils.showShort("领取成功")
                    }
                }

                override fun _onFinished() {
                    dismissLoading()
                }
            })
    }

    private fun couponGet(couponId: String?) {
        MineImpl().couponGet(couponId)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    // Reloads the whole list rather than editing the tapped row, so the rows match
                    // the server after the claim.
                    getData(true)
                    myEvent.code = 16
                    EventBus.getDefault().post(myEvent)
                }

                // Other result codes only show the server's message; the list is not reloaded and
                // no event is posted.
                override fun _onSuccessOther(code: String?, msg: String?) {
                    ToastUtils.showShort(msg)
                }
            })
    }

}

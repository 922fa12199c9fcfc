/*
 * Shows four RecyclerView lists in one fragment, each with its own adapter, click handler and
 * network request. initView fills each list's adapter slot and sets up click handlers; doBusiness
 * starts four requests whose callbacks parse the JSON reply and replace that adapter's data. The
 * setup code and the callbacks share the lazily created adapter fields, so both sides always reach
 * the same instance. The three "more" labels open other screens.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.LiveRecBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.LiveImpl
import com.SyriTro.hzs.lvy.ui.activity.CityLyCenterAct
import com.SyriTro.hzs.lvy.ui.activity.OnlineTeachAct
import com.SyriTro.hzs.lvy.ui.adapter.LiveLyCenterAdapter
import com.SyriTro.hzs.lvy.ui.adapter.LiveRecAdapter
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel

import java.io.Serializable

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class LiveRecFrag : BaseLazyFragment() {

    /**
     * Adapters start with null data and are built on first access, so whichever runs first, list
     * setup or a response callback, creates the single instance the other then uses.
     */
    private val recAdapter: LiveRecAdapter by lazy { LiveRecAdapter(null) }
    private val lyCenterAdapter: LiveLyCenterAdapter by lazy { LiveLyCenterAdapter(null) }
    /**
     * Each of these three lists gets its own LiveLyCenterAdapter instance, so they never share
     * data.
     */
    private val xsjxAdapter: LiveLyCenterAdapter by lazy { LiveLyCenterAdapter(null) }
    private val lyhdAdapter: LiveLyCenterAdapter by lazy { LiveLyCenterAdapter(null) }

    /**
     * Each step here calls requireView(), which throws IllegalStateException if the fragment has
     * no view yet, so this must only run once the content view exists.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        click()
        initZhibtjRv()
        initLuyzxRv()
        initXiansjxRv()
        initLuyhdRv()
    }

    private fun initZhibtjRv() {
        requireView().findViewById<RecyclerView>(R.id.rv_zhibtj).run {
            adapter = recAdapter
            // The item is cast to LiveRecBean.ListBean and its id is passed as the "id" extra
            // through Anko's startActivity.
            recAdapter.setOnItemClickListener { adapter, _, i ->
                val item = adapter.getItem(i) as LiveRecBean.ListBean
                requireActivity().startActivity<LiveDetailActivity>(
                    "id" to item.id
                )
            }
        }
    }

    private fun initLuyzxRv() {
        requireView().findViewById<RecyclerView>(R.id.rv_luyzx).run {
            adapter = lyCenterAdapter
            // Unlike the other lists, this one opens CityLyCenterAct and passes the item id under
            // the "leftId" key.
            lyCenterAdapter.setOnItemClickListener { adapter, view, i ->
                val item = adapter.getItem(i) as LiveRecBean.ListBean
                requireActivity().startActivity<CityLyCenterAct>(
                    "leftId" to item.id
                )
            }
        }
    }

    private fun initXiansjxRv() {
        requireView().findViewById<RecyclerView>(R.id.rv_xiansjx).run {
            adapter = xsjxAdapter
            xsjxAdapter.setOnItemClickListener { adapter, view, i ->
                val item = adapter.getItem(i) as LiveRecBean.ListBean
                requireActivity().startActivity<LiveDetailActivity>(
                    "id" to item.id
                )
            }
        }
    }

    private fun initLuyhdRv() {
        requireView().findViewById<RecyclerView>(R.id.rv_luyhd).run {
            adapter = lyhdAdapter
            lyhdAdapter.setOnItemClickListener { adapter, view, i ->
                val item = adapter.getItem(i) as LiveRecBean.ListBean
                requireActivity().startActivity<LiveDetailActivity>(
                    "id" to item.id
                )
            }
        }
    }

    /**
     * The four requests run independently. Each callback fills only its own adapter, so the order
     * they arrive in does not matter. A reply that parses to null leaves that list as it was.
     */
    override fun doBusiness() {
        liveRecData()
        lyzxData()
        xcjxData()
        lyhdData()
    }

    private fun click() {
        requireView().findViewById<TextView>(R.id.tv_luyzx_more).onClick {
            requireActivity().startActivity<CityLyCenterAct>()
        }
        requireView().findViewById<TextView>(R.id.tv_xiansjx_more).onClick {
            requireActivity().startActivity<OnlineTeachAct>()
        }
        // The model goes to SubscribeDetailActivity as a Serializable "model" extra. This uses the
        // fragment's own startActivity, not the Anko helper.
        requireView().findViewById<TextView>(R.id.tv_luyhd_more).onClick {
            // Subscription channel "6" holds the roadshow activities
            val model = SubscribeModel()
            model.name = "路演活动"
            model.avatar = ""
            model.id = "6"

            val intent = Intent(context, SubscribeDetailActivity::class.java)
            intent.putExtra("model", model as Serializable)
            startActivity(intent)
        }
    }

    private fun liveRecData() {
        LiveImpl().rec().setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // If parsing yields null, let is skipped and the list keeps its old contents.
                // Otherwise setNewData swaps in the whole list.
                FastJsonUtils.getResult(result, LiveRecBean::class.java)?.let {
                    recAdapter.setNewData(it.list)
                }
            }
        })
    }

    private fun lyzxData() {
        // Same parsing path as xcjxData; only the argument to cityRoadShow differs (1 here, 2
        // there).
        LiveImpl().cityRoadShow(1).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResultList(result, LiveRecBean.ListBean::class.java)?.run {
                    lyCenterAdapter.setNewData(this)
                }
            }
        })
    }

    private fun xcjxData() {
        LiveImpl().cityRoadShow(2).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResultList(result, LiveRecBean.ListBean::class.java)?.run {
                    xsjxAdapter.setNewData(this)
                }
            }
        })
    }

    private fun lyhdData() {
        // The "6" here is the same id that click() puts into the SubscribeModel, so this list and
        // the "more" screen ask for the same id.
        LiveImpl().more("6", 1, 3).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                FastJsonUtils.getResult(result, LiveRecBean::class.java)?.let {
                    lyhdAdapter.setNewData(it.list)
                }
            }
        })
    }

    override fun bindLayout(): Int {
        return R.layout.frag_live_rec
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): LiveRecFrag {
            return LiveRecFrag().apply {
                arguments = bundle
            }
        }
    }
}

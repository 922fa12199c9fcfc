/*
 * Shows the recommended items of a ProjectDetailBean that the caller passes in the fragment
 * arguments, and opens a different screen for each tapped item. newInstance stores the bundle, and
 * initView casts its "bean" entry back to ProjectDetailBean. initView also attaches the adapter
 * and the click handler. doBusiness fills the list from bean.info.recommend without any network
 * request. Tapping an item picks the target activity from the item's type and link_type, passing
 * link_id, or the url and name for the fallback.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.view.View
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.ProjectDetailRecAdapter
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity
import kotlinx.android.synthetic.main.frag_my_project_rec.view.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * 定义一个类：MyProjectRecFrag,它是BaseLazyFragment的子类
 */
class MyProjectRecFrag : BaseLazyFragment() {
    /**
     * 伴生对象，类似于Java中的static方法
     */
    companion object {
        /**
         * 用于外部调用获取对象的方法
         * @param bundle 需要传给Fragment的参数
         */
        fun newInstance(bundle: Bundle?): MyProjectRecFrag{
            //建立MyProjectRecFrag对象
            val frag =
                MyProjectRecFrag()
            //把参数交给Fragment
            frag.arguments = bundle
            //返回建立的对象
            return frag
        }
    }

    /**
     * 懒加载：
     *  mAdapter：ProjectDetailRecAdapter是一个继承了BaseQuickAdapter的适配器类
     */
    private val mAdapter: ProjectDetailRecAdapter by lazy { ProjectDetailRecAdapter(null) }

    /**
     * 定义一个成员变量：
     *  bean：ProjectDetailBean是自定义的bean类
     */
    private var bean: ProjectDetailBean? = null

    /**
     * 布局加载：
     */
    override fun bindLayout(): Int = R.layout.frag_my_project_rec

    /**
     * 在本函数中，读取参数并初始化View
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        arguments?.let {
            // The bean is only stored here; doBusiness later reads its recommend list, so the
            // bundle must carry it under "bean".
            bean = it.getSerializable("bean") as ProjectDetailBean
        }
        initRv()
    }

    /**
     * 在本函数中，初始化RecyclerView
     */
    private fun initRv() {
        //通过resources的ID获取控件
        view!!.recyclerView.adapter = mAdapter
        /**
         * 设置Item的点击事件：
         */
        mAdapter.setOnItemClickListener { adapter, _, position ->
            /**
             * 获取点击事件的值
             */
            val bean = adapter.getItem(position) as ProjectDetailBean.InfoBean.RecommendBean
            /**
             * 获取Type
             * 根据判断条件不同跳转界面也不同
             */
            when (bean.type) {
                // Types 1, 2 and 3 each open their own detail screen with link_id as "id", and
                // type 5 branches further on link_type. Every other type, including 4 or 0, falls
                // to the else branch. That branch opens WebActivity with turn_url and name instead
                // of an id.
                1 -> {//直接启动制定的Activity，并且把值传给Acyivity
                    startActivity<GoodsDetailActivity>("id" to bean.link_id)
                }
                2 -> {
                    startActivity<LiveDetailActivity>("id" to bean.link_id)
                }
                3 -> {
                    startActivity<MyProjectDetailAct>("id" to bean.link_id)
                }
                5 -> {
                    // link_type 2 and 3 both open the video screen, and only 3 adds "isLive" =
                    // true. For example, type 5 with link_type 3 opens KLVideoDetailAct as live.
                    // Any other link_type, including ones not listed, opens the audio screen.
                    when (bean.link_type) {
                        2 -> {
                            startActivity<KLVideoDetailAct>("id" to bean.link_id)
                        }
                        3 -> {
                            startActivity<KLVideoDetailAct>("id" to bean.link_id,
                                    "isLive" to true)
                        }
                        else -> {
                            startActivity<KLAudioDetailAct>("id" to bean.link_id)
                        }
                    }
                }
                else -> {
                    //直接启动制定的Activity，并且把值传给Acyivity
                    startActivity<WebActivity>("url" to bean.turn_url,
                            "title" to bean.name)
                }
            }
        }
    }

    /**
     * 在本函数中，对数据进行处理
     */
    override fun doBusiness() {
        // If bean, info or recommend is null, the adapter keeps the null data it was created with
        // and the list stays empty.
        bean?.let {
            it.info?.let { info ->
                info.recommend?.let { recommend ->
                    mAdapter.setNewData(recommend)
                }
            }
        }
    }
}

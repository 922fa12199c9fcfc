/*
 * Shows a single-choice list of project categories in a popup and reports the picked item to a
 * callback. setPpwWidth and setMyCallback store settings that initView reads: initView inflates
 * the layout, fills the shared dataList from a given list or a string array resource, and attaches
 * a click handler. The handler clears every checked flag in dataList, marks the tapped row,
 * redraws the list and passes the row's text and index to the callback. Call setPpwWidth before
 * initView, because initView copies the width once.
 */
package com.SyriTro.hzs.lvy.ui.ppw

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectCateBean
import com.SyriTro.hzs.lvy.ui.adapter.UploadProjectAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UploadProjectPpw(private val context: Context) : PopupWindow(context) {
    /**
     * Stays null until setMyCallback is called, so a click only updates the checked row.
     */
    private var myCallback: MyCallback? = null
    private val mAdapter by lazy { UploadProjectAdapter(null) }
    private val dataList: MutableList<ProjectCateBean> = ArrayList()
    /**
     * Defaults to 0 and is applied only inside initView.
     */
    private var mWidth = 0

    interface MyCallback {
        fun click(item: String, position: Int)
    }

    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    fun setPpwWidth(width: Int) {
        mWidth = width
    }

    @SuppressLint("InflateParams")
    fun initView(arrayId: Int, selectIndex: Int = 0, list: List<ProjectCateBean>? = null) {
        // Calling initView again builds a new content view and replaces the rows, because dataList
        // is cleared first.
        val rootView = LayoutInflater.from(context).inflate(R.layout.ppw_upload_project, null)
        setContentView(rootView)
        val rvPPw = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        rvPPw.adapter = mAdapter
        dataList.clear()
        // A non-null list wins, and arrayId is then ignored.
        if (list != null) {
            dataList.addAll(list)
        } else {
            // Without an explicit list, the items come from the string array resource
            val arrayData = context.resources.getStringArray(arrayId)
            for (item in arrayData) {
                val projectBean = ProjectCateBean()
                projectBean.data = item
                dataList.add(projectBean)
            }
        }
        // selectIndex must be a valid index into the filled list, so an empty source throws here.
        dataList[selectIndex].isChecked = true
        mAdapter.setNewData(dataList)
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Only one row is ever checked: for example, tapping row 3 after row 0 clears row
                // 0 and sets row 3.
                for (item in dataList) item.isChecked = false
                dataList[position].isChecked = true
                mAdapter.notifyDataSetChanged()
                // Each row's data must be non-null, or the forced unwrap throws before the
                // callback runs.
                myCallback?.click(dataList[position].data!!, position)
            }
        }
        width = mWidth
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A color int of 0 has zero alpha, so the background is fully transparent.
        setBackgroundDrawable(ColorDrawable(0x000000))
    }
}

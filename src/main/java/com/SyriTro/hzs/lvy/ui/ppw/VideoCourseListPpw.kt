/*
 * Shows a side panel listing a course's videos and announces the chosen one on the default
 * EventBus. The adapter's posId holds the id of the current video and is set from videoPos. When a
 * row is tapped, posId moves to that row and a single reused event object is posted with code 4
 * and the row index. Rows of item type 1 ignore taps.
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
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.ui.adapter.VideoCourseListAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class VideoCourseListPpw(private val context: Context, private val courseList: List<KLVideoBean>) : PopupWindow(context) {
    private val mAdapter by lazy { VideoCourseListAdapter(null) }
    /**
     * The same instance is changed and posted on every click, so subscribers see its latest
     * fields.
     */
    private val myEvent by lazy { KLVideoBean() }
    /**
     * Starts at 1, so initView without setVideoPos needs courseList to have at least two entries.
     */
    private var videoPos = 1

    fun setVideoPos(videoPos: Int) {
        this.videoPos = videoPos
        // videoPos must be within courseList, or this lookup throws.
        mAdapter.posId = courseList[videoPos].id
    }

    @SuppressLint("InflateParams")
    fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_video_detail_course, null)
        setContentView(rootView)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(courseList)
        mAdapter.posId = courseList[videoPos].id
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                                     view: View, position: Int) {
                // Items of type 1 are not selectable
                if ((adapter.getItem(position) as KLVideoBean).itemType == 1) return
                // Uses the adapter position directly as the index into courseList, since the
                // adapter holds the same list.
                mAdapter.posId = courseList[position].id
                myEvent.code = 4
                myEvent.videoPos = position
                EventBus.getDefault().post(myEvent)
            }
        }
        // The panel is 300 dp wide, converted to pixels, and as tall as its parent.
        width = ConvertUtils.dp2px(300f)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x000000))
    }
}

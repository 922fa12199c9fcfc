/*
 * Renders a two-level course outline in which type 0 rows are chapter headers
 * (CourseOutlineOneBean) that expand or collapse their lesson rows, and type 1 rows are lessons
 * (CourseOutlineTwoBean). The value passed to setModel is read on every header bind and decides
 * whether headers can expand at all. Lesson rows look up their parent header so that an expanded
 * chapter draws as one card: the header has rounded top corners, middle lessons have none, and the
 * last lesson has rounded bottom corners. The lesson label shows progress, a trial tag or nothing,
 * depending on the stored token and isvip values and on the lesson's own fields. A Bundle payload
 * under "updateProgress" rewrites only that label.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineOneBean
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineTwoBean
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.blankj.utilcode.util.AdaptScreenUtils.pt2Px
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import org.jetbrains.anko.sdk27.coroutines.onClick

@SuppressLint("SetTextI18n")
class CourseOutlineAdapter(data: List<MultiItemEntity>? = null, val type: Int? = 1) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Each item's itemType must be 0 or 1 to map to one of these two layouts.
     */
    init {
        addItemType(0, R.layout.item_course_outline_one)
        addItemType(1, R.layout.item_course_outline_two)
    }

    /**
     * This stays null until setModel is called, and null counts as "expandable" in the header
     * branch.
     */
    private var model: Int?=null

    /**
     * No notify call is made here, so the new value only reaches rows that are bound again later.
     */
    fun setModel(model: Int?) {
        this.model = model
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> {
                val imgArrow = helper.getView<ImageView>(R.id.img_arrow)
                val bean = item as CourseOutlineOneBean
                // The arrow is chosen from the bean's stored expansion state at bind time.
                imgArrow.setImageResource(if (bean.isExpanded) R.drawable.arrow_up_gray else R.drawable.arrow_down_gray)
                helper.setText(R.id.tv_title, bean.title)
                // Only model 0 turns expansion off and hides the arrow. The result is written into
                // the bean so that the click handler below can read it.
                when(model){
                    0->{//无展开逻辑
                        bean.canExpandableItem=false
                        imgArrow.visibility= View.GONE
                    }else->{
                        bean.canExpandableItem=true
                        imgArrow.visibility= View.VISIBLE
                }
                }
                // getParentPosition gives the header's index in the data list, and
                // headerLayoutCount is added to turn it into an adapter position. For example,
                // with one header view and the bean at index 2, position 3 is expanded without
                // animation. A header with no lessons shows a "no courses" toast. A header that
                // has lessons but cannot expand ignores the click.
                helper.itemView.onClick {//展开
                    val childPos = getParentPosition(bean)
                    if (bean.hasSubItem()&&bean.canExpandableItem) {
                        if (bean.isExpanded) {
                            collapse(childPos + headerLayoutCount, false)
                            imgArrow.setImageResource(R.drawable.arrow_down_gray)
                        } else {
                            expand(childPos + headerLayoutCount, false)
                            imgArrow.setImageResource(R.drawable.arrow_up_gray)
                        }
                    }else if(!bean.hasSubItem()){
                        ToastUtils.showShort("没有课程")
                    }
                }
                // New params are built on each bind, replacing those from the layout, with 16pt
                // side margins and an 8pt top margin.
                val params= LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // An expanded header drops its bottom margin and rounds only its top so that it
                // joins its first lesson. A collapsed header gets full corners and an 8pt bottom
                // margin.
                if(bean.isExpanded){
                    // 根布局背景
                    helper.itemView.setBackgroundResource(R.drawable.shape_outline_top_corner)
                    params.setMargins(pt2Px(16f), pt2Px(8f),pt2Px(16f), 0)
                }else{
                    // 根布局背景
                    helper.itemView.setBackgroundResource(R.drawable.shape_outline_all_corner)
                    params.setMargins(pt2Px(16f), pt2Px(8f),pt2Px(16f), pt2Px(8f))
                }
                helper.itemView.layoutParams = params
            }
            1 -> {
                val tvAudition = helper.getView<TextView>(R.id.tv_audition)
                val tvTitle = helper.getView<TextView>(R.id.tv_title)
                val bean = item as CourseOutlineTwoBean
                helper.setText(R.id.tv_title, bean.title).setText(R.id.tv_time, bean.file_time)
                    .setText(R.id.tv_learning, bean.study_num+"人正在学")
                // The cast assumes every lesson's parent row is a type 0 header.
                val p = getData()[getParentPosition(bean)] as CourseOutlineOneBean
                //最后一个加margin
                val params= LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The last child closes the card with rounded bottom corners and an 8pt bottom
                // margin. Other children get no corners and no vertical margin. If the parent has
                // no sub items, the params are not applied.
                if(p.hasSubItem()){
                    if(p.subItems[p.subItems.size-1] as CourseOutlineTwoBean==bean){
                        helper.itemView.setBackgroundResource(R.drawable.shape_outline_bottom_corner)
                        params.setMargins(pt2Px(16f), 0,pt2Px(16f), pt2Px(8f))
                    }else{
                        helper.itemView.setBackgroundResource(R.drawable.shape_outline_no_corner)
                        params.setMargins(pt2Px(16f), 0,pt2Px(16f), 0)
                    }
                    helper.itemView.layoutParams = params
                }
                /**
                 * 显示进度:     isvip  1 /已登录并对应课程购买
                 */
                val isvip= SHPUtils.getParame(mContext, "isvip")
                // Full access needs a non-empty token plus one of: alone_type 0, is_buy 1, or
                // isvip "1". For example, with a token, alone_type 2, is_buy 0 and isvip "0", the
                // row falls through to the locked branch.
                if (!StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))&& ((bean.alone_type == 0||bean.is_buy==1)||isvip=="1")) {//登录状态
                    // Rows are recycled, so the click registration from the locked branch is
                    // removed here.
                    tvAudition.setOnClickListener(null)
                    tvAudition.isClickable = false
                    tvTitle.setTextColor(ColorUtils.getColor(R.color.color_333))
                    // Progress must be numeric text and is truncated, not rounded. "45.7" gives
                    // "45", and null or blank gives "0".
                    val pro =if(bean.progress.isNullOrBlank())"0" else bean.progress!!.toDouble().toInt().toString()
                    // Any progress below 1, such as "0.4", truncates to "0" and hides the label.
                    if(pro=="0"){
                        tvAudition.visibility=View.GONE
                    }else {
                        tvAudition.visibility = View.VISIBLE
                        if(type==1){
                            tvAudition.setText("已听$pro%")
                        }else {
                            tvAudition.setText("已看$pro%")
                        }
                    }
                } else {//未登录或未购买
                    // Only lessons with alone_type 0 get a dark title and the trial label here.
                    // Every other lesson gets a grey title and no label.
                    if (bean.alone_type == 0) {
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_333))
                        tvAudition.visibility = View.VISIBLE
                        if(type==1){
                            tvAudition.setText("试听")
                        }else {
                            tvAudition.setText("试看")
                        }
                    } else {
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_999))
                        tvAudition.visibility = View.GONE
                    }
                    // This exposes the label to the adapter's child-click callback only while the
                    // row is in the locked branch.
                    helper.addOnClickListener(R.id.tv_audition)
                }
            }
        }
    }

    /**
     * Only the first payload is read, and it must be a Bundle. Keys other than "updateProgress"
     * are ignored, and that value is shown as given, without the truncation used in convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind through convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            val tvAudition = holder.getView<TextView>(R.id.tv_audition)
            val bundle: Bundle = payloads[0] as Bundle
            val key= bundle.keySet()
            for (kk in key) {
                when (kk) {
                    "updateProgress" -> {//更新进度
                        if(type==1){
                            tvAudition.text="已听${bundle.get(kk)}%"
                        }else {
                            tvAudition.text="已看${bundle.get(kk)}%"
                        }
                    }
                }
            }
        }

    }
}

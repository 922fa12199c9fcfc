/*
 * Binds each comment row: avatar, nickname, time, text and like count, then fetches that comment's
 * replies and fills a nested reply list inside the row. convert tags the reply list with the
 * comment id and calls getApplyList, whose network callback checks that tag before touching any
 * view. Replies beyond two are collapsed behind a counter that toggles the full list. Like taps
 * reach the host through the tv_zan child click, and a bind with payloads updates only the like
 * icon and count.
 */
package com.SyriTro.hzs.lvy.ui.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.KLApplyBean
import com.SyriTro.hzs.lvy.model.bean.KLCommentBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusLinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gcssloop.widget.RCImageView

@SuppressLint("SetTextI18n")
class CommentAdapter(data: MutableList<KLCommentBean.ListBean>?, private val pageType : Int? = null) :
        BaseQuickAdapter<KLCommentBean.ListBean, BaseViewHolder>(R.layout.item_kl_comment, data) {

    /**
     * Runs on every full bind and always issues a fresh reply request, so a row scrolled back into
     * view fetches its replies again.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: KLCommentBean.ListBean) {
        val avatar = helper.getView<RCImageView>(R.id.avatar)
        val linApply = helper.getView<RadiusLinearLayout>(R.id.lin_apply)
        val tvApplyNum = helper.getView<TextView>(R.id.tv_apply_num)
        val rvApply = helper.getView<RecyclerView>(R.id.rv_apply)
        val tvZan = helper.getView<TextView>(R.id.tv_zan)
        GlideUtils.load(mContext, item.avatar, avatar)
        // tv_zan is a child click target, so like taps go to the host's item-child listener rather
        // than the row's item click.
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_time, item.create_at)
                .setText(R.id.tv_content, item.comment)
                .setText(R.id.tv_zan, item.zanNum)
                .addOnClickListener(R.id.tv_zan)
        // An is_zan of 1 shows the selected thumb; any other value, null included, shows the plain
        // one.
        when (item.is_zan) {
            1 -> tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.comment_thumb_s, 0, 0, 0)
            else -> tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.comment_thumb_n, 0, 0, 0)
        }
        val id = item.id
        // The reply area is tagged with the comment it now shows, so a late answer for a comment
        // this recycled row showed before is dropped.
        rvApply.tag = id
        getApplyList(id, rvApply, tvApplyNum, linApply)
    }

    /**
     * A pageType of 1 picks k_replyList; null or any other value picks p_replyList.
     */
    private fun getApplyList(id: String?, rvApply: RecyclerView, tvApplyNum: TextView, linApply: RadiusLinearLayout) {
        (if (pageType == null || pageType != 1){
            KnowledgeImpl().p_replyList(id)
        } else {
            KnowledgeImpl().k_replyList(id)
        }
        ).setOnCallBack(object : OnCallBack() {
            // Each row binding starts its own reply request.
            override fun _onSuccess(result: String?) {
                // Kotlin's != compares the tag and id with equals, so String ids match by content.
                if (rvApply.tag != id) return
                val bean = FastJsonUtils.getResult(result, KLApplyBean::class.java)
                // A null parse result hides the reply box, and so does a null or empty list.
                if (bean != null) {
                    linApply.visibility = View.VISIBLE
                    if (bean.list == null || bean.list!!.size <= 0) {
                        linApply.visibility = View.GONE
                    } else {
                        linApply.visibility = View.VISIBLE
                        // A new ApplyAdapter per response keeps replies from a comment this
                        // recycled row showed earlier out of the list.
                        val adapter = ApplyAdapter(null)
                        rvApply.adapter = adapter
                        // Example: 5 replies show the counter with a total of 5 and only replies 0
                        // and 1 until it is tapped; 2 or fewer replies show them all.
                        if (bean.list!!.size > 2) {
                            tvApplyNum.visibility = View.VISIBLE
                            tvApplyNum.text = "共" + bean.list!!.size + "条评论"
                            // 默认只展示前两条回复，点击展开/收起
                            val applyList2 = ArrayList<KLApplyBean.ListBean>()
                            applyList2.add(bean.list!![0])
                            applyList2.add(bean.list!![1])
                            adapter.setNewData(applyList2)
                            tvApplyNum.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    // showAll lives on the parsed bean, so the expanded state
                                    // lasts only until the next bind fetches and parses the
                                    // replies again.
                                    if (bean.showAll) {
                                        adapter.setNewData(applyList2)
                                        // The down arrow marks the collapsed list and the up arrow
                                        // the expanded one.
                                        tvApplyNum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.comment_arrow_down, 0)
                                    } else {
                                        adapter.setNewData(bean.list)
                                        tvApplyNum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.comment_arrow_up, 0)
                                    }
                                    bean.showAll = !bean.showAll
                                }
                            })

                        } else {
                            // The counter is hidden here because a recycled row may still show it
                            // for an earlier comment.
                            tvApplyNum.visibility = View.GONE
                            adapter.setNewData(bean.list)
                        }
                    }
                } else {
                    linApply.visibility = View.GONE
                }
            }
        })
    }


    /**
     * An empty payload list falls through to the normal bind; a non-empty one changes only the
     * like icon and count.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 局部刷新点赞状态
            val tvZan = holder.getView<TextView>(R.id.tv_zan)
            val item = getItem(position)
            // A null count is read as 0; parseInt throws NumberFormatException on a non-numeric
            // string.
            val zan = item?.zanNum ?: "0"
            val num = Integer.parseInt(zan)
            item?.zanNum = "${num + 1}"
            // Example: a count of "3" with "thumbUp" shows 4 and the selected icon, and with
            // "thumbDown" shows 2 and the plain icon.
            for (i in 0 until payloads.size) {
                val payloadString = payloads[i].toString()
                when (payloadString) {
                    "thumbUp" -> {
                        tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.comment_thumb_s, 0, 0, 0)
                        item?.zanNum = "${num + 1}"
                        tvZan.text = item?.zanNum
                    }
                    "thumbDown" -> {
                        tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.comment_thumb_n, 0, 0, 0)
                        // With a count of 0 the method returns after switching the icon, so the
                        // text is not lowered and any later payloads are skipped.
                        if (num == 0) return
                        item?.zanNum = "${num - 1}"
                        tvZan.text = item?.zanNum
                    }
                }
            }
        }
    }


}

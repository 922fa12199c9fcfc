/*
 * Shows a paged comment list for one item and lets the user post comments, reply to a comment or
 * toggle a thumb on it. The id, cover and pageType come from the launching intent. pageType picks
 * between the k_ and p_ request pairs for listing and posting, and it is also passed to the thumb
 * request and the adapter. The page and parentId fields are shared state: refresh, load-more and
 * post all reset or advance page before getData runs, and parentId holds the reply target until
 * the keyboard closes or a post succeeds.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.KLCommentBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.adapter.CommentAdapter
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.helper.navigation.KeyboardHelper
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.act_kl_comment.*

/**
 * @Desc 我的想法（评论页）
 */

class KLCommentAct : BaseActivity(){

    private var id: String?=null
    private var cover: String?=null
    // Set from the intent in onCreate, with 0 as the default when the extra is absent.
    private var pageType: Int?=null
    // One-based page number for the next list request; getData reads it to decide between
    // replacing and appending rows.
    private var page=1
    private var loadedPage = 0

    // Lazy, so the adapter is built on first use in initRv, after onCreate has already read
    // pageType from the intent.
    private val mAdapter by lazy {
        CommentAdapter(null, pageType)
    }
    // "0" is the value held when no comment has been tapped; otherwise it holds the id of the
    // tapped comment, and send passes it along as the parent.
    private var parentId="0"

    override fun layout(): Int = R.layout.act_kl_comment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        id = intent.getStringExtra("id")
        cover = intent.getStringExtra("cover")
        // The views and listeners below depend on id, cover and pageType, so these extras are read
        // first.
        pageType=intent.getIntExtra("pageType",0)

        findViewById<TextView>(R.id.tv_title).text="我的想法"

        KeyboardHelper.with(this).setEnable()

        initRefreshLayout()
        initRv()
        doBusiness()
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before fetching, so the response is appended to the list.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
                // Clears the no-more-data flag that an earlier last page may have set, so
                // load-more works again after a refresh.
                refreshLayout.resetNoMoreData()
            }
        })
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // Tapping a row turns the next post into a reply: the hint shows the author's nickname,
        // and parentId takes the row's id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as KLCommentBean.ListBean
            edt_comment.hint = "@${bean.nickname}"
            parentId = bean.id ?: "0"
            KeyboardUtils.showSoftInput(edt_comment)
        }
        // Child-view clicks on a row send a thumb toggle for that row's comment.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as KLCommentBean.ListBean
            zan(bean.id, position)
            false
        }
    }

    private fun doBusiness() {
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                // Fires on any height change; only a fully hidden keyboard while a reply target is
                // set cancels the reply and restores the default hint.
                if (height == 0 && parentId != "0") {
                    edt_comment.hint = "分享你的想法"
                    parentId = "0"
                }
            }
        })

        GlideUtils.load(mContext, cover, img_cover)

        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener registered in doBusiness.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        KeyboardUtils.hideSoftInput(edt_comment)
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_send -> {
                // Blank or whitespace-only input is refused with a toast, and no request is sent.
                if (edt_comment.text.isNullOrBlank()) {
                    ToastUtils.showShort("评论内容不能为空")
                } else {
                    send()
                    KeyboardUtils.hideSoftInput(edt_comment)
                }
            }
        }
    }

    private fun getData() {
        showLoadingDialog()
        // pageType 1 uses the k_ list; any other value, including the default 0, uses the p_ list.
        if(pageType==1) {
            KnowledgeImpl().k_commentList(id,page)
        }else{
            KnowledgeImpl().p_commentList(id,page)
        }.setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val bean = GsonUtils.getResult(result, KLCommentBean::class.java)
                bean?.let {
                    loadedPage = page
                    // With page 1 the rows replace the list, for example after a refresh or a
                    // post; with page 3 they are appended after the first two pages.
                    if (page == 1) {
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        mAdapter.setNewData(bean.list)
                    } else {
                        refreshLayout.finishLoadMore()
                        mAdapter.addData(bean.list)
                    }

                    // A next value of 0 marks this as the last page, so further load-more is
                    // disabled until the next reset.
                    if (bean.next == 0) {
                        refreshLayout.setNoMoreData(true)
                    }
                }
            }

            override fun _onError(ex: Throwable) {
                // Returns page to the last page that loaded, so the next load-more asks for the
                // page after the rows shown.
                page = loadedPage
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

            override fun _onFinished() {
                dismissDialog()
            }
        })
    }

    private fun send() {
        showLoadingDialog()
        if(pageType==1){
            KnowledgeImpl().k_addComment(id, parentId, edt_comment.text.toString())
        }else {
            KnowledgeImpl().p_addComment(id, parentId, edt_comment.text.toString())
        }.setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                ToastUtils.showShort("评论成功")
                edt_comment.setText("")
                // After a successful post the reply target is cleared and the list reloads from
                // page 1, so the new comment appears.
                parentId = "0"
                page = 1
                getData()
                refreshLayout.resetNoMoreData()
            }

            override fun _onFinished() {
                dismissDialog()
            }
        })
    }

    private fun zan(s: String?, pos: Int) {
        KnowledgeImpl().commentThumb(pageType,s).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // A result of "1" tells the adapter the thumb is now on, and any other result
                // tells it the thumb is off; the payload string lets the adapter update only that
                // part of the row.
                if(result=="1") {
                    mAdapter.notifyItemChanged(pos,"thumbUp")
                }else{
                    mAdapter.notifyItemChanged(pos,"thumbDown")
                }
            }
        })
    }
}

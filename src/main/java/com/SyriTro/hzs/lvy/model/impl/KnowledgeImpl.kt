/*
 * Calls course, comment, collection, order, search and url endpoints, each filling one shared
 * parameter map and posting it through XUtils.post. Every request is answered by the same
 * callback, which unwraps a ResBean and reports to the OnCallBack set last. Two requests in flight
 * on one instance therefore report to the same listener. Each method clears the map before filling
 * it, so earlier parameters never leak into the next request, and returns this for chaining.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IKnowledge
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class KnowledgeImpl : IKnowledge {
    private var onCallBack: OnCallBack? = null
    private val map: MutableMap<String, Any?> = HashMap()

    private val commonCallback: Callback.CommonCallback<String?> = object : Callback.CommonCallback<String?> {
        // Code "200" hands the raw data text to _onSuccess; other codes go to _onSuccessOther and
        // dismiss the dialog, and an unparseable body is silently dropped.
        override fun onSuccess(result: String?) {
            val bean = FastJsonUtils.getResult(result, ResBean::class.java)
            if (bean != null) {
                if ("200" == bean.code) {
                    if (onCallBack != null) onCallBack!!._onSuccess(bean.data)
                } else {
                    if (onCallBack != null) onCallBack!!._onSuccessOther(bean.code, bean.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        // Network and server failures are only toasted. Only other errors that have a message are
        // passed to _onError, and the dialog is dismissed whatever the cause.
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            if (ex.message != null) {
                if (ex.message!!.contains("timeout") || ex.message!!.contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (ex.message!!.contains("Not Found") || ex.message!!.contains("404") || ex.message!!.contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    if (onCallBack != null) onCallBack!!._onError(ex)
                }
            }
            BaseActivity.activity.dismissDialog()
        }

        // Cancellation is not reported to the listener, which still gets _onFinished.
        override fun onCancelled(cex: Callback.CancelledException) {}
        override fun onFinished() {
            // Forwarded when each request ends, including requests whose error was only toasted.
            if (onCallBack != null) onCallBack!!._onFinished()
        }
    }

    /**
     * Replaces the single listener used by every later response, including responses to requests
     * already sent.
     */
    fun setOnCallBack(onCallBack: OnCallBack?) {
        this.onCallBack = onCallBack
    }

    override fun studyList(type: Int?, page: Int): KnowledgeImpl {
        map.clear()
        // A null type is left out of the map. Entries set to null elsewhere, as in myOrder, are
        // dropped by XUtils.post anyway, so both end up unsent.
        type?.let { map["type"] = it }
        map["page"] = page
        XUtils.post("http://server.example/api/column/studyList", map, commonCallback)
        return this
    }

    override fun commitStudy(course_id: String?, column_id: String?, play_time: String?, progress: String?): KnowledgeImpl {
        map.clear()
        // All four values are sent as strings, and any that are null are omitted rather than sent
        // empty.
        map["course_id"] = course_id
        map["column_id"] = column_id
        map["play_time"] = play_time
        map["progress"] = progress
        XUtils.post("http://server.example/api/column/commitStudy", map, commonCallback)
        return this
    }

    override fun myOrder(is_give: Int?, page: Int): KnowledgeImpl {
        map.clear()
        map["is_give"] = is_give
        map["page"] = page
        XUtils.post("http://server.example/api/order/course/member", map, commonCallback)
        return this
    }

    override fun collectCreate(type: Int, id: String?): KnowledgeImpl {
        map.clear()
        map["type"] = type
        map["id"] = id
        XUtils.post("http://server.example/api/collection/create", map, commonCallback)
        return this
    }

    override fun courseDetail(id: String?, device: String?): KnowledgeImpl {
        map.clear()
        map["id"] = id
        map["device"] = device
        XUtils.post("http://server.example/api/column/detail", map, commonCallback)
        return this
    }

    override fun recStudyVipList(page: Int, type_id: Int?, type_column: Int?): KnowledgeImpl {
        map.clear()
        map["page"] = page
        // Each filter is added only when given, so a call with both null lists every type for the
        // page.
        type_id?.run { map["type_id"] = this }
        type_column?.run { map["type_column"] = this }
        XUtils.post("http://server.example/api/column/list", map, commonCallback)
        return this
    }

    override fun commentThumb(type: Int?, id: String?): KnowledgeImpl {
        map.clear()
        map["type"] = type
        map["id"] = id
        XUtils.post("http://server.example/api/comment/favor", map, commonCallback)
        return this
    }

    override fun k_replyList(id: String?): KnowledgeImpl {
        map.clear()
        map["id"] = id
        XUtils.post("http://server.example/api/courseComment/replyList", map, commonCallback)
        return this
    }

    override fun k_commentList(column_id: String?, page: Int): KnowledgeImpl {
        map.clear()
        map["column_id"] = column_id
        map["page"] = page
        XUtils.post("http://server.example/api/courseComment/list", map, commonCallback)
        return this
    }

    override fun k_addComment(column_id: String?, parent: String?, comment: String?): KnowledgeImpl {
        map.clear()
        map["column_id"] = column_id
        // A null parent is not sent, which is how a top-level comment differs from a reply here.
        map["parent"] = parent
        map["comment"] = comment
        XUtils.post("http://server.example/api/courseComment/commit", map, commonCallback)
        return this
    }

    override fun p_commentList(project_id: String?, page: Int): KnowledgeImpl {
        map.clear()
        map["project_id"] = project_id
        map["page"] = page
        XUtils.post("http://server.example/api/project/commentList", map, commonCallback)
        return this
    }

    override fun p_replyList(id: String?): KnowledgeImpl {
        map.clear()
        map["id"] = id
        XUtils.post("http://server.example/api/project/replyList", map, commonCallback)
        return this
    }

    override fun p_addComment(project_id: String?, parent: String?, comment: String): KnowledgeImpl {
        map.clear()
        map["project_id"] = project_id
        map["parent"] = parent
        // Unlike k_addComment, comment is non-nullable here, so the comment text is always sent.
        map["comment"] = comment
        XUtils.post("http://server.example/api/project/commentCommit", map, commonCallback)
        return this
    }

    override fun search(page: Int, keyword: String?): KnowledgeImpl {
        map.clear()
        map["page"] = page
        // A null keyword is dropped, so the search then sends only the page number.
        map["keyword"] = keyword
        XUtils.post("http://server.example/api/search/column", map, commonCallback)
        return this
    }

    override fun sendUrl(order_sn: String?): KnowledgeImpl {
        map.clear()
        // Only the order number and the bearer token header are sent; the returned data text goes
        // to _onSuccess unparsed.
        map["order_sn"] = order_sn
        XUtils.post("http://server.example/api/getUrl", map, commonCallback)
        return this
    }

}

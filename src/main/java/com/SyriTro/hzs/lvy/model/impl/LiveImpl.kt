/*
 * Sends live, comment, publisher and search requests as POST calls through XUtils and turns each
 * JSON reply into calls on a single OnCallBack listener. Every request method clears the shared
 * map, fills it with that call's parameters, posts it with the same commonCallback and returns the
 * instance. The map and the listener are fields shared by all requests, so one instance has one
 * listener for everything it sends. The listener is read when a reply arrives, not when the
 * request is sent.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.ILive
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class LiveImpl : ILive {

    /**
     * Holds the form fields of the request being built; each method clears it first, so keys from
     * an earlier call never carry over into the next request.
     */
    private val map = HashMap<String, Any?>()

    /**
     * comment and img are sent only when they hold non-blank text, so a call with an image and a
     * blank comment omits the comment key; id and parent are always put, even as null values.
     */
    override fun addComment(id: String?, parent: String?, comment: String?, img: String?, type: Int): LiveImpl {
        map.clear()
        map["id"] = id
        map["parent"] = parent
        if (!comment.isNullOrBlank()) {
            map["comment"] = comment
        }
        if (!img.isNullOrBlank()) {
            map["img"] = img
        }
        map["type"] = type
        XUtils.post("https://api.example/api/comment/commit", map, commonCallback)
        return this
    }

    override fun liveNow(page: Int): LiveImpl {
        map.clear()
        map["page"] = page
        XUtils.post("https://api.example/api/live/liveNow", map, commonCallback)
        return this
    }

    override fun commentList(id: String?): LiveImpl {
        map.clear()
        map["id"] = id
        XUtils.post("https://api.example/api/comment/list", map, commonCallback)
        return this
    }

    override fun rec(): LiveImpl {
        map.clear()
        XUtils.post("https://api.example/api/live/recommend", map, commonCallback)
        return this
    }

    /**
     * limit is left out when null, so more("7", 2, null) sends only publisher_id=7 and page=2.
     */
    override fun more(publisher_id: String?, page: Int, limit: Int?): LiveImpl {
        map.clear()
        map["publisher_id"] = publisher_id
        map["page"] = page
        if (limit != null) {
            map["limit"] = limit
        }
        XUtils.post("https://api.example/api/publisher/liveList", map, commonCallback)
        return this
    }

    override fun cityRoadShow_more(type: Int): LiveImpl {
        map.clear()
        map["type"] = type
        XUtils.post("https://api.example/api/publisher/moreList", map, commonCallback)
        return this
    }

    override fun cityRoadShow(type: Int): LiveImpl {
        map.clear()
        map["type"] = type
        XUtils.post("https://api.example/api/publisher/list", map, commonCallback)
        return this
    }

    override fun search(device: String?, page: Int, keyword: String?): LiveImpl {
        map.clear()
        map["device"] = device
        map["page"] = page
        map["keyword"] = keyword
        XUtils.post("https://api.example/api/search/index", map, commonCallback)
        return this
    }

    /**
     * Every request of this class shares this callback: it decodes the reply as a ResBean and
     * routes it by its code string.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {

        override fun onSuccess(result: String?) {
            // If the reply cannot be turned into a ResBean, the method returns with no listener
            // call and no dialog dismissal.
            val resultWrapper = FastJsonUtils.getResult(result, ResBean::class.java) ?: return
            when (resultWrapper.code) {
                "200" -> onCallBack?._onSuccess(resultWrapper.data)
                else -> {
                    // Any code other than "200" goes to the listener with the server message, and
                    // the current activity's dialog is closed here.
                    onCallBack?._onSuccessOther(resultWrapper.code, resultWrapper.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        override fun onCancelled(cex: Callback.CancelledException) {
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // When the exception has no message, no branch runs and the listener gets no _onError,
            // but the dialog below is still closed.
            ex.message?.apply {
                // Timeouts, failed connections and a missing network share one toast, and
                // not-found or internal-error messages get another; only the remaining errors
                // reach the listener.
                if (contains("timeout") || contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (contains("Not Found") || contains("404") || contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    onCallBack?._onError(ex)
                }
            }
            BaseActivity.activity.dismissDialog()
        }

        // Forwarded for each request once its other callbacks have run.
        override fun onFinished() {
            onCallBack?._onFinished()
        }
    }

    /**
     * Null until setOnCallBack is called; every use goes through ?., so replies that arrive with
     * no listener are dropped.
     */
    private var onCallBack: OnCallBack? = null

    fun setOnCallBack(_onCallBack: OnCallBack?) {
        onCallBack = _onCallBack
    }

}

/*
 * Calls home-screen endpoints by filling one shared parameter map and posting it through
 * XUtils.post. The same callback answers every request: it parses the body as a ResBean and
 * forwards the result to whichever OnCallBack was set last. setOnCallBack must therefore run
 * before a request if its result is to be seen. Each request clears the map first and returns this
 * for chaining.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IHome
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class HomeImpl : IHome {
    private var onCallBack: OnCallBack? = null
    private val map: MutableMap<String, Any?> = HashMap()

    private val commonCallback: Callback.CommonCallback<String?> = object : Callback.CommonCallback<String?> {
        // Only code "200" counts as success and passes the raw data text on. Any other code goes
        // to _onSuccessOther and closes the dialog here, and a body that fails to parse reaches no
        // listener.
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

        // Timeouts, connect failures, no network, 404 and server-error messages are shown as
        // toasts and not forwarded. Only other errors that have a message reach _onError, and the
        // dialog is dismissed in every case.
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

        override fun onCancelled(cex: Callback.CancelledException) {}
        override fun onFinished() {
            if (onCallBack != null) onCallBack!!._onFinished()
        }
    }

    fun setOnCallBack(onCallBack: OnCallBack?) {
        this.onCallBack = onCallBack
    }


    override fun homeInfo(device: String?, clientid: String?): HomeImpl {
        map.clear()
        map["device"] = device
        // clientid is added only when non-empty, so an empty id is never sent.
        if (!clientid.isNullOrEmpty()) map["clientid"] = clientid
        XUtils.post("http://server.example/api/index", map, commonCallback)
        return this
    }

    override fun hotSale(type: Int?, page: Int): HomeImpl {
        map.clear()
        // A null type is still put in the map, but XUtils.post drops it, so the request then
        // carries only page.
        map["type"] = type
        map["page"] = page
        XUtils.post("http://server.example/api/shop/more_like", map, commonCallback)
        return this
    }

    override fun homeAd(): HomeImpl {
        map.clear()
        XUtils.post("http://server.example/api/indexAd", map, commonCallback)
        return this
    }

}

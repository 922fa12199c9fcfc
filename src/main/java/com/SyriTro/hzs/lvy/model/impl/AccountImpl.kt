/*
 * Sends account requests as form posts through XUtils and routes every reply to a single listener.
 * Each public method refills the one shared map, posts it to a fixed endpoint and returns this.
 * Every request shares commonCallback, which parses the body into ResBean and splits the outcome
 * into success, other-code and error paths. The callback reads onCallBack only when a reply
 * arrives, so the listener must be set before then; with none set, replies are parsed and dropped,
 * though failures still close the dialog.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

/**
 * The account requests of the login, profile, settings and address screens, in the same form as
 * LoginImpl: each request clears the shared map, posts it and returns this for chaining.
 */
class AccountImpl {

    /**
     * Request parameters, cleared and refilled by each call; logout and addressList post it empty.
     */
    private val map = HashMap<String, Any?>()

    /**获取验证码
     * @param:phone 手机号
     * */
    fun sendCode(phone: String): AccountImpl {
        // Clearing first keeps keys from an earlier request out of this one.
        map.clear()
        map["phone"] = phone
        XUtils.post("https://api.example/api/sms/send", map, commonCallback)
        return this
    }

    /**修改个人信息
     * @param:nickname 昵称
     * */
    fun updateInfo(nickname: String): AccountImpl {
        map.clear()
        map["nickname"] = nickname
        XUtils.post("https://api.example/api/account/update", map, commonCallback)
        return this
    }

    /**退出登录*/
    fun logout(): AccountImpl {
        map.clear()
        XUtils.post("https://api.example/api/account/logout", map, commonCallback)
        return this
    }

    /**我的地址列表*/
    fun addressList(): AccountImpl {
        map.clear()
        XUtils.post("https://api.example/api/address/list", map, commonCallback)
        return this
    }

    /**
     * One handler serves all four requests, so a reply carries no sign of which endpoint it
     * answers; a caller firing several requests gets them all on the same listener.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {

        override fun onSuccess(result: String?) {
            // If getResult yields null the reply is dropped: no listener call, and the dialog is
            // left as it is.
            val resultWrapper = FastJsonUtils.getResult(result, ResBean::class.java) ?: return
            // The code is compared as a string: "200" passes data on, while any other value, e.g.
            // "0", goes to _onSuccessOther along with the server's msg.
            when (resultWrapper.code) {
                "200" -> onCallBack?._onSuccess(resultWrapper.data)
                else -> {
                    onCallBack?._onSuccessOther(resultWrapper.code, resultWrapper.msg)
                    // On a non-200 code the dialog is closed here; the "200" branch leaves that to
                    // the listener.
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        // A cancelled request gets no listener call from this method.
        override fun onCancelled(cex: Callback.CancelledException) {
        }

        // Failures are sorted by the exception's message text: connection wording or a lost
        // network shows a timeout toast, HTTP-error wording shows a server-fault toast, and only
        // the rest reach _onError.
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // When the message is null none of the branches run, so neither a toast nor _onError
            // happens; only the dialog is closed below.
            ex.message?.apply {
                // NetworkUtils.isConnected() is checked last, so any message at all counts as a
                // timeout while the device is offline.
                if (contains("timeout") || contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (contains("Not Found") || contains("404") || contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    // Errors already shown as a toast never get here, so the listener does not see
                    // them.
                    onCallBack?._onError(ex)
                }
            }
            // Runs for every error, whether or not the message was null or the listener was told.
            BaseActivity.activity.dismissDialog()
        }

        override fun onFinished() {
            // Forwarded as is; with no listener set, nothing happens.
            onCallBack?._onFinished()
        }
    }

    /**
     * Null until setOnCallBack is called; every ?. call then skips the listener.
     */
    private var onCallBack: OnCallBack? = null

    /**
     * Replaces the listener for all replies still to come, including replies to requests already
     * sent.
     */
    fun setOnCallBack(_onCallBack: OnCallBack?) {
        onCallBack = _onCallBack
    }
}

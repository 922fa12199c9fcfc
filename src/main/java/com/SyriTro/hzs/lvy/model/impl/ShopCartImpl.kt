/*
 * Posts the cart and order requests through XUtils and hands each reply to a single listener.
 * Every public method is a one-line call to the private post helper, which drops null parameters,
 * puts the rest into the shared map and sends it to the path under a fixed host. Every request
 * shares commonCallback, so the listener set with setOnCallBack sees every reply and has to tell
 * them apart itself. The callback reads that listener when a reply arrives, so it must be set
 * before then.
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
 * Goods reviews, the cart and goods orders (confirm, create, detail, logistics, refund). Each call
 * clears the shared map, posts it and returns this for chaining, as MallImpl does.
 */
class ShopCartImpl {

    /**
     * Cleared and refilled by each post call, so it only ever holds the latest request's
     * parameters.
     */
    private val map = HashMap<String, Any?>()

    /**
     * Pairs with a null value are left out of the map, so that key is not sent at all; e.g.
     * cartAdd("12", 1, null) posts only product_id=12 and num=1.
     */
    private fun post(path: String, vararg params: Pair<String, Any?>): ShopCartImpl {
        // Clearing first keeps keys from the previous request from leaking into this one.
        map.clear()
        for (p in params) {
            if (p.second != null) {
                map[p.first] = p.second
            }
        }
        // The path is appended directly to the host, so it must start with "/", as every caller's
        // does.
        XUtils.post("https://api.example$path", map, commonCallback)
        // Returning this lets callers chain calls, though each call replaces the map of the one
        // before.
        return this
    }

    /**
     * Int parameters such as page can't be null, so they are always sent.
     */
    fun reviews(product_id: String?, page: Int) = post("/api/product/reviews", "product_id" to product_id, "page" to page)
    /**
     * Posts an empty map; the cart is not narrowed by any parameter here.
     */
    fun cartList() = post("/api/cart/list")
    fun cartAdd(product_id: String?, num: Int, spec: String?) = post("/api/cart/add", "product_id" to product_id, "num" to num, "spec" to spec)
    fun cartChange(id: String?, num: Int) = post("/api/cart/change", "id" to id, "num" to num)
    fun cartCheck(id: String?, is_check: Int) = post("/api/cart/check", "id" to id, "is_check" to is_check)
    fun cartDelete(ids: String?) = post("/api/cart/delete", "ids" to ids)

    /** cart_ids for the checked cart rows, else product_id, num and spec (buy now). */
    fun orderConfirm(cart_ids: String?, product_id: String?, num: Int, spec: String?) =
            post("/api/order/confirm", "cart_ids" to cart_ids, "product_id" to product_id, "num" to num, "spec" to spec)

    /**
     * Sends up to eight fields, each omitted only when null. For a cart checkout, product_id and
     * spec can be passed null, but num and pay_type are Ints and are always included.
     */
    fun orderCreate(cart_ids: String?, product_id: String?, num: Int, spec: String?, address_id: String?,
                    pay_type: Int, remark: String?, invoice: String?) =
            post("/api/order/create", "cart_ids" to cart_ids, "product_id" to product_id, "num" to num, "spec" to spec,
                    "address_id" to address_id, "pay_type" to pay_type, "remark" to remark, "invoice" to invoice)

    /**
     * Same endpoint as AccountImpl.addressList, but the reply goes to this object's listener.
     */
    fun addressList() = post("/api/address/list")
    fun orderDetail(id: String?) = post("/api/order/detail", "id" to id)
    fun logistics(id: String?) = post("/api/order/logistics", "id" to id)
    /**
     * A null reason is omitted, leaving only id in the request.
     */
    fun refund(id: String?, reason: String?) = post("/api/order/refund", "id" to id, "reason" to reason)

    /**
     * Shared reply handler: string code "200" means success; anything else goes to _onSuccessOther
     * and closes the dialog.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {

        override fun onSuccess(result: String?) {
            // A null from getResult ends handling silently: neither the listener nor the dialog is
            // touched.
            val resultWrapper = FastJsonUtils.getResult(result, ResBean::class.java) ?: return
            when (resultWrapper.code) {
                "200" -> onCallBack?._onSuccess(resultWrapper.data)
                else -> {
                    onCallBack?._onSuccessOther(resultWrapper.code, resultWrapper.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        // A cancelled request gets no listener call from this method.
        override fun onCancelled(cex: Callback.CancelledException) {
        }

        // Sorted by message text, as in AccountImpl: connection trouble and HTTP errors become
        // toasts, and only the rest reach _onError.
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // A null message skips every branch, so there is no toast and no _onError; only the
            // dialog closes below.
            ex.message?.apply {
                // Offline status is checked after the message tests, so any error while
                // disconnected shows the timeout toast.
                if (contains("timeout") || contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (contains("Not Found") || contains("404") || contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    onCallBack?._onError(ex)
                }
            }
            // Runs after every error path, including the null-message case.
            BaseActivity.activity.dismissDialog()
        }

        override fun onFinished() {
            // Forwarded as is; with no listener set, nothing happens.
            onCallBack?._onFinished()
        }
    }

    /**
     * Read when each reply arrives, not when the request is sent.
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

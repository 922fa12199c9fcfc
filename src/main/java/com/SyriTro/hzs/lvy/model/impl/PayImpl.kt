/*
 * Sends the order and payment POST requests (create, confirm, Alipay or WeChat payment,
 * withdrawal) and passes each reply to one caller-supplied OnCallBack, using the same shared-map
 * and chaining pattern as the other impl classes. Every method clears the map, adds its parameters
 * and posts through XUtils with commonCallback, so results arrive asynchronously on that callback.
 * Its reply handling differs for bodies without a code. A non-"200" code goes to _onSuccessOther
 * with the server message. A blank or missing code goes there with the unparsed response text,
 * which lets the caller read replies that do not fit ResBean.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IPay
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class PayImpl : IPay {
    /**
     * Must be set before a request is posted, or its result is silently dropped by the null-safe
     * calls.
     */
    private var onCallBack: OnCallBack?=null
    fun setOnCallBack(onCallBack: OnCallBack?){
        this.onCallBack=onCallBack
    }
    private val commonCallback:Callback.CommonCallback<String> = object : Callback.CommonCallback<String>{
        override fun onSuccess(result: String?) {
            val bean= FastJsonUtils.getResult(result, ResBean::class.java)
            bean?.let {
                if("200"==it.code){
                    onCallBack?._onSuccess(it.data)
                }else{
                    // With a null or blank code this call is skipped, so the block below reports
                    // the failure exactly once; for example code "500" reports msg here, while a
                    // missing code reports the raw body below.
                    if(!it.code.isNullOrBlank()) onCallBack?._onSuccessOther(it.code,it.msg)
                    BaseActivity.activity.dismissDialog()
                }
                // a response without a code hands the raw body to the caller
                if(it.code.isNullOrBlank()){
                    onCallBack?._onSuccessOther(it.code,result)
                }
            }
        }
        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // A null exception message skips the toasts and _onError, leaving only the dialog
            // dismissal.
            ex.message?.let {
                // Order matters: timeout, connection failure or no network take priority over the
                // 404/500 check.
                if(it.contains("timeout") || it.contains("Failed to connect to") || !NetworkUtils.isConnected()){
                    ToastUtils.showShort("网络请求超时")
                }else if(it.contains("Not Found") || it.contains("404") || it.contains("Internal Server Error")){
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                }else{
                    onCallBack?._onError(ex)
                }
            }
            BaseActivity.activity.dismissDialog()
        }

        override fun onCancelled(cex: Callback.CancelledException) {
        }
        override fun onFinished() {
            onCallBack?._onFinished()
        }
    }

    /**
     * Shared by all methods and cleared first in each, so each request carries only its own keys.
     */
    private val map:MutableMap<String,Any?> = mutableMapOf()

    override fun createOrder(link_id: String?,
                             order_type: Int,
                             coupon_id: String?,
                             is_give: Int): PayImpl {
        map.clear()
        map.put("link_id",link_id)
        map.put("order_type",order_type)
        // A blank or null coupon leaves coupon_id out of the request rather than sending an empty
        // value.
        if(!coupon_id.isNullOrBlank()){
            map.put("coupon_id",coupon_id)
        }
        map.put("is_give",is_give)
        XUtils.post("https://api.example/api/order/course/create",map,commonCallback)
        return this
    }

    override fun confirmOrder(order_sn: String?): PayImpl {
        map.clear()
        map.put("order_sn",order_sn)
        XUtils.post("https://api.example/api/order/course/confirm",map,commonCallback)
        return this
    }

    /**
     * Same parameters as wxpay; only the endpoint differs.
     */
    override fun aliPay(order_sn: String?,type: Int): PayImpl {
        map.clear()
        map.put("order_sn",order_sn)
        map.put("type",type)
        XUtils.post("https://api.example/api/alipay/payment",map,commonCallback)
        return this
    }

    override fun wxpay(order_sn: String?,type: Int): PayImpl {
        map.clear()
        map.put("order_sn",order_sn)
        map.put("type",type)
        XUtils.post("https://api.example/api/wechat/payment",map,commonCallback)
        return this
    }

    override fun takeMoney(money: String?, openid: String?): PayImpl {
        map.clear()
        map.put("money",money)
        map.put("openid",openid)
        XUtils.post("https://api.example/api/mine/takeMoney",map,commonCallback)
        return this
    }
}

/*
 * Sends the "mine" section's form-style POST requests (coupons, income, fans, addresses,
 * collections, order search, sharing) and routes each reply to one caller-supplied OnCallBack.
 * Every request method clears the single shared map, fills in its parameters, posts through XUtils
 * with the same commonCallback, and returns this so calls can be chained. Register the callback
 * with setOnCallBack before sending, since results arriving while it is null are dropped. Replies
 * are parsed into ResBean, with code "200" counting as success, and the shared dialog on
 * BaseActivity.activity is dismissed on business failures and transport errors.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IMine
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class MineImpl : IMine {
    /**
     * Read only when a reply arrives, so replacing it while a request is in flight redirects that
     * request's result to the new receiver.
     */
    private var onCallBack: OnCallBack?=null
    fun setOnCallBack(onCallBack: OnCallBack?){
        this.onCallBack=onCallBack
    }
    /**
     * One handler instance serves every endpoint, so the caller cannot tell which request a result
     * belongs to except by the order in which it sent them.
     */
    private val commonCallback:Callback.CommonCallback<String> = object : Callback.CommonCallback<String>{
        override fun onSuccess(result: String?) {
            val bean=FastJsonUtils.getResult(result, ResBean::class.java)
            // An unparseable body gives a null bean, so neither success nor failure is reported,
            // and only onFinished reaches the caller.
            bean?.let {
                if("200"==it.code){
                    onCallBack?._onSuccess(it.data)
                }else{
                    // Any code other than the exact string "200", including a null code, is
                    // reported here with the server message.
                    onCallBack?._onSuccessOther(it.code,it.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // A null message skips all three branches, so the caller gets no _onError, but the
            // dialog below is still dismissed.
            ex.message?.let {
                // Checked in order, so a message containing both "timeout" and "404" only shows
                // the timeout toast; losing connectivity also lands here whatever the message
                // says.
                if(it.contains("timeout") || it.contains("Failed to connect to") || !NetworkUtils.isConnected()){
                    ToastUtils.showShort("网络请求超时")
                }else if(it.contains("Not Found") || it.contains("404") || it.contains("Internal Server Error")){
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                }else{
                    // Only errors matching neither toast case reach the caller; toasted errors are
                    // handled here alone.
                    onCallBack?._onError(ex)
                }
            }
            BaseActivity.activity.dismissDialog()
        }

        override fun onCancelled(cex: Callback.CancelledException) {

        }

        // Forwarded after success and after failure alike, so it is the place where the caller can
        // clean up once per request.
        override fun onFinished() {
            onCallBack?._onFinished()
        }
    }

    /**
     * Reused by every request and cleared at its start, so parameters from the previous call are
     * never carried over.
     */
    private val map:MutableMap<String,Any?> = mutableMapOf()

    override fun couponList(page: Int): MineImpl {
        map.clear()
        map.put("page",page)
        XUtils.post("https://api.example/api/ticket/list",map,commonCallback)
        return this
    }

    override fun couponGet(ticket_id: String?): MineImpl {
        map.clear()
        map.put("ticket_id",ticket_id)
        XUtils.post("https://api.example/api/ticket/receive",map,commonCallback)
        return this
    }

    override fun myIncomeDetail(page: Int, status: Int?): MineImpl {
        map.clear()
        map.put("page",page)
        // A null status leaves the key out entirely instead of sending an empty value.
        status?.let {
            map.put("status",it)
        }
        XUtils.post("https://api.example/api/mine/withdraw",map,commonCallback)
        return this
    }

    override fun incomeOrder(status: Int?): MineImpl {
        map.clear()
        status?.let {
            map.put("status",it)
        }
        XUtils.post("https://api.example/api/mine/income",map,commonCallback)
        return this
    }

    override fun myIncome(): MineImpl {
        map.clear()
        XUtils.post("https://api.example/api/mine/distribute",map,commonCallback)
        return this
    }

    override fun myFans(type: Int?, page: Int): MineImpl {
        map.clear()
        // Unlike status above, a null type is still put into the map with a null value.
        map.put("type",type)
        map.put("page",page)
        XUtils.post("https://api.example/api/mine/subordinate",map,commonCallback)
        return this
    }

    override fun saveAddress(
        name: String,
        phone: String,
        address: String,
        info: String,
        type: Int?,
        device:String?,
        postcode: String?
    ): MineImpl {
        map.clear()
        map.put("name",name)
        map.put("phone",phone)
        map.put("address",address)
        map.put("info",info)
        map.put("type",type)
        map.put("device",device)
        // A blank postcode such as "  " is omitted, the same as null.
        if(!postcode.isNullOrBlank()){
            map.put("postcode",postcode)
        }
        XUtils.post("https://api.example/api/address/create",map,commonCallback)
        return this
    }

    override fun updateAddress(
        id: String?,
        name: String,
        phone: String,
        address: String,
        info: String,
        type: Int?,
        device:String?,
        postcode: String?
    ): MineImpl {
        map.clear()
        map.put("id",id)
        map.put("name",name)
        map.put("phone",phone)
        map.put("address",address)
        map.put("info",info)
        map.put("type",type)
        map.put("device",device)
        // Same rule as saveAddress: only a non-blank postcode is sent.
        if(!postcode.isNullOrBlank()){
            map.put("postcode",postcode)
        }
        XUtils.post("https://api.example/api/address/update",map,commonCallback)
        return this
    }

    override fun myCollect(type: Int): MineImpl {
        map.clear()
        map.put("type",type)
        XUtils.post("https://api.example/api/mine_collection",map,commonCallback)
        return this
    }

    override fun search(device: String?, page: Int,keyword:String?): MineImpl {
        map.clear()
        map.put("device",device)
        map.put("page",page)
        map.put("keyword",keyword)
        XUtils.post("https://api.example/api/search/order",map,commonCallback)
        return this
    }

    override fun shareMember(): MineImpl {
        map.clear()
        XUtils.post("https://api.example/api/shareMember",map,commonCallback)
        return this
    }

    override fun couponActive(): MineImpl {
        map.clear()
        XUtils.post("https://api.example/api/ticket/active",map,commonCallback)
        return this
    }
}

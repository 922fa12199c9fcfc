/*
 * Sends shop home, product list, product detail and product search requests as POST calls through
 * XUtils and passes each parsed reply to one OnCallBack listener. Each method clears the shared
 * map, puts its parameters, posts with the common callback and returns the instance. Reply
 * handling is identical for every request, so the listener must know which call it is answering.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IMall
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class MallImpl : IMall {

    /**
     * Cleared at the start of each request, so a field from a previous goodsList call, such as
     * limit, is never resent by a later one.
     */
    private val map = HashMap<String, Any?>()

    /**
     * page, type and limit are put only when non-null, while category_id is always put;
     * goodsList(null, "3", null, null) sends just category_id=3.
     */
    override fun goodsList(page: Int?,category_id: String?,type:Int?,limit:Int?): MallImpl {
        map.clear()
        if(page!=null){
            map["page"]=page
        }
        map["category_id"]=category_id
        if(type!=null){
            map["type"]=type
        }
        if(limit!=null){
            map["limit"]=limit
        }
        XUtils.post("https://api.example/api/product/list", map, commonCallback)
        return this
    }

    /**
     * Posts the cleared map, so the request carries no fields.
     */
    override fun mallHome(): MallImpl {
        map.clear()
        XUtils.post("https://api.example/api/shop/index", map, commonCallback)
        return this
    }

    override fun goodsDetail(product_id:String?): MallImpl {
        map.clear()
        map["product_id"]=product_id
        XUtils.post("https://api.example/api/product/detail", map, commonCallback)
        return this
    }

    override fun search(device: String?, page: Int, keyword: String?): MallImpl {
        map.clear()
        map["device"] = device
        map["page"] = page
        map["keyword"] = keyword
        XUtils.post("https://api.example/api/search/product", map, commonCallback)
        return this
    }

    /**
     * Parses each reply into a ResBean and calls _onSuccess with its data for code "200", or
     * _onSuccessOther with the code and message otherwise.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {

        override fun onSuccess(result: String?) {
            // An unparseable reply returns early, with no listener call and no dialog dismissal.
            val resultWrapper = FastJsonUtils.getResult(result, ResBean::class.java) ?: return
            when (resultWrapper.code) {
                "200" -> onCallBack?._onSuccess(resultWrapper.data)
                else -> {
                    onCallBack?._onSuccessOther(resultWrapper.code, resultWrapper.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        override fun onCancelled(cex: Callback.CancelledException) {
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // With a null message nothing is shown or forwarded; otherwise connection and
            // server-error texts get toasts and only other errors go to _onError.
            ex.message?.apply {
                if (contains("timeout") || contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (contains("Not Found") || contains("404") || contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    onCallBack?._onError(ex)
                }
            }
            // Closes the current activity's dialog for every error, whichever branch ran.
            BaseActivity.activity.dismissDialog()
        }

        override fun onFinished() {
            onCallBack?._onFinished()
        }
    }

    /**
     * Read through ?. in each callback, so with no listener set, results are discarded quietly.
     */
    private var onCallBack: OnCallBack? = null

    fun setOnCallBack(_onCallBack: OnCallBack?) {
        onCallBack = _onCallBack
    }
}

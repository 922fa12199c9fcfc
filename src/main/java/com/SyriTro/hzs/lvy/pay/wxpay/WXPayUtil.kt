/*
 * Starts a WeChat Pay payment. pay asks the server through PayImpl for signing parameters for an
 * order, parses the reply into WXSignBean, and wxpay copies those values into a PayReq that it
 * hands to the WeChat app. The shared api field is assigned in pay before the server request is
 * made, so wxpay always finds it set.
 */
package com.SyriTro.hzs.lvy.pay.wxpay

import android.content.Context
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.PayImpl
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXPayUtil {
    private lateinit var api: IWXAPI

    fun pay(context: Context?, orderId: String?, type: Int) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        PayImpl().wxpay(orderId, type)
            .setOnCallBack(object : OnCallBack() {

                override fun _onSuccess(result: String?) {
                    // If the reply cannot be parsed into a bean, the callback ends here and no
                    // payment request or message follows.
                    FastJsonUtils.getResult(result, WXSignBean::class.java)?.let { wxpay(it) }
                }
            })
    }

    private fun wxpay(bean: WXSignBean) {
        if (api.isWXAppInstalled) {
            val request = PayReq()
            request.appId = bean.appid
            request.partnerId = bean.partnerid
            request.prepayId = bean.prepayid
            request.packageValue = "Sign=WXPay"
            request.nonceStr = bean.noncestr
            request.timeStamp = bean.timestamp
            request.sign = bean.sign
            api.sendReq(request)
        } else {
            ToastUtils.showShort("没有安装微信客户端")
        }
    }
}

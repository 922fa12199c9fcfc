/*
 * Sends one WeChat pay request from the constructor alone. Creating the object is the whole
 * action, and nothing is returned to the caller.
 */
package com.SyriTro.hzs.ui.activity.lives.payutils;

import android.app.Activity;

import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts WeChat pay with a prepared order; WeChat answers to wxapi.WXPayEntryActivity.
 */
public class WXPayUtils {

    public WXPayUtils(Activity activity, WXPreOrderBean bean) {
        // The API object is created and registered under the appid the server put in the order,
        // before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.appid);
        api.registerApp(bean.appid);
        // Each PayReq field is copied unchanged from the bean. sendReq hands it to WeChat, and the
        // result arrives elsewhere.
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}

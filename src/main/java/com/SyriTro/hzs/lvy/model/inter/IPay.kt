/*
 * Declares order and payment requests returning a PayImpl; AliPayUtil calls aliPay and reads its
 * reply as a PayBean whose key field is Base64-encoded.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.PayImpl

interface IPay {
    fun createOrder(link_id: String?, order_type: Int, coupon_id: String?, is_give: Int): PayImpl
    fun confirmOrder(order_sn: String?): PayImpl
    fun aliPay(order_sn: String?, type: Int): PayImpl
    fun wxpay(order_sn: String?, type: Int): PayImpl
    fun takeMoney(money: String?, openid: String?): PayImpl

}

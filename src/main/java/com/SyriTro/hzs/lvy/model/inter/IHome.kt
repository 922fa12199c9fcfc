/*
 * Declares three home requests, each returning a HomeImpl; nothing here holds state or fixes a
 * call order.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.HomeImpl

interface IHome {
    fun homeInfo(device: String?, clientid: String?): HomeImpl
    fun homeAd(): HomeImpl
    fun hotSale(type: Int?, page: Int): HomeImpl
}

/*
 * Declares income, collection, address, coupon, fan and share requests, each returning a MineImpl.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.MineImpl

interface IMine {
    fun myIncomeDetail(page: Int, status: Int?): MineImpl
    fun myIncome(): MineImpl
    fun myCollect(type: Int): MineImpl
    fun incomeOrder(status: Int?): MineImpl
    /**
     * Takes the same fields as saveAddress plus a leading id; name, phone, address and info are
     * non-null in both, while type, device and postcode may be null.
     */
    fun updateAddress(id: String?, name: String, phone: String, address: String, info: String,
                      type: Int?, device: String?, postcode: String?): MineImpl //对应编辑地址
    fun saveAddress(name: String, phone: String, address: String, info: String,
                    type: Int?, device: String?, postcode: String?): MineImpl
    fun couponActive(): MineImpl
    fun couponGet(ticket_id: String?): MineImpl
    fun couponList(page: Int): MineImpl
    fun search(device: String?, page: Int, keyword: String?): MineImpl
    fun myFans(type: Int?, page: Int): MineImpl
    fun shareMember(): MineImpl
}

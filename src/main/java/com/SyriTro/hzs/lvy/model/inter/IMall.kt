/*
 * Declares shop requests for the home page, listings, details and search, each returning a
 * MallImpl; goodsList accepts null for every argument.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.MallImpl

interface IMall {
    fun mallHome(): MallImpl //商城首页
    fun goodsList(page: Int?,
                  category_id: String?,
                  type:Int?,
                  limit:Int?): MallImpl//商品列表
    fun goodsDetail(product_id: String?): MallImpl //商品详情
    fun search(device: String?, page: Int, keyword: String?): MallImpl//商品搜索
}

/*
 * Mutable holder for a page of sale items: next holds an Int that starts at 0, and list holds
 * ListBean rows and stays null until it is set.
 */
package com.SyriTro.hzs.lvy.model.bean

class HotSaleBean {

    var next: Int = 0
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var name: String? = null
        /**
         * All three price fields are strings, so any arithmetic on them needs parsing first.
         */
        var price: String? = null
        var local_price: String? = null
        var vip_price: String? = null
        var cover: String? = null
        var index_cover: String? = null
        var pay_num: Int? = null
        var sales: String? = null
        var is_distribute: String? = null
        var distribution_one: String? = null
        var type_name: String? = null
    }
}

/*
 * Mutable holder for a page of order rows, where each ListBean can carry a nested DetailBean. Here
 * next is nullable and starts null, unlike the non-null next in HotSaleBean.
 */
package com.SyriTro.hzs.lvy.model.bean

class IncomeOrderBean {

    var next: Int? = null
    var list: List<ListBean>? = null

    class ListBean {
        var order_sn: String? = null
        var create_at: String? = null
        var title: String? = null
        var cover: String? = null
        var speaker_name: String? = null
        var member_name: String? = null
        var avatar: String? = null
        var level: String? = null
        var price: String? = null
        var status: Int? = null
        var type_id: Int? = null
        var order_type: Int? = null
        /**
         * Nested detail with its own title and cover, kept apart from the row's title and cover
         * fields and null unless set.
         */
        var detail: DetailBean? = null

        class DetailBean {
            var title: String? = null
            var cover: String? = null
        }
    }
}

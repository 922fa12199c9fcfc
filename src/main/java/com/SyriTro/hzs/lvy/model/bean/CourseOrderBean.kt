/*
 * Mutable holder of one order record, with a nested ProductInfoBean and MemberInfoBean; every
 * field is nullable and starts null.
 */
package com.SyriTro.hzs.lvy.model.bean

class CourseOrderBean {
    var id: String? = null
    var order_sn: String? = null
    var member_id: String? = null
    var order_type: Int? = null
    var link_id: String? = null
    var is_receive: Int? = null
    var receive_at: String? = null
    /**
     * Price and every time value are kept as strings, not numbers or dates.
     */
    var price: String? = null
    var pay_type: Int? = null
    var status: Int? = null
    var pay_at: String? = null
    var create_at: String? = null
    var update_at: String? = null
    var is_give: Int? = null
    var give_phone: String? = null
    var give_time: String? = null
    var give_remark: String? = null
    /**
     * productInfo and memberInfo stay null unless set, so callers must null-check them before
     * reading fields such as title or nickname.
     */
    var productInfo: ProductInfoBean? = null
    var memberInfo: MemberInfoBean? = null


    class ProductInfoBean {
        var id: String? = null
        var type_id: Int? = null
        var title: String? = null
        var speaker_name: String? = null
        var content: String? = null
        var cover: String? = null
        var limit: String? = null
    }

    class MemberInfoBean {
        var avatar: String? = null
        var nickname: String? = null
    }

}

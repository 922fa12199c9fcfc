/*
 * Mutable holder of a coupon's fields, all nullable except progress, which starts at 0; price and
 * threshold are strings.
 */
package com.SyriTro.hzs.lvy.model.bean

class CouponActiveBean {
    var id: String? = null
    var type: Int? = null
    var title: String? = null
    var price: String? = null
    var status: Int? = null
    var discount_remark: String? = null
    var receive_remark: String? = null
    var use_remark: String? = null
    var progress: Int = 0
    var end_time: String? = null
    var day_limit: String? = null
    var threshold: String? = null
}

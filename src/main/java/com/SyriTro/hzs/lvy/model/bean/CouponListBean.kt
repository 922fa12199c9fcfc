/*
 * Holds a list of ListBean coupon entries and an Int next defaulting to 0; both classes extend
 * BaseBean.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean

class CouponListBean : BaseBean() {

    var next: Int = 0

    var list: List<ListBean>? = null

    /**
     * An entry has receive_status where CouponActiveBean has status.
     */
    class ListBean : BaseBean() {
        var id: String? = null
        var type: Int? = null
        var title: String? = null
        var price: String? = null
        var end_time: String? = null
        var receive_status: Int? = null
        var threshold: String? = null
    }

}

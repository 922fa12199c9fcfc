/*
 * Holds a nullable next value and a list of order rows; both the outer class and its rows extend
 * BaseBean.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean

class MyCourseOrderBean : BaseBean() {
    var next : Int? = null
    var list : List<ListBean>? = null

    class ListBean : BaseBean(){
        var id : String? = null
        var order_sn : String? = null
        var link_id : String? = null
        var speaker_name : String? = null
        var title : String? = null
        var price : String? = null
        var index_cover : String? = null
        var status : String? = null
        /**
         * type_id and is_give are nullable Ints, while status is kept as a String.
         */
        var type_id : Int? = null
        var is_give : Int? = null
        var create_at : String? = null
    }
}

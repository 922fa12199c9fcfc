/*
 * Holds one list of rows; unlike LiveNowBean it has no next field, and its rows carry start_at and
 * member_num.
 */
package com.SyriTro.hzs.lvy.model.bean

class LiveRecBean {
    var list : List<ListBean>? = null

    class ListBean {
        var id : String? = null
        var title : String? = null
        var cover : String? = null
        var status : Int = 0
        var start_at : String? = null
        var member_num : String? = null
        }
}

/*
 * Holds a nullable next value and a list of live rows whose fields are all nullable text except
 * status.
 */
package com.SyriTro.hzs.lvy.model.bean

class LiveNowBean {
    var next : Int? = null
    var list : List<ListBean>? = null

    class ListBean {
        var id : String? = null
        var title : String? = null
        var cover : String? = null
        /**
         * Non-null, so a row reads 0 when status is never set.
         */
        var status : Int = 0
        var info : String? = null
        var pv : String? = null
        }
}

/*
 * Holds a next value and a list of fan rows with only nullable text fields.
 */
package com.SyriTro.hzs.lvy.model.bean

class MyFansBean {
    /**
     * Non-null and 0 by default, unlike the nullable next in the other list beans.
     */
    var next : Int = 0
    var list : List<ListBean>? = null

    class ListBean {
        var id : String? = null
        var nickname : String? = null
        var avatar : String? = null
        var distribution_time : String? = null
        var people_num : String? = null
        }
}

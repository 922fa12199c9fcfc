/*
 * Holds a nullable next value, a category list and two lists of ItemBean rows; CategoryBean pairs
 * an id with a name.
 */
package com.SyriTro.hzs.lvy.model.bean

class ProjectBean {
    var next : Int? = null
    var category : List<CategoryBean>? = null
    /**
     * list and project share the ItemBean row type, so one adapter can render either.
     */
    var list : List<ItemBean>? = null
    var project : List<ItemBean>? = null

    class ItemBean {
        var id : String? = null
        var name : String? = null
        var logo : String? = null
        var cover : String? = null
        var intro : String? = null
        var trade_name : String? = null
        var demand_name : String? = null
        var pv : String? = null
        /**
         * status, type and is_collection are nullable Ints, while the other row fields are
         * Strings.
         */
        var status : Int? = null
        var type : Int? = null
        var is_collection : Int? = null
    }
    class CategoryBean {
        var id : String? = null
        var name : String? = null
    }
}

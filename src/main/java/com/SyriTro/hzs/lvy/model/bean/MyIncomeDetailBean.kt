/*
 * Holds a nullable next value and a list of income detail rows.
 */
package com.SyriTro.hzs.lvy.model.bean

class MyIncomeDetailBean {
    var next : Int? = null
    var list : List<ListBean>? = null

    class ListBean {
        /**
         * The only numeric field in a row; the amounts and create_at stay Strings.
         */
        var status : Int? = null
        var price : String? = null
        var sure_price : String? = null
        var case_charge : String? = null
        var create_at : String? = null
    }
}

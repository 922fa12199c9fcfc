/*
 * Holds one flat set of income totals and a fan count, each kept as a nullable String rather than
 * a number.
 */
package com.SyriTro.hzs.lvy.model.bean

class MyIncomeBean {
    var left_money : String? = null
    var total_money : String? = null
    var cancel_money : String? = null
    var take_money : String? = null
    var wait_money : String? = null
    var apply_money : String? = null
    var fans_num : String? = null
}

/*
 * Pairs a nullable data string with a checked flag that starts false.
 */
package com.SyriTro.hzs.lvy.model.bean

class CheckBoxBean {
    var isChecked: Boolean = false
    var data: String? = null
}

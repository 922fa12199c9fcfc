/*
 * Holds a key and order_sn; the nested OrderBean wraps a whole PayBean under its own order_sn
 * field.
 */
package com.SyriTro.hzs.lvy.model.bean

class PayBean {
    var key : String? = null
    var order_sn : String? = null
    class OrderBean {
        var order_sn : PayBean? = null
    }
}

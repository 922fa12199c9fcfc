/*
 * Holds the signing fields parsed from the payment reply; @Keep stops shrinking from renaming
 * them.
 */
package com.SyriTro.hzs.lvy.pay.wxpay

import androidx.annotation.Keep

@Keep
class WXSignBean {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}

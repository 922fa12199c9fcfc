/*
 * Response envelope holding a status code, a message and raw data text.
 */
package com.SyriTro.hzs.lvy.model.http

class ResBean {
    var code: String? = null
    var msg: String? = null
    var data: String? = null
}

/*
 * Generic envelope that Gson fills with a status code, a message and a typed data payload.
 */
package com.SyriTro.hzs.lvy.test

class HttpResultBean<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null
}

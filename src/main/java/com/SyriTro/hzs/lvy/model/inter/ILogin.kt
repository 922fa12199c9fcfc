/*
 * Declares sign-up, login, download and token requests returning a LoginImpl; only device and
 * fileUrl may be null.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.LoginImpl

interface ILogin {
    fun register(code: String, nickname: String, device: String?, client_id: String, phone: String): LoginImpl
    fun login(username: String, code: String, client_id: String): LoginImpl
    fun downloadFile(fileUrl: String?, type: Int): LoginImpl
    fun getToken(device: String?): LoginImpl
}

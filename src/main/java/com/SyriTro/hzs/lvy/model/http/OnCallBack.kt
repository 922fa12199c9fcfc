/*
 * Request-result listener; subclasses must handle success, while other hooks default to doing
 * nothing.
 */
package com.SyriTro.hzs.lvy.model.http

abstract class OnCallBack {
    abstract fun _onSuccess(result: String?)

    open fun _onSuccessOther(code: String?, msg: String?) {}

    open fun _onError(ex: Throwable) {}

    open fun _onFinished() {}

    open fun _downloadProgress(total: Long, current: Long) {}
}

/*
 * Adapts Retrofit's callback to the HttpResultBean envelope, turning transport failures and
 * non-200 codes into toasts and routing results to subclass hooks. A body with code 200 goes to
 * _onSuccess, any other code shows its msg and goes to _onSuccessOther, and a missing body is
 * handled as a failure. The error paths dismiss the current BaseActivity dialog.
 */
package com.SyriTro.hzs.lvy.test

import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class HttpResultCallBack<T> : Callback<HttpResultBean<T>> {

    open fun _onFinished() {}
    open fun _onSuccessOther(code: Int?, msg: String?) {}
    abstract fun _onSuccess(result: T?)
    open fun _onError(ex: Throwable?) {}


    /**
     * Picks the toast by substring of the message; a null message shows no toast, but the dialog
     * is still dismissed.
     */
    override fun onFailure(call: Call<HttpResultBean<T>>, t: Throwable) {
        _onError(t)
        t.message?.let {
            if (it.contains("timeout") || it.contains("Failed to connect to")) {
                ToastUtils.showShort("网络请求超时")
            } else if (it.contains("Not Found") || it.contains("404") || it.contains("Internal Server Error")) {
                ToastUtils.showShort("服务端接口异常，请联系管理员")
            } else {
                ToastUtils.showShort(it)
            }
        }

        BaseActivity.activity.dismissDialog()
    }

    override fun onResponse(call: Call<HttpResultBean<T>>, response: Response<HttpResultBean<T>>) {
        val result = response.body()
        // A null body becomes a Throwable such as "HTTP 404 Not Found", which onFailure maps to
        // the server-error toast through its "404" check.
        if (result == null) {
            onFailure(call, Throwable("HTTP ${response.code()} ${response.message()}"))
            _onFinished()
            return
        }
        result?.let {
            // The dialog is not dismissed on this branch.
            if (it.code == 200) {
                _onSuccess(it.data)
            } else {
                ToastUtils.showShort(it.msg)
                _onSuccessOther(it.code, it.msg)
                BaseActivity.activity.dismissDialog()
            }
            _onFinished()
        }

    }

}

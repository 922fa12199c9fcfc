package com.SyriTro.hzs.ui.activity.lives.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Unwraps the envelope of a lives API answer: code 200 goes to onResponse(data, msg), any other
 * code to onErr(msg, code), which shows msg as a toast unless overridden. A failed request also
 * reaches onErr (with the HTTP status, or -1).
 */
public abstract class HttpResultCall<R extends HttpResult<T>, T> extends Subscriber<R> {

    public abstract void onResponse(T data, String msg);

    public void onErr(String msg, int code) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.instance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(R result) {
        if (result.code == 200) {
            onResponse(result.data, result.msg);
        } else {
            onErr(result.msg, result.code);
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage() == null ? "" : e.getMessage();
        if (msg.contains("timeout") || msg.contains("Failed to connect to")) {
            msg = "网络请求超时";
        } else if (e instanceof HttpException) {
            msg = "服务端接口异常，请联系管理员";
        }
        onErr(msg, e instanceof HttpException ? ((HttpException) e).code() : -1);
    }
}

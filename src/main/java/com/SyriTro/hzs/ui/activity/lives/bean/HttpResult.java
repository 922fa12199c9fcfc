package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * The envelope of every answer of the lives API: code 200 carries data, any other code a msg
 * (405 = not logged in).
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

/*
 * Sends HTTP requests through the xUtils client after passing each url through server, so one
 * system property can send every call to another host. Get and post send map entries as string
 * parameters, and only post adds a bearer token header. The upload and download helpers switch to
 * multipart bodies, longer timeouts or saving to a file. Results go to the xUtils callback given.
 */
package com.SyriTro.hzs.lvy.model.http

import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import org.xutils.common.Callback
import org.xutils.common.util.KeyValue
import org.xutils.http.RequestParams
import org.xutils.http.body.MultipartBody
import org.xutils.x

object XUtils {
    /** The url with its scheme and host replaced by the system property hzs.server, where that is set. */
    @JvmStatic
    fun server(url: String?): String? {
        val base = System.getProperty("hzs.server")
        if (base.isNullOrEmpty() || url == null || !url.startsWith("http")) return url
        val path = url.indexOf('/', url.indexOf("//") + 2)
        return base.trimEnd('/') + if (path < 0) "" else url.substring(path)
    }

    // get请求
    fun <T> get(url: String?, map: Map<String, *>, callback: Callback.CommonCallback<T>?) {
        val params = RequestParams(server(url))
        for ((key, value) in map) params.addBodyParameter(key, value.toString())
        x.http().get(params, callback)
    }

    // post请求,当前用户的token required
    fun <T> post(url: String?, map: Map<String, Any?>, callback: Callback.CommonCallback<T>?) {
        val params = RequestParams(server(url))
        // Null values are skipped, so entries a caller left null are not sent.
        for ((key, value) in map) if (value != null) params.addBodyParameter(key, value.toString())
        // The token is read through SHPUtils on every call, so a changed token applies to the next
        // request.
        params.addHeader("Authorization", "Bearer " + SHPUtils.getParame(MyApplication.instance.applicationContext, "token"))
        x.http().post(params, callback)
    }

    // 文件上传(multipart)
    fun <T> upLoadFile(url: String?, map: Map<String, *>, callback: Callback.CommonCallback<T>?) {
        val params = RequestParams(server(url))
        // Values are added as objects rather than as their string form, unlike in get and post.
        for ((key, value) in map) params.addParameter(key, value)
        params.isMultipart = true
        x.http().post(params, callback)
    }

    // 多文件上传
    fun <T> upLoadFileList(url: String?, list: List<KeyValue>?, callback: Callback.CommonCallback<T>?) {
        val params = RequestParams(server(url))
        val requestBody = MultipartBody(list, "UTF-8")
        params.requestBody = requestBody
        params.isMultipart = true
        params.connectTimeout = 60000
        params.readTimeout = 60000
        x.http().post(params, callback)
    }

    // get请求下载文件
    fun <T> downLoadFile(url: String?, filepath: String?, callback: Callback.ProgressCallback<T>) {
        val params = RequestParams(server(url))
        params.isAutoResume = true
        params.isCancelFast = true
        params.saveFilePath = filepath
        x.http().get(params, callback)
    }

    // post请求下载文件
    fun <T> downLoadFile2(url: String?, filepath: String?, map: Map<String, *>, callback: Callback.ProgressCallback<T>?) {
        val params = RequestParams(server(url))
        for ((key, value) in map) params.addParameter(key, value)
        params.isAutoResume = true
        params.isCancelFast = true
        params.saveFilePath = filepath
        x.http().post(params, callback)
    }
}

/*
 * Uploads a batch of picked media files to cloud storage and reports their URLs to a listener once
 * every file has succeeded. uploadFile resets the batch, fetches an upload token for this device,
 * then starts one upload per file. Each success callback adds a URL to successList, and the last
 * one passes the joined list to the listener. The two lists are shared by all callbacks, so a new
 * batch must wait until the previous one finishes, because uploadFile clears both lists.
 */
package com.SyriTro.hzs.lvy.utils

import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.impl.LoginImpl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import org.json.JSONObject

class QiNiuUtils {

    /**
     * Snapshot of the current batch; its size is the count successList must reach.
     */
    private val fileList: MutableList<LocalMedia> = mutableListOf()
    /**
     * Each entry is a URL followed by a comma, stored in completion order rather than input order.
     */
    private val successList: MutableList<String> = mutableListOf()
    /**
     * Notified at most once per batch, and only when every file succeeds; while null, results are
     * dropped.
     */
    private var uploadListener: UploadListener? = null

    fun setUploadListener(uploadListener: UploadListener?){
        this.uploadListener = uploadListener
    }

    init {
        initConfig()
    }

    /**
     * Declared after the init block; with no initializer of its own, what initConfig assigns stays set.
     */
    private lateinit var uploadManager: UploadManager

    private fun initConfig(){
        // Files above 1 MB are sent in 512 KB chunks; smaller files go up in a single request.
        val config = Configuration.Builder()
                // 分块上传时，每块的大小
                .chunkSize(512 * 1024)
                // 启用分块上传阀值
                .putThreshhold(1 * 1024 * 1024)
                // 链接超时
                .connectTimeout(10)
                // 服务器响应超时
                .responseTimeout(60)
        // hzs.server set: the upload goes to the server stand-in in place of the Qiniu zone
        val host = XUtils.server("http://cdn.upload.example")
        // When the resolved host differs from the default, uploads are pinned to that host's
        // authority over plain HTTP instead of using the SDK's own zone lookup.
        if (host != "http://cdn.upload.example") config.zone(FixedZone(arrayOf(java.net.URI(host).authority))).useHttps(false)

        uploadManager = UploadManager(config.build())
    }

    fun uploadFile(localPaths: List<LocalMedia>){
        // Both lists are cleared first so successes from an earlier batch cannot complete this
        // one.
        successList.clear()
        fileList.clear()
        fileList.addAll(localPaths)
        if (fileList.size == 0){
            // Empty input closes the loading dialog here, as a failed upload does below.
            BaseActivity.activity.dismissDialog()
            ToastUtils.showShort("文件为空，上传失败")
            return
        }
        // A token is requested once per batch using the device's Android ID; uploads start only in
        // the success callback.
        LoginImpl()
                .getToken(AndroidUtils.getAndroidId(MyApplication.instance.applicationContext))
                .setOnCallBack(object: OnCallBack(){
                    override fun _onSuccess(result: String?) {
                        val bean: Risgter? = FastJsonUtils.getResult<Risgter>(result, Risgter::class.java)
                        // If the response parses to null, no upload starts and the method ends
                        // without notifying anyone.
                        if (bean != null){
                            for (i in fileList.indices){
                                // Compressed media are sent from their compressed copy, all others
                                // from the original path.
                                val localPath: String = if (fileList[i].isCompressed) {
                                    fileList[i].compressPath
                                } else {
                                    fileList[i].path
                                }
                                qiNiuUpload(localPath,bean.token)
                            }
                        }
                    }
                })
    }

    private fun qiNiuUpload(localPath: String, token: String){
        // A null key leaves the object name to the server, and the key is read back from the
        // response.
        uploadManager?.put(localPath,null,token,object: UpCompletionHandler{
            // Failed uploads are not counted, so one failure means the listener is never notified
            // for the batch; the failure closes the loading dialog instead.
            override fun complete(s: String?, info: ResponseInfo, res: JSONObject?) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK) {
                    // The stored key from the response is appended to the base address to form the
                    // file's URL.
                    val key = res?.optString("key")
                    val url = XUtils.server("http://cdn.upload.example/$key")
                    successList.add("$url,")
                    // Size equality is the completion check: with 3 files, the third successful
                    // callback fires the listener.
                    if (successList.size == fileList.size){
                        uploadListener?.uploadResult(CustomUtils.getString(successList))
                    }
                } else {
                    BaseActivity.activity.dismissDialog()
                    ToastUtils.showShort("上传失败")
                }
            }
        },null)
    }

    /**
     * An abstract class rather than an interface, so Kotlin callers implement it with an object
     * expression.
     */
    abstract class UploadListener{
        abstract fun uploadResult(result: String)
    }
}

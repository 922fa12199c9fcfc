/*
 * Sends registration, phone login and upload-token requests as POST calls through XUtils, and
 * downloads files into local directories picked by type. The three POST methods share the map and
 * commonCallback: each one clears the map, fills it, posts it and returns the instance.
 * downloadFile uses its own progress callback but reports to the same OnCallBack listener. Replies
 * go to the listener stored by setOnCallBack, which is read when each callback fires.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.ILogin
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback
import java.io.File

class LoginImpl : ILogin {

    /**
     * Reused by every POST method and cleared at the start of each, so only the current call's
     * fields are sent.
     */
    private val map = HashMap<String, Any?>()

    /**@param:code 验证码
     * @param:nickname 昵称
     * @param:device 设备码
     * @param:client_id 客户端id
     * @param:phone 手机号
     */
    override fun register(code: String, nickname: String, device: String?, client_id: String, phone: String): LoginImpl {
        // Every parameter is put as given; device may be null and is still sent as a key with a
        // null value.
        map.clear()
        map["code"] = code
        map["nickname"] = nickname
        map["device"] = device
        map["client_id"] = client_id
        map["phone"] = phone
        XUtils.post("https://api.example/api/account/register", map, commonCallback)
        return this
    }

    /**登录
     * @param:username 手机号
     * @param:code 验证码
     * */
    override fun login(username: String, code: String, client_id: String): LoginImpl {
        // username carries the phone number, and the key names here differ from those register
        // uses for the same kind of data.
        map.clear()
        map["username"] = username
        map["code"] = code
        map["client_id"] = client_id
        XUtils.post("https://api.example/api/login/phone", map, commonCallback)
        return this
    }

    /**获取上传token
     *@param:device 设备码
     * */
    override fun getToken(device: String?): LoginImpl {
        map.clear()
        map["device"] = device
        XUtils.post("https://api.example/api/upload/token", map, commonCallback)
        return this
    }

    /**
     * Handles replies for register, login and getToken: the JSON is parsed into a ResBean, then
     * the code string picks success or other.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {

        override fun onSuccess(result: String?) {
            // A reply that does not parse ends here with no listener call and the dialog left
            // open.
            val resultWrapper = FastJsonUtils.getResult(result, ResBean::class.java) ?: return
            when (resultWrapper.code) {
                "200" -> onCallBack?._onSuccess(resultWrapper.data)
                else -> {
                    // A non-"200" code passes the server's code and message on and closes the
                    // current activity's dialog.
                    onCallBack?._onSuccessOther(resultWrapper.code, resultWrapper.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        override fun onCancelled(cex: Callback.CancelledException) {
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // A null message skips all three branches, so the error is neither toasted nor
            // forwarded, though the dialog is still closed.
            ex.message?.apply {
                // Connection-type failures and server-error texts only show a toast; the
                // listener's _onError sees just the other exceptions.
                if (contains("timeout") || contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (contains("Not Found") || contains("404") || contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    onCallBack?._onError(ex)
                }
            }
            BaseActivity.activity.dismissDialog()
        }

        override fun onFinished() {
            onCallBack?._onFinished()
        }
    }

    /**下载文件
     * @param:fileUrl 下载文件路径
     * @param:type 下载类型 1=文档 2=相片 3=apk 4=文件 5=音频
     * */
    override fun downloadFile(fileUrl: String?, type: Int): LoginImpl {
        // A null or blank URL starts nothing: the method returns this and no listener callback
        // ever fires.
        if (!fileUrl.isNullOrBlank()) {
            val fileName = MyFileUtils.fileName(fileUrl)
            // Types 1 and 4 both go to FILE_DIR, and so does any type outside 1 to 5.
            val dir = when (type) {
                1 -> StringConstants.FILE_DIR//文档
                2 -> StringConstants.PHOTO_DIR//相片
                3 -> StringConstants.APK_DIR//apk
                4 -> StringConstants.FILE_DIR//文件
                5 -> StringConstants.AUDIO_DIR//音频
                else -> StringConstants.FILE_DIR
            }
            // The target path is dir and the file name joined by plain concatenation, so the
            // directory constant must supply the separator.
            XUtils.downLoadFile(fileUrl, dir + fileName, object : Callback.ProgressCallback<File> {
                override fun onWaiting() {
                }

                override fun onStarted() {
                }

                override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                    // Passes XUtils' total and current counts through unchanged on each progress
                    // tick.
                    onCallBack?._downloadProgress(total, current)
                }

                override fun onSuccess(result: File) {
                    // The saved file's path goes through the same _onSuccess used for JSON data,
                    // so the listener must tell the two kinds of result apart.
                    onCallBack?._onSuccess(result.path)
                }

                override fun onCancelled(cex: Callback.CancelledException) {
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    // Unlike commonCallback, every download error reaches the listener directly,
                    // with no toast and no dialog dismissal.
                    onCallBack?._onError(ex)
                }

                override fun onFinished() {
                    onCallBack?._onFinished()
                }

            })
        }
        return this
    }

    /**
     * Shared by commonCallback and the download callback; set it before the reply arrives, since
     * callbacks read it only when they fire.
     */
    private var onCallBack: OnCallBack? = null

    fun setOnCallBack(_onCallBack: OnCallBack?) {
        onCallBack = _onCallBack
    }
}

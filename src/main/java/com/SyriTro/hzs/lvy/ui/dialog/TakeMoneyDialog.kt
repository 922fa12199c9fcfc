/*
 * Shows a centered withdrawal dialog: the OK button checks the typed amount against a floor of 10
 * and the balance set through setCanTakeMoney, then asks UMShareAPI for WeChat platform info and
 * sends the amount with the returned openid through PayImpl. edtInput is assigned only in
 * initView, so setCanTakeMoney must come after initView has run, or the lateinit access throws.
 * The host learns of a submitted request through MyCallback.takeSuccess.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.PayImpl
import com.SyriTro.hzs.lvy.ui.dialog.base.CenterDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.jetbrains.anko.sdk27.coroutines.onClick

class TakeMoneyDialog(context: Context) : CenterDialog(context) {
    interface MyCallback {
        fun takeSuccess()
    }

    private lateinit var edtInput: EditText
    /**
     * Stays null until setCanTakeMoney, so getOpenid would then pass a null activity to
     * getPlatformInfo and takeMoney would show no loading dialog.
     */
    private var activity: BaseActivity? = null

    private val umShareAPI: UMShareAPI by lazy {
        UMShareAPI.get(context)
    }
    private var myCallback: MyCallback? = null

    fun setMyCallback(myCallback: MyCallback?) {
        this.myCallback = myCallback
    }

    /**
     * The upper limit for the OK check; it stays 0.0 until setCanTakeMoney runs.
     */
    private var canTakeMoney: Double = 0.0

    fun setCanTakeMoney(activity: BaseActivity, canTakeMoney: String?) {
        this.activity = activity
        this.canTakeMoney = (canTakeMoney?.toDouble() ?: 0.0)
        // Prefills the field with the whole available amount as given.
        edtInput.setText(canTakeMoney)
    }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        var view = LayoutInflater.from(context).inflate(R.layout.dg_take_money, null)

        if (view != null) {
            edtInput = view.findViewById(R.id.et_input)
            CustomUtils.editFilters(edtInput)
            view.findViewById<TextView>(R.id.tv_cancel)
                    .onClick {
                        dismissDialog()
                        KeyboardUtils.hideSoftInput(view.findViewById<EditText>(R.id.et_input))
                    }

            view.findViewById<TextView>(R.id.tv_ok).onClick {
                if (view.findViewById<EditText>(R.id.et_input).text.isNullOrBlank()) {
                    ToastUtils.showShort("请输入提现金额")
                } else {
                    // isNullOrBlank does not check the format, so input such as "." is refused
                    // here with the same prompt.
                    val money = view.findViewById<EditText>(R.id.et_input).text.toString().toDoubleOrNull()
                    if (money == null) {
                        ToastUtils.showShort("请输入提现金额")
                    } else if (money < 10) {
                        ToastUtils.showShort("最小提现金额为10元")
                    } else if (money > canTakeMoney) {
                        ToastUtils.showShort("可提现金额不足")
                    } else {
                        KeyboardUtils.hideSoftInput(view.findViewById<EditText>(R.id.et_input))
                        // The raw text is sent rather than the parsed Double, so "10.50" reaches
                        // the request exactly as typed.
                        getOpenid(view.findViewById<EditText>(R.id.et_input).text.toString())
                    }
                }
            }
        }
        return view
    }

    internal fun getOpenid(money: String) {
        // Cancel and error show a message, and on those paths no request is sent.
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                // If the map has no "openid" key, the request still goes out with a null openid.
                val openid = map["openid"]
                takeMoney(money, openid)
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                ToastUtils.showShort("授权已取消")
            }

            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                ToastUtils.showShort("授权失败")
            }

            override fun onStart(share_media: SHARE_MEDIA) {
            }
        })
    }

    private fun takeMoney(money: String, openid: String?) {
        // Paired with the dismiss in _onFinished; both are skipped when activity is null.
        activity?.showLoadingDialog()

        PayImpl().takeMoney(money, openid)
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        // Only the input is cleared; the dialog itself is not dismissed here.
                        edtInput.setText("")
                        ToastUtils.showShort("提现申请已提交")
                        myCallback?.takeSuccess()
                    }

                    // Non-success codes show the server message and keep the typed amount.
                    override fun _onSuccessOther(code: String?, msg: String?) {
                        ToastUtils.showShort(msg)
                    }

                    override fun _onFinished() {
                        activity?.dismissDialog()
                    }
                })
    }
}

/*
 * Builds parameter maps for project-related backend requests and posts each one through XUtils,
 * returning the same instance so callers can chain calls. Every request method first clears one
 * shared map, fills it, then posts with one shared callback. That callback parses the reply and
 * passes it to whatever OnCallBack is set at the moment the reply arrives, so setOnCallBack should
 * be called before any request is started. On error replies or failures, the callback also
 * dismisses the dialog of BaseActivity.activity.
 */
package com.SyriTro.hzs.lvy.model.impl

import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.http.ResBean
import com.SyriTro.hzs.lvy.model.http.XUtils
import com.SyriTro.hzs.lvy.model.inter.IProject
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.xutils.common.Callback

class ProjectImpl : IProject {
    /**
     * One parameter map reused by every request method, each of which clears it first. Values are
     * nullable, so a null argument is usually sent as a key with a null value rather than left
     * out.
     */
    private val map = mutableMapOf<String, Any?>()
    /**
     * If this is null, replies are parsed but dropped; only the toasts and dialog dismissal in
     * commonCallback still happen.
     */
    private var onCallBack: OnCallBack? = null

    fun setOnCallBack(onCallBack: OnCallBack?) {
        this.onCallBack = onCallBack
    }

    /**
     * Posts a new project; the parameters are sent under the same names, so the misspelled
     * memebr_num key must stay as it is.
     */
    override fun upload(
        trade_id: String?,
        demand_id: String?,
        company_name: String,
        company_address: String,
        company_time: String,
        year_income: String,
        memebr_num: String,
        capital_stage: String,
        pm_name: String,
        pm_phone: String,
        pm_job: String,
        company_profile: String,
        cover: String?,
        cover_video: String?,
        product_one_image: String?,
        product_one_content: String?,
        product_two_image: String?,
        product_two_content: String?,
        product_three_image: String?,
        product_three_content: String?,
        product_four_content: String?,
        bp: String?,
        specific_needs: String?,
        core: String?,
        business: String?,
        intro: String?
    ): ProjectImpl {
        map.clear()

        map["company_name"] = company_name
        map["company_address"] = company_address
        // Keeps the text before the first 年; for example "2015年" becomes "2015". A string without
        // 年 is kept whole, and since split always returns at least one element, [0] cannot fail.
        map["company_time"] = company_time.split("年")[0]
        map["trade_id"] = trade_id
        map["year_income"] = year_income
        map["memebr_num"] = memebr_num
        map["capital_stage"] = capital_stage
        map["demand_id"] = demand_id
        map["specific_needs"] = specific_needs
        map["company_profile"] = company_profile
        map["core"] = core
        map["business"] = business
        map["intro"] = intro

        // product_one_image is always sent, even when null or blank, unlike the optional fields
        // below.
        map["product_one_image"] = product_one_image

        // Null or blank optional fields are left out entirely, so the server sees no key rather
        // than an empty value.
        if (!product_one_content.isNullOrBlank())
            map["product_one_content"] = product_one_content
        if (!product_two_image.isNullOrBlank())
            map["product_two_image"] = product_two_image
        if (!product_two_content.isNullOrBlank())
            map["product_two_content"] = product_two_content
        if (!product_three_image.isNullOrBlank())
            map["product_three_image"] = product_three_image
        if (!product_three_content.isNullOrBlank())
            map["product_three_content"] = product_three_content
        if (!product_four_content.isNullOrBlank())
            map["product_four_content"] = product_four_content
        if (!bp.isNullOrBlank())
            map["bp"] = bp
        if (!cover.isNullOrBlank())
            map["cover"] = cover
        if (!cover_video.isNullOrBlank())
            map["cover_video"] = cover_video

        map["pm_name"] = pm_name
        map["pm_phone"] = pm_phone
        map["pm_job"] = pm_job

        XUtils.post("https://backend.example/api/project/projectUpload", map, commonCallback)

        // Returns at once; the reply comes later through commonCallback.
        return this
    }

    /**
     * Sends an empty map, since the clear leaves no parameters.
     */
    override fun getCate(): ProjectImpl {
        map.clear()
        XUtils.post("https://backend.example/api/project/getCate", map, commonCallback)
        return this
    }

    override fun detail(id: String?, device: String?): ProjectImpl {
        map.clear()
        map["id"] = id
        map["device"] = device
        XUtils.post("https://backend.example/api/project/detail", map, commonCallback)
        return this
    }

    /**
     * Only device and page are always sent. For example, findList(null, 3, "x", 1, "", null) sends
     * type_id=3, device="x", page=1 and omits type, category_id and limit.
     */
    override fun findList(
        type: Int?,
        type_id: Int?,
        device: String?,
        page: Int,
        category_id: String?,
        limit: Int?
    ): ProjectImpl {
        map.clear()
        // A null type is skipped rather than sent as null, unlike in detail and search.
        if (type != null)
            map["type"] = type
        if (type_id != null)
            map["type_id"] = type_id
        map["device"] = device
        map["page"] = page
        if (!category_id.isNullOrBlank())
            map["category_id"] = category_id
        if (limit != null)
            map["limit"] = limit
        XUtils.post("https://backend.example/api/project/index", map, commonCallback)
        return this
    }

    override fun share(type: Int, id: String?): ProjectImpl {
        map.clear()
        map["id"] = id
        map["type"] = type
        // Posts to the column createImg endpoint with the item id and type.
        XUtils.post("https://backend.example/api/column/createImg", map, commonCallback)
        return this
    }

    override fun search(device: String?, page: Int, keyword: String?): ProjectImpl {
        map.clear()
        map["device"] = device
        map["page"] = page
        map["keyword"] = keyword
        XUtils.post("https://backend.example/api/search/project", map, commonCallback)
        return this
    }

    override fun getUploadUrl(): ProjectImpl {
        map.clear()
        XUtils.post("https://backend.example/api/getUploadUrl", map, commonCallback)
        return this
    }

    override fun projectThumb(type: Int, link_id: String?): ProjectImpl {
        map.clear()
        map["type"] = type
        map["link_id"] = link_id
        // Posts type and link_id to the member favor endpoint.
        XUtils.post("https://backend.example/api/member/favor", map, commonCallback)
        return this
    }

    override fun myList(): ProjectImpl {
        map.clear()
        XUtils.post("https://backend.example/api/project/member", map, commonCallback)
        return this
    }

    /**
     * Builds the same map as upload, plus the project id, and posts it to the update endpoint.
     */
    override fun update(
        trade_id: String?,
        demand_id: String?,
        company_name: String,
        company_address: String,
        company_time: String,
        year_income: String,
        memebr_num: String,
        capital_stage: String,
        pm_name: String,
        pm_phone: String,
        pm_job: String,
        company_profile: String,
        cover: String?,
        cover_video: String?,
        product_one_image: String?,
        product_one_content: String?,
        product_two_image: String?,
        product_two_content: String?,
        product_three_image: String?,
        product_three_content: String?,
        product_four_content: String?,
        bp: String?,
        id: String?,
        specific_needs: String?,
        core: String?,
        business: String?,
        intro: String?
    ): ProjectImpl {
        map.clear()

        map["id"] = id
        map["company_name"] = company_name
        map["company_address"] = company_address
        // Same trimming as in upload: "2015年" becomes "2015".
        map["company_time"] = company_time.split("年")[0]
        map["trade_id"] = trade_id
        map["year_income"] = year_income
        map["memebr_num"] = memebr_num
        map["capital_stage"] = capital_stage
        map["demand_id"] = demand_id
        map["specific_needs"] = specific_needs
        map["company_profile"] = company_profile
        map["core"] = core
        map["business"] = business
        map["intro"] = intro

        // Always sent, matching upload; the fields below are only sent when not blank.
        map["product_one_image"] = product_one_image

        if (!product_one_content.isNullOrBlank())
            map["product_one_content"] = product_one_content
        if (!product_two_image.isNullOrBlank())
            map["product_two_image"] = product_two_image
        if (!product_two_content.isNullOrBlank())
            map["product_two_content"] = product_two_content
        if (!product_three_image.isNullOrBlank())
            map["product_three_image"] = product_three_image
        if (!product_three_content.isNullOrBlank())
            map["product_three_content"] = product_three_content
        if (!product_four_content.isNullOrBlank())
            map["product_four_content"] = product_four_content
        if (!bp.isNullOrBlank())
            map["bp"] = bp
        if (!cover.isNullOrBlank())
            map["cover"] = cover
        if (!cover_video.isNullOrBlank())
            map["cover_video"] = cover_video

        map["pm_name"] = pm_name
        map["pm_phone"] = pm_phone
        map["pm_job"] = pm_job

        XUtils.post("https://backend.example/api/project/projectUpdate", map, commonCallback)
        return this
    }

    override fun delete(id: String?): ProjectImpl {
        map.clear()
        map["id"] = id
        XUtils.post("https://backend.example/api/project/projectDelete", map, commonCallback)
        return this
    }

    /**
     * Shared by every request; it is initialised during construction, so it is ready before any
     * request method runs.
     */
    private val commonCallback = object : Callback.CommonCallback<String> {
        override fun onSuccess(result: String?) {
            // If the parse yields null, nothing in this method reaches the listener and the dialog
            // is not dismissed here.
            FastJsonUtils.getResult(result, ResBean::class.java)?.let { resBean ->
                if ("200" == resBean.code) {
                    // The code is compared as the string "200"; only then is the data payload
                    // passed on.
                    onCallBack?._onSuccess(resBean.data)
                } else {
                    // For any other code, the listener gets the code and message, and the dialog
                    // is dismissed, since no success handling follows.
                    onCallBack?._onSuccessOther(resBean.code, resBean.msg)
                    BaseActivity.activity.dismissDialog()
                }
            }
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            // Errors are sorted by their message text. If the message is null, no branch runs and
            // the listener is not told, but the dialog is still dismissed below.
            ex.message?.let { msg ->
                if (msg.contains("timeout") || msg.contains("Failed to connect to") || !NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络请求超时")
                } else if (msg.contains("Not Found") || msg.contains("404") || msg.contains("Internal Server Error")) {
                    ToastUtils.showShort("服务端接口异常，请联系管理员")
                } else {
                    // Only errors in neither group reach the listener.
                    onCallBack?._onError(ex)
                }
            }
            // Runs for every error, whichever branch was taken above.
            BaseActivity.activity.dismissDialog()
        }

        // Cancellation is ignored; the listener hears nothing from this method.
        override fun onCancelled(cex: Callback.CancelledException) {

        }

        override fun onFinished() {
            // Forwarded so the listener can end its loading state.
            onCallBack?._onFinished()
        }
    }
}

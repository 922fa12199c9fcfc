/*
 * Holds a project's detail data as a tree of nullable, mutable properties: the outer object
 * carries one InfoBean plus counts and flags, and InfoBean holds three lists of nested item types.
 * Every class here extends BaseBean, and every property starts as null, so callers must null-check
 * each level before use.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean

class ProjectDetailBean : BaseBean() {

    /**
     * This is the only link to the detailed fields, so when it is null none of InfoBean's data or
     * lists can be reached.
     */
    var info: InfoBean? = null
    var zanNum: String? = null
    var comment: String? = null
    /**
     * is_collection and is_zan are nullable Ints rather than Booleans, so callers compare numbers
     * and must handle null separately.
     */
    var is_collection: Int? = null
    var is_zan: Int? = null

    class InfoBean : BaseBean() {
        var id: String? = null
        var name: String? = null
        var intro: String? = null
        var share: String? = null
        var video: String? = null
        var cover_video: String? = null
        var trade_name: String? = null
        var trade_id: String? = null
        var demand_name: String? = null
        var demand_id: String? = null
        var capital_stage: String? = null
        var year_income: String? = null
        var memebr_num: String? = null
        var specific_needs: String? = null
        var core: String? = null
        var institution_intro: String? = null
        var company_profile: String? = null
        var company_profiles: String? = null
        var business: String? = null
        var cover: String? = null
        /**
         * can_watch is one of InfoBean's few numeric fields; most others, including pv and every
         * id, are strings.
         */
        var can_watch: Int? = null
        var company_address: String? = null
        var pm_job: String? = null
        var pm_name: String? = null
        var pm_phone: String? = null
        var cover_video_img: String? = null
        var share_title: String? = null
        var share_description: String? = null
        var share_icon: String? = null
        var pv: String? = null
        var video_img: String? = null
        var product_one_image: String? = null
        var product_one_content: String? = null
        var product_two_image: String? = null
        var product_two_content: String? = null
        var product_three_image: String? = null
        var product_three_content: String? = null
        var product_four_content: String? = null
        var company_time: String? = null
        /**
         * Each of the three lists may be null, and a null list is distinct from an empty one.
         */
        var recommend: List<RecommendBean>? = null
        var material: List<MaterialBean>? = null
        var evaluate: List<EvaluateBean>? = null

        class RecommendBean : BaseBean() {
            var id: String? = null
            var type: Int? = null
            var name: String? = null
            var file: String? = null
            var info: String? = null
            var turn_url: String? = null
            var pv: String? = null
            var demand_name: String? = null
            var trade_name: String? = null
            var link_id: String? = null
            var link_type: Int? = null
        }

        class MaterialBean : BaseBean() {
            var id: String? = null
            var name: String? = null
            var file: String? = null
            var is_free: Int? = null
        }

        class EvaluateBean : BaseBean() {
            var id: String? = null
            var file: String? = null
            var logo: String? = null
            var name: String? = null

        }
    }
}

/*
 * Mutable holder for one knowledge item's detail that extends BaseBean and adds many nullable
 * fields. Its chapterArr field nests CourseOutlineOneBean entries. Every field starts null, so
 * readers must handle the case where a value was never set.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean

class KnowledgeDetailBean : BaseBean() {

    var all_stage: String? = null
    /**
     * Price fields here, including scribing_price and member_vip_price, are strings and need
     * parsing before any numeric comparison.
     */
    var alone_price: String? = null
    var alone_type: Int? = null
    var buy_need: String? = null
    var chapter_count: String? = null
    var comment_num: String? = null
    var cover: String? = null
    var bg: String? = null
    var description: String? = null
    var content: String? = null
    var favor_num: String? = null
    var is_zan: Int? = null
    var id: String? = null
    /**
     * Flags such as is_buy and is_collection are Int? rather than Boolean, so a null value stays
     * distinct from 0.
     */
    var is_buy: Int? = null
    var is_collection: Int? = null
    var must_read: String? = null
    var share_url: String? = null
    var speaker_name: String? = null
    var status: Int? = null
    var teacher_image: String? = null
    var teacher_job: String? = null
    var teacher_service: String? = null
    var teacher_study: String? = null
    var teacher_url: String? = null
    var title: String? = null
    var type_id: Int? = null
    var up_stage: String? = null
    var url: String? = null
    var view: String? = null
    var study_num: String? = null
    var model: Int? = null
    var scribing_price: String? = null
    var file_time: String? = null
    var buy_cover: String? = null
    var member_vip_price: String? = null
    /**
     * Nested chapter list, which is null rather than empty until assigned.
     */
    var chapterArr: List<CourseOutlineOneBean>? = null


}

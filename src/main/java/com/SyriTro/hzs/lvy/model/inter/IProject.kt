/*
 * Declares project requests returning a ProjectImpl: category lookup, filtered and keyword
 * listings, detail, delete, share, thumb, and the long create and update calls. Nothing here holds
 * state; listing calls take a non-null page while their filters may be null.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.ProjectImpl

interface IProject {
    fun getCate(): ProjectImpl
    /**
     * All six arguments except page are nullable, so callers may leave any filter unset.
     */
    fun findList(type: Int?, type_id: Int?, device: String?, page: Int, category_id: String?, limit: Int?): ProjectImpl
    fun search(device: String?, page: Int, keyword: String?): ProjectImpl
    fun delete(id: String?): ProjectImpl
    fun myList(): ProjectImpl
    fun detail(id: String?, device: String?): ProjectImpl
    /**
     * type is non-null here and in projectThumb, unlike the nullable type in findList.
     */
    fun share(type: Int, id: String?): ProjectImpl
    fun projectThumb(type: Int, link_id: String?): ProjectImpl
    fun getUploadUrl(): ProjectImpl
    /**
     * Takes 26 fields; the ten from company_name to company_profile are non-null, the rest may be
     * null. The fourth product has only a content field, no image. update repeats this list but
     * inserts id between bp and specific_needs, so a positional call copied from here shifts every
     * later argument by one.
     */
    fun upload(trade_id: String?,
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
               intro: String?)
            : ProjectImpl

    //更新项目、信息
    fun update(trade_id: String?,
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
               intro: String?)
            : ProjectImpl


}

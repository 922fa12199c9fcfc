/*
 * Holds cover, title, speaker and description text plus the Int flags is_audition and is_vip_free;
 * all fields are nullable, and study_num is a String.
 */
package com.SyriTro.hzs.lvy.model.bean

class HomeStudyRecBean {
    var id: String? = null
    var cover: String? = null
    var title: String? = null
    var speaker_name: String? = null
    var description: String? = null
    var study_num: String? = null
    var type_id: Int? = null
    var is_audition: Int? = null
    var is_vip_free: Int? = null
    var content: String? = null
}

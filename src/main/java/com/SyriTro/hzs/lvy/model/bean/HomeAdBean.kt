/*
 * A link is given by link_type and link_id; is_upper is non-null and defaults to 0.
 */
package com.SyriTro.hzs.lvy.model.bean

/**
 * banner实体类
 */
class HomeAdBean {
    var id: String? = null
    var type_id: Int? = null
    var link_type: Int? = null
    var link_id: String? = null
    var cover: String? = null
    var is_upper: Int = 0
}

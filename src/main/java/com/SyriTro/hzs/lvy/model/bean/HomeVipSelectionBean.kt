/*
 * Plain mutable holder for one selection entry; every field starts null.
 */
package com.SyriTro.hzs.lvy.model.bean

class HomeVipSelectionBean {

    var id: String? = null
    var title: String? = null
    var type_id: Int? = null
    var is_free: Int? = null
    var is_vip_free: Int? = null
    var cover: String? = null

}

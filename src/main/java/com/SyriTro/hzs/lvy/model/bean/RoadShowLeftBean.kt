/*
 * Wraps a nullable list of entries with nullable id, name and avatar.
 */
package com.SyriTro.hzs.lvy.model.bean

class RoadShowLeftBean {

    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var name: String? = null
        var avatar: String? = null
    }
}

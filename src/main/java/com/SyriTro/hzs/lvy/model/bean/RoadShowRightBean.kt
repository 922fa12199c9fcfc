/*
 * Holds a nullable Int next beside a nullable entry list whose fields, pv and start_at included,
 * are strings.
 */
package com.SyriTro.hzs.lvy.model.bean

class RoadShowRightBean {

    var next: Int? = null
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var title: String? = null
        var cover: String? = null
        var pv: String? = null
        var start_at: String? = null
    }
}

/*
 * Mutable holder for a list of applicant rows together with a showAll flag.
 */
package com.SyriTro.hzs.lvy.model.bean

class KLApplyBean {

    var list: List<ListBean>? = null
    /**
     * The only non-null field here; it defaults to false and sits outside the rows.
     */
    var showAll: Boolean = false

    class ListBean {
        var id: String? = null
        var member_id: String? = null
        var comment: String? = null
        var create_at: String? = null
        var nickname: String? = null
        var avatar: String? = null
    }
}

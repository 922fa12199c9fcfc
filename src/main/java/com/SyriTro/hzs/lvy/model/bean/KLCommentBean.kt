/*
 * Mutable holder for a page of comment rows, where next and list both start null.
 */
package com.SyriTro.hzs.lvy.model.bean

class KLCommentBean {

    var next: Int? = null
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var member_id: String? = null
        var hot: Int? = null
        var comment: String? = null
        var create_at: String? = null
        var nickname: String? = null
        var avatar: String? = null
        /**
         * The like state is a nullable Int, while zanNum is a String, so the two need different
         * checks and conversions.
         */
        var is_zan: Int? = null
        var zanNum: String? = null
    }
}

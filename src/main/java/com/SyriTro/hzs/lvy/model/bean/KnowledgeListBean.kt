/*
 * Mutable holder for a page of knowledge rows, where next is a non-null Int that starts at 0 and
 * list starts null.
 */
package com.SyriTro.hzs.lvy.model.bean

class KnowledgeListBean {

    var next: Int = 0
    var list: List<ListBean>? = null

    class ListBean {
        var create_at: String? = null
        var type_id: Int? = null
        var description: String? = null
        var study_num: String? = null
        var cover: String? = null
        var speaker_name: String? = null
        var alone_type: Int? = null
        var alone_price: String? = null
        var title: String? = null
        var id: String? = null
        var all_stage: String? = null
        /**
         * Both share price fields are strings like alone_price, and each can be null on its own.
         */
        var share_price: String? = null
        var share_price_two: String? = null
    }
}

/*
 * Child row (item type 1) under CourseOutlineOneBean in the same multi-type list; a fixed
 * serialVersionUID keeps its serialized form stable.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class CourseOutlineTwoBean : MultiItemEntity, Serializable {

    var id: String? = null
    var sign: Int? = null
    var title: String? = null
    var file_src: String? = null
    var file_time: String? = null
    var alone_type: Int? = null
    var price: String? = null
    var is_buy: Int? = null
    var content: String? = null
    var study_num: String? = null

    /**
     * start_play defaults to 0 and start_time to the string "0", so both are non-null before any
     * data is set.
     */
    var start_play: Int = 0
    var progress: String? = null

    /**
     * progress and play_time have the same names and String type as the fields of StudyEvent.
     */
    var play_time: String? = null
    var start_time: String = "0"

    override val itemType: Int get() = 1

    companion object {
        private const val serialVersionUID: Long = 407724677531788878L
    }

}

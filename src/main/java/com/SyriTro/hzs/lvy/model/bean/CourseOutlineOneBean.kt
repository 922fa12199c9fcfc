/*
 * Level-0 parent row (item type 0) of a two-level expandable list whose children are
 * CourseOutlineTwoBean rows. courseList is a separate field from the sub-item list inherited from
 * AbstractExpandableItem.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class CourseOutlineOneBean : AbstractExpandableItem<CourseOutlineTwoBean>(), MultiItemEntity, Serializable {

    var id: String? = null
    var title: String? = null
    var is_recommend: Int? = null
    var canExpandableItem: Boolean = false
    var courseList: List<CourseOutlineTwoBean>? = null

    override val itemType: Int get() = 0
    override fun getLevel(): Int = 0

    companion object {
        private const val serialVersionUID: Long = 407724677531788877L
    }
}

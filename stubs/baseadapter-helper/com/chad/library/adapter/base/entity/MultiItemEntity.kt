// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served for this build): only the members this project calls.
package com.chad.library.adapter.base.entity

/**
 * A row of a [com.chad.library.adapter.base.BaseMultiItemQuickAdapter]: its item type picks the
 * layout registered with addItemType. Kotlin beans override it as a property (`override val
 * itemType`), Java reads it as getItemType().
 */
interface MultiItemEntity {
    val itemType: Int
}

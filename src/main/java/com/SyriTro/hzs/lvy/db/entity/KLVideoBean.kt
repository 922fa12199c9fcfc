/*
 * Describes one video item or video collection, both as a row of the KLVideoBean xUtils table and
 * as a multi-type adapter entry, with ONE and TWO as its itemType values.
 */
package com.SyriTro.hzs.lvy.db.entity

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "KLVideoBean")
class KLVideoBean : BaseBean(), MultiItemEntity {

    companion object {
        const val ONE = 1 //视频
        const val TWO = 2 //视频合集
    }

    @Column(name = "id", isId = true)
    var id: String? = null

    /**
     * Unlike KLAudioBean, the adapter's itemType is itself the stored column and is set directly.
     */
    @Column(name = "itemType")
    override var itemType: Int = 0

    @Column(name = "alone_type")
    var alone_type: Int? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "study_num")
    var study_num: String? = null

    @Column(name = "play_time")
    var play_time: String? = null

    @Column(name = "price")
    var price: String? = null

    @Column(name = "start_play")
    var start_play: Int = 0

    @Column(name = "start_time")
    var start_time: String? = null

    @Column(name = "progress")
    var progress: String? = null

    @Column(name = "isDelete")
    var isDelete: String? = null

    @Column(name = "content")
    var content: String? = null

    @Column(name = "file_src")
    var file_src: String? = null

    @Column(name = "file_time")
    var file_time: String? = null

    @Column(name = "is_buy")
    var is_buy: Int? = null

    @Column(name = "wId")
    var wId: String? = null

    var code: Int? = null
    var videoPos = 1 // 1 列表 2 单曲

}

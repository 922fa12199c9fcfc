/*
 * Describes one audio item or audio collection, both as a row of the KLAudioBean xUtils table and
 * as an entry for a multi-type list adapter. Fields marked @Column are stored, and the rest hold
 * playback and selection state in memory.
 */
package com.SyriTro.hzs.lvy.db.entity

import com.SyriTro.hzs.ui.activity.lives.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "KLAudioBean")
class KLAudioBean : BaseBean(), MultiItemEntity {

    companion object {
        const val ONE = 1 //音频
        const val TWO = 2 //音频合集
    }

    @Column(name = "mItemType")
    var mItemType = 0
   /**
    * itemType has no setter, so the type is written through this method into mItemType, which is
    * the stored column; pass ONE or TWO.
    */
   fun setItemType(itemType: Int){
        mItemType = itemType
    }

    override val itemType: Int
        get() =  mItemType

    /**
     * Primary key of the table, stored as a string.
     */
    @Column(name = "id", isId = true)
    var id: String? = null

    @Column(name = "alone_type")
    var alone_type: Int? = null

    @Column(name = "title")
    var title: String? = null

    @Column(name = "cover")
    var cover: String? = null

    @Column(name = "file_src")
    var file_src: String? = null

    @Column(name = "buy_cover")
    var buy_cover: String? = null

    @Column(name = "file_time")
    var file_time: String? = null

    @Column(name = "speaker_name")
    var speaker_name: String? = null

    @Column(name = "study_num")
    var study_num: String? = null

    @Column(name = "is_buy")
    var is_buy: Int? = null

    @Column(name = "play_time")
    var play_time: String? = null

    @Column(name = "price")
    var price: String? = null

    @Column(name = "start_play")
    var start_play: Int = 0

    @Column(name = "progress")
    var progress: String? = null

    @Column(name = "isDelete")
    var isDelete: String? = null

    @Column(name = "content")
    var content: String? = null

    @Column(name = "wId")
    var wId: String? = null

    /**
     * On databases that already exist, the MyLocalDB upgrade listener adds this column when the
     * schema version changes.
     */
    @Column(name = "createTime")
    var createTime: Long? = null

    var duration: Int = 0
    var code: Int? = null
    var bean: KLAudioBean? = null
    var isChecked: Boolean = false
    var audioPos = 1   // 1 随机 2 列表 3 单曲
    var seekTo: Int = 0
    var playSpeed: Float = 1f // [0.5,2]
    var needStartPlay: Boolean = false

    var curPlay : Int = 0  // 播放中跳转到第几集
    var countdownTime = 0 //倒计时   0：未开启  1：已开启
}

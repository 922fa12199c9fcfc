/*
 * Declares create, read, update and delete operations on KLAudioBean entities, with queryAll
 * overloads filtered by wId and by an Int type.
 */
package com.SyriTro.hzs.lvy.db.inter

import com.SyriTro.hzs.lvy.db.entity.KLAudioBean

interface IAudio {

    /**
     * Of the three queryAll overloads, only the wId one returns a mutable list.
     */
    fun queryAll(): List<KLAudioBean>?

    fun queryAll(wId: String?): MutableList<KLAudioBean>?

    fun queryAll(type: Int, wId: String?): List<KLAudioBean>?

    fun queryById(pid: String?): KLAudioBean?

    fun addById(entity: KLAudioBean?)

    fun updateById(entity: KLAudioBean?)

    fun deleteById(pid: String)

    fun addOrUpdateById(entity: KLAudioBean?)

    fun deleteAll()
}

/*
 * Declares the KLVideoBean counterpart of IAudio, without addById or updateById, so writes go
 * through addOrUpdateById.
 */
package com.SyriTro.hzs.lvy.db.inter

import com.SyriTro.hzs.lvy.db.entity.KLVideoBean

interface IVideo {

    fun queryAll(wId: String?): MutableList<KLVideoBean>?

    fun queryAll(type: Int, wId: String?): List<KLVideoBean>?

    fun queryById(pid: String?): KLVideoBean?

    fun addOrUpdateById(entity: KLVideoBean?)

    fun deleteById(pid: String?)

    fun deleteAll()
}

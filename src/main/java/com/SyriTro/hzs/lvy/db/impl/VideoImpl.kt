/*
 * Stores and reads video beans in the local xUtils database through MyLocalDB, using one lazily
 * created shared instance. Queries return only rows whose isDelete is "0" and give null both for
 * an empty result and for a caught DbException, while the delete methods remove rows outright.
 */
package com.SyriTro.hzs.lvy.db.impl

import com.SyriTro.hzs.lvy.db.MyLocalDB
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.db.inter.IVideo
import org.xutils.ex.DbException

class VideoImpl private constructor() : IVideo {
    override fun addOrUpdateById(entity: KLVideoBean?) {
        // Saves the caller's own object with no field copying and no catch, so a DbException
        // reaches the caller here, unlike in the other methods.
        MyLocalDB.getDb().saveOrUpdate(entity)
    }

    override fun queryAll(wId: String?): MutableList<KLVideoBean>? {
        try {
            val list = MyLocalDB.getDb().selector(KLVideoBean::class.java).where("wId", "=", wId).and("isDelete", "=", "0").findAll()
            return if (list != null && list.isNotEmpty()) {
                list
            } else null
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun queryAll(type: Int, wId: String?): List<KLVideoBean>? {
        try {
            // The type filter here uses the itemType column.
            val list = MyLocalDB.getDb().selector(KLVideoBean::class.java).where("itemType", "=", type).and("wId", "=", wId).and("isDelete", "=", "0").findAll()
            return if (list != null && list.isNotEmpty()) {
                list
            } else null
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun queryById(pid: String?): KLVideoBean? {
        try {
            return MyLocalDB.getDb().selector(KLVideoBean::class.java).where("id", "=", pid).and("isDelete", "=", "0").findFirst()
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun deleteAll() {
        try {
            MyLocalDB.getDb().delete(KLVideoBean::class.java)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    override fun deleteById(pid: String?) {
        try {
            // The pid, possibly null, is passed straight through, and the row is removed by
            // primary key whatever its isDelete value.
            MyLocalDB.getDb().deleteById(KLVideoBean::class.java, pid)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    companion object {
        val instance: VideoImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoImpl()
        }
    }
}

/*
 * Stores and reads audio beans in the local xUtils database reached through MyLocalDB, using one
 * shared instance. A row counts as live only while isDelete equals "0": every query and the id
 * lookup filter on it, while both delete methods remove rows outright. addOrUpdateById uses
 * queryById to choose between updateById and addById, and updateById looks the row up again before
 * copying fields onto it. Database errors are caught and printed, so callers of the write methods
 * get no signal of failure and reads come back as null.
 */
package com.SyriTro.hzs.lvy.db.impl

import com.SyriTro.hzs.lvy.db.MyLocalDB
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.db.inter.IAudio
import org.xutils.ex.DbException

class AudioImpl private constructor() : IAudio {

    /**
     * Chooses update or insert by looking the id up first, so a row with isDelete not equal to "0"
     * is not found and addById writes over it.
     */
    override fun addOrUpdateById(entity: KLAudioBean?) {
        // Blocks the calling thread for at least one millisecond on every call, which adds up when
        // saving items in a loop.
        Thread.sleep(1)
        val bean = queryById(entity?.id)
        if (bean != null) {
            updateById(entity)
        } else {
            addById(entity)
        }
    }

    override fun addById(entity: KLAudioBean?) {
        try {
            // Copies each field into a fresh bean rather than saving the caller's object; a null
            // entity still yields a bean with start_play 0 and item type 0.
            val local = KLAudioBean()

            local.id = entity?.id
            local.wId = entity?.wId
            local.title = entity?.title
            local.cover = entity?.cover
            local.buy_cover = entity?.buy_cover
            local.speaker_name = entity?.speaker_name
            local.createTime = entity?.createTime
            local.content = entity?.content
            local.file_src = entity?.file_src
            local.alone_type = entity?.alone_type
            local.study_num = entity?.study_num
            local.start_play = entity?.start_play ?: 0
            local.file_time = entity?.file_time
            local.is_buy = entity?.is_buy
            local.price = entity?.price
            local.play_time = entity?.play_time
            local.progress = entity?.progress
            local.isDelete = entity?.isDelete
            local.setItemType(entity?.mItemType ?: 0)

            MyLocalDB.getDb().saveOrUpdate(local)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    override fun updateById(entity: KLAudioBean?) {
        try {
            // Only a live row is loaded; if none matches, nothing is written and the call returns
            // quietly.
            val local = queryById(entity?.id)
            if (local != null) {
                local.id = entity?.id
                local.wId = entity?.wId
                local.title = entity?.title
                local.cover = entity?.cover
                local.buy_cover = entity?.buy_cover
                local.speaker_name = entity?.speaker_name
                local.createTime = entity?.createTime
                local.content = entity?.content
                local.file_src = entity?.file_src
                local.alone_type = entity?.alone_type
                local.study_num = entity?.study_num
                local.start_play = entity?.start_play ?: 0
                local.file_time = entity?.file_time
                local.is_buy = entity?.is_buy
                local.price = entity?.price
                local.play_time = entity?.play_time
                local.progress = entity?.progress
                // Copying isDelete means that passing a value other than "0" hides the row from
                // every later query and lookup here.
                local.isDelete = entity?.isDelete
                local.setItemType(entity?.mItemType ?: 0)

                MyLocalDB.getDb().update(local)
            }
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    override fun queryAll(): List<KLAudioBean>? {
        try {
            val list = MyLocalDB.getDb().selector(KLAudioBean::class.java).where("isDelete", "=", "0").findAll()
            // An empty result is turned into null, so callers must treat null as "no rows" rather
            // than expect an empty list.
            return if (list != null && list.isNotEmpty()) {
                list
            } else null
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun queryAll(wId: String?): MutableList<KLAudioBean>? {
        try {
            // Sorts in ascending order by createTime, which the other list queries do not do.
            val list = MyLocalDB.getDb().selector(KLAudioBean::class.java).where("wId", "=", wId).and("isDelete", "=", "0").orderBy("createTime").findAll()
            return if (list != null && list.isNotEmpty()) {
                list
            } else null
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun queryAll(type: Int, wId: String?): List<KLAudioBean>? {
        try {
            val list = MyLocalDB.getDb().selector(KLAudioBean::class.java).where("mItemType", "=", type).and("wId", "=", wId).and("isDelete", "=", "0").findAll()
            return if (list != null && list.isNotEmpty()) {
                list
            } else null
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun queryById(pid: String?): KLAudioBean? {
        try {
            // findFirst gives null when no live row has this id, the same result a caught
            // DbException produces.
            return MyLocalDB.getDb().selector(KLAudioBean::class.java).where("id", "=", pid).and("isDelete", "=", "0").findFirst()
        } catch (e: DbException) {
            e.printStackTrace()
        }

        return null
    }

    override fun deleteAll() {
        try {
            // Removes every row of the table, including soft-deleted ones that the queries never
            // return.
            MyLocalDB.getDb().delete(KLAudioBean::class.java)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    override fun deleteById(pid: String) {
        try {
            // Deletes by primary key whatever the isDelete value is, so this is a hard delete
            // rather than setting the flag.
            MyLocalDB.getDb().deleteById(KLAudioBean::class.java, pid)
        } catch (e: DbException) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Created once on first access under a lock; the private constructor leaves this as the
         * only instance.
         */
        val instance: AudioImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioImpl()
        }
    }
}

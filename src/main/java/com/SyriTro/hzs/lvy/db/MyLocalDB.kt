/*
 * Opens one xUtils database for the app and exposes its DbManager through static calls. init
 * builds the single MyLocalDB, and its constructor sets version 3, transactions, write-ahead
 * logging on open, a log line per created table and an upgrade step, then stores the manager in
 * the shared db field that getDb returns.
 */
package com.SyriTro.hzs.lvy.db

import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.blankj.utilcode.util.LogUtils
import org.xutils.DbManager
import org.xutils.db.table.TableEntity
import org.xutils.ex.DbException
import org.xutils.x

class MyLocalDB {

    companion object {
        private var instance: MyLocalDB? = null

        @JvmStatic
        fun init(dbName: String) {
            // Checked again inside the lock so racing callers create only one instance; later
            // calls with another name are ignored.
            if (instance == null) {
                synchronized(MyLocalDB::class.java) {
                    if (instance == null) {
                        instance = MyLocalDB(dbName)
                    }
                }
            }
        }

        /**
         * Only the constructor sets this, so calling getDb before a successful init throws because
         * this lateinit is still unset.
         */
        private lateinit var db: DbManager

        @JvmStatic
        fun getDb(): DbManager = db
    }

    private constructor(dbName: String) {
        val daoConfig = DbManager.DaoConfig().setDbName(dbName)
            .setDbVersion(3)
            .setAllowTransaction(true)
            .setTableCreateListener { db: DbManager, table: TableEntity<*> ->
                LogUtils.e(table.name + "创建成功")
            }
            .setDbOpenListener { db: DbManager ->
                db.database.enableWriteAheadLogging()
            }

        // Runs on any version change and adds createTime to the KLAudioBean table; on failure it
        // logs the error and the upgrade goes on.
        daoConfig.setDbUpgradeListener { db: DbManager, oldVersion: Int, newVersion: Int ->
            try {
                db.addColumn(KLAudioBean::class.java, "createTime")
            } catch (e: DbException) {
                e.printStackTrace()
                LogUtils.e("更新失败")
            }
        }


        // If opening fails, the error is only printed and db stays unset.
        try {
            db = x.getDb(daoConfig)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }
}

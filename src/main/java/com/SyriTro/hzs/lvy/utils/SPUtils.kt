/*
 * Keeps three app settings in one private SharedPreferences file opened by init; every property
 * reads and writes that file directly, so init must run before any property is used, or the
 * lateinit field throws.
 */
package com.SyriTro.hzs.lvy.utils

import android.content.Context
import android.content.SharedPreferences

object SPUtils {

    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context, name: String?) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    var distributionLevel: Int
        get() = sp.getInt("distribution_level", 0)
        set(level) {
            // apply() updates memory at once and writes to disk in the background, so a read right
            // after the set returns the new level.
            sp.edit().putInt("distribution_level", level).apply()
        }

    var searchContent: String
        get() = sp.getString("searchContent", "")!!
        set(searchContent) {
            sp.edit().putString("searchContent", searchContent).apply()
        }

    /**
     * 音频播放模式
     */
    var audioPlayMode: Int
        get() = sp.getInt("audioPlayMode", 0)
        set(mode) {
            sp.edit().putInt("audioPlayMode", mode).apply()
        }
}

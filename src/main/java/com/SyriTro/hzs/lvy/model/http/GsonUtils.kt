/*
 * Parses JSON with Gson: a single object directly, with parse exceptions reaching the caller, or
 * an array one element at a time into a list that stays empty, or holds the earlier elements, if
 * parsing fails.
 */
package com.SyriTro.hzs.lvy.model.http

import com.google.gson.Gson
import com.google.gson.JsonParser

object GsonUtils {

    // json字符串-简单对象型
    @JvmStatic
    fun <T> getResult(jsonData: String?, cls: Class<T>?): T? = Gson().fromJson(jsonData, cls)

    // json字符串-复杂对象型
    fun <T> getResultList(jsonData: String?, cls: Class<T>?): MutableList<T?>? {
        val tList: MutableList<T?> = ArrayList()
        try {
            val gson = Gson()
            val jsonArray = JsonParser.parseString(jsonData).asJsonArray
            for (element in jsonArray) {
                tList.add(gson.fromJson(element, cls))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tList
    }
}

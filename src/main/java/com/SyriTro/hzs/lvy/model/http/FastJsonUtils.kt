/*
 * Parses JSON with fastjson, catching every parse exception, printing it and returning null for
 * single objects or an empty list for arrays. The org.json overloads turn the value back into a
 * string and parse that, so both paths behave alike.
 */
package com.SyriTro.hzs.lvy.model.http

import com.alibaba.fastjson.JSON
import org.json.JSONArray
import org.json.JSONObject

object FastJsonUtils {
    // json字符串-简单对象型
    @JvmStatic
    fun <T> getResult(jsonString: String?, cls: Class<T>?): T? = try {
        JSON.parseObject(jsonString, cls)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    // json对象-简单对象型
    @JvmStatic
    fun <T> getResult(jsonObject: JSONObject, cls: Class<T>?): T? = try {
        JSON.parseObject(jsonObject.toString(), cls)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }


    // json字符串-复杂对象型
    @JvmStatic
    fun <T> getResultList(jsonString: String?, cls: Class<T>?): MutableList<T>? {
        var tList: MutableList<T> = ArrayList()
        try {
            tList = JSON.parseArray(jsonString, cls)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When parsing throws, the empty list made above is returned, so malformed text gives an
        // empty result rather than null.
        return tList
    }


    // json数组-复杂对象型
    @JvmStatic
    fun <T> getResultList(jsonArray: JSONArray, cls: Class<T>?): MutableList<T>? {
        var tList: MutableList<T> = ArrayList()
        try {
            tList = JSON.parseArray(jsonArray.toString(), cls)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tList
    }
}

/*
 * Collects permissions through a builder, then requests the ones not yet granted from an activity
 * in a single system prompt.
 */
package com.SyriTro.hzs.lvy.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat

object RxPermissionsTool {

    @JvmStatic
    fun with(activity: Activity): Builder{
        return Builder(activity)
    }

    class Builder(private val mActivity: Activity) {
        /**
         * Keeps insertion order; addPermission skips duplicates, so each permission is requested
         * once.
         */
        private val permissionList: MutableList<String> = arrayListOf()

        fun addPermission(permission: String): Builder {
            if (!permissionList.contains(permission)) {
                permissionList.add(permission)
            }
            return this
        }

        /**
         * Returns the permissions still missing; an empty list means all were granted and no
         * request is made.
         */
        fun initPermission(): MutableList<String> {
            val mPermissionList: MutableList<String> = arrayListOf()
            permissionList.forEach { s ->
                val result = ActivityCompat.checkSelfPermission(mActivity, s)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(s)
                }
            }
            if (mPermissionList.size > 0) {
                val temp = mPermissionList.toTypedArray()
                // The result arrives in the activity's onRequestPermissionsResult with request
                // code 1.
                ActivityCompat.requestPermissions(mActivity, temp, 1)//int类型的参数就是请求码requestCode
            }
            return mPermissionList
        }

    }

}

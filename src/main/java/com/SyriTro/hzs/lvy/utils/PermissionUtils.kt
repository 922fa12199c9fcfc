/*
 * Groups Android runtime permissions into named arrays, checks whether any permission in a group
 * is missing, and shows dialogs that send the user to the app's system settings page. A caller
 * checks a group with lacksPermissions and, on true, can show the matching dialog. The four
 * dialogs differ only in the message, which names camera, storage, audio recording or location
 * together with the app name. Each dialog has a cancel button and a go-to-settings button.
 */
package com.SyriTro.hzs.lvy.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.flyco.dialog.listener.OnBtnClickL
import com.flyco.dialog.widget.NormalDialog

object PermissionUtils {

    /**
     * Exposed as static fields for Java callers; these are vars, so any caller can replace a group
     * for all later checks.
     */
    @JvmField
    var CAMERA = arrayOf(Manifest.permission.CAMERA)

    @JvmField
    var READ =
            arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmField
    var AUDIO =
            arrayOf(Manifest.permission.RECORD_AUDIO)

    var LOCATION =
            arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun lacksPermissions(mContexts: Context, permissions: Array<String>): Boolean {
        // True as soon as any one permission is denied; an empty array gives false.
        return permissions.any { lacksPermission(mContexts, it) }
    }

    //判断是否缺少权限
    private fun lacksPermission(mContexts: Context, permission: String): Boolean {
        // Only PERMISSION_DENIED counts as lacking.
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED
    }

    @JvmStatic
    fun cameraDialog(context: Context) {
        // The style, text sizes and the two button labels (cancel, then go to settings) are
        // identical across all four dialogs.
        val dialog = NormalDialog(context)
        dialog.content("需要相机权限才可使用此功能，打开应用管理找到${AppUtils.getAppName()}App，点击权限管理进行设置")
                .style(1)
                .titleTextSize(18f)
                .btnText("取消", "去设置")
                .contentTextSize(16f)
                .show()

        // The first listener belongs to the cancel button and only closes the dialog; the second
        // opens this app's details page in system settings, where the user can grant the
        // permission.
        dialog.setOnBtnClickL(OnBtnClickL {
            dialog.dismiss()
        }, OnBtnClickL {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package-scheme URI carrying this app's package name selects its own details page
            // rather than the general app list.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // throws on most Android versions, so the context passed in should be an activity.
            context.startActivity(intent)
            dialog.dismiss()
        })
    }

    @JvmStatic
    fun readDialog(context: Context) {
        val dialog = NormalDialog(context)
        // Same flow as cameraDialog, with a message asking for storage read/write permission.
        dialog.content("需要内存卡读写权限才可使用此功能，打开应用管理找到${AppUtils.getAppName()}App，点击权限管理进行设置")
                .style(1)
                .titleTextSize(18f)
                .btnText("取消", "去设置")
                .contentTextSize(16f)
                .show()

        dialog.setOnBtnClickL(OnBtnClickL {
            dialog.dismiss()
        }, OnBtnClickL {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            dialog.dismiss()
        })
    }

    @JvmStatic
    fun audioDialog(context: Context) {
        val dialog = NormalDialog(context)
        // Same flow as cameraDialog, with a message asking for audio recording permission.
        dialog.content("需要录音权限才可使用此功能，打开应用管理找到${AppUtils.getAppName()}App，点击权限管理进行设置")
                .style(1)
                .titleTextSize(18f)
                .btnText("取消", "去设置")
                .contentTextSize(16f)
                .show()

        dialog.setOnBtnClickL(OnBtnClickL {
            dialog.dismiss()
        }, OnBtnClickL {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            dialog.dismiss()
        })
    }

    fun locationDialog(context: Context) {
        val dialog = NormalDialog(context)
        // Same flow as cameraDialog, with a message asking for location permission.
        dialog.content("需要定位权限才可使用此功能，打开应用管理找到${AppUtils.getAppName()}App，点击权限管理进行设置")
                .style(1)
                .titleTextSize(18f)
                .btnText("取消", "去设置")
                .contentTextSize(16f)
                .show()

        dialog.setOnBtnClickL(OnBtnClickL {
            dialog.dismiss()
        }, OnBtnClickL {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            dialog.dismiss()
        })
    }
}

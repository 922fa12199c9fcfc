package com.SyriTro.hzs.lvy.afinal

import com.SyriTro.hzs.app.MyApplication

/**
 * The app's folders; each ends in "/" because callers append file names.
 */
object StringConstants {
    private val root: String get() = MyApplication.instance.getExternalFilesDir(null)!!.absolutePath
    @JvmField val FILE_DIR: String = "$root/myFile/"
    @JvmField val AUDIO_DIR: String = "$root/audio/"
    @JvmField val APK_DIR: String = "$root/apk/"
    @JvmField val PHOTO_DIR: String = "$root/photo/"
    @JvmField val CAMERA_PATH: String = "$root/camera/"
    @JvmField val COMPRESS_DIR: String = "$root/compress/"
}

/*
 * A Handler on the constructing thread's looper that holds its owner weakly; getRef returns null
 * once the owner is collected or ref is nulled.
 */
package com.SyriTro.hzs.lvy.base

import android.os.Handler

import java.lang.ref.WeakReference

import kotlin.jvm.JvmField

/**
 * package: com.SyriTro.hzs.lvy.base
 * fileName: UIHandler
 * describe: 主线程Handler
 */

open class UIHandler<T>(cls: T) : Handler() {

    @JvmField
    var ref: WeakReference<T>? = WeakReference(cls)

    fun getRef(): T? {
        return ref?.get()
    }
}

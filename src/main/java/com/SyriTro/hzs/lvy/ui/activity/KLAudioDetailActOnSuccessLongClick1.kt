/*
 * A shared listener that consumes every long press, so nothing else handles it.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.view.View

// 拦截长按
internal object KLAudioDetailActOnSuccessLongClick1 : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}

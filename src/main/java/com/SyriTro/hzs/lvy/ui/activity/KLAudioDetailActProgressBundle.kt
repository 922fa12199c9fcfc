/*
 * Each invocation of this function object returns a new, empty Bundle.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle

// 进度 Bundle
internal object KLAudioDetailActProgressBundle: () -> Bundle {
    override fun invoke() = Bundle()
}

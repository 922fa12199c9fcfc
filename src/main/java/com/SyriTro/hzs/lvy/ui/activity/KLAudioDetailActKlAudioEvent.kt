/*
 * Each invocation of this function object returns a new KLAudioBean.
 */
package com.SyriTro.hzs.lvy.ui.activity

import com.SyriTro.hzs.lvy.db.entity.KLAudioBean

internal object KLAudioDetailActKlAudioEvent: () -> KLAudioBean {
    override fun invoke() = KLAudioBean()
}

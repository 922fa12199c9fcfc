/*
 * Each invocation of this function object builds a new FragmentContainerHelper.
 */
package com.SyriTro.hzs.lvy.ui.activity

import net.lucode.hackware.magicindicator.FragmentContainerHelper

internal object KLAudioDetailActFragmentContainerHelper: () -> FragmentContainerHelper {
    override fun invoke() = FragmentContainerHelper()
}

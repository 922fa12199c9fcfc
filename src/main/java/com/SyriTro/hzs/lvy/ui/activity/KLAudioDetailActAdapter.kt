/*
 * Invoking this object as a function returns a new CourseOutlineAdapter.
 */
package com.SyriTro.hzs.lvy.ui.activity

import com.SyriTro.hzs.lvy.ui.adapter.CourseOutlineAdapter

internal object KLAudioDetailActAdapter: () -> CourseOutlineAdapter {
    override fun invoke() = CourseOutlineAdapter()
}

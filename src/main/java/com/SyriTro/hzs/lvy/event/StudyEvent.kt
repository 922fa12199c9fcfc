/*
 * Mutable holder of code, progress and play_time, with pos defaulting to 1.
 */
package com.SyriTro.hzs.lvy.event

class StudyEvent {
    var code: Int? = null
    var progress: String? = null
    var play_time: String? = null
    var pos: Int = 1
}

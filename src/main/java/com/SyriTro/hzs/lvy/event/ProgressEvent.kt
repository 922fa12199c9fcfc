package com.SyriTro.hzs.lvy.event

/**
 * Progress of a long task (video compression: 260 progress, 261 failed).
 */
class ProgressEvent {
    var code: Int = 0
    var progress: Int = 0
}

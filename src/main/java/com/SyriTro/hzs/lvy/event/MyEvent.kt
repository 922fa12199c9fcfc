package com.SyriTro.hzs.lvy.event

/**
 * EventBus message between screens and services; code says what happened, the other fields carry its data.
 */
class MyEvent {
    var code: Int? = null
    var info: String? = null
    var state: Int? = null
    var pos: Int = 0
    var progress: Int = 0
}

/*
 * Each invocation returns a new MediaPlayer, which starts in its idle state.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.media.MediaPlayer

// 音频播放器
internal object KLAudioDetailActMediaPlayer: () -> MediaPlayer {
    override fun invoke() = MediaPlayer()
}

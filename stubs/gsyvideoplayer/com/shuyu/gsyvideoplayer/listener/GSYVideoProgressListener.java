// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Called while playing: progress and buffered percent (0..100), position and duration in ms.
 */
public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

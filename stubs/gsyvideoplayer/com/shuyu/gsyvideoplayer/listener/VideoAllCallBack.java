// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback events of a player. Each gets the url and then the title and the player itself.
 */
public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}

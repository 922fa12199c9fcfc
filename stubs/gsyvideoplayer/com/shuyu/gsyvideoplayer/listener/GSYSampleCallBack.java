// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * VideoAllCallBack with empty bodies, for callers that override only some events.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}

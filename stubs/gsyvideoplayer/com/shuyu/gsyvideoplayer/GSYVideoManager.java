// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
// Playback itself is handed to android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * One media player for the whole app: starting a video in one player view releases the video
 * of the previous one. The player view that owns it (the listener) gets its events; while a
 * player is shown fullscreen, the fullscreen copy is the listener.
 */
public class GSYVideoManager {

    private static MediaPlayer mediaPlayer;
    private static GSYVideoPlayer listener;
    private static GSYVideoPlayer fullPlayer;
    private static boolean prepared;
    private static int bufferPercent;
    private static int videoWidth;
    private static int videoHeight;

    private GSYVideoManager() {
    }

    /**
     * Leaves fullscreen if a player is shown fullscreen; true when it did.
     */
    public static boolean backFromWindowFull(Context context) {
        if (fullPlayer != null) {
            fullPlayer.clearFullscreenLayout();
            return true;
        }
        return false;
    }

    /**
     * Stops and releases the video; the player view that had it goes back to its normal state.
     */
    public static void releaseAllVideos() {
        GSYVideoPlayer old = listener;
        releaseMediaPlayer();
        listener = null;
        if (old != null) {
            old.onCompletion();
        }
    }

    public static GSYVideoPlayer listener() {
        return listener;
    }

    public static void setListener(GSYVideoPlayer player) {
        listener = player;
    }

    public static GSYVideoPlayer fullPlayer() {
        return fullPlayer;
    }

    public static void setFullPlayer(GSYVideoPlayer player) {
        fullPlayer = player;
    }

    /**
     * Opens url for player; events come back to the current listener. Errors while opening
     * are reported as a play error.
     */
    public static void prepare(GSYVideoPlayer player, String url, boolean looping) {
        GSYVideoPlayer old = listener;
        releaseMediaPlayer();
        listener = player;
        if (old != null && old != player) {
            old.onCompletion();
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            prepared = true;
            if (listener != null) listener.onPrepared();
        });
        mp.setOnCompletionListener(p -> {
            if (p != mediaPlayer) return;
            if (listener != null) listener.onAutoCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p != mediaPlayer) return true;
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (p == mediaPlayer && listener != null) listener.onInfo(what, extra);
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (p == mediaPlayer) bufferPercent = percent;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            if (p != mediaPlayer) return;
            videoWidth = w;
            videoHeight = h;
        });
        try {
            mp.setLooping(looping);
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public static void releaseMediaPlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        bufferPercent = 0;
        videoWidth = 0;
        videoHeight = 0;
        if (mp != null) {
            mp.release();
        }
    }

    public static boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }

    public static void start() {
        if (isPrepared()) mediaPlayer.start();
    }

    public static void pause() {
        if (isPrepared() && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public static void seekTo(long position) {
        if (isPrepared()) mediaPlayer.seekTo((int) position);
    }

    public static void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public static void setLooping(boolean looping) {
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public static int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public static int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public static int getBufferedPercentage() {
        return bufferPercent;
    }

    public static int getVideoWidth() {
        return videoWidth;
    }

    public static int getVideoHeight() {
        return videoHeight;
    }
}

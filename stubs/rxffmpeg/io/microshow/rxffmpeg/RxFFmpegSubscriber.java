// Stand-in for RxFFmpeg (not served for this build): only the members this project calls.
package io.microshow.rxffmpeg;

/**
 * Receives the steps of one command, on the main thread.
 */
public abstract class RxFFmpegSubscriber {

    public abstract void onFinish();

    /**
     * @param progress     0..100
     * @param progressTime time spent so far, in ms
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}

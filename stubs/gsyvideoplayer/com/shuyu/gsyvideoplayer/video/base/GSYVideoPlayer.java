// Stand-in for GSYVideoPlayer (not served for this build): only the members this project calls.
// Playback itself is handed to android.media.MediaPlayer (through GSYVideoManager).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

/**
 * Playback, controls and fullscreen of the player view. The look of each state is left to the
 * changeUiTo... methods of the subclass.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    private static final int PROGRESS_INTERVAL = 300;
    private static final int DISMISS_CONTROL_TIME = 2500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Surface mSurface;
    private boolean mTouchingProgressBar;

    // fullscreen copy: the player it was made from, its frame in the activity content, and
    // what it changed in the activity
    private GSYVideoPlayer mSourcePlayer;
    private View mFullFrame;
    private int mSavedOrientation;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    // touch on the picture
    private float mDownX;
    private float mDownY;
    private int mDownPosition;
    private int mSeekTimePosition;
    private int mDownVolume;
    private float mDownBrightness;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setTextAndProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideControls();
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * The subclass layout, or 0 for the views built in code.
     */
    public abstract int getLayoutId();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToClear();

    protected abstract void hideAllWidget();

    protected abstract void updateStartImage();

    public abstract int getEnlargeImageRes();

    public abstract int getShrinkImageRes();

    /**
     * Builds the default control views when getLayoutId() is 0.
     */
    protected abstract void buildDefaultViews(Context context);

    protected void init(Context context) {
        mContext = context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
            mStartButton = find("start");
            mTextureViewContainer = find("surface_container");
            mThumbImageViewLayout = find("thumb");
            mTopContainer = find("layout_top");
            mBackButton = find("back");
            mTitleTextView = find("title");
            mBottomContainer = find("layout_bottom");
            mCurrentTimeTextView = find("current");
            mProgressBar = find("progress");
            mTotalTimeTextView = find("total");
            mFullscreenButton = find("fullscreen");
            mLoadingProgressBar = find("loading");
            mLockScreen = find("lock_screen");
        } else {
            buildDefaultViews(context);
        }

        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(this);
            int res = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
            if (res != 0) mFullscreenButton.setImageResource(res);
        }
        if (mBackButton != null) mBackButton.setOnClickListener(this);
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setOnClickListener(this);
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(this);
            mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                    mHandler.removeCallbacks(dismissControlTask);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    int duration = getDuration();
                    if (isInPlayingState() && duration > 0) {
                        GSYVideoManager.seekTo((long) seekBar.getProgress() * duration / 100);
                    }
                    startDismissControlTimer();
                }
            });
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return touchSurface(event);
                }
            });
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /**
     * Sets the video to play; it starts with startPlayLogic() or the start button.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // This stub ignores cacheWithPlay and always returns true; in the library, cacheWithPlay
        // asks for the video to be cached while it plays.
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (GSYVideoManager.listener() != this) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setLooping(looping);
        }
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        mPauseBeforePrepared = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        addTextureView();
        GSYVideoManager.prepare(this, mUrl, mLooping);
    }

    /**
     * The start button: starts, pauses or resumes.
     */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            prepareVideo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            }
        } else if (v == mThumbImageViewLayout) {
            if (mThumbPlay && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                    || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
                clickStartIcon();
            }
        } else if (v == mLockScreen) {
            lockTouchLogic();
        }
    }

    // ---- events from GSYVideoManager ----

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPlay = true;
        if (mSeekOnStart > 0) {
            GSYVideoManager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            GSYVideoManager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /**
     * The video was taken away (another player started, or releaseAllVideos).
     */
    public void onCompletion() {
        removeTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        } else if (what == 10001) { // video rotation changed
            mRotate = extra;
            if (mTextureView != null) {
                mTextureView.setRotation(mRotate);
            }
        }
    }

    // ---- state read and set by callers ----

    public void onVideoPause() {
        GSYVideoPlayer current = getCurrentPlayer();
        if (current != this) {
            current.onVideoPause();
            return;
        }
        if (GSYVideoManager.listener() != this) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoManager.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        GSYVideoPlayer current = getCurrentPlayer();
        if (current != this) {
            current.onVideoResume();
            return;
        }
        if (GSYVideoManager.listener() != this) {
            return;
        }
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Drops the video and goes back to the normal state.
     */
    public void onVideoReset() {
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.releaseMediaPlayer();
            GSYVideoManager.setListener(null);
        }
        removeTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Back to the normal state with the cover and start button shown.
     */
    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getDuration() {
        return GSYVideoManager.listener() == this ? GSYVideoManager.getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        if (GSYVideoManager.listener() == this && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return GSYVideoManager.getCurrentPosition();
        }
        return 0;
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    /**
     * Seeks now when the video is open, else when it opens.
     */
    public void seekTo(long position) {
        if (GSYVideoManager.listener() == this && GSYVideoManager.isPrepared()) {
            GSYVideoManager.seekTo(position);
        } else {
            mSeekOnStart = position;
        }
    }

    /**
     * The fullscreen copy while this player is shown fullscreen, else this player.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = GSYVideoManager.fullPlayer();
        return full != null && full.mSourcePlayer == this ? full : this;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                resetProgressAndTime();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlTimer();
                mHandler.post(progressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                mHandler.post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                setTextAndProgress();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                if (mProgressBar != null) mProgressBar.setProgress(100);
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
        updateStartImage();
    }

    private void setTextAndProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        int secProgress = GSYVideoManager.getBufferedPercentage();
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(duration));
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING
                && GSYVideoManager.listener() == this) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    protected void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(0));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(0));
    }

    private static String stringForTime(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- controls ----

    protected void startDismissControlTimer() {
        mHandler.removeCallbacks(dismissControlTask);
        mHandler.postDelayed(dismissControlTask, DISMISS_CONTROL_TIME);
    }

    private void hideControls() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingClear();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            changeUiToPauseClear();
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            changeUiToPlayingBufferingClear();
        } else {
            changeUiToClear();
        }
    }

    /**
     * A tap on the picture shows or hides the controls; while locked, only the lock button.
     */
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            if (mLockScreen != null) {
                mLockScreen.setVisibility(mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideControls();
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                changeUiToNormal();
                break;
        }
        updateStartImage();
    }

    /**
     * Double tap: pause or resume.
     */
    protected void touchDoubleUp() {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockScreen != null) {
            mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        }
        if (mLockCurScreen) {
            hideAllWidget();
        }
        if (mOrientationUtils != null) {
            mOrientationUtils.setEnable(!mLockCurScreen && isRotateViewAuto());
        }
    }

    /**
     * A drag on the picture picks what it changes: sideways the position, up and down the
     * brightness (left half) or the volume (right half).
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = (int) (getResources().getDisplayMetrics().density * 30);
        if (absDeltaX >= threshold) {
            mChangePosition = getDuration() > 0;
        } else if (absDeltaY >= threshold) {
            if (mDownX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    private boolean touchSurface(MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickUiToggle();
            }
            return true;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                mDownPosition = getCurrentPositionWhenPlaying();
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                mDownVolume = am != null ? am.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
                Activity downActivity = findActivity(getContext());
                float b = downActivity != null ? downActivity.getWindow().getAttributes().screenBrightness : -1;
                mDownBrightness = b < 0 ? 0.5f : b;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                int width = Math.max(getWidth(), 1);
                int height = Math.max(getHeight(), 1);
                if (mChangePosition) {
                    int duration = getDuration();
                    mSeekTimePosition = (int) (mDownPosition + deltaX * duration / width / mSeekRatio);
                    mSeekTimePosition = Math.max(0, Math.min(duration, mSeekTimePosition));
                    if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(mSeekTimePosition));
                } else if (mChangeVolume) {
                    AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audio != null) {
                        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int volume = mDownVolume + (int) (-deltaY * 3 * max / height);
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                    }
                } else if (mBrightness) {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.screenBrightness = Math.max(0.01f, Math.min(1f, mDownBrightness - deltaY * 3 / height));
                        activity.getWindow().setAttributes(lp);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mChangePosition && isInPlayingState() && GSYVideoManager.listener() == this) {
                    GSYVideoManager.seekTo(mSeekTimePosition);
                }
                break;
        }
        return true;
    }

    // ---- picture ----

    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    mSurface = new Surface(surfaceTexture);
                    onSurfaceAvailable(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    if (GSYVideoManager.listener() == GSYVideoPlayer.this) {
                        GSYVideoManager.setSurface(null);
                    }
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        }
        mTextureView.setRotation(mRotate);
        if (mTextureView.getParent() == null) {
            mTextureViewContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    protected void removeTextureView() {
        if (mTextureView != null && mTextureViewContainer != null) {
            mTextureViewContainer.removeView(mTextureView);
        }
        mTextureView = null;
    }

    protected void onSurfaceAvailable(Surface surface) {
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setSurface(surface);
        }
    }

    // ---- fullscreen ----

    /**
     * Shows a copy of this player (made with the subclass constructor (Context, Boolean)) over
     * the whole activity; the video goes on playing in the copy, which is returned.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return this;
        }
        if (GSYVideoManager.fullPlayer() != null) {
            GSYVideoManager.fullPlayer().clearFullscreenLayout();
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a constructor (Context, Boolean)", e);
        }
        ViewGroup vp = activity.findViewById(android.R.id.content);
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vp.addView(frame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        full.mSourcePlayer = this;
        full.mFullFrame = frame;
        cloneParams(this, full);
        full.mOrientationUtils = new OrientationUtils(activity);
        full.mOrientationUtils.setEnable(mRotateViewAuto);

        full.mSavedOrientation = activity.getRequestedOrientation();
        boolean portraitVideo = GSYVideoManager.getVideoHeight() > GSYVideoManager.getVideoWidth();
        if (!(mAutoFullWithSize && portraitVideo)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }

        GSYVideoManager.setFullPlayer(full);
        mHandler.removeCallbacks(progressTask);
        if (GSYVideoManager.listener() == this) {
            GSYVideoManager.setListener(full);
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        return full;
    }

    /**
     * Called on the fullscreen copy: closes it and gives the video back to the player it was
     * made from.
     */
    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen || mSourcePlayer == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        ViewGroup vp = null;
        if (activity != null) {
            activity.setRequestedOrientation(mSavedOrientation);
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) bar.show();
            }
            vp = activity.findViewById(android.R.id.content);
        }
        mHandler.removeCallbacksAndMessages(null);
        mSourcePlayer.resolveNormalVideoShow(mFullFrame != null ? mFullFrame : this,
                vp != null ? vp : (ViewGroup) getParent(), this);
    }

    /**
     * Removes the fullscreen frame and takes the video and state back from the fullscreen copy.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer == null || GSYVideoManager.fullPlayer() != gsyVideoPlayer) {
            return;
        }
        GSYVideoManager.setFullPlayer(null);
        mHadPlay = gsyVideoPlayer.mHadPlay;
        mRotate = gsyVideoPlayer.mRotate;
        mSeekOnStart = gsyVideoPlayer.mSeekOnStart;
        mPauseBeforePrepared = gsyVideoPlayer.mPauseBeforePrepared;
        if (GSYVideoManager.listener() == gsyVideoPlayer) {
            GSYVideoManager.setListener(this);
            addTextureView();
            if (mSurface != null) {
                GSYVideoManager.setSurface(mSurface);
            }
        }
        setStateAndUi(gsyVideoPlayer.mCurrentState);
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // gesture dialogs are not shown by the stand-in, so there is nothing to dismiss
    public void dismissProgressDialog() {
    }

    public void dismissVolumeDialog() {
    }

    public void dismissBrightnessDialog() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(dismissControlTask);
    }
}

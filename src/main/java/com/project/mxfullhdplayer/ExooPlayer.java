/*
 * A video view that plays one source at a time through its own MediaPlayer and draws the toolbar
 * and controls over it. setSource starts asynchronous preparation. onPrepared then marks the
 * player ready, sizes the seek bar in milliseconds and may start playback. start posts this object
 * as a Runnable that moves the seek bar every 500 ms while playing. mPrepared is shared by all of
 * these and gates every query and command on the player. reset returns it to the idle state for a
 * new source, and detaching from the window releases it for good.
 */
package com.project.mxfullhdplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Video view played by android.media.MediaPlayer, with a toolbar frame at the top and a controls
 * frame (play/pause, seek bar) at the bottom. A tap shows or hides both frames; once swipe
 * gestures are enabled, a vertical swipe sets the window's brightness and a horizontal one seeks.
 */
public class ExooPlayer extends FrameLayout implements SurfaceHolder.Callback, Runnable,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The two frames that a tap shows or hides together.
     */
    public View mToolbarFrame, mControlsFrame;
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final ImageButton mPlayPause;
    private final SeekBar mSeekBar;
    private final GestureDetector mGestures;
    private ExooPlayerCallback mCallback;
    private Window mWindow;
    /**
     * mPrepared is true from onPrepared until reset or detach. While it is false, start does
     * nothing, and isPlaying and getCurrentPosition answer false and 0 without asking the player.
     */
    private boolean mPrepared, mAutoPlay, mHideControlsOnPlay, mControlsDisabled;

    public ExooPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.exoo_player, this);
        mToolbarFrame = findViewById(R.id.toolbarFrame);
        mControlsFrame = findViewById(R.id.controlsFrame);
        mPlayPause = findViewById(R.id.play);
        mSeekBar = findViewById(R.id.seekBar);
        ((SurfaceView) findViewById(R.id.surface)).getHolder().addCallback(this);
        mPlayPause.setOnClickListener(view -> {
            if (isPlaying()) pause();
            else start();
        });
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event is what keeps this view receiving the rest of
                // the gesture; without it neither taps nor scrolls would reach the detector.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!mControlsDisabled) {
                    // The choice follows the controls frame alone. After ShowHalfControl has left
                    // only the toolbar visible, the controls frame is INVISIBLE, so a tap makes
                    // both frames VISIBLE.
                    int visibility = mControlsFrame.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                    mToolbarFrame.setVisibility(visibility);
                    mControlsFrame.setVisibility(visibility);
                    if (mCallback != null) mCallback.onToggleControls(ExooPlayer.this, visibility == VISIBLE);
                }
                return true;
            }

            // distanceX and distanceY are the last point less the new one: up brightens, right seeks on.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false when locked or when no window was given leaves the scroll
                // unhandled.
                if (mControlsDisabled || mWindow == null) return false;
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    WindowManager.LayoutParams attrs = mWindow.getAttributes();
                    // A negative screenBrightness means the window sets no brightness of its own,
                    // so the change starts from 0.5. Example: height 1000 and an upward step of
                    // 100 px gives distanceY 100, so 0.5 + 0.1 = 0.6, clamped to the range 0 to 1.
                    float brightness = attrs.screenBrightness < 0 ? 0.5f : attrs.screenBrightness;
                    attrs.screenBrightness = Math.max(0, Math.min(1, brightness + distanceY / getHeight()));
                    mWindow.setAttributes(attrs);
                } else if (mPrepared) {
                    int duration = mPlayer.getDuration();
                    // The seek is in proportion to the view's width. Example: duration 60000 ms,
                    // width 1000 and a step of 250 px to the right gives distanceX -250, so the
                    // position moves 250 * 60000 / 1000 = 15000 ms on. The result is clamped
                    // between 0 and the duration.
                    int position = getCurrentPosition() - (int) (distanceX * duration / getWidth());
                    mPlayer.seekTo(Math.max(0, Math.min(duration, position)));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }

    public void setCallback(ExooPlayerCallback callback) {
        mCallback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        mHideControlsOnPlay = hideControlsOnPlay;
    }

    /**
     * The window whose brightness vertical swipes change; until this is called, onScroll ignores
     * all swipes.
     */
    public void enableSwipeGestures(Window window) {
        mWindow = window;
    }

    /**
     * While disabled, taps do not toggle the frames, swipes do nothing and start does not hide the
     * controls.
     */
    public void disableControls() {
        mControlsDisabled = true;
    }

    public void enableControls() {
        mControlsDisabled = false;
    }

    public void setSource(Uri source) {
        try {
            // MediaPlayer accepts a data source only in its idle state, so a second source needs
            // reset() first; the IllegalStateException otherwise is caught below and reported
            // through onError.
            mPlayer.setDataSource(getContext(), source);
            if (mCallback != null) mCallback.onPreparing(this);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            if (mCallback != null) mCallback.onError(this, e);
        }
    }

    public void reset() {
        mPrepared = false;
        // Stops the seek bar loop before the player leaves its prepared state.
        removeCallbacks(this);
        mPlayer.reset();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPlayPause.setImageResource(R.drawable.play);
    }

    private void start() {
        // Ignored before preparation finishes; onPrepared calls this again when auto play is on.
        if (!mPrepared) return;
        mPlayer.start();
        mPlayPause.setImageResource(R.drawable.pause);
        if (mHideControlsOnPlay && !mControlsDisabled) hideControls();
        // Removing before posting keeps a single update loop; repeated starts would otherwise
        // stack loops.
        removeCallbacks(this);
        post(this);
        if (mCallback != null) mCallback.onStarted(this);
    }

    public void pause() {
        // A no-op unless prepared and playing, which also keeps pause from reaching an unprepared
        // player.
        if (!isPlaying()) return;
        mPlayer.pause();
        mPlayPause.setImageResource(R.drawable.play);
        if (mCallback != null) mCallback.onPaused(this);
    }

    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** Shows the toolbar frame alone, so that its unlock button stays reachable. */
    public void ShowHalfControl() {
        mToolbarFrame.setVisibility(VISIBLE);
        mControlsFrame.setVisibility(INVISIBLE);
    }

    public void hideControls() {
        mToolbarFrame.setVisibility(INVISIBLE);
        mControlsFrame.setVisibility(INVISIBLE);
    }

    // Moves the seek bar with the position while playing.
    @Override
    public void run() {
        mSeekBar.setProgress(getCurrentPosition());
        // Reschedules only while playing. After a pause or the end, this last run records the
        // final position and the loop stops until start posts it again.
        if (isPlaying()) postDelayed(this, 500);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // The seek bar max is the duration in milliseconds, so progress, seekTo and the buffered
        // mark all share that unit.
        mSeekBar.setMax(mp.getDuration());
        if (mCallback != null) mCallback.onPrepared(this);
        if (mAutoPlay) start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayPause.setImageResource(R.drawable.play);
        if (mCallback != null) mCallback.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mCallback != null) mCallback.onError(this, new Exception("MediaPlayer error " + what + ", extra " + extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Scales the buffered percentage to the seek bar's range. Example: max 60000 and 25% gives
        // 15000.
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
        if (mCallback != null) mCallback.onBuffering(percent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser excludes the setProgress calls from run(), which would otherwise seek the
        // player to where it already is.
        if (fromUser && mPrepared) mPlayer.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPlayer.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loop is stopped and mPrepared cleared before release, so no later call here reaches
        // the released player.
        removeCallbacks(this);
        mPrepared = false;
        mPlayer.release();
    }
}

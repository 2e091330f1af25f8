/*
 * A playback control overlay that inflates a title, play button, seek bar, time labels,
 * full-screen button and speed picker, and reports user actions to one OnControlListener while the
 * player pushes state in through setCurTime, setTotalTime, setIsPlay and similar setters. The view
 * is itself the Runnable that hides its side bars; it is posted with a 3-second delay, and
 * interactions that should keep the bars up remove and re-post it. Once replaceViewOnTop or
 * replaceViewOnBottom swaps in a caller's view, title or time, seek and full-screen updates are
 * skipped. The context must be an Activity, because fitCutout casts it at construction and on
 * every configuration change.
 */
package com.huawei.works.welive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.w3m.core.utility.OSUtils;
import com.huawei.works.welive.common.AnimUtils;
import com.huawei.works.welive.common.ScreenUtils;
import com.huawei.works.welive.widget.VideoSpeedView;

/**
 * WeLiveControlView
 */
public class WeLiveControlView extends FrameLayout implements View.OnClickListener,
        WeLiveControl, SeekBar.OnSeekBarChangeListener, Runnable {
    /**
     * 自动隐藏界面时间 3s
     */
    private static final int AUTO_HIDE_TIME = 3000;

    private final TextView txtTitle;
    private final LinearLayout timeLayout;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final LinearLayout topLayout;
    private final LinearLayout bottomLayout;
    private final ImageView play;
    private final TextView currentTime;
    private final SeekBar seekBar;
    private final TextView totalTime;
    private final ImageView fullBtn;
    private final TextView tvSpeed;
    private OnControlListener mOnControlListener;
    private final VideoSpeedView videoSpeedView;
    /**
     * Set to true by replaceViewOnTop and replaceViewOnBottom and never reset here, so once set,
     * the matching setters stop touching the default widgets for the rest of the view's life.
     */
    private boolean isTopReplaced;
    private boolean isBottomReplaced;

    public WeLiveControlView(Context context) {
        this(context, null);
    }

    public WeLiveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.welive_default_control_layout, this);
        findViewById(R.id.controlLayout).setOnClickListener(this);
        txtTitle = findViewById(R.id.txtTitle);
        play = findViewById(R.id.play);
        play.setOnClickListener(this);
        topLayout = findViewById(R.id.topLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        timeLayout = findViewById(R.id.timeLayout);
        leftLayout = findViewById(R.id.leftLayout);
        rightLayout = findViewById(R.id.RightLayout);
        findViewById(R.id.backBtn).setOnClickListener(this);
        currentTime = findViewById(R.id.currentTime);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.totalTime);
        fullBtn = findViewById(R.id.fullBtn);
        fullBtn.setOnClickListener(this);
        // When the view is created in landscape, the full-screen button starts hidden;
        // onConfigurationChanged updates it on later rotations.
        if (ScreenUtils.isLand(getContext())) {
            fullBtn.setVisibility(GONE);
        }

        videoSpeedView = findViewById(R.id.videoSpeedView);
        videoSpeedView.setOnSpeedListener(speedListener);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvSpeed.setOnClickListener(this);
        // Runs last because it pads topLayout and bottomLayout, which must already be looked up,
        // and it casts the context to Activity.
        fitCutout();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; e.g. 3,725,000 ms gives h=1, remainder
     * 125,000 so m=2, then 3,725,000 % 60,000 = 5,000 so s=5, producing "01:02:05". Hours are not
     * capped at two digits.
     */
    private String convertMsTime(int ms) {
        int h = ms / (60 * 60 * 1000);
        int i = ms % (60 * 60 * 1000);
        int m = i / (60 * 1000);
        // Taking the remainder from ms rather than i gives the same seconds, since 60,000 divides
        // 3,600,000 evenly.
        i = ms % (60 * 1000);
        int s = i / 1000;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Maps picker ids 1 to 4 onto 1x, 1.25x, 1.5x and 2x, with any other id falling back to 1x,
     * updates the label, notifies the listener, then closes the picker, which shows the bars again
     * and schedules their auto-hide.
     */
    public VideoSpeedView.OnSpeedListener speedListener = new VideoSpeedView.OnSpeedListener() {
        @Override
        public void onSpeedclick(int id) {
            float speed = 1F;
            switch (id) {
                case 1:
                    tvSpeed.setText(R.string.welive_speed);
                    break;
                case 2:
                    speed = 1.25F;
                    tvSpeed.setText("1.25X");
                    break;
                case 3:
                    speed = 1.5F;
                    tvSpeed.setText("1.5X");
                    break;
                case 4:
                    speed = 2F;
                    tvSpeed.setText("2.0X");
                    break;
                default:
                    tvSpeed.setText(R.string.welive_speed);
                    break;
            }
            if (mOnControlListener != null) {
                mOnControlListener.onSpeedSelect(speed);
            }
            showSpeedLayout(false);
        }
    };

    /**
     * No control state is saved; onSave returns null and onRestore ignores its argument.
     */
    @Override
    public Parcelable onSave() {
        return null;
    }

    @Override
    public void onRestore(Parcelable o) {

    }

    @Override
    public void setOnControlListener(OnControlListener onControlListener) {
        mOnControlListener = onControlListener;
    }

    @Override
    public void setCurTime(int curTime) {
        // Progress is in milliseconds, the same unit setTotalTime gives seekBar.setMax, so the bar
        // fills in step with playback.
        if (!isBottomReplaced) {
            currentTime.setText(convertMsTime(curTime));
            seekBar.setProgress(curTime);
        }
    }

    @Override
    public void setIsFull(boolean isFull) {
        if (!isBottomReplaced) {
            fullBtn.setSelected(isFull);
        }
    }

    @Override
    public void setIsPlay(boolean isPlay) {
        // A selected play button means playback is stopped, and onClick forwards that selected
        // state to onPlayClick, so the listener gets true when the user taps while paused.
        play.setSelected(!isPlay);
        // Restarts the 3-second countdown only while the bars are shown, removing any earlier post
        // first so a single hide is pending.
        if (bottomLayout.getVisibility() == VISIBLE) {
            removeCallbacks(this);
            postDelayed(this, AUTO_HIDE_TIME);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!isTopReplaced) {
            txtTitle.setText(title);
        }
    }

    @Override
    public void setTotalTime(int totalTime) {
        if (!isBottomReplaced) {
            this.totalTime.setText(convertMsTime(totalTime));
            seekBar.setMax(totalTime);
        }
    }

    @Override
    public void setType(int type) {
        // Type 1 hides the speed button and makes the time row invisible, keeping its space in the
        // layout; every other value shows both.
        if (type == 1) {
            tvSpeed.setVisibility(GONE);
            timeLayout.setVisibility(INVISIBLE);
        } else {
            tvSpeed.setVisibility(VISIBLE);
            timeLayout.setVisibility(VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            if (mOnControlListener != null) {
                mOnControlListener.onBackClick();
            }
        } else if (id == R.id.fullBtn) {
            if (mOnControlListener != null) {
                mOnControlListener.onFullClick(false);
            }
        } else if (id == R.id.play) {
            if (mOnControlListener != null) {
                mOnControlListener.onPlayClick(play.isSelected());
            }
        } else if (id == R.id.controlLayout) {
            // The bottom bar's visibility stands for all four bars, so tapping the overlay toggles
            // them together.
            if (bottomLayout.getVisibility() == VISIBLE) {
                hideBottomTopLayout();
            } else {
                //show bottom top
                showBottomTopLayout();
            }
        } else if (id == R.id.tvSpeed) {
            showSpeedLayout(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending hide so the bars stay put while the thumb is dragged;
        // onStopTrackingTouch reports the final position and starts a fresh countdown.
        removeCallbacks(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mOnControlListener != null) {
            mOnControlListener.onSeekTo(seekBar.getProgress());
        }
        removeCallbacks(this);
        postDelayed(this, AUTO_HIDE_TIME);
    }

    /**
     * Cancels any pending hide first, then starts each slide-out animation before setting GONE so
     * the animations still play; the centre play button hides too.
     */
    private void hideBottomTopLayout() {
        removeCallbacks(this);
        bottomLayout.startAnimation(AnimUtils.bottomOut(getContext()));
        topLayout.startAnimation(AnimUtils.topOut(getContext()));
        leftLayout.startAnimation(AnimUtils.leftOut(getContext()));
        rightLayout.startAnimation(AnimUtils.rightOut(getContext()));
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        leftLayout.setVisibility(GONE);
        rightLayout.setVisibility(GONE);
        play.setVisibility(GONE);
    }

    /**
     * Visibility is set before the slide-in animations start, and a hide is posted for 3 seconds
     * later.
     */
    private void showBottomTopLayout() {
        bottomLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(VISIBLE);
        leftLayout.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        bottomLayout.startAnimation(AnimUtils.bottomIn(getContext()));
        topLayout.startAnimation(AnimUtils.topIn(getContext()));
        leftLayout.startAnimation(AnimUtils.leftIn(getContext()));
        rightLayout.startAnimation(AnimUtils.rightIn(getContext()));
        play.setVisibility(VISIBLE);
        postDelayed(this, AUTO_HIDE_TIME);
    }

    /**
     * Opening the picker hides the bars and seeds it with the listener's current speed; closing it
     * brings the bars back.
     */
    private void showSpeedLayout(boolean isShow) {
        if (isShow) {
            hideBottomTopLayout();
        } else {
            showBottomTopLayout();
        }
        if (mOnControlListener != null && isShow) {
            videoSpeedView.setCurSpeed(mOnControlListener.getSpeed());
        }
        videoSpeedView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * The add methods append after the default children, unlike the replace methods, which clear
     * the layout first.
     */
    @Override
    public void addViewOnLeft(View left) {
        leftLayout.addView(left);
    }

    @Override
    public void addViewOnRight(View right) {
        rightLayout.addView(right);
    }

    @Override
    public void addViewOnTop(View top) {
        topLayout.addView(top);
    }

    @Override
    public void addViewOnBottom(View bottom) {
        bottomLayout.addView(bottom);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape changes matter; landscape outside multi-window mode (checked
        // from API 24 on) goes full screen, and every other case restores the normal screen,
        // casting the context to Activity.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean isLand = ScreenUtils.isLand(getContext());
            fullBtn.setVisibility(isLand ? GONE : VISIBLE);
            fullBtn.setSelected(isLand);
            if (isLand
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getContext() instanceof Activity
                    && ((Activity) getContext()).isInMultiWindowMode())
                    && getContext() instanceof Activity) {
                ScreenUtils.fullScreen((Activity) getContext());
            } else {
                ScreenUtils.norScreen((Activity) getContext());
            }

        }
        // Runs on every configuration change because the display rotation, and with it the cutout
        // side, may have changed.
        fitCutout();

    }

    // Pads the bars away from the display cutout in landscape rotations
    private void fitCutout() {
        // Rotation 90 pads the top bar on its left by the cutout width and rotation 270 pads the
        // bottom bar on its right; every branch resets the other padding so a value from an
        // earlier rotation does not linger.
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int offset = OSUtils.getCutoutWidth(getResources());
        if (rotation == Surface.ROTATION_90) {
            topLayout.setPadding(offset, 0, 0, 0);
            bottomLayout.setPadding(0, 0, 0, 0);
        } else if (rotation == Surface.ROTATION_270) {
            topLayout.setPadding(0, 0, 0, 0);
            bottomLayout.setPadding(0, 0, offset, 0);
        } else {
            topLayout.setPadding(0, 0, 0, 0);
            bottomLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void replaceViewOnBottom(View view) {
        // Setting the flag stops setCurTime, setTotalTime and setIsFull from writing to the
        // removed default widgets.
        isBottomReplaced = true;
        bottomLayout.removeAllViews();
        bottomLayout.addView(view);
    }

    @Override
    public void replaceViewOnTop(View view) {
        isTopReplaced = true;
        topLayout.removeAllViews();
        topLayout.addView(view);
    }

    @Override
    public void run() {
        // This is the delayed auto-hide posted by setIsPlay, onStopTrackingTouch and
        // showBottomTopLayout.
        hideBottomTopLayout();
    }
}

/*
 * Hosts a player view obtained from WeLiveAdapter and forwards most playback, listener and
 * statistics calls to it, and can add a WeLiveControl overlay whose clicks come back through the
 * OnControlListener methods here. setPath merges the stored user cookies with ObreVo cookies on a
 * worker thread, then applies cookies and path to the player on the main looper. The
 * pathGeneration counter, raised by onDestroy, makes any such post that arrives later do nothing.
 * On Android P and above, window insets turn display cutout sizes into padding on the overlay.
 */
package com.huawei.works.welive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.huawei.works.welive.adapter.WeLiveAdapter;
import com.huawei.works.welive.common.LogUtil;
import com.huawei.works.welive.common.NotchUtils;
import com.huawei.works.welive.common.ScreenUtils;
import com.huawei.works.welive.common.WeLiveUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeLiveView extends FrameLayout implements WeLive.LiveView, WeLiveControl.OnControlListener, View.OnApplyWindowInsetsListener {

    private static final String TAG = "WeLiveView";
    private static final String DEFAULT_SDK = "ucloud";
    /**
     * Key passed to WeLiveAdapter in init; init runs from the constructor, so the player is always
     * chosen with this default value.
     */
    private String sdk = DEFAULT_SDK;
    private WeLive.AdapterView mVideoView;
    private WeLive.OnControlListener mOnControlListener;
    private WeLiveControl controlView;
    /**
     * Set by clearBackEvent and clearFullEvent and never reset here; when set, the built-in back
     * press or orientation change is skipped, but the outside listener is still told of the click.
     */
    private boolean isBackCleared;
    private boolean isFullCleared;
    /**
     * Grows across setCookie calls, with later values replacing earlier ones for the same key;
     * setPath copies it and onDestroy empties it.
     */
    private Map<String, String> userCookie = new HashMap<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * setPath records this value when called; a post whose recorded value no longer matches is
     * dropped.
     */
    private int pathGeneration;

    public WeLiveView(Context context) {
        this(context, null);
    }

    public WeLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first, since it assigns mVideoView; if the adapter returns no player,
        // init throws IllegalArgumentException and the view is never built.
        init(context);
        mVideoView.initVideo(null);
    }

    @Override
    public void setLogPath(String path) {
        mVideoView.setLogPath(path);
    }

    @Override
    public String getUrl() {
        return mVideoView.getUrl();
    }

    @Override
    public void setWaterMark(String waterMark) {
        mVideoView.setWaterMark(waterMark);
    }

    @Override
    public void waterMark(boolean isShow) {
        mVideoView.waterMark(isShow);
    }

    @Override
    public void setCookie(Map<String, String> cookie) {
        // A null map is ignored; keys already stored are overwritten by the new values.
        if (cookie != null) {
            userCookie.putAll(cookie);
        }
    }

    @Override
    public void setCodec(WeLive.DECODE codec) {
        mVideoView.setCodec(codec);
    }

    @Override
    public void setVideoType(String type) {
        // Enum.valueOf needs the exact constant name: an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        mVideoView.setVideoType(WeLive.VIDEO_TYPE.valueOf(type));
    }

    @Override
    public void setVideoType(WeLive.VIDEO_TYPE type) {
        mVideoView.setVideoType(type);
    }

    @Override
    public void setVideoControl(WeLive.VIDEO_CONTROL control) {
        // NONE unhooks the overlay from this view and from the player before removing it; NONE
        // with no overlay, or WELIVE with one already present, changes nothing, and other values
        // are ignored.
        if (control == WeLive.VIDEO_CONTROL.NONE) {
            if (controlView != null) {
                controlView.setOnControlListener(null);
                mVideoView.setControlView(null);
                removeView((View) controlView);
                controlView = null;
            }
        } else if (control == WeLive.VIDEO_CONTROL.WELIVE && controlView == null){
            controlView = (WeLiveControl) LayoutInflater.from(getContext()).inflate(R.layout.welive_view_control_layout, null);
            controlView.setOnControlListener(this);
            mVideoView.setControlView(controlView);
            // Added after the player, so as a later FrameLayout child it is drawn over the video.
            this.addView((View) controlView);
        }
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public void setOnlyAudio(boolean isAudioOnly) {
        mVideoView.setOnlyAudio(isAudioOnly);
    }

    @Override
    public void setOnInfoListener(WeLive.OnInfoListener listener) {
        mVideoView.setOnInfoListener(listener);
    }

    @Override
    public void setOnPlayListener(WeLive.OnPlayListener listener) {
        mVideoView.setOnPlayListener(listener);
    }

    @Override
    public void setOnControlListener(WeLive.OnControlListener listener) {
        mOnControlListener = listener;
    }

    @Override
    public void setPlayMode(WeLive.MODE mode) {
        mVideoView.setPlayMode(mode);
    }

    @Override
    public void toggleRender() {
        mVideoView.toggleRender();
    }

    @Override
    public void setRatio(WeLive.RATIO ratio) {
        mVideoView.setRatio(ratio);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mVideoView.setAutoPlay(autoPlay);
    }

    @Override
    public boolean isLocalFile() {
        return mVideoView.isLocalFile();
    }

    @Override
    public void setCyclePlay(boolean cyclePlay) {
        mVideoView.setCyclePlay(cyclePlay);
    }

    @Override
    public void setIsFull(boolean isFull) {
        // Only updates the overlay's state; the player and the screen orientation are left as they
        // are.
        if (controlView != null) {
            controlView.setIsFull(isFull);
        }
    }

    @Override
    public void setBackgroundPlay(boolean backgroundPlay) {
        mVideoView.setBackgroundPlay(backgroundPlay);
    }

    @Override
    public void setSpeed(float speed) {
        mVideoView.setSpeed(speed);
    }

    private void init(Context context) {
        mVideoView = WeLiveAdapter.instance(context).getVideoView(sdk);
        if (mVideoView == null) {throw new IllegalArgumentException("check video type is correct");}
        LogUtil.e("welive in version:20211230_175540");
        // The player fills this layout.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((View) mVideoView).setLayoutParams(params);
        this.addView((View) mVideoView);
    }

    @Override
    public void setPath(final String path, final int startTime) {
        // The SSO cookie is read on a worker thread: SsoCookieManager refuses the main thread, from
        // which the screens call this, as it may have to log in again.
        final Map<String, String> userCookieSnapshot = new HashMap<>(userCookie);
        // Recorded now, on the caller's thread, so an onDestroy that follows this call makes the
        // pending post stale.
        final int generation = pathGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: ObreVo cookies {a=1, b=2} and user cookies {b=3} give {a=1, b=3}.
                Map<String, String> obrevoCookie = WeLiveUtils.getObreVoCookie();
                final Map<String, String> cookies = new HashMap<>();
                // Put the user cookies in last, so a user value overwrites a ObreVo cookie that has the
                // same key.
                if (obrevoCookie == null) {
                    cookies.putAll(userCookieSnapshot);
                } else {
                    cookies.putAll(obrevoCookie);
                    cookies.putAll(userCookieSnapshot);
                }
                // Cookies and path are posted to the main looper, the cookies first. onDestroy can
                // still cancel a path that has not been applied yet.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // removeCallbacksAndMessages in onDestroy drops only posts already queued;
                        // a worker still running at that moment posts afterwards, and this check
                        // stops that late post from touching the destroyed player.
                        if (generation != pathGeneration) {
                            return;
                        }
                        mVideoView.setCookie(cookies);
                        mVideoView.setPath(path, startTime);
                    }
                });
            }
        }).start();
    }

    @Override
    public void setPath(String url) {
        // Plays from the start, with a start time of 0.
        setPath(url, 0);
    }

    @Override
    public void play() {
        mVideoView.play();
    }

    public void setTitle(String title) {
        if (controlView != null) {
            controlView.setTitle(title);
        }
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void reset() {
        mVideoView.reset();
    }

    @Override
    public void seekTo(int time) {
        mVideoView.seekTo(time);
    }

    @Override
    public boolean isCompleted() {
        return mVideoView.isCompleted();
    }

    @Override
    public void onResume() {
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        mVideoView.onPause();
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed, then the counter is raised so late posts from running workers
        // fail their check, then cookies are cleared so a later setPath does not reuse them, and
        // only then is the player destroyed.
        mHandler.removeCallbacksAndMessages(null);
        pathGeneration++;
        userCookie.clear();
        mVideoView.onDestroy();
    }

    @Override
    public void addViewOnTop(View view) {
        if (controlView != null) {
            controlView.addViewOnTop(view);
        }
    }

    @Override
    public void addViewOnBottom(View view) {
        if (controlView != null) {
            controlView.addViewOnBottom(view);
        }
    }
    @Override
    public void addViewOnRight(View view) {
        if (controlView != null) {
            controlView.addViewOnRight(view);
        }
    }

    @Override
    public void addViewOnLeft(View view) {
        if (controlView != null) {
            controlView.addViewOnLeft(view);
        }
    }

    @Override
    public void replaceViewOnTop(View view) {
        if (controlView != null) {
            controlView.replaceViewOnTop(view);
        }
    }

    @Override
    public void replaceViewOnBottom(View view) {
        if (controlView != null) {
            controlView.replaceViewOnBottom(view);
        }
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCachePosition() {
        return mVideoView.getCachePosition();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void onPlayClick(boolean isPlaying) {
        // The outside listener is told first; the player then plays when the flag is true and
        // pauses when it is false, whatever the listener did.
        if (mOnControlListener != null) {
            mOnControlListener.onPlayClick(isPlaying);
        }
        if (isPlaying) {
            play();
        } else {
            pause();
        }
    }

    @Override
    public void onFullClick(boolean isFull) {
        if (mOnControlListener != null) {
            mOnControlListener.onFullClick(isFull);
        }
        // isFull is taken as the state before the click: true requests portrait and tells the
        // overlay it is no longer full, false requests landscape and marks it full. Both steps are
        // skipped after clearFullEvent or when the context is not an Activity.
        if (!isFullCleared && getContext() instanceof Activity) {
            if (isFull) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (controlView != null) {
                controlView.setIsFull(!isFull);
            }
        }
    }

    @Override
    public void onBackClick() {
        if (mOnControlListener != null) {
            mOnControlListener.onBackClick();
        }
        // Inside WeLiveVideoActivity the back click is left entirely to the listener; elsewhere
        // the Activity's onBackPressed runs unless clearBackEvent was called.
        if (getContext() instanceof WeLiveVideoActivity) {
            return;
        }
        if (!isBackCleared && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    @Override
    public void onSpeedSelect(float rate) {
        // Unlike the other control callbacks, the speed change is not passed to the outside
        // listener.
        mVideoView.setSpeed(rate);
    }

    @Override
    public void onSeekTo(int time) {
        if (mOnControlListener != null) {
            mOnControlListener.onSeekTo(time);
        }
        // The player seeks after the listener is told, with the same time value.
        mVideoView.seekTo(time);
    }

    @Override
    public void clearFullEvent() {
        isFullCleared = true;
    }

    @Override
    public void clearBackEvent() {
        isBackCleared = true;
    }

    @Override
    public float getFPS() {
        return mVideoView.getFPS();
    }

    @Override
    public float getSpeed() {
        return mVideoView.getSpeed();
    }

    @Override
    public long getBitRate() {
        return mVideoView.getBitRate();
    }

    @Override
    public long getTcpSpeed() {
        return mVideoView.getTcpSpeed();
    }

    /**
     * Padding goes on the overlay only, so the video keeps the full area; with no overlay nothing
     * changes.
     */
    private void setCutoutPadding(int left, int top, int right, int bottom) {
        if (controlView != null) {
            controlView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Below Android P the insets pass through and the padding is not touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            // Padding changes only when a cutout is reported and NotchUtils.isNotchSwitchClose
            // returns true; otherwise the earlier padding stays.
            if (displayCutout != null && NotchUtils.isNotchSwitchClose(getContext())) {
                List<Rect> rects = displayCutout.getBoundingRects();
                // Rect 数组为null 或者 size = 0时说明没有挖孔和刘海
                if (rects == null || rects.size() == 0) {
                    setCutoutPadding(0, 0, 0, 0);
                } else {
                    // In landscape the padding equals the safe insets; for example a left inset of
                    // 80 and others 0 moves the overlay content 80 pixels to the right. In
                    // portrait all padding is reset to zero.
                    if (ScreenUtils.isLand(getContext())) {
                        setCutoutPadding(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(),
                                displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                    } else {
                        setCutoutPadding(0, 0, 0, 0);
                    }
                }
            }
        }
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
}

/*
 * Runs the control overlay drawn over a video player: the center play/pause and previous/next
 * buttons, a loading indicator, a volume slider, a lock button, and top and bottom bars hosted
 * from other holders. Player lifecycle events reach it through the inner player-view class, which
 * the constructors register with the controller; that class updates icons, the wake lock, audio
 * focus and the loading state. Taps on the container fade the overlay in or out, and a Handler
 * message hides it 2.5 seconds later. In full screen, horizontal swipes seek and vertical swipes
 * set the system volume. Lock mode turns gestures off, pins orientation and notifies registered
 * listeners, while on phones an accelerometer listener and the screen on/off callbacks release a
 * pinned orientation and pause or resume playback.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.view.AudioWaveGraphView;
import com.huawei.it.xinsheng.app.video.view.LineQualitySwitchView;
import com.huawei.it.xinsheng.app.video.view.VerticalSeekBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.system.XsAudioManager;
import com.huawei.it.xinsheng.lib.publics.publics.system.XsScreenObserverManager;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoItemable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import lib.media.video.player.core.operate.gesture.GestureTouchListener;
import lib.media.video.player.core.operate.listener.ToggleLockListener;
import lib.media.video.player.core.operate.listener.ToggleLockRegistry;
import lib.media.video.player.core.operate.listener.VideoGestureListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import app.utils.AndroidUtils;
import support.common.core.util.BundleUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;
import toast.ToastUtils;

import app.component.base.BaseActivity;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

/**
 * Acts as the listener for clicks, the volume seek bar, gestures, system volume, fade animations
 * and screen state, so the one object is handed to each of those sources; player lifecycle
 * callbacks arrive through the inner player-view class instead.
 */
public class VideoPlayerOperateHolder extends BaseHolder<IVideoPlayerInfoable>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ToggleLockRegistry, VideoGestureListener, XsAudioManager.IOnSystemVolumeListener, Animation.AnimationListener, XsScreenObserverManager.ScreenStateListener {
    /**
     * Log tag for the debug messages in the scroll and seek callbacks.
     */
    private final String TGA = "VideoPlayerOperateHolder";
    private XsScreenObserverManager xsScreenObserverManager;
    private Activity mActivity;
    private IVideoPlayerOperate mVideoPlayerController;
    private XsAudioManager mXsAudioManager;
    private FrameLayout fl_contain;
    private LinearLayout ll_player_center;
    private ImageView iv_player_center_pre;
    private ImageView iv_player_center_toggleplay;
    private ImageView iv_player_center_next;

    private RelativeLayout rl_player_loadprogress;
    private TextView tv_player_loadpercentage;

    private LinearLayout rl_player_touchprogressdesc;
    private TextView tv_player_touchprogressdesc;
    private RelativeLayout rl_player_volume;
    private VerticalSeekBar vseb_player_volumeprogress;

    private TextView tv_onlineusernumber;

    private ImageView bt_player_lockscreen;
    private RelativeLayout rl_player_top;
    private RelativeLayout rl_player_bottom;
    private LineQualitySwitchView lineQualitySwitchView;
    private AudioWaveGraphView audioWaveGraphView;
    private BaseHolder<?> videoPlayerTopOperateHolder;
    private BaseHolder<?> videoPlayerBottomOperateHolder;
    /**
     * Set only while a fade on the bottom bar runs, because only that animation gets this object
     * as its listener. Hiding and showing both return early while it is set, so a second tap
     * cannot start overlapping fades.
     */
    private boolean isDoAnimation = false;
    /**
     * While true, the center and bottom controls are never shown and gesture handling is removed.
     * In full screen the lock button itself stays visible so it can be tapped to unlock.
     */
    private boolean isLockMode = false;
    /**
     * Called in registration order on every lock change; a listener added twice is called twice,
     * and unregistering removes one occurrence.
     */
    private List<ToggleLockListener> iToggleLockListenerList = new LinkedList<>();
    /**
     * Configuration orientation captured when switching between small and full screen. The sensor
     * listener compares it with how the device is physically held, and isSetOrientation marks the
     * comparison as pending until the orientation has been released once.
     */
    private int setOrientation;
    private boolean isSetOrientation;
    /**
     * Stream volume at the start of a vertical swipe, or at the last refresh. Each move computes
     * the new volume from this base plus the total swipe distance, so deltas never accumulate.
     */
    private int downSystemVolume;
    /**
     * Held from onStart until the next pause, error, release or completion callback.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Created once so that requesting and abandoning audio focus pass the same listener instance,
     * which is how the system pairs the two calls.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AOnAudioFocusChangeListener(this);
    private BroadcastReceiver receiver;
    /**
     * Set by onScreenOff only when playback was running with the app in the foreground. onScreenOn
     * and onUserPresent clear it when they resume, so playback resumes at most once per
     * screen-off.
     */
    private boolean isPlayingBeforeScreenOff;

    /**
     * Keeps the context as the activity only when it is one; otherwise getActivity later casts
     * mContext. Registering the inner view is what routes the player's lifecycle callbacks into
     * this holder.
     */
    public VideoPlayerOperateHolder(Context context, IVideoPlayerOperate videoPlayerController) {
        super(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        mVideoPlayerController = videoPlayerController;
        videoPlayerController.addVideoPlayerView(new VideoPlayerOperateVideoPlayerView());
    }

    /**
     * Keeps the given activity even when it differs from the context. Orientation changes and
     * error dialogs use this activity.
     */
    public VideoPlayerOperateHolder(Activity activity, Context context, IVideoPlayerOperate videoPlayerController) {
        super(context);
        this.mActivity = activity;
        mVideoPlayerController = videoPlayerController;
        videoPlayerController.addVideoPlayerView(new VideoPlayerOperateVideoPlayerView());
    }

    /**
     * True until the controller reports prepared. It blocks gestures and slider-driven volume
     * changes, and it makes the center button start preparation instead of toggling playback.
     */
    private boolean checkNotPlayerPrepared() {
        return !mVideoPlayerController.isPrepared();
    }

    @Override
    public void attachHolder(String name, BaseHolder<?> parentHolder) {
        super.attachHolder(name, parentHolder);
        switch (name) {
            case "bottom":
                this.videoPlayerBottomOperateHolder = parentHolder;
                break;
            case "top":
                this.videoPlayerTopOperateHolder = parentHolder;
                break;
            default:
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the hidden button's space in the layout. The click
     * listeners are replaced on every call.
     */
    public void handlePreNextVideo(boolean isShowPre, boolean isShowNext, View.OnClickListener onClickPre, View.OnClickListener onClickNext) {
        iv_player_center_pre.setVisibility(isShowPre ? View.VISIBLE : View.INVISIBLE);
        iv_player_center_next.setVisibility(isShowNext ? View.VISIBLE : View.INVISIBLE);
        iv_player_center_pre.setOnClickListener(onClickPre);
        iv_player_center_next.setOnClickListener(onClickNext);
    }

    /**
     * Hides at once through the zero-delay path. A delayed hide that is already queued stays
     * queued and simply hides again later.
     */
    public void hideOperateViewPublic() {
        postHideOperateView(0);
    }

    /**
     * Hides the wave graph and also stops its animation.
     */
    public void hideWaveGraph() {
        audioWaveGraphView.hide();
        audioWaveGraphView.stopAnimation();
    }

    @Override
    public void initListener() {
        super.initListener();
        fl_contain.setOnTouchListener(new GestureTouchListener(mContext, this));
        fl_contain.setOnClickListener(this);
        iv_player_center_toggleplay.setOnClickListener(this);
        bt_player_lockscreen.setOnClickListener(this);
        vseb_player_volumeprogress.setOnSeekBarChangeListener(this);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_video_videoplayer_operate);

        fl_contain = view.findViewById(R.id.fl_contain);

        ll_player_center = view.findViewById(R.id.ll_player_center);
        iv_player_center_pre = view.findViewById(R.id.iv_player_center_pre);
        iv_player_center_toggleplay = view.findViewById(R.id.iv_player_center_toggleplay);
        iv_player_center_next = view.findViewById(R.id.iv_player_center_next);

        rl_player_loadprogress = view.findViewById(R.id.rl_player_loadprogress);
        tv_player_loadpercentage = view.findViewById(R.id.tv_player_loadpercentage);

        rl_player_touchprogressdesc = view.findViewById(R.id.rl_player_touchprogressdesc);
        tv_player_touchprogressdesc = view.findViewById(R.id.tv_player_touchprogressdesc);

        rl_player_volume = view.findViewById(R.id.rl_player_volume);
        vseb_player_volumeprogress = view.findViewById(R.id.vseb_player_volumeprogress);

        tv_onlineusernumber = view.findViewById(R.id.tv_onlineusernumber);

        bt_player_lockscreen = view.findViewById(R.id.bt_player_lockscreen);

        rl_player_top = view.findViewById(R.id.rl_player_top);
        if (videoPlayerTopOperateHolder != null) {
            videoPlayerTopOperateHolder.addSelf2View(rl_player_top);
        }
        lineQualitySwitchView = view.findViewById(R.id.line_quality_switch);
        audioWaveGraphView = view.findViewById(R.id.wave_graph);

        rl_player_bottom = view.findViewById(R.id.rl_player_bottom);
        if (videoPlayerBottomOperateHolder != null) {
            videoPlayerBottomOperateHolder.addSelf2View(rl_player_bottom);
        }
        return view;
    }

    public boolean isVideoLockMode() {
        return isLockMode;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isDoAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        isDoAnimation = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_contain) {
            toggleOperateView();
        } else if (id == R.id.iv_player_center_toggleplay) {
            // Before preparation there is nothing to toggle, so this path sets the source,
            // prepares it, shows the overlay and shows the pause icon ahead of the player's own
            // onStart.
            if (checkNotPlayerPrepared()) {
                mVideoPlayerController.setPath();
                mVideoPlayerController.prepare();
                toggleOperateView();
                iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_pause);
            } else {
                mVideoPlayerController.togglePlay();
            }
        } else if (id == R.id.bt_player_lockscreen) {
            toggleOperaLock();
        }
        // Posted so that, after the click has finished, the root view is laid out again and fully
        // redrawn with the visibility changes made above.
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                getRootView().requestLayout();
                getRootView().invalidate(getRootView().getLeft(), getRootView().getTop(), getRootView().getRight(), getRootView().getBottom());
            }
        });
    }

    /**
     * "toggleNick_OPEN" only cancels the pending auto-hide, so the overlay stays up; every other
     * id, "toggleNick_CLOSE" included, hides it immediately.
     */
    public void onOperateClick(String operateSubId, boolean control) {
        switch (operateSubId) {
            case "toggleNick_OPEN":
                handler.removeMessages(0);
                break;
            case "toggleNick_CLOSE":
                hideOperateView();
                break;
            default:
                hideOperateView();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (checkNotPlayerPrepared()) {
            return;
        }
        if (seekBar.getId() == R.id.vseb_player_volumeprogress) {
            mXsAudioManager.setSystemVolume((int) ((1.0f * seekBar.getProgress() / seekBar.getMax()) * mXsAudioManager.getStreamMaxVolume()));
        }
    }

    @Override
    public void onScreenOff() {
        isPlayingBeforeScreenOff = AndroidUtils.isAppInForeground(mContext) && mVideoPlayerController.isPlaying();
        if (isPlayingBeforeScreenOff) {
            mVideoPlayerController.pausePlay();
        }
    }

    @Override
    public void onScreenOn() {
        if (isPlayingBeforeScreenOff && !AndroidUtils.isKeyguardLocked(mContext) && AndroidUtils.isAppInForeground(mContext)) {
            isPlayingBeforeScreenOff = false;
            mVideoPlayerController.startPlay();
        }

    }

    @Override
    public void onScrollX(int action, float startX, float intermediateX, float velocityX) {
        if (checkNotPlayerPrepared()) {
            return;
        }

        //直播无快进
        boolean canX;
        // Source type 1 gets no seeking at all.
        if (getData() != null && getData().zgetVideoSourceType() == 1) {
            canX = false;
        } else {
            canX = true;
        }
        if (canX) {
            //竖屏无快进功能
            if (!mVideoPlayerController.isFullScreen()) {
                return;
            }

            // Signed distance from the start of the gesture; it is positive for a swipe to the
            // right.
            float chargeVaule = intermediateX - startX;
            Logger2.debug(TGA, "onScrollX : " + chargeVaule + " --- " + velocityX);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    showOperateView();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rl_player_touchprogressdesc.setVisibility(View.VISIBLE);
                    // Shows "target/duration". For example, a quarter-width swipe from 1:00
                    // previews 1:45, since a quarter of three minutes is 45 seconds.
                    tv_player_touchprogressdesc.setText(TimeUtils.formatDuration((int) getResTime(chargeVaule)) + "/" + TimeUtils.formatDuration(mVideoPlayerController.getDuration()));
                    break;
                default:
                    rl_player_touchprogressdesc.setVisibility(View.INVISIBLE);
                    // A release with no horizontal distance makes no seek.
                    if (chargeVaule != 0) {
                        mVideoPlayerController.seekTo((int) getResTime(chargeVaule), 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollY(int action, float startY, float intermediateY, float velocityY) {
        if (checkNotPlayerPrepared()) {
            return;
        }
        //竖屏无滑动音量功能
        if (!mVideoPlayerController.isFullScreen()) {
            return;
        }
        Logger2.debug(TGA, "onScrollY : " + (intermediateY - startY) + " --- " + velocityY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                rl_player_volume.setVisibility(View.VISIBLE);
                downSystemVolume = mXsAudioManager.getStreamVolume();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                rl_player_volume.setVisibility(View.INVISIBLE);
                break;
        }

        // Runs for every action, including DOWN, where the distance is zero and the current volume
        // is set again. The value is start minus current, so a swipe upward raises the volume.
        mXsAudioManager.setSystemVolume(getResVolume(startY - intermediateY));
    }

    @Override
    public void onUserPresent() {
        if (isPlayingBeforeScreenOff && AndroidUtils.isAppInForeground(mContext)) {
            isPlayingBeforeScreenOff = false;
            mVideoPlayerController.startPlay();
        }
    }

    @Override
    public void onVolumeChange(int volume, int maxVolume) {
        vseb_player_volumeprogress.setProgress((int) (volume * 1.0f / maxVolume * vseb_player_volumeprogress.getMax()));
        if (mVideoPlayerController.isFullScreen()) {
            rl_player_volume.setVisibility(View.VISIBLE);
            postHideOperateView(AUTOHIDE_OPERATEVIEW_TIME);
        }
    }


    @Override
    public void refreshView() {
        IVideoPlayerInfoable data = getData();

        //音量控制
        vseb_player_volumeprogress.setMax(mXsAudioManager.getStreamMaxVolume());
        downSystemVolume = mXsAudioManager.getStreamVolume();
        int resVolume = getResVolume(0);
        mXsAudioManager.setSystemVolume(resVolume);
        vseb_player_volumeprogress.setProgress(downSystemVolume);

        //不可操作时拦截
        if (!data.canOperate()) {
            fl_contain.setEnabled(false);
            postHideOperateView(0);
        } else {
            fl_contain.setEnabled(true);
        }
    }


    @Override
    public void regeditToggleLockListener(ToggleLockListener toggleLockListener) {
        iToggleLockListenerList.add(toggleLockListener);
    }

    /**
     * Binds and shows the quality switch, and hides the rest of the overlay immediately.
     */
    public void setOnLineQualitySelectListener(IVideoUseQualityable iVideoLineable, boolean isOnlyAudio, LineQualitySwitchView.QualityChangeListener qualityChangeListener) {
        lineQualitySwitchView.bind(iVideoLineable, isOnlyAudio, qualityChangeListener);
        lineQualitySwitchView.setVisibility(View.VISIBLE);
        hideOperateViewPublic();
    }

    public void setOnPlayVideoListener(View.OnClickListener listener) {
        audioWaveGraphView.setOnPlayVideoListener(listener);
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Cancels any pending auto-hide, so the controls stay until something schedules a hide again.
     * It shows no animation and leaves the top bar and lock button as they are.
     */
    public void showOperateView() {
        handler.removeMessages(0);
        if (!isLockMode) {
            rl_player_bottom.setVisibility(View.VISIBLE);
            ll_player_center.setVisibility(View.VISIBLE);
        }
    }

    public void showWaveGraph() {
        audioWaveGraphView.show();
        audioWaveGraphView.startAnimation();
    }


    @Override
    public void unRegeditToggleLockListener(ToggleLockListener toggleLockListener) {
        iToggleLockListenerList.remove(toggleLockListener);
    }

    /**
     * Delay, in milliseconds, before the overlay hides itself after being shown or used.
     */
    private static final long AUTOHIDE_OPERATEVIEW_TIME = 2500L;

    private boolean checkViewNeedAnim(View view, int visibility) {
        // Fades only when the visibility will actually change, so hiding an already hidden view
        // does not flash it.
        return view.getVisibility() != visibility;
    }

    private Activity getActivity() {
        // When no activity was stored, mContext is cast and must therefore be an Activity.
        return mActivity == null ? (Activity) mContext : mActivity;
    }

    private float getResTime(float chargeVaule) {
        // Full screen width corresponds to three minutes (180000 ms), and the result is clamped to
        // [0, duration]. For example, with width 1080, a 540 px swipe adds 90000 ms; from position
        // 30000 with duration 100000 this gives 120000, which is clamped to 100000.
        float resIntermediateX = chargeVaule * 1.0f / ScreenManager.getScreenWidth(mContext) * (3 * 60000);
        resIntermediateX = Math.max(mVideoPlayerController.getCurrentPosition() + resIntermediateX, 0);
        return Math.min(resIntermediateX, mVideoPlayerController.getDuration());
    }

    private int getResVolume(float chargeVaule) {
        // One and a half screen heights span the whole volume range. For example, with height
        // 1920, maximum 15 and base 5, a 640 px upward swipe adds 640*1.5/1920*15 = 7.5, and the
        // cast gives 12.
        float resIntermediateY = chargeVaule * 1.5f / ScreenManager.getHeight(mContext)
                * mXsAudioManager.getStreamMaxVolume();
        return (int) (downSystemVolume + resIntermediateY);
    }

    /**
     * Swaps the loading indicator back for the center play button.
     */
    private void hideLoadingProgressView() {
        rl_player_loadprogress.setVisibility(View.INVISIBLE);
        iv_player_center_toggleplay.setVisibility(View.VISIBLE);
    }

    private void hideOperateView() {
        // Fades out the center, bottom and top panels, the online-number label for source type 1,
        // and in full screen the volume panel. It does nothing while a bottom-bar fade is still
        // running.
        if (isDoAnimation) {
            return;
        }
        if (checkViewNeedAnim(ll_player_center, View.INVISIBLE)) {
            ll_player_center.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out));
        }
        ll_player_center.setVisibility(View.INVISIBLE);

        if (checkViewNeedAnim(rl_player_bottom, View.INVISIBLE)) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out);
            animation.setAnimationListener(this);
            rl_player_bottom.startAnimation(animation);
        }
        rl_player_bottom.setVisibility(View.INVISIBLE);

        if (checkViewNeedAnim(rl_player_top, View.INVISIBLE)) {
            rl_player_top.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out));
        }
        rl_player_top.setVisibility(View.INVISIBLE);

        //直播
        if (getData() != null && getData().zgetVideoSourceType() == 1 && !TextUtils.isEmpty(tv_onlineusernumber.getText())) {
            if (checkViewNeedAnim(tv_onlineusernumber, View.INVISIBLE)) {
                tv_onlineusernumber.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out));
            }
            tv_onlineusernumber.setVisibility(View.INVISIBLE);
        }

        if (mVideoPlayerController.isFullScreen()) {
            if (checkViewNeedAnim(rl_player_volume, View.INVISIBLE)) {
                rl_player_volume.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out));
            }
            rl_player_volume.setVisibility(View.INVISIBLE);
            // When locked, the lock button stays visible so the user can still unlock.
            if (!isLockMode) {
                if (checkViewNeedAnim(bt_player_lockscreen, View.INVISIBLE)) {
                    bt_player_lockscreen.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_out));
                }
                bt_player_lockscreen.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void keepScreenOn(Context context, boolean isKeepScreenOn) {
        // true creates and acquires a new screen-bright wake lock whose ON_AFTER_RELEASE flag
        // keeps the screen on briefly after release; false releases the current lock and clears
        // the field, and does nothing if none is held.
        if (isKeepScreenOn) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "KeepScreenOn");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Sends the action that the receiver registered in onCreate listens for; that receiver falls
     * back to "0" when the extra is missing.
     */
    public static void notifyUpdateOnlineNumber(Context context, String number) {
        Intent intent = new Intent("ONLINE_NUMBER_BR");
        intent.putExtra("number", number);
        Broadcast.send2(intent);
    }

    /**
     * Requests transient audio focus for the music stream, which asks other players to pause while
     * this one plays; the result of the request is not read.
     */
    private void pauseMusic() {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 获取音乐的焦点
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void postHideOperateView(long duration) {
        // A zero delay hides synchronously. Any other delay replaces the queued hide, so only the
        // most recent schedule fires.
        if (duration == 0) {
            hideOperateView();
        } else {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, duration);
        }
    }

    private void resetHolder() {
        // Puts the center button back to the play icon and hides any loading indicator.
        iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play);
        hideLoadingProgressView();
    }

    private void showLoadingProgressView(int loadPercentage) {
        // 0 to 99 shows the percentage, and -1 shows the indicator with no text; anything else,
        // such as 100 or -5, hides the indicator and brings back the play button. For example, 42
        // shows "42%" and 100 ends the loading display.
        if ((loadPercentage < 100 && loadPercentage >= 0) || loadPercentage == -1) {
            rl_player_loadprogress.setVisibility(View.VISIBLE);
            iv_player_center_toggleplay.setVisibility(View.INVISIBLE);
            String percentageText = loadPercentage + "%";
            if (loadPercentage == -1) {
                percentageText = "";
            }
            tv_player_loadpercentage.setText(percentageText);
        } else {
            rl_player_loadprogress.setVisibility(View.INVISIBLE);
            iv_player_center_toggleplay.setVisibility(View.VISIBLE);
        }
    }

    private void startMusic() {
        // Abandons the focus taken by pauseMusic using the same listener instance.
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 释放音乐焦点
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    private void toggleOperaLock() {
        // Flips the stored mode first, so the overload below and the listeners see the new value.
        isLockMode = !isLockMode;
        toggleOperaLock(isLockMode);
    }

    private void toggleOperaLock(boolean control) {
        // Locking removes the gesture listener, pins the current orientation and hides the
        // overlay. Unlocking reinstalls gestures and lets orientation follow the sensor on phones,
        // or fixes landscape on pads.
        if (control) {
            bt_player_lockscreen.setImageResource(R.drawable.icon_common_lock);
            fl_contain.setOnTouchListener(null);
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            hideOperateView();
        } else {
            bt_player_lockscreen.setImageResource(R.drawable.icon_common_unlock);
            fl_contain.setOnTouchListener(new GestureTouchListener(mContext, this));
            if (ScreenManager.isPad(mContext)) {
                ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        // Listeners are told after the views and orientation have changed.
        for (ToggleLockListener toggleLockListener : iToggleLockListenerList) {
            toggleLockListener.onToggleLock(control);
        }
    }

    private void toggleOperateView() {
        // In full screen the overlay counts as shown if any of the four panels is visible; in
        // small screen only the bottom bar decides. Shown means hide now, and hidden means fade in
        // and schedule the auto-hide.
        boolean isVisibility;
        if (mVideoPlayerController.isFullScreen()) {
            isVisibility = (rl_player_top.getVisibility() == View.VISIBLE || ll_player_center.getVisibility() == View.VISIBLE || rl_player_volume.getVisibility() == View.VISIBLE || rl_player_bottom.getVisibility() == View.VISIBLE);
        } else {
            isVisibility = rl_player_bottom.getVisibility() == View.VISIBLE;
        }
        if (isVisibility) {
            postHideOperateView(0);
        } else {
            // The animation guard applies only to showing; hiding goes through hideOperateView's
            // own guard.
            if (isDoAnimation) {
                return;
            }
            // When locked, the panels stay hidden and only the lock button below appears, in full
            // screen.
            if (!isLockMode) {
                if (checkViewNeedAnim(rl_player_bottom, View.VISIBLE)) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in);
                    animation.setAnimationListener(this);
                    rl_player_bottom.startAnimation(animation);
                }
                rl_player_bottom.setVisibility(View.VISIBLE);
                if (checkViewNeedAnim(ll_player_center, View.VISIBLE)) {
                    ll_player_center.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in));
                }
                ll_player_center.setVisibility(View.VISIBLE);

                if (checkViewNeedAnim(rl_player_top, View.VISIBLE)) {
                    rl_player_top.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in));
                }
                rl_player_top.setVisibility(View.VISIBLE);

                if (mVideoPlayerController.isFullScreen()) {
                    if (checkViewNeedAnim(rl_player_volume, View.VISIBLE)) {
                        rl_player_volume.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in));
                    }
                    rl_player_volume.setVisibility(View.VISIBLE);
                }

                if (getData() != null && getData().zgetVideoSourceType() == 1 && !TextUtils.isEmpty(tv_onlineusernumber.getText())) {
                    if (checkViewNeedAnim(tv_onlineusernumber, View.VISIBLE)) {
                        tv_onlineusernumber.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in));
                    }
                    tv_onlineusernumber.setVisibility(View.VISIBLE);
                }
            }
            if (mVideoPlayerController.isFullScreen()) {
                if (checkViewNeedAnim(bt_player_lockscreen, View.VISIBLE)) {
                    bt_player_lockscreen.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_alpha_in));
                }
                bt_player_lockscreen.setVisibility(View.VISIBLE);
            }

            // Every show ends with the 2.5-second auto-hide.
            postHideOperateView(AUTOHIDE_OPERATEVIEW_TIME);
        }
    }

    /**
     * Message 0 is the only message used; it is both the delayed auto-hide and the target of
     * removeMessages(0).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideOperateView();
        }
    };

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        // Releases an orientation pinned by a screen-mode switch once the device is physically
        // turned. It is registered on phones only and ignored while locked.
        @Override
        public void onAccuracyChanged(Sensor sensor, int arg1) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            //锁定不能操作
            if (isLockMode) {
                return;
            }
            if (getData() != null && getData() instanceof IVideoItemable) {
                IVideoItemable videoItemable = (IVideoItemable) getData();
                // Video type 3333 skips this orientation handling entirely.
                if (videoItemable.zgetVideoType() == 3333) {
                    return;
                }
            }

            float valueX = event.values[0];
            float valueY = event.values[1];
            // A reading between 9 and 10 in magnitude on x means gravity runs along the device's
            // short axis, so it is held sideways. If portrait was recorded, orientation is handed
            // back to the sensor and the record is cleared.
            if ((valueX > 9 && valueX < 10) || (valueX < -9 && valueX > -10)) {
                if (isSetOrientation && setOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    isSetOrientation = false;
                    setOrientation = Configuration.ORIENTATION_UNDEFINED;
                }
                return;
            }

            // The same test on y means the device is held upright, which releases a recorded
            // landscape orientation.
            if ((valueY > 9 && valueY < 10) || (valueY < -9 && valueY > -10)) {
                if (isSetOrientation && setOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    isSetOrientation = false;
                    setOrientation = Configuration.ORIENTATION_UNDEFINED;
                }
            }
        }

    };

    public static class AOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        public WeakReference<VideoPlayerOperateHolder> videoPlayerOperateHolderWeakReference;

        public AOnAudioFocusChangeListener(VideoPlayerOperateHolder videoPlayerOperateHolder) {
            videoPlayerOperateHolderWeakReference = new WeakReference<>(videoPlayerOperateHolder);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            VideoPlayerOperateHolder videoPlayerOperateHolder = videoPlayerOperateHolderWeakReference.get();
            if (videoPlayerOperateHolder == null) {
                return;
            }
            switch (focusChange) {
                // Gaining focus and duck-able losses are ignored. A transient or permanent loss
                // pauses the player, but only if it is working.
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (videoPlayerOperateHolder.mVideoPlayerController.isPlayerWorking()) {
                        videoPlayerOperateHolder.mVideoPlayerController.pausePlay();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (videoPlayerOperateHolder.mVideoPlayerController.isPlayerWorking()) {
                        videoPlayerOperateHolder.mVideoPlayerController.pausePlay();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public class VideoPlayerOperateVideoPlayerView extends ISimpleVideoPlayerView {

        private VideoPlayerOperateVideoPlayerView() {
        }

        @Override
        public void onCreate() {

            xsScreenObserverManager = new XsScreenObserverManager(mContext);
            mXsAudioManager = new XsAudioManager(mContext, VideoPlayerOperateHolder.this);
            mXsAudioManager.registerReceiver();
            xsScreenObserverManager.startObserver(VideoPlayerOperateHolder.this, false);
            if (!ScreenManager.isPad(mContext)) {
                SensorManager mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.registerListener(sensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Fills the online-number label from the broadcast extra "number", defaulting
                    // to "0".
                    tv_onlineusernumber.setText(ResourceUtils.getString(R.string.str_video_onlineusernumber, BundleUtils.getString(intent.getExtras(), "number", "0")));
                }
            };
            Broadcast.registerReceiver(receiver, "ONLINE_NUMBER_BR");
        }

        @Override
        public void onDestroy() {
            mXsAudioManager.unRegisterReceiver();
            xsScreenObserverManager.shutdownObserver();
            if (!ScreenManager.isPad(mContext)) {
                SensorManager mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.unregisterListener(sensorEventListener);
            }
            try {
                startMusic();
                onAudioFocusChangeListener = null;
            } catch (Exception e) {

            }

            if (receiver != null) {
                Broadcast.unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public void onPrepared() {
            Logger2.debug("VideoPlayerOperateHolder", "---  onPrepared");
            // Preparation is done, so the loading indicator gives way to the play button.
            hideLoadingProgressView();
        }

        @Override
        public void onStartPrepare() {
            // -1 shows the loading indicator with no percentage, since no buffering figure exists
            // yet.
            showLoadingProgressView(-1);
        }

        @Override
        public void onPause() {
            keepScreenOn(mContext, false);
            iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play);
            showOperateView();
            startMusic();
        }

        @Override
        public boolean onError(int what, String message) {
            keepScreenOn(mContext, false);
            if (getData().zgetVideoSourceType() == 1) {
                iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play);
                showOperateView();
                Activity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    if (!((BaseActivity) activity).isPerformOnDestroy()) {
                        ToastUtils.showToast(message + ". " + what);
                    }
                }
            } else {
                iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play);
                showOperateView();
                Activity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    if (!((BaseActivity) activity).isPerformOnDestroy()) {
                        PromptDialog.Companion.show(activity, message + ". (code: " + what + ")");
                    }
                }
            }
            Logger2.debug(getClass().getSimpleName(), message + ". (" + what + ")");
            return true;
        }

        @Override
        public boolean onInfo(int what, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message + ". " + what);
            }
            Logger2.debug(getClass().getSimpleName(), message + ". " + what);
            return true;
        }

        @Override
        public void onSeekComplete() {
            Logger2.debug(TGA, "onSeekComplete：" + mVideoPlayerController.getCurrentPosition());
            mVideoPlayerController.startPlayTimer();
            postHideOperateView(AUTOHIDE_OPERATEVIEW_TIME);
        }

        @Override
        public void onStart() {
            keepScreenOn(mContext, true);
            iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_pause);
            postHideOperateView(AUTOHIDE_OPERATEVIEW_TIME);
            pauseMusic();
        }

        @Override
        public void onRelease() {
            keepScreenOn(mContext, false);
            resetHolder();
            startMusic();
        }

        @Override
        public void onSmallScreen() {
            setOrientation = mContext.getResources().getConfiguration().orientation;
            isSetOrientation = true;
            int wh = ResourceUtils.dpToPx(35);
            iv_player_center_pre.getLayoutParams().width = wh;
            iv_player_center_pre.getLayoutParams().height = wh;
            iv_player_center_next.getLayoutParams().width = wh;
            iv_player_center_next.getLayoutParams().height = wh;
            int wh2 = ResourceUtils.dpToPx(40);
            iv_player_center_toggleplay.getLayoutParams().width = wh2;
            iv_player_center_toggleplay.getLayoutParams().height = wh2;
            isLockMode = false;
            if (!ScreenManager.isPad(mContext)) {
                toggleOperaLock(false);
            }
            bt_player_lockscreen.setVisibility(View.INVISIBLE);
            rl_player_volume.setVisibility(View.INVISIBLE);

            showOperateView();
            postHideOperateView(AUTOHIDE_OPERATEVIEW_TIME);
        }

        @Override
        public void onFullScreen() {
            setOrientation = mContext.getResources().getConfiguration().orientation;
            isSetOrientation = true;
            int wh = ResourceUtils.dpToPx(52.5f);
            iv_player_center_pre.getLayoutParams().width = wh;
            iv_player_center_pre.getLayoutParams().height = wh;
            iv_player_center_next.getLayoutParams().width = wh;
            iv_player_center_next.getLayoutParams().height = wh;
            int wh2 = ResourceUtils.dpToPx(60);
            iv_player_center_toggleplay.getLayoutParams().width = wh2;
            iv_player_center_toggleplay.getLayoutParams().height = wh2;
            bt_player_lockscreen.getLayoutParams().width = wh2;
            bt_player_lockscreen.getLayoutParams().height = wh2;
            bt_player_lockscreen.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            showLoadingProgressView(percent);
        }

        @Override
        public void onCompletion() {
            keepScreenOn(mContext, false);
            resetHolder();
            showOperateView();
        }

    }

}

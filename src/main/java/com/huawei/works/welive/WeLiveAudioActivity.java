/*
 * Runs an audio player screen whose player lives in a bound service. The screen reads the title,
 * cover, audio address, start time and cookies from the launching intent's "weliveExtras" bundle,
 * then starts and binds the service with those extras. On connection it attaches listeners and
 * does one of three things: resume the same source, load a new one, or show a mobile-data warning.
 * Player callbacks are posted to the main thread, where they drive the play button, the rotating
 * cover, the loading view and the seek bar, while a one-second poller on mHandler refreshes
 * position and buffering. A network receiver registered after connection pauses playback on loss
 * and resumes it on reconnect.
 */
package com.huawei.works.welive;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.huawei.it.w3m.core.utility.FileUtils;
import com.huawei.it.w3m.core.utility.PackageUtils;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.w3m.widget.dialog.W3Dialog;
import com.huawei.it.w3m.widget.we.WeLoadingView;
import com.huawei.works.welive.bean.SerializableMap;
import com.huawei.works.welive.common.GlideUtil;
import com.huawei.works.welive.common.LogUtil;
import com.huawei.works.welive.common.NetworkChangeReceiver;
import com.huawei.works.welive.common.WeLiveUtils;
import com.huawei.works.welive.widget.VodSpeedView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

/**
 * Most members dereference weLiveBinder, which stays null until onServiceConnected runs, so the
 * handlers that skip a null check rely on the service already being bound.
 */
public class WeLiveAudioActivity extends Activity {

    /**
     * Milliseconds the top and bottom bars stay up after showTitleBottomLayout(true) before
     * topBottomRunnable hides them.
     */
    private static final int AUTO_HIDE_TIME = 3000;
    /**
     * Posts player callbacks to the UI thread and schedules the auto-hide; unlike mHandler,
     * finish() never sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView txtTitle;
    private ImageView bgView;
    private CircleImageView circleView;
    private RelativeLayout circleViewLayout;
    private ObjectAnimator mRotateAnimation;
    private SeekBar seekBar;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private ImageView btnPlay;
    /**
     * The builder is the Formatter's output buffer; stringToTime empties it before each call so
     * results do not pile up.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private Bundle mBundle;
    private MyConn myConn;
    private WeLiveService.WeLiveBinder weLiveBinder;
    private Intent mServiceIntent;
    public String mUrl;
    /**
     * Start position from the "current_time" extra, used only when the service is loading a source
     * different from the one it already holds.
     */
    private int mCurPlayTime = 0;
    /**
     * Created in onCreate but registered only after the service connects; unregisterReceiver nulls
     * it, so it is registered at most once per activity.
     */
    private NetworkChangeReceiver mRev;
    private WeLoadingView loadingView;
    private Handler mHandler = new Handler();
    private boolean savePlaying; // 保存播放状态，网络恢复时据此决定是否继续播放
    /**
     * True only between registerReceiver and unregisterReceiver, so unregistering happens only for
     * a receiver that was actually registered.
     */
    private boolean isReg;
    private View noWifiTipLayout;
    public TextView tvSpeed;
    public VodSpeedView vodSpeedView;
    public View bottomLayout;
    public View topLayout;

    private String mTitle;
    private String mCoverUrl;
    private String mAudioUrl;
    private String mDesc;

    /**
     * Cookies taken from the SerializableMap extra and handed to the binder before a remote source
     * is loaded; finish() clears and drops them.
     */
    public Map<String, String> mCookie;

    // view
    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * A tap anywhere on the screen toggles the bars, with topLayout's visibility standing in for
     * the current state.
     */
    private View.OnClickListener rootLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showTitleBottomLayout(topLayout.getVisibility() == View.GONE);
        }
    };

    private View.OnClickListener tvSpeedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showSpeedLayout(true);
        }
    };

    /**
     * Maps a VodSpeedView index to a rate and label. For example, index 3 gives "1.5X" and 1.5;
     * index 1 and any unknown index fall back to normal speed with the localized label. The rate
     * goes to the bound service, then the panel closes and the bars return.
     */
    public VodSpeedView.OnSpeedListener speedListener = new VodSpeedView.OnSpeedListener() {
        @Override
        public void onSpeedclick(int index) {
            float speed = 1.0F;
            switch (index) {
                case 4:
                    tvSpeed.setText("2.0X");
                    speed = 2.0F;
                    break;
                case 3:
                    tvSpeed.setText("1.5X");
                    speed = 1.5F;
                    break;
                case 2:
                    tvSpeed.setText("1.25X");
                    speed = 1.25F;
                    break;
                case 1:
                    tvSpeed.setText(R.string.welive_speed);
                    speed = 1.0F;
                    break;
                default:
                    tvSpeed.setText(R.string.welive_speed);
                    speed = 1.0F;
                    break;
            }

            weLiveBinder.setSpeed(speed);
            showSpeedLayout(false);
        }
    };

    /**
     * Fired by mainHandler AUTO_HIDE_TIME after the bars are shown.
     */
    private Runnable topBottomRunnable = new Runnable() {

        @Override
        public void run() {
            showTitleBottomLayout(false);
        }
    };

    /**
     * Seek bar progress is read as thousandths of the duration. For example, progress 250 over a
     * 200000 duration gives 250 × 200000 / 1000 = 50000.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long duration = weLiveBinder.getDuration();
            // The int progress is multiplied by a long duration, so the product is computed in
            // long and cannot overflow int.
            long time = seekBar.getProgress() * duration / 1000;
            weLiveBinder.seekTo((int) time);
            mIsDragging = false;
            showTitleBottomLayout(true);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The dragging flag stops onCurrentTime and the poller from moving the thumb under the
            // finger, and cancelling the auto-hide keeps the bars up until release re-arms it.
            mIsDragging = true;
            mainHandler.removeCallbacks(topBottomRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drag-driven changes update the labels, so the labels preview the target time;
            // calls to setProgress from code leave them alone.
            if (mIsDragging) {
                long duration = weLiveBinder.getDuration();
                long time = progress * duration / 1000;
                if (mCurrentTime != null) {
                    mCurrentTime.setText(stringToTime((int) time));
                }
                if (mEndTime != null) {
                    mEndTime.setText(stringToTime((int) duration));
                }
            }
        }
    };
    /**
     * Set between start and stop of a thumb drag; read by the time callback, the poller and
     * onProgressChanged.
     */
    private boolean mIsDragging;

    // button
    private View.OnClickListener playListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            doPauseResume();
        }
    };

    /**
     * The user accepts mobile data: the binder's allow flag stops later network changes from
     * showing the tip again, and mUrl is reloaded from the binder's current position.
     */
    private View.OnClickListener continueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideNoWifiTip();
            if (weLiveBinder != null) {
                weLiveBinder.setAllowMobilePlay(true);
                setPath(mUrl, weLiveBinder.getCurrentPosition());
            }
        }
    };

    /**
     * Refreshes the button and rotation right away instead of waiting for the state callback.
     */
    private void doPauseResume() {
        if (weLiveBinder.isPlaying()) {
            weLiveBinder.pause();
        } else {
            weLiveBinder.play();
        }
        togglePausePlay();
    }

    /**
     * Receives position and state events from the service and reflects them in the views.
     */
    private WeLive.OnPlayListener onPlayListener = new WeLive.OnPlayListener() {
        @Override
        public void onCurrentTime(int curTime, int duration) {
            if (mIsDragging) {
                return;
            }
            // A position past the end is ignored so the bar never goes beyond full.
            if (curTime > duration){
                return;
            }
            // A zero duration would divide by zero, and after completion the bar is left to
            // onCompletion and the poller.
            if (duration != 0 && !weLiveBinder.isCompleted()) {
                // 1000L forces long arithmetic. For example, curTime 30000 with duration 120000
                // gives 250, a quarter of the bar.
                long pos = 1000L * curTime / duration;
                // The cache position is multiplied by 10 to fit the 0–1000 scale, so 45 shows as
                // 450.
                int secondary = weLiveBinder.getCachePosition() * 10;
                seekBar.setProgress((int) pos);
                seekBar.setSecondaryProgress(secondary);
                if (mEndTime != null) {
                    mEndTime.setText(stringToTime(duration));
                }
                if (mCurrentTime != null) {
                    mCurrentTime.setText(stringToTime(curTime));
                }
            }
        }

        @Override
        public void onPlayerError(WeLive.Error error, int extra, Object obj) {
            LogUtil.e("welive", "onPlayerError: " + error);
        }

        @Override
        public void onRatioChanged(WeLive.RATIO ratio) {
        }

        @Override
        public void onRenderChanged(WeLive.RENDER render) {
        }

        @Override
        public void onPlayerStateChanged(final WeLive.State state, int extra, Object obj) {
            // The state switch touches views, so it runs on the main thread through mainHandler.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        // A started source records that playback is wanted, for network recovery,
                        // and restarts the poller.
                        case START:
                            savePlaying = true;
                            if (mHandler != null) {
                                mHandler.removeCallbacks(mProgressRunnable);
                                mHandler.post(mProgressRunnable);
                            }
                            togglePausePlay();

                            break;
                        // Both ending states stop the poller.
                        case COMPLETED:
                        case STOP:
                            togglePausePlay();
                            if (mHandler != null) {
                                mHandler.removeCallbacks(mProgressRunnable);
                            }
                            break;
                        case SEEK_END:
                            if (mHandler != null) {
                                mHandler.removeCallbacks(mProgressRunnable);
                                mHandler.post(mProgressRunnable);
                            }
                            togglePausePlay();
                            break;
                        case PAUSE:
                            // A pause while there is no network is refreshNetState's own; it keeps
                            // the state saved there.
                            if (!WeLiveUtils.isNoNet()) {
                                savePlaying = false;
                            }
                            // Even in pause the poller is restarted; it reschedules itself every
                            // second while the duration is nonzero, so the labels keep tracking
                            // seeks.
                            if (mHandler != null) {
                                mHandler.removeCallbacks(mProgressRunnable);
                                mHandler.post(mProgressRunnable);
                            }
                            togglePausePlay();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onDecodeChanged(WeLive.DECODE decode) {
        }

        @Override
        public void onPlayerInfo(final WeLive.Info info, int extra, Object obj) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (info) {
                        // The first audible output hides the spinner and syncs the button and
                        // rotation.
                        case AUDIO_RENDERING_START:
                            loadingView.setVisibility(View.GONE);
                            togglePausePlay();
                            break;
                        case BUFFERING_START:
                            loadingView.setVisibility(View.VISIBLE);
                            break;
                        case BUFFERING_END:
                            loadingView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };
    /**
     * Preparation and completion events from the service.
     */
    private WeLive.OnInfoListener onInfoListener = new WeLive.OnInfoListener() {

        @Override
        public void onPrepared() {
            // Starts polling once the source is prepared; removing any pending post first keeps a
            // single chain of the runnable alive, the same pattern used at every restart.
            if (mHandler != null && mHandler != null) {
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
            }
        }

        // Completion forces both labels to the duration and fills the bar.
        @Override
        public void onCompletion() {
            togglePausePlay();
            int duration = weLiveBinder.getDuration();
            if (duration != 0) {
                // For any nonzero duration this is exactly 1000, a full bar.
                long pos = 1000L * duration / duration;
                onCurrentPosition(duration, duration);
                seekBar.setProgress((int) pos);
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mProgressRunnable);
            }
        }

        @Override
        public void onError(int err) {
            LogUtil.e("welive", "onError: " + err);
        }

        @Override
        public void onInfo(int status) {
        }
    };

    /**
     * Wires the activity to the service once binding finishes.
     */
    public class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds because the bound service hands back its WeLiveBinder.
            weLiveBinder = (WeLiveService.WeLiveBinder) iBinder;
            // On a service error only the non-cancelable error dialog is shown; its OK stops the
            // service and finishes. Listeners and the network receiver are never attached.
            if (weLiveBinder.isError()) {
                showErrorDialog();
                return;
            }
            weLiveBinder.setOnInfoListener(onInfoListener);
            weLiveBinder.setOnPlayListener(onPlayListener);
            updateSpeedView(weLiveBinder.getSpeed());
            // mUrl is null when the screen opens without extras; the screen then attaches to
            // whatever the service holds and takes the title and cover from it.
            if (mUrl != null) {
                String url = weLiveBinder.getUrl();
                // Same source as the service already has: resume it without reloading, keeping its
                // position.
                if (mUrl.equals(url)) {
                    if (!weLiveBinder.isPlaying()) {
                        weLiveBinder.play();
                    }
                } else { // 播放内容不同
                    File file = FileUtils.getFile(mUrl);
                    if (file != null && file.exists()) { //优先本地文件播放
                        setPath(mUrl, mCurPlayTime);
                    } else if (WeLiveUtils.isMobile() && !weLiveBinder.isAllowMobilePlay()) { // 移动网络
                        if (mCookie != null) {
                            weLiveBinder.setCookie(mCookie);
                        }
                        //无wifi提示
                        showNoWifiTip();
                    } else {
                        if (mCookie != null) {
                            weLiveBinder.setCookie(mCookie);
                        }
                        setPath(mUrl, mCurPlayTime);
                    }
                }
            } else {
                mTitle = weLiveBinder.getTitle();
                txtTitle.setText(mTitle);
                mCoverUrl = weLiveBinder.getCoverUrl();
                setBgView(mCoverUrl);
                setCircleView(mCoverUrl);
            }
            // Every non-error branch ends here, so the button, poller and network receiver are set
            // up once the binder is known.
            togglePausePlay();
            if (mHandler != null) {
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
            }
            registerReceiver();
        }

        /**
         * Losing the service stops network handling, since the binder can no longer act on
         * changes.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            unregisterReceiver();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            unregisterReceiver();
        }
    }

    /**
     * The intent carries the extras bundle and the individual fields to the service.
     */
    private void initService() {
        myConn = new MyConn();
        mServiceIntent = new Intent(this, WeLiveService.class);
        if (mBundle != null) {
            mServiceIntent.putExtra("weliveExtras", mBundle);
        }
        mServiceIntent.putExtra("title", mTitle);
        mServiceIntent.putExtra("cover", mCoverUrl);
        mServiceIntent.putExtra("url", mAudioUrl);
        mServiceIntent.putExtra("desc", mDesc);

        // Starting before binding keeps the service alive after unbindService, which lets playback
        // continue once the screen closes; only the explicit stopService paths end it.
        startService(mServiceIntent);
        bindService(mServiceIntent, myConn, Service.BIND_AUTO_CREATE);
    }

    /**
     * The back dialog, dismissed in finish().
     */
    private Dialog mDialog;

    /**
     * OK action of the error dialog: stop playback entirely and close.
     */
    public DialogInterface.OnClickListener exitClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            stopService(mServiceIntent);
            finish();
        }
    };

    /**
     * The dialog appears only when bound and the no-wifi tip is hidden. The left button stops the
     * service; the right one ensures playback is running and closes the screen only. Otherwise the
     * service stops at once.
     */
    @Override
    public void onBackPressed() {
        if (weLiveBinder != null && noWifiTipLayout.getVisibility() != View.VISIBLE) {
            mDialog = showBackDialog(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    stopService(mServiceIntent);
                    finish();
                }

            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (weLiveBinder != null && !weLiveBinder.isPlaying()) {
                        weLiveBinder.play();
                    }
                    finish();
                }
            });
        } else {
            stopService(mServiceIntent);
            finish();
        }
    }

    /**
     * Builds a cancelable, titleless two-button dialog with grey buttons and returns it so the
     * caller can dismiss it later.
     */
    public Dialog showBackDialog(DialogInterface.OnClickListener left, DialogInterface.OnClickListener right) {
        W3Dialog dlg = new W3Dialog(this);
        dlg.setTitleVisibility(View.GONE);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.setBodyText(getText(R.string.welive_back_play_tip));
        dlg.setLeftButton(getText(R.string.welive_back_paly_exit), left);
        dlg.setRightButton(getText(R.string.welive_back_play_confirm), right);
        dlg.setLeftButtonColor(getResources().getColor(R.color.welive_grey3));
        dlg.setRightButtonColor(getResources().getColor(R.color.welive_grey3));
        dlg.show();
        return dlg;
    }

    /**
     * Detaching the listeners stops the service from calling into a closed screen. Nulling
     * mHandler keeps the poller from rescheduling and stops showTitleBottomLayout from arming the
     * auto-hide. Nulling myConn keeps onDestroy from unbinding a second time.
     */
    @Override
    public void finish() {
        super.finish();
        if (weLiveBinder != null) {
            weLiveBinder.setOnPlayListener(null);
            weLiveBinder.setOnInfoListener(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRotateAnimation != null) {
            mRotateAnimation.end();
        }
        if (mCookie != null) {
            mCookie.clear();
            mCookie = null;
        }
        if (myConn != null) {
            unbindService(myConn);
            myConn = null;
        }
        unregisterReceiver();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * Views come first because initData writes the title and images into them, and the extras must
     * be read before initService copies them into the service intent. The connection callback
     * arrives later on the main thread, so mRev already exists when registerReceiver runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welive_activity_we_live_audio);
        initView();
        initData();
        initService();
        mRev = new NetworkChangeReceiver();
    }

    /**
     * Both calls are guarded by nulled fields, so running after finish() does nothing.
     */
    @Override
    protected void onDestroy() {
        if (myConn != null) {
            unbindService(myConn);
            myConn = null;
        }
        unregisterReceiver();
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.audio_layout).setOnClickListener(rootLayoutListener);
        findViewById(R.id.backBtn).setOnClickListener(backListener);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        mCurrentTime = (TextView) findViewById(R.id.currentTime);
        mEndTime = (TextView) findViewById(R.id.totalTime);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        bgView = (ImageView) findViewById(R.id.bgView);
        circleView = (CircleImageView) findViewById(R.id.circleView);
        circleViewLayout = (RelativeLayout) findViewById(R.id.circleViewLayout);
        // One full turn every 12 seconds, repeated forever; togglePausePlay starts, pauses and
        // resumes it.
        mRotateAnimation = ObjectAnimator.ofFloat(circleViewLayout, "rotation", 0.0F, 360.0F);
        mRotateAnimation.setDuration(12000);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        mRotateAnimation.setInterpolator(lin);
        mRotateAnimation.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        mRotateAnimation.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        btnPlay = (ImageView) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(playListener);

        loadingView = findViewById(R.id.loadingView);
        loadingView.getmRlLogoContainer().setBackgroundColor(Color.TRANSPARENT);
        // The logo container's background depends on the edition check; otherwise it stays
        // transparent.
        if (!PackageUtils.isCloudEdition()) {
            loadingView.getmRlLogoContainer().setBackground(getDrawable(R.drawable.common_we_fill_palerde));
        }
        loadingView.setTextViewVisible(View.GONE);
        noWifiTipLayout = findViewById(R.id.noWifiTipLayout);
        findViewById(R.id.continueToWatch).setOnClickListener(continueListener);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        tvSpeed.setOnClickListener(tvSpeedListener);
        vodSpeedView = (VodSpeedView) findViewById(R.id.vodSpeedView);
        vodSpeedView.setOnSpeedListener(speedListener);
        bottomLayout = findViewById(R.id.bottomLayout);
        topLayout = findViewById(R.id.topLayout);
    }

    /**
     * Missing bundle keys default to empty strings and time 0. mUrl is set only when a bundle
     * exists, which decides the branch taken in onServiceConnected.
     */
    private void initData() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        Intent mIntent = getIntent();
        mBundle = mIntent.getBundleExtra("weliveExtras");
        if (mBundle != null) {
            mTitle = mBundle.getString("title", "");
            mAudioUrl = mBundle.getString("audio_url", "");
            mCoverUrl = mBundle.getString("cover_url", "");
            mDesc = mBundle.getString("sub_title", "");
            mCurPlayTime = mBundle.getInt("current_time", 0);
            //这里通过MAP传递cookie
            SerializableMap serializable = (SerializableMap) mBundle.getSerializable("cookie");
            if (serializable != null) {
                mCookie = serializable.getMap();
            }
            txtTitle.setText(mTitle);
            setBgView(mCoverUrl);
            setCircleView(mCoverUrl);
            mUrl = mAudioUrl;
        }
    }

    /**
     * Each show re-arms the auto-hide, so bars stay up for AUTO_HIDE_TIME after the latest
     * interaction.
     */
    private void showTitleBottomLayout(boolean isShow) {
        if (isShow) {
            if (mHandler != null) {
                mainHandler.removeCallbacks(topBottomRunnable);
                mainHandler.postDelayed(topBottomRunnable, AUTO_HIDE_TIME);
            }
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cover is fetched as a 160×120 bitmap, and the listener blurs it into bgView. Returning
     * false leaves normal Glide handling in place, and a failed load leaves the background
     * unchanged.
     */
    public void setBgView(String coverUrl) {
        GlideUtil.with(this)
                .load(coverUrl)
                .asBitmap()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        GlideUtil.blur(WeLiveAudioActivity.this, bgView, resource);
                        return false;
                    }
                }).submit(160, 120);
    }

    public void setCircleView(String coverUrl) {
        com.bumptech.glide.Glide.with(this).asBitmap().load(coverUrl).into(circleView);
    }

    private void play(String url, int curTime, String title) {
        weLiveBinder.setAutoPlay(true);
        setPath(url, curTime);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void setPath(String url) {
        setPath(url, 0);
    }

    /**
     * Auto-play is set before the path so the new source starts once ready.
     */
    private void setPath(String url, int curTime) {
        weLiveBinder.setAutoPlay(true);
        weLiveBinder.setPath(url, curTime);
    }

    private void registerReceiver() {
        if (mRev != null) {
            isReg = true;
            // The flag is set before registering so unregisterReceiver knows to undo it.
            WeLiveUtils.registerReceiver(this, mRev, networkChangeListener);
        }
    }

    private void unregisterReceiver() {
        if (mRev != null) {
            if (isReg) {
                isReg = false;
                WeLiveUtils.unregisterReceiver(this, mRev);
            }
            mRev = null;
        }
    }

    /**
     * netState 0 is treated as loss and 1 as connected; other values are ignored. Local files are
     * exempt because they do not depend on the network.
     */
    private NetworkChangeReceiver.NetworkChangeListener networkChangeListener = new NetworkChangeReceiver.NetworkChangeListener() {

        @Override
        public void refreshNetState(int netState) {
            if (weLiveBinder == null) { // 等service连接成功后，再处理网络状态
                return;
            }
            if (weLiveBinder.isLocalFile()) {//本地视频不处理网络状态切换
                return;
            }
            if (0 == netState) {
                // The playing state is saved before pausing; the resulting PAUSE callback leaves
                // it intact because there is no network.
                savePlaying = weLiveBinder.isPlaying();
                weLiveBinder.setAutoPlay(false);
                weLiveBinder.pause();
            } else if (1 == netState) {
                if (weLiveBinder != null) {
                    // A reconnect on mobile data without permission shows the tip and keeps
                    // playback stopped.
                    if (WeLiveUtils.isMobile() && !weLiveBinder.isAllowMobilePlay()) {
                        showNoWifiTip();
                        // 提示无wifi，停止
                        weLiveBinder.setAutoPlay(false);
                        weLiveBinder.pause();
                    } else {
                        hideNoWifiTip();
                        // Resumes only if playback was on before the loss and the service reports
                        // it can play.
                        if (!weLiveBinder.isPlaying() && weLiveBinder.canPlay() && savePlaying) {
                            weLiveBinder.setAutoPlay(true);
                            weLiveBinder.play();
                        }
                    }
                }
            }
        }
    };

    /**
     * While the tip is up the bars stay pinned, with the auto-hide cancelled, and the speed button
     * is hidden.
     */
    private void showNoWifiTip() {
        noWifiTipLayout.setVisibility(View.VISIBLE);
        tvSpeed.setVisibility(View.GONE);
        if (mHandler != null) {
            mainHandler.removeCallbacks(topBottomRunnable);
        }
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the speed button and returns the bars to normal auto-hide.
     */
    private void hideNoWifiTip() {
        noWifiTipLayout.setVisibility(View.GONE);
        tvSpeed.setVisibility(View.VISIBLE);
        showTitleBottomLayout(true);
    }

    /**
     * The speed panel and the bars alternate: opening the panel hides the bars and closing it
     * shows them, and the panel is preset to the service's current rate.
     */
    private void showSpeedLayout(boolean isShow) {
        if (isShow) {
            showTitleBottomLayout(false);
        } else {
            showTitleBottomLayout(true);
        }

        if (weLiveBinder != null && isShow) {
            vodSpeedView.setCurSpeed(weLiveBinder.getSpeed());
        }
        vodSpeedView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Exact float comparison works because 1.0, 1.25, 1.5 and 2.0 are exactly representable; any
     * other rate shows the normal-speed label.
     */
    private void updateSpeedView(float speed) {
        if (speed == 1.0F) {
            tvSpeed.setText(R.string.welive_speed);
        } else if (speed == 1.25F) {
            tvSpeed.setText("1.25X");
        } else if (speed == 1.5F) {
            tvSpeed.setText("1.5X");
        } else if (speed == 2.0F) {
            tvSpeed.setText("2.0X");
        } else {
            tvSpeed.setText(R.string.welive_speed);
        }
    }

    /**
     * A non-cancelable single-button dialog whose OK runs exitClick.
     */
    public Dialog showErrorDialog() {
        W3Dialog dlg = new W3Dialog(this);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.setBodyText(getText(R.string.welive_error_dialog_tip));
        dlg.setMiddleButton(getString(android.R.string.ok), exitClick);
        dlg.setMiddleButtonColor(getResources().getColor(R.color.welive_grey3));
        dlg.show();
        return dlg;
    }

    @Override
    public void onResume() {
        super.onResume();
        showTitleBottomLayout(true);
    }

    /**
     * Milliseconds to "mm:ss", or "h:mm:ss" from one hour up. For example, 65000 gives "01:05" and
     * 3725000 gives hours 1, minutes 2, seconds 5, which is "1:02:05".
     */
    private String stringToTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * The rotation resumes if it was paused and starts if it never ran, so pausing keeps the
     * cover's angle instead of snapping back.
     */
    private void togglePausePlay() {
        if (weLiveBinder.isPlaying()) {
            btnPlay.setImageResource(R.drawable.common_pause_fill_twotone);
            if (mRotateAnimation.isPaused()) {
                mRotateAnimation.resume();
            } else if (!mRotateAnimation.isStarted()) {
                mRotateAnimation.start();
            }

        } else {
            btnPlay.setImageResource(R.drawable.common_play_fill_twotone);
            mRotateAnimation.pause();
        }

    }

    /**
     * Polls the service once a second and reschedules only while the duration is nonzero, so a
     * zero duration stops polling until the next START, SEEK_END, PAUSE or onPrepared restarts it.
     */
    private Runnable mProgressRunnable = new Runnable() {

        @Override
        public void run() {
            if (weLiveBinder == null) {
                return;
            }
            int curTime = weLiveBinder.getCurrentPosition();
            int duration = weLiveBinder.getDuration();
            if (duration != 0) {
                if (curTime > duration) {
                    // A position past the end is pulled back 100 before the end, or to 0 when the
                    // duration is 100 or less; for example, a duration of 5000 seeks to 4900.
                    weLiveBinder.seekTo((duration > 100) ? (duration - 100) : 0);
                } else {
                    if (!mIsDragging) {
                        onCurrentPosition(curTime, duration);
                        long pos = 1000L * curTime / duration;
                        if (weLiveBinder.isCompleted()) { //播放完毕后进度条不一定到100%，手动设置为100
                            pos = 1000L;
                        }
                        seekBar.setProgress((int) pos);
                    }
                    // Buffering progress is updated even while dragging, since it does not move
                    // the thumb.
                    int secondary = weLiveBinder.getCachePosition() * 10;
                    seekBar.setSecondaryProgress(secondary);
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mProgressRunnable);
                    mHandler.postDelayed(mProgressRunnable, 1000);
                }
            }
        }
    };

    /**
     * Writes both time labels and skips positions past the end.
     */
    public void onCurrentPosition(int curTime, int duration) {
        if (curTime > duration){
            return;
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(stringToTime(curTime));
        }
        if (mEndTime != null) {
            mEndTime.setText(stringToTime(duration));
        }
    }


}

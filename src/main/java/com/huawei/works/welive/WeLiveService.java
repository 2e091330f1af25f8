/*
 * Runs one audio-only WeLiveView inside an Android Service so playback can go on in the
 * background, and hands bound clients a WeLiveBinder whose methods mostly forward to that player.
 * Player events arrive on onPlayListener, which reports start, pause and stop to WeLiveManager's
 * static callback and reposts every event to the client's listener on mainHandler. On the main
 * thread, state changes also request audio focus and refresh an ongoing custom notification. That
 * notification's play and close buttons broadcast back to playReceiver, and its title,
 * description, cover and tap target come from the extras of the start or bind intent. onCreate
 * builds the notification objects in initData before onBind or onStartCommand can touch them, and
 * onDestroy detaches listeners, receivers, focus and the handler.
 */
package com.huawei.works.welive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.huawei.it.w3m.widget.comment.common.packageutils.DensityUtil;
import com.huawei.works.welive.WeLive.Base;
import com.huawei.works.welive.WeLive.DECODE;
import com.huawei.works.welive.WeLive.Error;
import com.huawei.works.welive.WeLive.Info;
import com.huawei.works.welive.WeLive.MODE;
import com.huawei.works.welive.WeLive.OnInfoListener;
import com.huawei.works.welive.WeLive.OnPlayListener;
import com.huawei.works.welive.WeLive.RATIO;
import com.huawei.works.welive.WeLive.RENDER;
import com.huawei.works.welive.WeLive.State;
import com.huawei.works.welive.WeLive.VIDEO_CONTROL;
import com.huawei.works.welive.WeLive.VIDEO_TYPE;
import com.huawei.works.welive.WeLiveManager.WeLiveCallback;
import com.huawei.works.welive.common.Global;
import com.huawei.works.welive.common.NetworkChangeReceiver;
import com.huawei.works.welive.common.NetworkChangeReceiver.NetworkChangeListener;
import com.huawei.works.welive.common.WeLiveConstant;
import com.huawei.works.welive.common.WeLiveUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

import java.util.Map;

public class WeLiveService extends Service {
    // 传递相关数据
    private String mTitle;
    private String mDesc;
    private String mCoverUrl;
    /**
     * Last path given to setPath; passing the same path again resumes playback instead of
     * reloading it.
     */
    private String mAudioUrl;
    // 是否允许流量下播放
    private boolean allowMobilePlay;
    private static String PLAYER_TAG;
    // 后台播放的播放器
    private WeLiveView player;
    // 音频焦点
    private AudioManager mAm;
    // 通知栏相关
    private NotificationManager mNotificationManager;
    /**
     * One ID is used for notify and cancel, as the request code of both broadcast PendingIntents,
     * and by the Glide target, so the cover image lands on the same notification.
     */
    private final int NOTIFICATION_ID = 10001;
    /**
     * Built once in initData and changed in place; edits show only when the notification is posted
     * again by updateNotification or by the Glide target.
     */
    private RemoteViews remoteViews;
    private NotificationTarget notificationTarget;
    private Notification notification;
    /**
     * Set by onStartCommand when a weliveExtras bundle arrives; updateNotification reapplies it so
     * tapping opens the audio activity with those extras instead of the plain intent from
     * initData.
     */
    private PendingIntent mainPIntent;

    /**
     * Both actions are matched by the PendingIntents built in initData and by the receiver filter
     * in onCreate, which requires WELIVE_BROADCAST_PERMISSION from senders.
     */
    private final static String ACTION_PLAY = "welive.notify.play";
    private final static String ACTION_CLOSE = "welive.notify.close";
    private final String PUSH_CHANNEL_ID = "welive_audio_notify";
    private final String PUSH_CHANNEL_NAME = "welive_audio_notify";

    /**
     * Created with the service, so it posts to the main looper; onDestroy sets it to null and
     * every relay checks for null before posting.
     */
    private Handler mainHandler = new Handler();

    // 播放器回调接口
    private WeLive.OnInfoListener mOnInfoListener;
    private WeLive.OnPlayListener mOnPlayListener;
    /**
     * When true, the next PAUSE is not forwarded to WeLiveManager's callback and the flag resets;
     * setPath and play clear it so later pauses are reported.
     */
    private boolean filterCallback;

    /**
     * Every method reposts its event to mainHandler so the client's mOnPlayListener runs on the
     * main thread; once the handler is null, events are dropped.
     */
    private OnPlayListener onPlayListener = new OnPlayListener() {
        @Override
        public void onCurrentTime(final int position, final int duration) {
            if (mainHandler == null) {
                return;
            }
            // Written before the post, so readers of Global.currentTime see the newest position
            // without waiting on the main queue.
            Global.currentTime = position;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onCurrentTime(position, duration);
                    }
                }
            });
        }

        @Override
        public void onPlayerInfo(final Info info, final int what, final Object obj) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onPlayerInfo(info, what, obj);
                    }
                }
            });
        }

        @Override
        public void onPlayerError(final Error error, final int what, final Object obj) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onPlayerError(error, what, obj);
                    }
                }
            });
        }

        @Override
        public void onPlayerStateChanged(final State state, final int what, final Object obj) {
            // 回调的显示状态
            dealWeLiveCallback(state);
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onPlayerStateChanged(state, what, obj);
                    }
                    // Runs after the client listener, on the main thread, so the notification and
                    // focus follow the state the client was just told about.
                    switch (state) {
                        case START:
                            // Focus is asked for on every START; isAudioFocused becomes true only
                            // on a grant and is not cleared here when the request is denied.
                            if (requestAudioFocus()) {
                                isAudioFocused = true;
                            }
                            // START clears the user-closed flag and then falls through into the
                            // refresh branch, so starting again after the close button brings the
                            // notification back.
                            isNotifyClose = false;
                        case STOP:
                        case PAUSE:
                        case SEEK_END:
                            togglePausePlay();
                            break;
                        // With a client bound, completion only refreshes the notification; with
                        // none, the notification is removed and the service stops itself.
                        case COMPLETED:
                            if (isBind) {
                                togglePausePlay();
                            } else {
                                mNotificationManager.cancel(NOTIFICATION_ID);
                                stopSelf();
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public void onDecodeChanged(final DECODE decode) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onDecodeChanged(decode);
                    }
                }
            });
        }

        @Override
        public void onRatioChanged(final RATIO ratio) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onRatioChanged(ratio);
                    }
                }
            });
        }

        @Override
        public void onRenderChanged(final RENDER render) {
            if (mainHandler == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onRenderChanged(render);
                    }
                }
            });
        }
    };

    // 播放状态及进度回调给外部
    private void callbackPlayState(WeLiveCallback.State state) {
        // Milliseconds become whole seconds by integer division, e.g. 61500 gives 61; without a
        // player it reports 0, and a null state sends nothing.
        if (state != null && null != WeLiveManager.sWeLiveCallback) {
            int currentPosition = (int) (player != null ? player.getCurrentPosition() : 0) / 1000;
            WeLiveManager.sWeLiveCallback.onChangePlayState(state, currentPosition);
        }
    }

    // 播放回调
    private void dealWeLiveCallback(State state) {
        // Only START, PAUSE and STOP map to callback states; any other state leaves callState
        // null, which callbackPlayState ignores.
        if (null != WeLiveManager.sWeLiveCallback) {
            WeLiveCallback.State callState = null;
            switch (state) {
                case START:
                    // savePlaying follows START and PAUSE so the network listener knows whether to
                    // resume when WiFi returns; STOP leaves it unchanged.
                    savePlaying = true;
                    callState = WeLiveCallback.State.START;
                    break;
                case PAUSE:
                    savePlaying = false;
                    callState = WeLiveCallback.State.PAUSE;
                    // The filtered pause still updates savePlaying but skips the external
                    // callback, and only one PAUSE is swallowed per setting.
                    if (filterCallback) {
                        filterCallback = false;
                        return;
                    }
                    break;
                case STOP:
                    callState = WeLiveCallback.State.STOP;
                    break;
            }
            callbackPlayState(callState);
        }
    }

    /**
     * Handles taps on the notification's play and close buttons.
     */
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_PLAY:
                    // The play button toggles on the player's current state, so the same broadcast
                    // both pauses and resumes.
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                    break;
                case ACTION_CLOSE:
                    // Set before pause so the PAUSE refresh that follows sees it and skips
                    // updateNotification, keeping the notification dismissed; togglePausePlay then
                    // clears the flag.
                    isNotifyClose = true;
                    player.pause();
                    mNotificationManager.cancel(NOTIFICATION_ID);
                    // A bound client still holds the player, so the service stops only when
                    // nothing is bound.
                    if (!isBind) {
                        stopSelf();
                    }
                    break;
            }
        }
    };

    /**
     * Whether playback should resume when the network comes back; written by START, PAUSE and the
     * no-network branch.
     */
    private boolean savePlaying;

    private void initData() {
        // 获取通知管理器对象
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Oreo 及以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the channel from making sound for each refresh of the ongoing
            // notification.
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        remoteViews = new RemoteViews(getPackageName(), R.layout.welive_audio_notify_layout);

        remoteViews.setImageViewResource(R.id.welive_notify_close, R.drawable.common_close_line_grey999999);

        Intent iPlay = new Intent(ACTION_PLAY);
        // Both broadcasts use the same request code but different actions, so the system keeps
        // them as two PendingIntents.
        PendingIntent pIntentPlay = PendingIntent.getBroadcast(this, NOTIFICATION_ID, iPlay, 0);
        remoteViews.setOnClickPendingIntent(R.id.welive_notify_play, pIntentPlay);
        Intent iClose = new Intent(ACTION_CLOSE);
        PendingIntent pIntentClose = PendingIntent.getBroadcast(this, NOTIFICATION_ID, iClose, 0);
        remoteViews.setOnClickPendingIntent(R.id.welive_notify_close, pIntentClose);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PUSH_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.welive_ic_default);
        builder.setCustomContentView(remoteViews);
        builder.setContent(remoteViews);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        Intent intent = new Intent(this, WeLiveAudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Default tap target opens the audio activity without extras; onStartCommand may replace
        // it with mainPIntent.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
        notification = builder.build();
        // The assignment replaces any flags set by the builder with FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // The Glide target draws the loaded bitmap into welive_notify_icon of these same views and
        // posts the notification again under NOTIFICATION_ID.
        notificationTarget = new NotificationTarget(this, R.id.welive_notify_icon, remoteViews, notification, NOTIFICATION_ID);
    }

    /**
     * Refreshes the notification unless the user just closed it; the closed flag lasts for one
     * refresh only.
     */
    private void togglePausePlay() {
        if (!isNotifyClose) {
            updateNotification();
        }
        isNotifyClose = false;
    }

    /**
     * Whether audio was playing when focus was lost, so that regaining focus resumes only playback
     * the loss interrupted.
     */
    private boolean hasAudio;

    // 音频焦点变化监听
    public OnAudioFocusChangeListener afChangeListener = new OnAudioFocusChangeListener() {
        // Transient and permanent loss both pause; the can-duck case records hasAudio but keeps
        // playing.
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                isAudioFocused = false;
                hasAudio = player.isPlaying();
                player.pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                isAudioFocused = true;
                if (hasAudio) {
                    // Resumes 200 ms after focus returns, on a new Handler bound to the current
                    // thread's looper rather than mainHandler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.play();
                        }
                    }, 200);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                isAudioFocused = false;
                hasAudio = player.isPlaying();
                player.pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                isAudioFocused = false;
                hasAudio = player.isPlaying();
            }
        }
    };

    private boolean isAudioFocused;

    private boolean requestAudioFocus() {
        if (mAm != null) {
            // Asks for lasting music-stream focus; returns false when no AudioManager exists or
            // the request is not granted.
            int result = mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    private void cancelAudioFocus() {
        if (mAm != null) {
            // Focus is given up with the same listener object that requested it, which is how
            // AudioManager matches the request.
            mAm.abandonAudioFocus(afChangeListener);
        }
    }

    private void updateNotification() {
        // An empty title or description leaves the text already in the views.
        if (!TextUtils.isEmpty(mTitle)) {
            remoteViews.setTextViewText(R.id.welive_notify_title, mTitle);
        }
        if (!TextUtils.isEmpty(mDesc)) {
            remoteViews.setTextViewText(R.id.welive_notify_desc, mDesc);
        }

        // The cover is reloaded at 60 dp square, converted to pixels, on every refresh; the Glide
        // target posts the notification when the bitmap is ready.
        int size = DensityUtil.dip2px(60);
        Glide.with(getApplicationContext()).asBitmap().load(mCoverUrl).override(size, size).into(notificationTarget);

        // The button shows pause while playing and play otherwise, i.e. the action a tap will
        // take.
        if (player.isPlaying()) {
            remoteViews.setImageViewResource(R.id.welive_notify_play, R.drawable.common_pause_fill_white);
        } else {
            remoteViews.setImageViewResource(R.id.welive_notify_play, R.drawable.common_play_fill_white);
        }
        if (mainPIntent != null) {
            notification.contentIntent = mainPIntent;
        }
        // Posting with the same ID replaces the notification already shown.
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }


    /*-------------------------------------- 绑定播放器 -----------------------------*/
    public class WeLiveBinder extends Binder implements Base {
        // 设置播放地址
        @Override
        public void setPath(final String path) {
            // A new path with no position starts from 0.
            setPath(path, 0);
        }

        // 播放核心实现
        @Override
        public void setPath(final String path, int currentPosition) {
            // A null path is ignored and leaves the current media as it is.
            if (path == null) {
                return;
            }
            filterCallback = false;
            // For the current URL the position argument is ignored and playback just resumes.
            if (path.equals(mAudioUrl)) {
                player.play();
            } else {
                mAudioUrl = path;
                // The clamp uses the duration of the media loaded before the switch, e.g. duration
                // 5000 and position 6000 gives 4900; durations of 100 or less skip it.
                int maxDuration = player.getDuration();
                if (maxDuration > 100) {
                    if (currentPosition >= maxDuration) {
                        currentPosition = maxDuration - 100;
                    }
                }
                player.setPath(mAudioUrl, currentPosition);
            }
        }

        @Override
        public String getUrl() {
            return player.getUrl();
        }

        public String getAudioUrl() {
            return mAudioUrl;
        }

        // 允许流量下播放
        public boolean isAllowMobilePlay() {
            return allowMobilePlay;
        }

        public void setAllowMobilePlay(boolean allowMobilePlay) {
            WeLiveService.this.allowMobilePlay = allowMobilePlay;
        }

        // 播放核心实现
        @Override
        public void play() {
            // Clearing filterCallback means a pause after this call reaches WeLiveManager's
            // callback.
            filterCallback = false;
            player.play();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void seekTo(final int ms) {
            // Seeking with no URL loaded does nothing.
            if (TextUtils.isEmpty(player.getUrl())) {
                return;
            }
            int pos = ms;
            int duration = player.getDuration();
            // A target at or past the end moves 100 ms before it, e.g. duration 30000 and ms 30000
            // seeks to 29900; smaller values pass through unchanged.
            if (ms >= duration) {
                pos = duration - 100;
            }
            player.seekTo(pos);
        }

        @Override
        public void reset() {
            player.reset();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public int getCachePosition() {
            return player.getCachePosition();
        }

        // Service 解绑定支持后台播放
        @Override
        public void setBackgroundPlay(boolean support) {
            player.setBackgroundPlay(support);
        }

        @Override
        public void onDestroy() {
            player.onDestroy();
        }

        // 监听播放相关事件
        @Override
        public void setOnInfoListener(final OnInfoListener li) {
            // Info events go to the player directly, unlike play events, which are relayed through
            // onPlayListener and mainHandler.
            mOnInfoListener = li;
            player.setOnInfoListener(mOnInfoListener);
        }

        @Override
        public void setOnPlayListener(OnPlayListener li) {
            // Only stored; the player keeps onPlayListener, which forwards to this listener on the
            // main thread.
            mOnPlayListener = li;
        }

        @Override
        public void setCookie(Map<String, String> cookie) {
            player.setCookie(cookie);
        }

        @Override
        public void setRatio(RATIO ratio) {
            player.setRatio(ratio);
        }

        @Override
        public void toggleRender() {
            player.toggleRender();
        }

        @Override
        public void waterMark(boolean need) {
            player.waterMark(need);
        }

        @Override
        public void setAutoPlay(boolean autoplay) {
            player.setAutoPlay(autoplay);
        }

        @Override
        public void onPause() {
            player.onPause();
        }

        @Override
        public void onResume() {
            player.onResume();
        }

        @Override
        public void setPlayMode(MODE mode) {
            player.setPlayMode(mode);
        }

        @Override
        public void setCodec(DECODE decode) {
            player.setCodec(decode);
        }

        @Override
        public void setSpeed(float speed) {
            player.setSpeed(speed);
        }

        @Override
        public void setOnlyAudio(boolean onlyAudio) {
            player.setOnlyAudio(onlyAudio);
        }

        @Override
        public void setWaterMark(String value) {
            player.setWaterMark(value);
        }

        @Override
        public void setVideoType(VIDEO_TYPE video) {
            player.setVideoType(video);
        }

        // 设置日志存储路径
        @Override
        public void setLogPath(String path) {
            player.setLogPath(path);
        }

        @Override
        public long getBitRate() {
            return player.getBitRate();
        }

        @Override
        public long getTcpSpeed() {
            return player.getTcpSpeed();
        }

        @Override
        public float getFPS() {
            return player.getFPS();
        }

        @Override
        public float getSpeed() {
            return player.getSpeed();
        }

        @Override
        public void setVideoType(String video) {
            player.setVideoType(video);
        }

        @Override
        public void setCyclePlay(boolean enable) {
            player.setCyclePlay(enable);
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public boolean isCompleted() {
            return player.isCompleted();
        }

        @Override
        public boolean isLocalFile() {
            return player.isLocalFile();
        }

        /**
         * This reports the last audio focus state, set when a request is granted and by the
         * listener. It is false until focus has first been gained.
         */
        public boolean canPlay() {
            return isAudioFocused;
        }

        // 设置封面图标
        public void setIcon(String icon) {
            // Loads without the 60 dp size and leaves mCoverUrl unchanged, so the next
            // updateNotification loads mCoverUrl over this image.
            Glide.with(getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
        }

        public String getTitle() {
            return mTitle;
        }

        public String getCoverUrl() {
            return mCoverUrl;
        }

        public boolean isError() {
            // True once any bind intent lacked a weliveExtras bundle; nothing in this class sets
            // it back to false.
            return isError;
        }
    }

    // 通知栏是否被手动关闭
    private boolean isNotifyClose;
    /**
     * True between onBind or onRebind and onUnbind; it decides whether completion or the close
     * button stops the service and turns off the network pause and resume.
     */
    private boolean isBind;
    private boolean isError;

    @Override
    public IBinder onBind(Intent intent) {
        isBind = true;
        String title = intent.getStringExtra("title");
        String coverUrl = intent.getStringExtra("cover");
        String desc = intent.getStringExtra("desc");
        // A title is taken when non-null and new, a description only when non-empty and new, which
        // also makes the description view visible.
        if (title != null && !title.equals(mTitle)) {
            mTitle = title;
            remoteViews.setTextViewText(R.id.welive_notify_title, title);
        }
        if (!TextUtils.isEmpty(desc) && !desc.equals(mDesc)) {
            mDesc = desc;
            remoteViews.setViewVisibility(R.id.welive_notify_desc, View.VISIBLE);
            remoteViews.setTextViewText(R.id.welive_notify_desc, mDesc);
        }
        if (coverUrl != null && !coverUrl.equals(mCoverUrl)) {
            mCoverUrl = coverUrl;
            Glide.with(getApplicationContext()).asBitmap().load(mCoverUrl).into(notificationTarget);
        }

        // The notification is removed on each bind; the next state-change refresh posts it again.
        mNotificationManager.cancel(NOTIFICATION_ID);

        // Only the presence of the bundle is checked here; its contents are not read on bind.
        Bundle bundle = intent.getBundleExtra("weliveExtras");
        if (bundle == null) {
            isError = true;
        }
        return new WeLiveBinder();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task removes the notification but leaves the service and player
        // running.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Applies the same metadata rules as onBind but keeps the notification shown.
        String title = intent.getStringExtra("title");
        String coverUrl = intent.getStringExtra("cover");
        String desc = intent.getStringExtra("desc");
        Bundle bundle = intent.getBundleExtra("weliveExtras");

        if (title != null && !title.equals(mTitle)) {
            mTitle = title;
            remoteViews.setTextViewText(R.id.welive_notify_title, title);
        }

        if (!TextUtils.isEmpty(desc) && !desc.equals(mDesc)) {
            mDesc = desc;
            remoteViews.setViewVisibility(R.id.welive_notify_desc, View.VISIBLE);
            remoteViews.setTextViewText(R.id.welive_notify_desc, mDesc);
        }

        if (coverUrl != null && !coverUrl.equals(mCoverUrl)) {
            mCoverUrl = coverUrl;
            Glide.with(getApplicationContext()).asBitmap().load(mCoverUrl).into(notificationTarget);
        }
        if (bundle != null) {
            Intent intentWeLive = new Intent(this, WeLiveAudioActivity.class);
            intentWeLive.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentWeLive.putExtra("weliveExtras", bundle);
            // The request code and intent match the default tap target, so FLAG_UPDATE_CURRENT
            // puts the newest extras on that same PendingIntent.
            mainPIntent = PendingIntent.getActivity(this, 0, intentWeLive, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = mainPIntent;
        }
        // After the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isBind = false;
        // Returning true makes the system call onRebind on the next bind, so metadata in that bind
        // intent is not read again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        isBind = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PLAYER_TAG = this.getPackageName();
        // The player runs without controls, audio only, starting on load and continuing in the
        // background.
        player = new WeLiveView(this);
        player.setVideoControl(VIDEO_CONTROL.NONE);
        player.clearFullEvent();
        player.setOnlyAudio(true);
        player.setAutoPlay(true);
        player.setBackgroundPlay(true);
        // The listener is attached before any path is set, so the first START already reaches the
        // relay.
        player.setOnPlayListener(onPlayListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_CLOSE);
        // Senders must hold WELIVE_BROADCAST_PERMISSION to drive the play and close actions.
        registerReceiver(playReceiver, filter, WeLiveConstant.WELIVE_BROADCAST_PERMISSION, null);
        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mRev = new NetworkChangeReceiver();
        WeLiveUtils.registerReceiver(this, mRev, networkChangeListener);
        // initData runs last in onCreate, and it must finish before onBind or onStartCommand use
        // remoteViews, notification or mNotificationManager.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isBind = false;
        // Listeners are detached before the player is destroyed so teardown events are not
        // relayed; STOP goes to the external callback directly instead.
        filterCallback = true;
        player.setOnPlayListener(null);
        player.setOnInfoListener(null);
        callbackPlayState(WeLiveCallback.State.STOP);
        player.onDestroy();
        mNotificationManager.cancel(NOTIFICATION_ID);
        unregisterReceiver(playReceiver);
        cancelAudioFocus();
        if (mainHandler != null) {
            // Queued relays are dropped, and the null handler makes later player events return
            // early.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (mRev != null) {
            WeLiveUtils.unregisterReceiver(this, mRev);
            mRev = null;
        }
        // The static callback is cleared last so the STOP above could still reach it.
        WeLiveManager.sWeLiveCallback = null;
    }

    /**
     * Pauses on network loss and resumes on WiFi only for remote media, and only while no client
     * is bound.
     */
    private NetworkChangeListener networkChangeListener = new NetworkChangeListener() {

        @Override
        public void refreshNetState(int currentNet) {
            if (player == null) {
                return;
            }
            if (player.isLocalFile()) {
                return;
            }
            if (isBind) {
                return;
            }
            // 0：无网络，1：WiFi
            if (currentNet == 0) {
                // Turning off autoplay keeps the player from restarting by itself while the
                // network is down.
                player.setAutoPlay(false);
                boolean wasPlaying = player.isPlaying();
                player.pause();
                // Reassigned after pause so a PAUSE state handled during pause cannot leave it
                // false when audio had been playing.
                savePlaying = wasPlaying;
            } else if (1 == currentNet) {
                // Only WiFi with saved playback resumes; any other network value does nothing.
                if (player != null && !player.isPlaying() && savePlaying) {
                    player.setAutoPlay(true);
                    player.play();
                }
            }
        }
    };
    private NetworkChangeReceiver mRev;
}

/*
 * Wraps one media engine, an AndroidMediaPlayer or an IjkMediaPlayer that may sit inside a
 * TextureMediaPlayer, and forwards playback calls to it; the engine is chosen and configured from
 * a UMediaProfile. Each engine callback first goes to a private listener. That listener passes a
 * State, Info or Error to internalStateListener for timing and buffering bookkeeping, then calls
 * the matching user listener. internalStateListener, prepareAsync, seekTo and setDataSource share
 * wall-clock timestamps and buffering counters with a private HandlerThread. Its WorkHandler polls
 * for prepare and read-frame timeouts and sends a prepare report plus a buffering report every
 * minute. The usual order is setDataSource, which clears the statistics, then prepareAsync, which
 * opens a prepare window, and finally release, which stops the handler thread.
 */
package com.selvalio.uvod;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.report.DataModelHttpApi;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ucommon.xlog.LoggerManager;
import com.selvalio.uvod.common.util.PlayerUtils;
import com.selvalio.uvod.common.EventDispatcher;
import com.selvalio.uvod.common.ErrorEvent;

import java.io.File;
import java.io.FileDescriptor;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import merge.tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import merge.tv.danmaku.ijk.media.player.IMediaPlayer;
import merge.tv.danmaku.ijk.media.player.IjkMediaPlayer;
import merge.tv.danmaku.ijk.media.player.IjkTimedText;
import merge.tv.danmaku.ijk.media.player.MediaInfo;
import merge.tv.danmaku.ijk.media.player.TextureMediaPlayer;
import merge.tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import merge.tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Each instance starts its own HandlerThread in the constructor, and only release() quits that
 * thread's looper, so every instance needs a matching release() call.
 */
public class UMediaPlayer {
    public static final String TAG = "UMediaPlayer";

    /**
     * User listeners. Each is called after the matching private engine listener has done its
     * bookkeeping. The callback reads the field when it fires, so a listener set late still gets
     * later events. resetListeners clears all of them except nativeInvokeListener and
     * timedTextListener.
     */
    OnCompletionListener completionListener;
    OnPreparedListener preparedListener;
    OnErrorListener errorListener;
    OnInfoListener infoListener;
    OnSeekCompleteListener seekCompleteListener;
    OnBufferingUpdateListener bufferingUpdateListener;
    OnVideoSizeChangedListener videoSizeChangedListener;

    OnControlMessageListener controlMessageListener;
    OnMediaCodecSelectListener mediaCodecSelectListener;
    OnNativeInvokeListener nativeInvokeListener;
    UPlayerStateListener stateListener;
    private OnTimedTextListener timedTextListener;

    /**
     * Wall-clock times in milliseconds, read and written both by engine callbacks and by the
     * handler thread, hence atomics; 0 means not set. checkPrepareTimeout counts preparedMillis
     * greater than prepareStartMillis as a finished attempt, and seek completion reports
     * seekEndMillis minus seekStartMillis.
     */
    AtomicLong prepareStartMillis = new AtomicLong(0);
    AtomicLong preparedMillis = new AtomicLong(0);
    AtomicLong seekStartMillis = new AtomicLong(0);
    AtomicLong seekEndMillis = new AtomicLong(0);
    /**
     * readFrameMillis opens the read-frame window at each buffering start and is moved forward by
     * checkReadFrameTimeout. bufferingEndMillis is set to 0 at buffering start and stamped at
     * buffering end, so bufferingEndMillis greater than readFrameMillis means the current stall
     * has ended.
     */
    AtomicLong readFrameMillis = new AtomicLong(0);
    AtomicLong bufferingEndMillis = new AtomicLong(0);
    /**
     * Set in onPrepared; cleared by prepareAsync, reset and resetState. checkPrepareTimeout stops
     * polling as soon as it is true.
     */
    AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Per-interval stall count and stall time in milliseconds. onPlayerInfo and handler message 20
     * both update them inside synchronized (UMediaPlayer.this). Message 20 reports them and then
     * restarts them for the next one-minute interval.
     */
    int bufferingCount = 0;
    long bufferingDuration = 0;

    /**
     * Running totals across report intervals. Message 20 adds each interval's count and duration
     * here before the interval values are cleared, and resetState sets both to zero.
     */
    private int reportedBufferingCount = 0;
    private long reportedBufferingDuration = 0;

    /**
     * A nonzero bufferingStartTime marks an open stall. BUFFERING_START sets it, BUFFERING_END
     * zeroes it, and message 20 moves it forward to the report time so that an open stall is split
     * between intervals.
     */
    long bufferingStartTime = 0;
    long bufferingEndTime = 0;
    /**
     * Plain prepare timestamps, separate from the atomics, set on the PREPARING and PREPARED
     * states. Only message 21 reads them, to report preparedTime minus prepareStartTime.
     */
    long prepareStartTime;
    long preparedTime;
    /**
     * buffering is true between the BUFFERING_START and BUFFERING_END infos. lastBufferingPercent
     * is -1 until a percent is forwarded. onBufferingPercent uses both to drop repeated 100
     * values.
     */
    boolean buffering = false;
    int lastBufferingPercent = -1;
    /**
     * Holds "uninited" until the native layer reports CTRL_DID_TCP_OPEN with an ip argument. stop
     * and resetState put the text back.
     */
    String serverIp = "uninited";

    /**
     * Set only in release(). checkPrepareTimeout returns at once when it is true, so a prepare
     * poll that is already due does no further work.
     */
    private boolean released = false;

    /**
     * Poll periods in milliseconds: 50 for prepare checks and 100 for read-frame checks.
     * statReportInterval is 1 * 60 * 1000 = 60000 ms between buffering reports.
     */
    private static int prepareCheckInterval = 50;
    private static int readFrameCheckInterval = 100;
    static int statReportInterval =1 * 60 * 1000;

    private Context context;
    /**
     * createPlayer reads this profile and also writes default values back into the caller's
     * object. The callbacks and checks later read start-on-prepared, live-streaming,
     * prepare-timeout and read-frame-timeout from it.
     */
    UMediaProfile profile;
    /**
     * The engine that receives the forwarded calls. When render-texture ends up 1, this is the
     * TextureMediaPlayer wrapper and not the decoding engine itself; innerPlayer() unwraps it.
     */
    private IMediaPlayer player;
    /**
     * Passes width as extra and height as value to the state listener as VIDEO_SIZE_CHANGED. The
     * user listener then receives the full size together with the sample aspect ratio.
     */
    private IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                       int sar_num, int sar_den) {
            if (internalStateListener != null){
                internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.VIDEO_SIZE_CHANGED, width, height);
            }
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(UMediaPlayer.this, width, height,
                        sar_num, sar_den);
            }
        }
    };

    /**
     * The prepared flag and preparedMillis are set before any listener runs. A prepare poll firing
     * on the handler thread at the same moment therefore sees the attempt as finished. The state
     * value is the prepare time: start at 1000 and prepared at 3500 gives 2500.
     */
    private IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            prepared.set(true);
            preparedMillis.set(System.currentTimeMillis());
            if (internalStateListener != null){
                internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.PREPARED, 0, preparedMillis.get() - prepareStartMillis.get());
            }
            if (null != preparedListener) {
                preparedListener.onPrepared(UMediaPlayer.this);
            }

            // With the default of 1, start() runs after the user's onPrepared returns. The user
            // listener therefore sees a prepared but not yet started player, and then the START
            // state follows. A null profile skips the automatic start.
            if(profile != null && profile.getInteger("start-on-prepared", 1) == 1) {
                start();
            }
        }
    };

    /**
     * Completion sends COMPLETED, with zeros, to the state listener first, then calls the user's
     * completion listener.
     */
    private IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            //report info
            if (internalStateListener != null) {
                internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.COMPLETED, 0, 0);
            }
            if (null != completionListener) {
                completionListener.onCompletion(UMediaPlayer.this);
            }
        }
    };


    /**
     * Maps engine info codes to UPlayerStateListener.Info values, then passes every code, mapped
     * or not, to the user's info listener. The listener's return value is ignored, and true is
     * always returned to the engine.
     */
    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // bufferingEndMillis is cleared and the read-frame window opened before
            // internalStateListener runs. That listener may post a read-frame check at once, and
            // the check compares these two values.
            if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                bufferingEndMillis.set(0);
                readFrameMillis.set(System.currentTimeMillis());
                buffering = true;
                if (internalStateListener != null) {
                    internalStateListener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_START, what, extra);
                }
            }

            // Stamping the end time after the window start lets the next checkReadFrameTimeout run
            // see the stall as over and stop polling.
            if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                bufferingEndMillis.set(System.currentTimeMillis());
                buffering = false;
                if (internalStateListener != null) {
                    internalStateListener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_END, what, extra);
                }
            }


            // The video and audio rendering-start codes are only forwarded as Info values. No
            // timing is recorded for them.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (internalStateListener != null) {
                    internalStateListener.onPlayerInfo(UPlayerStateListener.Info.VIDEO_RENDERING_START, what, extra);
                }
            }

            if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                if (internalStateListener != null) {
                    internalStateListener.onPlayerInfo(UPlayerStateListener.Info.AUDIO_RENDERING_START, what, extra);
                }
            }

            if (null != infoListener) {
                infoListener.onInfo(UMediaPlayer.this, what, extra);
            }
            return true;
        }
    };

    /**
     * The what = -10000, extra = 0 pair goes to the state listener as IOERROR only, and
     * errorListener is not called. Any other pair goes out as UNKNOWN to both listeners. true is
     * returned in every case.
     */
    private IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            L.d("UMediaPlayer", "UMediaPlayer onError = " + what + "," + extra);
            if( what == -10000 && extra == 0) {
                //ignore this error by default
                if (internalStateListener != null) {
                    internalStateListener.onPlayerError(UPlayerStateListener.Error.IOERROR, what, extra);
                }
            } else {
                if (internalStateListener != null) {
                    internalStateListener.onPlayerError(UPlayerStateListener.Error.UNKNOWN, what, extra);
                }

                if (null != errorListener) {
                    errorListener.onError(UMediaPlayer.this, what, extra);
                }
            }

            return true;
        }
    };

    /**
     * onBufferingUpdate forwards every percent unchanged. The percent is sent as the value with
     * extra 0.
     */
    private IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            if (internalStateListener != null) {
                internalStateListener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_UPDATE, 0,
                        percent);
            }
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(UMediaPlayer.this, percent);
            }
        }

        // onBufferingPercent drops repeated 100s. While buffering, the sequence 40, 100, 100 works
        // like this. 40 is below 100, so lastBufferingPercent is reset to -1, 40 is forwarded and
        // recorded. The first 100 is forwarded and recorded. The second 100 hits the check at 222
        // and is dropped. Once buffering is false and 100 has been recorded, every percent is
        // dropped. This lasts until a later BUFFERING_START and a percent below 100 reset it.
        @Override
        public void onBufferingPercent(IMediaPlayer mp, int percent) {
            // if buffering completed, ignore all the state
            if (!buffering && lastBufferingPercent == 100) {
                return;
            }

            // A value below 100 clears the recorded 100, so a new rise to 100 is forwarded once
            // again.
            if (percent < 100) {
                lastBufferingPercent = -1;
            }

            if (lastBufferingPercent == 100) {
                return;
            }

            // report buffering percent
            if ( internalStateListener != null) {
                internalStateListener.onPlayerInfo(UPlayerStateListener.Info.BUFFERING_PERCENT, 0, percent);
            }
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingPercent(UMediaPlayer.this, percent);
            }
            if( (percent >= 0) || (percent <= 100)) {
                lastBufferingPercent = percent;
            }
        }
    };

    /**
     * Sends the seek time as the state value: seekTo at 5000 and completion at 5300 gives 300. If
     * no seekTo has stamped seekStartMillis since it was cleared, the start is 0 and the value is
     * the raw current time.
     */
    private IMediaPlayer.OnSeekCompleteListener internalSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            seekEndMillis.set(System.currentTimeMillis());
            if (internalStateListener != null) {
                internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.SEEK_END, 0, seekEndMillis.get() - seekStartMillis.get());
            }
            if (null != seekCompleteListener) {
                seekCompleteListener.onSeekComplete(UMediaPlayer.this);
            }
        }
    };


    /**
     * Returns an empty string when no control listener is set; otherwise the listener's result
     * goes back to the engine unchanged.
     */
    private IjkMediaPlayer.OnControlMessageListener internalControlListener = new IjkMediaPlayer.OnControlMessageListener() {
        @Override
        public String onControlResolveSegmentUrl(int segment) {
            return null != controlMessageListener ? controlMessageListener
                    .onControlResolveSegmentUrl(segment) : "";
        }
    };

    /**
     * Passes this wrapper instead of the engine to the user's codec-select listener. Returns an
     * empty string when no listener is set.
     */
    private IjkMediaPlayer.OnMediaCodecSelectListener internalCodecSelectListener = new IjkMediaPlayer.OnMediaCodecSelectListener() {
        @Override
        public String onMediaCodecSelect(IMediaPlayer mp, String mimeType,
                                         int profile, int level) {
            return null != mediaCodecSelectListener ? mediaCodecSelectListener
                    .onMediaCodecSelect(UMediaPlayer.this, mimeType, profile, level)
                    : "";
        }
    };

    /**
     * The user listener runs first and its return value is ignored. This method then records
     * TCP-open details and logs HTTP-open events. It always returns false to the engine.
     */
    private IjkMediaPlayer.OnNativeInvokeListener internalNativeInvokeListener = new IjkMediaPlayer.OnNativeInvokeListener() {
        @Override
        public boolean onNativeInvoke(int what, Bundle args) {
            if (null != nativeInvokeListener) {
                nativeInvokeListener.onNativeInvoke(what, args);
            }

            if (what == OnNativeInvokeListener.CTRL_DID_TCP_OPEN) {
                // Reads the ip, port and family from the Bundle keys named in
                // OnNativeInvokeListener. Only the ip is kept, for getServerIp; port and family
                // are only logged.
                serverIp = args.getString(OnNativeInvokeListener.ARG_IP);
                int serverPort = args.getInt(OnNativeInvokeListener.ARG_PORT);
                int family = args.getInt(OnNativeInvokeListener.ARG_FAMILIY);
                L.d(TAG, "server ip = " + serverIp);
                L.d(TAG, "server port = " + serverPort);
                L.d(TAG, "server family = " + family);
            }else if(what == OnNativeInvokeListener.EVENT_DID_HTTP_OPEN){
                L.d(TAG, "event did http open = " + args.toString());
            }
            return false;
        }
    };

    // Tracks prepare/buffering statistics and timeouts, then forwards to the user's listener
    UPlayerStateListener internalStateListener = new UPlayerStateListener() {
        // Runs on whichever thread calls it: the caller's thread for start, stop, pause and
        // prepareAsync, and the engine's callback thread for the rest. Its bookkeeping always
        // finishes before the user's state listener is called.
        @Override
        public void onPlayerStateChanged(UPlayerStateListener.State state, int extra, Object value) {
            switch (state) {
                // Stamps prepareStartTime for the prepare report and posts an immediate prepare
                // check. That check then repeats every prepareCheckInterval ms.
                case PREPARING:
                    prepareStartTime = System.currentTimeMillis();
                    schedulePrepareCheck(0);
                    break;
                // Removing message 21 and then sending it leaves at most one prepare report
                // queued. The same transition starts the one-minute buffering-report chain.
                case PREPARED:
                    preparedTime = System.currentTimeMillis();
                    if (handler != null) {
                        handler.removeMessages(21);
                        handler.sendEmptyMessage(21);
                    }
                    if (handler != null) {
                        scheduleStatReport(statReportInterval);
                    }
                    break;
                default:
                    break;
            }
            // Every state, including the ones not handled above, reaches the user's state listener
            // with its extra and value unchanged.
            if (stateListener != null) {
                stateListener.onPlayerStateChanged(state, extra, value);
            }
        }

        // Counts and times stalls for message 20 and may start read-frame polling. Each Info then
        // goes on to the user's state listener.
        @Override
        public void onPlayerInfo(UPlayerStateListener.Info info, int extra, Object value) {
            switch (info) {
                // The count and start time change under the same lock that message 20 takes, so a
                // report never sees one without the other.
                case BUFFERING_START:
                    synchronized (UMediaPlayer.this) {
                        bufferingCount++;
                        bufferingStartTime = System.currentTimeMillis();
                    }
                    // Read-frame polling starts only after the current prepare attempt has
                    // finished. A stall during the first load is left to the prepare-timeout check
                    // instead.
                    if (preparedMillis.get() > prepareStartMillis.get()) {
                        scheduleReadFrameCheck(0);
                    }
                    break;
                // Adds the length of the stall that just ended to the interval total. Start 10000
                // and end 12500 adds 2500. If message 20 moved the start forward meanwhile, only
                // the part after that report is added.
                case BUFFERING_END:
                    synchronized (UMediaPlayer.this) {
                        bufferingEndTime = System.currentTimeMillis();
                        long duration = bufferingEndTime - bufferingStartTime;
                        // A negative difference, for example after the wall clock moves back, adds
                        // zero.
                        bufferingDuration = (duration <= 0 ? 0 : duration) + bufferingDuration;
                        bufferingEndTime = 0;
                        bufferingStartTime = 0;
                    }
                    break;
                default:
                    break;
            }
            if (stateListener != null) {
                stateListener.onPlayerInfo(info, extra, value);
            }
        }

        // Errors are passed to the user's state listener unchanged, with no bookkeeping.
        @Override
        public void onPlayerError(UPlayerStateListener.Error error, int extra, Object value) {
            if (stateListener != null) {
                stateListener.onPlayerError(error, extra, value);
            }
        }
    };


    /**
     * Uses a fresh UMediaProfile, so createPlayer fills it with its defaults alone.
     */
    public UMediaPlayer(Context context) {
        this(context, new UMediaProfile());
    }

    /**
     * The worker thread and its handler. They carry the timeout polls (what 2 and 3), the prepare
     * report (21) and the periodic report (20). The handler is package-visible, and every
     * scheduling helper checks it for null.
     */
    private HandlerThread handlerThread;
    Handler handler;

    /**
     * The handler is built before the engine exists, so any callback that schedules work finds it
     * ready. context is assigned before createPlayer, which uses it for logging. A null profile
     * makes createPlayer throw.
     */
    public UMediaPlayer(Context context, UMediaProfile profile) {
        released = false;

        // The current time in the thread name keeps the names of different instances apart.
        handlerThread = new HandlerThread("UMediaPlayer:Handle:" + System.currentTimeMillis(), Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.start();

        this.handler = new Handler(handlerThread.getLooper(), new WorkHandler());
        this.context = context;
        this.profile = profile;
        // The general listeners are attached to player, which may be the TextureMediaPlayer
        // wrapper. The three IjkMediaPlayer-only listeners below go on the unwrapped engine. With
        // an AndroidMediaPlayer they are never attached, so the control, codec-select and
        // native-invoke listeners never fire.
        player = createPlayer(this.profile);
        player.setOnBufferingUpdateListener(internalBufferingListener);
        player.setOnCompletionListener(internalCompletionListener);
        player.setOnVideoSizeChangedListener(internalVideoSizeListener);
        player.setOnErrorListener(internalErrorListener);
        player.setOnSeekCompleteListener(internalSeekListener);
        player.setOnInfoListener(internalInfoListener);
        player.setOnPreparedListener(internalPreparedListener);
        if (player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) innerPlayer).setOnControlMessageListener(internalControlListener);
            }
        }
        if (player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) innerPlayer)
                        .setOnMediaCodecSelectListener(internalCodecSelectListener);
            }
        }
        if (player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) innerPlayer)
                        .setOnNativeInvokeListener(internalNativeInvokeListener);
            }
        }
    }

    /**
     * Fills every absent profile key with a default, then logs all options and builds the engine.
     * player-name 1 gives an AndroidMediaPlayer, and any other value gives an IjkMediaPlayer. Live
     * streaming forces the IjkMediaPlayer. The engine comes back wrapped in a TextureMediaPlayer
     * when detached surface texture is on or render-texture is 1.
     */
    private IMediaPlayer createPlayer(UMediaProfile profile) {
        int option = profile.getInteger("player-name", 2);
        L.d(TAG, "UMediaPlayer createPlayer = "
                + PlayerUtils.getPlayerName(context, option) + toString());

        // With live-streaming equal to 1, defaults are shorter timeouts and a smaller buffer than
        // on demand: 10000 ms instead of 15000 ms, and 5 * 1024 * 1024 = 5242880 bytes instead of
        // 15 MiB. Live also keeps up to 2000 ms cached instead of 0.
        int liveStream = profile.getInteger("live-streaming", 0);
        if (liveStream == 1) {
            // Only absent keys are filled, so a value the caller put in the profile always wins
            // over these defaults.
            if (!profile.containsKey("prepare-timeout")) {
                profile.setInteger("prepare-timeout", 10 * 1000);
            }
            if (!profile.containsKey("read-frame-timeout")) {
                profile.setInteger("read-frame-timeout", 10 * 1000);
            }
            if (!profile.containsKey("max-buffer-size")) {
                profile.setInteger("max-buffer-size", 5 * 1024 * 1024);
            }
            if (!profile.containsKey("min-frames")) {
                profile.setInteger("min-frames", 5000);
            }
            if (!profile.containsKey("skip_loop_filter")) {
                profile.setInteger("skip_loop_filter", 0);
            }
            if (!profile.containsKey("max-cached-duration")) {
                profile.setInteger("max-cached-duration", 2000);
            }

            if (!profile.containsKey("probesize")) {
                profile.setInteger("probesize", 500000);
            }

            if (!profile.containsKey("max-reconnect-count")) {
                profile.setInteger("max-reconnect-count", 5);
            }

            if (!profile.containsKey("check-drop-frame-interval")) {
                profile.setInteger("check-drop-frame-interval", 30000);
            }

            if (!profile.containsKey("drop-frame-mode")) {
                profile.setInteger("drop-frame-mode", 1);
            }

            // live streaming always uses ijkplayer
            option = 2;

        } else {
            // The on-demand branch leaves skip_loop_filter, check-drop-frame-interval and
            // drop-frame-mode unset. They fall back to the getInteger defaults at the setOption
            // calls: 0, 30000 and 1.
            if (!profile.containsKey("prepare-timeout")) {
                profile.setInteger("prepare-timeout", 15 * 1000);
            }

            if (!profile.containsKey("read-frame-timeout")) {
                profile.setInteger("read-frame-timeout", 15 * 1000);
            }

            if (!profile.containsKey("max-buffer-size")) {
                profile.setInteger("max-buffer-size", 15 * 1024 * 1024);
            }

            if (!profile.containsKey("min-frames")) {
                profile.setInteger("min-frames", 5000);
            }

            if (!profile.containsKey("max-cached-duration")) {
                profile.setInteger("max-cached-duration", 0);
            }

            if (!profile.containsKey("probesize")) {
                profile.setInteger("probesize", 500000);
            }

            if (!profile.containsKey("max-reconnect-count")) {
                profile.setInteger("max-reconnect-count", 5);
            }
        }

        if (!profile.containsKey("is-music-player")) {
            profile.setInteger("is-music-player", 0);
        }

        if (!profile.containsKey("enable-network-recovery-reconnect")) {
            profile.setInteger("enable-network-recovery-reconnect", 0);
        }

        if (!profile.containsKey("soundtouch")) {
            profile.setInteger("soundtouch", 1);
        }

        // render-texture becomes 1 only when the caller chose neither render-texture nor
        // render-surface.
        if (!profile.containsKey("render-texture") && !profile.containsKey("render-surface")) {
            profile.setInteger("render-texture", 1);
        }

        // These two keys are written unconditionally, so any caller value for them is replaced
        // with 1.
        profile.setInteger("min-prepare-timeout-reconnect-interval", 1);
        profile.setInteger("min-read-frame-timeout-reconnect-interval", 1);

        // On API 14 and above, both render keys are overwritten whatever the caller set. On such
        // devices the check at the end always wraps the engine in a TextureMediaPlayer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
            profile.setInteger("render-texture", 1);
            profile.setInteger("render-surface", 0);
        }

        // Headers are read once here, defaulting to an empty string. Only an IjkMediaPlayer
        // receives them, and only when they are not blank.
        String headers = profile.getString("headers", "");

        // The log lists every profile entry after the defaults above have been filled in, so it
        // shows the values actually used.
        Set<Map.Entry<String, Object>> entrySet = profile.getMap().entrySet();

        L.d(TAG,
                "mobile config {"
                        + "\nbrand: "
                        + Utils.getDeviceBrand() + "_" + Utils.getDeviceModel()
                        + "\nandroid sdk: " + Utils.getAndroidSDKVersionInt()
                        + "\nsdk: " + "2.3.0" + "}\n");
        for (Map.Entry<String, Object> entry : entrySet) {
            L.d(TAG, "UMediaPlayer option = " + entry.getKey() + " = " + entry.getValue());
        }

        L.d(TAG, "UMediaPlayer option-----------------------------------------------------------");

        IMediaPlayer mediaPlayer = null;

        // Option 1 makes a plain AndroidMediaPlayer with none of the profile settings below.
        // Option 2 and any other value fall through to the IjkMediaPlayer branch.
        switch (option) {
            case 1:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case 2:
            default:
                IjkMediaPlayer innerPlayer = new IjkMediaPlayer();
                mediaPlayer = innerPlayer;
                // native_setLogLevel is a static call, so the level is not scoped to this
                // instance.
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_WARN);

                // Options go into the codec, player or format category of the IjkMediaPlayer. Each
                // value comes from the profile, and the getInteger default is used only if the key
                // is still absent.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
                        "skip_loop_filter",
                        profile.getInteger("skip_loop_filter", 0));

                // An empty or missing overlay-format sends the fixed numeric default as a long.
                // Any other text is passed through as a string.
                String v = profile.getString("overlay-format", "");
                if (TextUtils.isEmpty(v)) {
                    innerPlayer
                            .setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                                    "overlay-format",
                                    842225234L);
                } else {
                    innerPlayer
                            .setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                                    "overlay-format",
                                    v);
                }
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "framedrop", profile.getInteger("framedrop", 1));

                // The auto-rotate and resolution-change options are set only when either
                // hardware-decode flag is 1. Otherwise the engine keeps its own values for them.
                if (profile.getInteger("mediacodec", 0) == 1
                        || profile.getInteger("mediacodec-hevc", 0) == 1) {
                    innerPlayer
                            .setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                                    "mediacodec-auto-rotate",
                                    profile.getInteger("mediacodec-auto-rotate",
                                            0));
                    innerPlayer
                            .setOption(
                                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                                    "mediacodec-handle-resolution-change",
                                    profile.getInteger(
                                            "mediacodec-handle-resolution-change",
                                            0));
                }

                /* enable h264 mediacodec hard-decode */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec", profile.getInteger("mediacodec", 0));
                /* enable hevc(h265) mediacodec hard-decode */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-hevc",
                        profile.getInteger("mediacodec-hevc", 0));
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "opensles", profile.getInteger("opensles", 0));

                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "using-mediadatasource",
                        profile.getInteger("using-mediadatasource", 0));

                // The same start-on-prepared key also decides whether onPrepared calls start(), so
                // the engine and this wrapper both act on it.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "start-on-prepared",
                        profile.getInteger("start-on-prepared", 1));

                /* If the value is greater than 0, the buffer is on, */
                /* otherwise the buffer is off */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "packet-buffering",
                        profile.getInteger("packet-buffering", 1));

                // The 2 MiB default here never applies in practice, because both profile branches
                // above always fill max-buffer-size, with 5 or 15 MiB.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-buffer-size",
                        profile.getInteger("max-buffer-size", 2 * 1024 * 1024));

                /* less than this time, do cache */
                /* default: 100; */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "first-high-water-mark-ms",
                        profile.getInteger("first-high-water-mark-ms", 100));

                /* default: 1000; */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "next-high-water-mark-ms",
                        profile.getInteger("next-high-water-mark-ms", 1000));

                /* default: 5000; */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "last-high-water-mark-ms",
                        profile.getInteger("last-high-water-mark-ms", 5000));

                // min-frames is always filled with 5000 above, so the default here is the same
                // value.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "min-frames", profile.getInteger("min-frames", 5000));

                /* cache play duration, unit ms */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "max-cached-duration",
                        profile.getInteger("max-cached-duration", 0));

                // For live streams these come from the filled profile; for on-demand streams they
                // use the defaults written here.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "check-drop-frame-interval",
                        profile.getInteger("check-drop-frame-interval", 30000));
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "drop-frame-mode",
                        profile.getInteger("drop-frame-mode", 1));

                // probesize is always filled with 500000 above, and 500 * 1000 here is the same
                // number.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "probesize", profile.getInteger("probesize", 500 * 1000));

                /* default 1, turn on */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "soundtouch", profile.getInteger("soundtouch", 1));

                /* turn on/off accurate-seek function */
                /* default 0, turn off */
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "enable-accurate-seek", profile.getInteger("enable-accurate-seek", 0));

                // dns_cache_clear defaults to 1 and is the only one of these keys that
                // createPlayer never fills into the profile.
                innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "dns_cache_clear", profile.getInteger("dns_cache_clear",1));

                // trim() removes surrounding whitespace, so a headers value made only of spaces is
                // never sent.
                if (!TextUtils.isEmpty(headers.trim())){
                    innerPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "headers", headers);
                }

                break;
        }
        // Either flag set to 1 makes the wrapper. Because render-texture is forced to 1 from API
        // 14 upward, only older devices can get the bare engine back.
        boolean enableDetachedSurfaceTextureView = profile.getInteger(
                "enable-detached-surface-texture", 0) == 1;
        int optionRenderTexture = profile.getInteger("render-texture", 0);
        if (enableDetachedSurfaceTextureView || optionRenderTexture == 1) {
            return new TextureMediaPlayer(mediaPlayer);
        }
        return mediaPlayer;
    }

    /**
     * Both display setters go to player, which may be the TextureMediaPlayer wrapper and not the
     * decoding engine.
     */
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * Every setDataSource variant calls resetState first, so counters and timestamps from an
     * earlier source never carry into the new one.
     */
    public void setDataSource(Context context, Uri uri) {
        resetState();
        player.setDataSource(context, uri);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSource(Context context, Uri uri,
                              Map<String, String> headers) {
        resetState();
        player.setDataSource(context, uri, headers);
    }

    /**
     * A plain path is passed unchanged to the engine.
     */
    public void setDataSource(String path) {
        resetState();
        player.setDataSource(path);
    }

    /**
     * Forwards only when the player, or the player wrapped by TextureMediaPlayer, is an
     * IjkMediaPlayer. Otherwise only the state reset happens.
     */
    public void setDataSource(String path, Map<String, String> headers) {
        resetState();
        if( innerPlayer() instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) innerPlayer()).setDataSource(path, headers);
        }
    }

    /**
     * The file-descriptor variant is marked for API 13 and above.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void setDataSource(FileDescriptor fd) {
        resetState();
        player.setDataSource(fd);
    }

    /**
     * A custom data source goes through the same reset and forwarding as the other variants.
     */
    public void setDataSource(IMediaDataSource mediaDataSource) {
        resetState();
        player.setDataSource(mediaDataSource);
    }

    /**
     * The message 20 and 21 reports also read this, to name the source in each report.
     */
    public String getDataSource() {
        return player.getDataSource();
    }

    /**
     * onPrepared also calls this when start-on-prepared is 1. START is sent to the state listener
     * after the engine call returns.
     */
    public void start() {
        player.start();
        if (internalStateListener != null) {
            internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.START, 0, 0);
        }
    }

    /**
     * After stopping, the server address goes back to "uninited" until the next TCP connection is
     * reported.
     */
    public void stop() {
        player.stop();
        if (internalStateListener != null) {
            internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.STOP, 0, 0);
        }

        serverIp = "uninited";
    }

    /**
     * PAUSE is sent after the engine call, with zeros for extra and value.
     */
    public void pause() {
        player.pause();
        if (internalStateListener != null) {
            internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.PAUSE, 0, 0);
        }

    }

    @Deprecated
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Track info goes straight to player, which may be the TextureMediaPlayer wrapper.
     */
    public ITrackInfo[] getTrackInfo() {
        return player.getTrackInfo();
    }

    /**
     * -1 means no track information, because neither the player nor the player it wraps is an
     * IjkMediaPlayer.
     */
    public int getSelectedTrack(int trackType) {
        if( innerPlayer() instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) innerPlayer()).getSelectedTrack(trackType);
        }
        return -1;
    }

    /**
     * selectTrack and deselectTrack do nothing unless the engine, directly or unwrapped, is an
     * IjkMediaPlayer.
     */
    public void selectTrack(int track) {
        if( innerPlayer() instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) innerPlayer()).selectTrack(track);
        }
    }

    /**
     * This duration is also sent, as text, in both report messages.
     */
    public long getDuration() {
        return player.getDuration();
    }

    public void deselectTrack(int track) {
        if( innerPlayer() instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) innerPlayer()).deselectTrack(track);
        }
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoSarNum() {
        return player.getVideoSarNum();
    }

    public int getVideoSarDen() {
        return player.getVideoSarDen();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * The seek start is stamped even for live streams. With live-streaming equal to 1 the engine
     * is never asked to seek, so no SEEK_END follows. profile cannot be null here, because the
     * constructor has already read it.
     */
    public void seekTo(long millis) {
        seekEndMillis.set(0);
        seekStartMillis.set(System.currentTimeMillis());
        if (profile.getInteger("live-streaming", 0) == 0) {
            player.seekTo(millis);
        }

    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public Bitmap getCurrentVideoBitmap() {
        return player.getCurrentVideoBitmap();
    }

    public Bitmap getCurrentVideoBitmap(int width, int height) {
        return player.getCurrentVideoBitmap(width, height);
    }

    /**
     * Clears the interval and cumulative buffering counters, every atomic timestamp, the prepared
     * flag and the server address. A prepare poll that is already queued stops when it sees
     * prepareStartMillis at 0. The open-stall time, buffering flag and last percent are not
     * touched.
     */
    private void resetState() {
        reportedBufferingCount = 0;
        reportedBufferingDuration = 0;

        bufferingCount = 0;
        bufferingDuration = 0;
        prepared.set(false);
        prepareStartMillis.set(0);
        preparedMillis.set(0);
        seekStartMillis.set(0);
        seekEndMillis.set(0);
        readFrameMillis.set(0);
        bufferingEndMillis.set(0);
        serverIp = "uninited";
    }

    /**
     * released is set first, so a prepare check that is already due returns without acting. The
     * user listeners are cleared right after the engine is released, so later engine callbacks
     * reach only the private listeners.
     */
    public void release() {
        L.d(TAG, "bug-release->" + toString());
        released = true;
        player.release();
        resetListeners();
        try {
            if (handlerThread != null) {
                if (handler != null) {
                    // The four message kinds are removed before the looper quits. quitSafely on
                    // API 18 and above still delivers messages already due; quit drops all pending
                    // ones.
                    handler.removeMessages(3);
                    handler.removeMessages(2);
                    handler.removeMessages(21);
                    handler.removeMessages(20);

                    Looper looper = handlerThread.getLooper();

                    if (looper != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            looper.quitSafely();
                        } else {
                            looper.quit();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable from stopping the handler is logged and swallowed, so resetState below
            // still runs.
            L.w(TAG, "released error = " + t.toString());
        }

        resetState();
    }

    /**
     * Clears the prepared flag and the prepare, seek and read-frame timestamps around the engine
     * reset. Unlike resetState, it keeps the buffering counters, the cumulative totals and the
     * server address.
     */
    public void reset() {
        prepared.set(false);
        player.reset();
        prepareStartMillis.set(0);
        preparedMillis.set(0);
        seekStartMillis.set(0);
        seekEndMillis.set(0);
        readFrameMillis.set(0);
        bufferingEndMillis.set(0);
    }

    public void setLooping(boolean isLooping) {
        player.setLooping(isLooping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    /**
     * setSpeed does nothing when the engine is an AndroidMediaPlayer.
     */
    public void setSpeed(float speed) {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) innerPlayer).setSpeed(speed);
            }
        }
    }

    /**
     * Reports 1.0 when there is no IjkMediaPlayer; otherwise 1.0 is the default handed to the
     * engine's getSpeed.
     */
    public float getSpeed() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getSpeed(1.0f);
            }
        }
        return 1.0f;
    }

    /**
     * Returns 0 when there is no IjkMediaPlayer to ask.
     */
    public int getVideoDecoder() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoDecoder();
            }
        }
        return 0;
    }

    /**
     * The frame-rate getters return 0.0f when there is no IjkMediaPlayer.
     */
    public float getVideoOutputFramesPerSecond() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoOutputFramesPerSecond();
            }
        }
        return 0.0f;
    }

    public float getVideoDecodeFramesPerSecond() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoDecodeFramesPerSecond();
            }
        }
        return 0.0f;
    }

    /**
     * The cache getters, by duration, bytes and packets, each return 0 when there is no
     * IjkMediaPlayer.
     */
    public long getVideoCachedDuration() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoCachedDuration();
            }
        }
        return 0;
    }

    public long getAudioCachedDuration() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAudioCachedDuration();
            }
        }

        return 0;
    }

    public long getVideoCachedBytes() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoCachedBytes();
            }
        }
        return 0;
    }

    public long getAudioCachedBytes() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAudioCachedBytes();
            }
        }
        return 0;
    }

    public long getVideoCachedPackets() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getVideoCachedPackets();
            }
        }
        return 0;
    }

    public long getAudioCachedPackets() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAudioCachedPackets();
            }
        }
        return 0;
    }

    /**
     * The async buffer statistics also return 0 when there is no IjkMediaPlayer.
     */
    public long getAsyncStatisticBufBackwards() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAsyncStatisticBufBackwards();
            }
        }
        return 0;
    }

    public long getAsyncStatisticBufForwards() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAsyncStatisticBufForwards();
            }
        }
        return 0;
    }

    public long getAsyncStatisticBufCapacity() {
        if( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if(innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getAsyncStatisticBufCapacity();
            }
        }
        return 0;
    }

    /**
     * Bit rate, TCP speed and seek load time all fall back to 0 when there is no IjkMediaPlayer.
     */
    public long getBitRate() {
        if (player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player)
                    .getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getBitRate();
            }
        }
        return 0;
    }

    public long getTcpSpeed() {
        if ( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player).getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getTcpSpeed();
            }
        }
        return 0;
    }

    public long getSeekLoadDuration() {
        if ( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player).getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getSeekLoadDuration();
            }
        }
        return 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public void setLogEnabled(boolean enable) {
        player.setLogEnabled(enable);
    }

    public boolean isPlayable() {
        return player.isPlayable();
    }

    /**
     * Returns null, not an empty Bundle, when there is no IjkMediaPlayer; callers must check for
     * it.
     */
    public Bundle getMediaMeta() {
        if ( player instanceof IjkMediaPlayer
                || player instanceof TextureMediaPlayer) {
            IMediaPlayer innerPlayer = player instanceof IjkMediaPlayer ? player
                    : ((TextureMediaPlayer) player).getInternalMediaPlayer();
            if (innerPlayer instanceof IjkMediaPlayer) {
                return ((IjkMediaPlayer) innerPlayer).getMediaMeta();
            }
        }
        return null;
    }

    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    public void setKeepInBackground(boolean keepInBackground) {
        player.setKeepInBackground(keepInBackground);
    }

    /**
     * prepared is cleared and the start is stamped before PREPARING is sent and before the engine
     * starts preparing. A fast onPrepared therefore always stamps preparedMillis at or after
     * prepareStartMillis.
     */
    public void prepareAsync() {
        prepared.set(false);
        preparedMillis.set(0);
        prepareStartMillis.set(System.currentTimeMillis());
        if (internalStateListener != null) {
            // The AtomicLong itself is passed as the value, not a number, so the listener sees
            // later changes made to it.
            internalStateListener.onPlayerStateChanged(UPlayerStateListener.State.PREPARING, 0, prepareStartMillis);
        }
        player.prepareAsync();
    }

    /**
     * User callback interfaces. The values returned from onError and onInfo are ignored; the
     * private listeners always return true to the engine.
     */
    public static interface OnCompletionListener {
        void onCompletion(UMediaPlayer mp);
    }

    public static interface OnPreparedListener {
        void onPrepared(UMediaPlayer mp);
    }

    public static interface OnErrorListener {
        boolean onError(UMediaPlayer mp, int what, int extra);
    }

    public static interface OnInfoListener {
        boolean onInfo(UMediaPlayer mp, int what, int extra);
    }

    public static interface OnSeekCompleteListener {
        void onSeekComplete(UMediaPlayer mp);
    }

    /**
     * onBufferingUpdate receives every engine update. onBufferingPercent receives only what the
     * repeat filter in the private buffering listener lets through.
     */
    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(UMediaPlayer mp, int percent);

        void onBufferingPercent(UMediaPlayer mp, int percent);
    }

    public static interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(UMediaPlayer mp, int width, int height,
                                int sarNum, int sarDen);
    }

    /**
     * The string returned here goes back to the engine as the result of
     * onControlResolveSegmentUrl.
     */
    public static interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    /**
     * The string returned is handed back to the engine as the result of codec selection.
     */
    public static interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(UMediaPlayer mp, String vcodec, int profile,
                                  int level);
    }

    /**
     * Event codes and Bundle key names for native invoke callbacks. The private native-invoke
     * listener uses CTRL_DID_TCP_OPEN, EVENT_DID_HTTP_OPEN, ARG_IP, ARG_PORT and ARG_FAMILIY.
     */
    public static interface OnNativeInvokeListener {
        int CTRL_WILL_TCP_OPEN = 0x20001;
        int CTRL_DID_TCP_OPEN = 0x20002;
        int CTRL_WILL_HTTP_OPEN = 0x20003;
        int CTRL_WILL_LIVE_OPEN = 0x20005;
        int CTRL_WILL_CONCAT_RESOLVE_SEGMENT = 0x20007;

        int EVENT_WILL_HTTP_OPEN = 0x1;
        int EVENT_DID_HTTP_OPEN = 0x2;
        int EVENT_WILL_HTTP_SEEK = 0x3;
        int EVENT_DID_HTTP_SEEK = 0x4;

        String ARG_URL = "url";
        String ARG_SEGMENT_INDEX = "segment_index";
        String ARG_RETRY_COUNTER = "retry_counter";

        String ARG_ERROR = "error";
        String ARG_FAMILIY = "family";
        String ARG_IP = "ip";
        String ARG_PORT = "port";
        String ARG_FD = "fd";

        String ARG_OFFSET = "offset";
        String ARG_HTTP_CODE = "http_code";

        /**
         * The result of this method is ignored; the private listener always returns false to the
         * engine.
         */
        boolean onNativeInvoke(int what, Bundle args);
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        controlMessageListener = listener;
    }

    public void setOnMediaCodecSelectListener(
            OnMediaCodecSelectListener listener) {
        mediaCodecSelectListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    /**
     * Called by release(). It can also be called directly to detach the user callbacks while the
     * player keeps running.
     */
    public void resetListeners() {
        completionListener = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        bufferingUpdateListener = null;
        videoSizeChangedListener = null;
        mediaCodecSelectListener = null;
        controlMessageListener = null;
        stateListener = null;
    }

    /**
     * Both timestamp getters return 0 when player is null. The constructor always assigns player,
     * so the engine is normally asked.
     */
    public long getCurrentVideoPts() {
        if (player != null) {
            return player.getCurrentVideoPts();
        }
        return 0;
    }

    public long getCurrentAudioPts() {
        if (player != null) {
            return player.getCurrentAudioPts();
        }
        return 0;
    }

    /**
     * Setters only store the listener; any that is never set is skipped when its event fires.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    /**
     * This listener receives every State, Info and Error after internalStateListener has updated
     * the statistics.
     */
    public void setOnPlayerStateListener(UPlayerStateListener listener) {
        stateListener = listener;
    }

    public interface OnTimedTextListener {
        void onTimedText(UMediaPlayer mp, IjkTimedText text);
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        timedTextListener = listener;
    }

    /**
     * Returns the engine as created, which may be the TextureMediaPlayer wrapper. innerPlayer() is
     * the unwrapped form.
     */
    public IMediaPlayer getInternalMediaPlayer() {
        return player;
    }

    /**
     * Unwraps one TextureMediaPlayer level. Any other engine is returned as is.
     */
    private IMediaPlayer innerPlayer() {
        return player instanceof TextureMediaPlayer
                ? ((TextureMediaPlayer) player).getInternalMediaPlayer() : player;
    }

    /**
     * Removing pending 20 messages before sending keeps one report queued at a time. PREPARED
     * starts the chain and every report reschedules it, so a report goes every 60000 ms.
     */
    private void scheduleStatReport(int scheduleGap) {
        if (handler != null) {
            handler.removeMessages(20);
            handler.sendEmptyMessageDelayed(20,
                    scheduleGap);
        }
    }

    /**
     * Removing pending 2 messages before sending keeps one prepare check queued, even when
     * PREPARING arrives twice.
     */
    private void schedulePrepareCheck(long delay) {
        if (handler != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, delay);
        }
    }

    /**
     * Polls on the handler thread every prepareCheckInterval ms until prepared, released or the
     * attempt is cleared. After a timeout fires, the window restarts, so with a 10000 ms timeout
     * an attempt that never prepares reports PREPARE_TIMEOUT at about 10 s, 20 s, 30 s and so on.
     */
    private void checkPrepareTimeout() {
        // A null profile ends polling with no further check.
        if (profile == null) {
            return;
        }
        if (prepared.get() || released) {
            return;
        }
        // A zero start means the attempt was cleared, so polling stops until the next
        // prepareAsync.
        if (prepareStartMillis.get() == 0) {
            return;
        }
        long now = System.currentTimeMillis();

        // The 10000 fallback is used only for a missing key. createPlayer always fills
        // prepare-timeout, with 10000 for live and 15000 on demand.
        int timeout = profile.getInteger("prepare-timeout", 10000);
        long elapsed = now - prepareStartMillis.get();
        // On demand, a start at 1000 and now at 16050 gives elapsed 15050, which is more than
        // 15000, so a timeout is raised.
        boolean shouldTimeout = (elapsed > timeout);

        // prepared is read again because onPrepared runs on another thread and may have set it
        // since the first check.
        if (shouldTimeout && !prepared.get()) {
            if (internalStateListener != null) {
                try {
                    // The ErrorEvent carries internalStateListener, PREPARE_TIMEOUT and code
                    // -10006. Any throwable from dispatch is logged, so polling continues.
                    EventDispatcher.getInstance().dispatch(
                            new ErrorEvent(internalStateListener,
                                    UPlayerStateListener.Error.PREPARE_TIMEOUT,
                                    -10006, 0));
                } catch (Throwable t) {
                    L.e(TAG, t.toString());
                }
            }
            // Restarting the window from now means the next timeout can come only after another
            // full timeout period.
            prepareStartMillis.set(System.currentTimeMillis());
            schedulePrepareCheck(prepareCheckInterval);
            return;
        }
        if (preparedMillis.get() > prepareStartMillis.get()) {
            // completed
            if (handler != null) {
                handler.removeMessages(prepareCheckInterval);
            }
            return;
        }
        // Still waiting: check again after prepareCheckInterval ms.
        if (!prepared.get()) {
            schedulePrepareCheck(prepareCheckInterval);
        }
        return;
    }

    /**
     * Removing pending 3 messages before sending keeps one read-frame check queued at a time.
     */
    final void scheduleReadFrameCheck(long delay) {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, delay);
        }
    }

    /**
     * Started at buffering start after prepare, and polls every 100 ms. A timed-out window raises
     * READ_FRAME_TIMEOUT with -10007 only while playing, and in either case the window restarts.
     * Example: window at 20000, timeout 15000, now 35100 while playing gives a dispatch and a new
     * window at 35100.
     */
    private void checkReadFrameTimeout() {
        if (profile == null) {
            return;
        }
        long now = System.currentTimeMillis();

        // createPlayer always fills read-frame-timeout, with 10000 for live and 15000 on demand,
        // so the 10000 fallback applies only if the key is missing.
        int timeout = profile.getInteger("read-frame-timeout", 10000);
        long elapsed = now - readFrameMillis.get();

        boolean shouldTimeout = (elapsed > timeout);
        if (shouldTimeout) {
            if (isPlaying()) {
                if (internalStateListener != null) {
                    try {
                        EventDispatcher.getInstance()
                                .dispatch(new ErrorEvent(internalStateListener, UPlayerStateListener.Error.READ_FRAME_TIMEOUT, -10007, 0));
                    } catch (Throwable t) {
                        L.e(TAG, t.toString());
                    }
                }
                readFrameMillis.set(System.currentTimeMillis());
                scheduleReadFrameCheck(readFrameCheckInterval);
                return;
            } else {
                // Not playing, for example paused, so no error is raised. The window still
                // restarts and polling goes on.
                readFrameMillis.set(System.currentTimeMillis());
                scheduleReadFrameCheck(readFrameCheckInterval);
                return;
            }

        } else if (bufferingEndMillis.get() > readFrameMillis.get()) {
            // bufferingEndMillis was zeroed at buffering start, so this is reached only after
            // BUFFERING_END for the current stall. Pending checks are removed and polling ends.
            if (handler != null) {
                handler.removeMessages(3);
            }
            return;
        } else {
            // Still stalled while playing: check again after readFrameCheckInterval ms.
            if (isPlaying()) {
                scheduleReadFrameCheck(readFrameCheckInterval);
                return;
            } else {
                // Not playing and within the window: the window restarts but nothing is scheduled,
                // so polling stays off until the next BUFFERING_START.
                readFrameMillis.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Both log helpers pass straight through to LoggerManager and do not depend on the engine.
     */
    public String getCacheLogPath() {
        return LoggerManager.getCacheLogPath();
    }

    public File[] listCacheLogFiles() {
        return LoggerManager.listCacheLogFiles(context);
    }

    /**
     * Returns the last ip reported for a TCP connection, or "uninited".
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * Runs every scheduled job on handlerThread, off the engine's callback thread, so the timeout
     * checks and blocking reports never hold up playback callbacks.
     */
    private class WorkHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    checkPrepareTimeout();
                    break;
                // One-shot report after prepare. It sends the stall count so far, the text "0",
                // the prepare time and the duration: prepareStartTime 1000 and preparedTime 2200
                // give "1200". It is skipped when player or context is null.
                case 21:
                    if (player != null && context != null) {
                        DataModelHttpApi.getInstance()
                                .reportStep20(
                                        player.getDataSource(),
                                        bufferingCount + "",
                                        "0",
                                        (preparedTime - prepareStartTime) + "",
                                        player.getDuration() + "",
                                        Utils.getPackageName(context),
                                        Utils.deviceID(context),
                                        Utils.isHoneycombTablet(context) ? 2 : 2,
                                        DataModelHttpApi.network(context),
                                        "2.3.0");
                    }
                    break;
                // Periodic buffering report for the last interval. It reschedules itself every
                // time, whether or not a report went out.
                case 20:
                    String count = null;
                    String duration = null;
                    synchronized (UMediaPlayer.this) {
                        // An open stall is counted up to now. With start 10000, now 70000 and 500
                        // ms already counted, the duration becomes 60500 and the start moves to
                        // 70000. A BUFFERING_END at 71000 then adds only 1000 to the next
                        // interval.
                        if (bufferingStartTime != 0) {
                            bufferingDuration = bufferingDuration
                                    + (System.currentTimeMillis() - bufferingStartTime);
                            bufferingStartTime = System.currentTimeMillis();
                        }
                        // The totals take in this interval's values before they are cleared below.
                        reportedBufferingCount += bufferingCount;
                        reportedBufferingDuration += bufferingDuration;
                        if (player != null && context != null) {
                            count = bufferingCount + "";
                            duration = bufferingDuration + "";
                            // Interval counters are cleared only when a report was actually sent,
                            // and a stall still open is counted once in the next interval. If
                            // player or context is null, they keep accumulating into the next
                            // interval.
                            bufferingDuration = 0;
                            bufferingCount = bufferingStartTime != 0 ? 1 : 0;
                        }
                    }
                    // Sent outside the lock: the report is a blocking HTTP request, and the
                    // buffering callbacks must not wait for it.
                    if (count != null) {
                        DataModelHttpApi.getInstance()
                                .reportStep20(
                                        player.getDataSource(),
                                        count,
                                        duration,
                                        "0",
                                        player.getDuration() + "",
                                        Utils.getPackageName(context),
                                        Utils.deviceID(context),
                                        Utils.isHoneycombTablet(context) ? 2 : 2,
                                        DataModelHttpApi.network(context),
                                        "2.3.0");
                    }
                    // Rescheduled even when no report was sent. The chain runs until release()
                    // removes message 20 and quits the looper.
                    scheduleStatReport(statReportInterval);
                    break;
                // Read-frame checks are posted by BUFFERING_START after prepare and by
                // checkReadFrameTimeout itself.
                case 3:
                    checkReadFrameTimeout();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well. A plain Handler's
            // handleMessage does nothing.
            return false;
        }
    }
}

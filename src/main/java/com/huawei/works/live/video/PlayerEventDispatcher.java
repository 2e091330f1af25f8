/*
 * Bridges the player library's callbacks to the app's VideoPlay listener types and samples
 * playback statistics on a timer. The view registers one instance for all five library listener
 * interfaces. Library enums are converted to VideoPlay enums by ordinal and passed to the event
 * listener, and errors also go to each ErrorListener. Raw what/extra callbacks go to the
 * PlaybackListener. Setting a PlaybackListener starts the StatsPoller loop, which feeds bit rate,
 * TCP speed and fps to that listener every pollIntervalMs.
 */
package com.huawei.works.live.video;

import android.os.Handler;
import android.os.Message;

import com.huawei.works.live.video.VideoPlay.PlayerCallbacks.ErrorListener;
import com.huawei.works.live.video.VideoPlay.PlayerCallbacks.EventListener;
import com.huawei.works.live.video.VideoPlay.PlayerCallbacks.PlaybackListener;
import com.huawei.works.live.video.log.LogUtil;
import com.selvalio.uvod.UMediaPlayer;
import com.selvalio.uvod.UPlayerStateListener;
import com.selvalio.uvod.widget.UVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class PlayerEventDispatcher implements UMediaPlayer.OnCompletionListener, UMediaPlayer.OnErrorListener,
        UMediaPlayer.OnInfoListener, UMediaPlayer.OnPreparedListener, UPlayerStateListener {

    private EventListener eventListener;
    private PlaybackListener playbackListener;
    private StatsPoller statsPoller;
    private List<ErrorListener> errorListeners = new ArrayList<>();
    private int pollIntervalMs = 500;

    public PlayerEventDispatcher(UVideoView videoView) {
        statsPoller = new StatsPoller(videoView);
        // Must be set before setListener, because setListener schedules the first poll with the
        // current interval; left at zero, the first poll would run without delay.
        statsPoller.setIntervalMs(pollIntervalMs);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {

        this.playbackListener = playbackListener;
        // Schedules a poll on every call; the poll handler clears pending polls before
        // rescheduling, so repeated calls still leave one loop running.
        statsPoller.setListener(playbackListener);
    }

    @Override
    public void onPlayerStateChanged(UPlayerStateListener.State state, int extra, Object object) {
        // Works only while VideoPlay.State lists its constants in the same order as the library's
        // state enum and has at least as many; an extra library constant would index past the
        // array.
        VideoPlay.State videoState = VideoPlay.State.values()[state.ordinal()];
        LogUtil.info("LiveLogUtil","State-->" + videoState.name());
        if (eventListener != null) eventListener.onStateChanged(videoState, extra, object);
    }

    @Override
    public void onPlayerInfo(UPlayerStateListener.Info info, int extra, Object object) {
        // Relies on the same ordinal alignment, here between VideoPlay.Info and the library's info
        // enum.
        VideoPlay.Info videoInfo = VideoPlay.Info.values()[info.ordinal()];
        LogUtil.info("LiveLogUtil","Info-->" + info.name());
        if (eventListener != null) eventListener.onInfo(videoInfo, extra, object);
    }

    @Override
    public void onPlayerError(UPlayerStateListener.Error error, int extra, Object object) {
        VideoPlay.Error videoError = VideoPlay.Error.values()[error.ordinal()];
        LogUtil.error("LiveLogUtil","Error-->" + error.name());
        if (eventListener != null) eventListener.onError(videoError, extra, object);
        // The error reaches the event listener first, then every ErrorListener in list order.
        if (errorListeners.size() > 0) {
            for (ErrorListener listener : errorListeners) {
                listener.onError(videoError, extra, object);
            }
        }
    }

    @Override
    public void onCompletion(UMediaPlayer uMediaPlayer) {
        LogUtil.info("LiveLogUtil","onCompletion");
        if (playbackListener != null) playbackListener.onCompletion();
    }

    @Override
    public boolean onError(UMediaPlayer uMediaPlayer, int what, int extra) {
        LogUtil.error("LiveLogUtil","onError: " + what + "," + extra);
        // Returns true only when a playback listener took the error, reporting it to the player as
        // handled.
        if (playbackListener != null) {
            playbackListener.onError(what);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInfo(UMediaPlayer uMediaPlayer, int what, int extra) {
        LogUtil.info("LiveLogUtil","onInfo: " + what + "," + extra);
        if (playbackListener != null) {
            playbackListener.onInfo(what);
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(UMediaPlayer uMediaPlayer) {
        if (playbackListener != null) {
            playbackListener.onPrepared();
        }
    }

    /**
     * Handler bound to the creating thread's looper. Its weak references keep pending messages
     * from holding the view or listener alive, and the loop stops once either is collected.
     */
    static class StatsPoller extends Handler {
        WeakReference<UVideoView> viewRef;
        WeakReference<PlaybackListener> listenerRef;
        private int intervalMs;

        public StatsPoller(UVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setListener(PlaybackListener listener) {
            listenerRef = new WeakReference<>(listener);
            sendEmptyMessageDelayed(1, intervalMs);
        }

        public void setIntervalMs(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        public void handleMessage(Message msg) {
            UVideoView videoView = viewRef.get();
            // Without the view nothing is rescheduled, so the loop ends here.
            if (videoView != null && msg.what == 1) {
                PlaybackListener listener = listenerRef.get();
                if (listener != null) {
                    UMediaPlayer player = videoView.getInternalMediaPlayer();
                    if (player != null) {
                        listener.onTcpSpeed(player.getTcpSpeed());
                        listener.onBitRate(player.getBitRate());
                        listener.onFps(player.getVideoOutputFramesPerSecond());
                    } else {
                        listener.onTcpSpeed(0L);
                    }
                    // Drops any other pending poll so exactly one stays queued, then reschedules;
                    // a collected listener skips this and ends the loop.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, intervalMs);
                }
            }
        }
    }
}

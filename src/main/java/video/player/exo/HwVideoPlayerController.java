/*
 * Drives a SimpleExoPlayer through an integer state machine and passes every transition on to the
 * registered IVideoPlayerView list. Views are added first. createVideoPlayer stores the video info
 * and registers a player listener, and setPath loads the URL and moves the state to preparing.
 * When the player reports READY, the listener marks the controller ready and starts playback, and
 * while it plays a Timer posts progress to the views once per second on the main thread. release
 * hands the real player release to StateHandler, which waits out a preparation in progress, while
 * destroy releases at once and blocks later creation and preparation.
 */
package video.player.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.android.ThreadUtils;

public abstract class HwVideoPlayerController implements IVideoPlayerOperate {

    public SimpleExoPlayer player;

    public IVideoPlayerInfoable infoable;

    public Timer progressTimer;

    public Handler handler = new StateHandler();

    public class StateHandler extends Handler {
        /**
         * Carries out a release requested by release(). While preparing (2), it re-posts itself
         * every 100 ms until 5000 ms have passed since lastReleaseTime, then releases anyway. For
         * example, a release at t=0 during preparation polls about 50 times and releases near t=5
         * s, unless the state changes first. In any other non-idle state it releases only if the
         * player was prepared or in error (4), and otherwise does nothing. After releasing it sets
         * the state to idle and clears handler, so createVideoPlayer builds a new one.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (state == 2) {
                if (System.currentTimeMillis() - lastReleaseTime < 5000) {
                    sendEmptyMessageDelayed(0, 100);
                } else {
                    try {
                        player.release();
                        state = 1;

                        cancelPlayTimer();
                        prepared = false;
                        handler = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (state != 1) {
                if (prepared || state == 4) {
                    player.release();
                    state = 1;

                    cancelPlayTimer();
                    prepared = false;
                    handler = null;
                }

            }
        }
    }

    // 1 空闲, 2 准备中, 3 已就绪, 4 出错, 5 播放中, 6 暂停, 7 播放结束
    public int state = 1;
    /**
     * Time of the last release() request; the 5-second wait in StateHandler is measured from it.
     */
    public long lastReleaseTime;
    public boolean destroyed = false;
    /**
     * 0 means small screen and 1 means full screen.
     */
    public int fullScreenState = 0;
    /**
     * Set when the player reports READY. Outside preparation, StateHandler only releases when this
     * is true or the state is error.
     */
    public boolean prepared = false;
    public final List<IVideoPlayerView> views = new LinkedList<>();

    public HwVideoPlayerController(SimpleExoPlayer player) {
        this.player = player;
    }

    @Override
    public void create() {
        for (IVideoPlayerView v : views) {
            v.onCreate();
        }
    }

    @Override
    public void setPath() {
        if (infoable != null) {
            String videoPath = infoable.zgetPlayUrl();
            if (!TextUtils.isEmpty(videoPath)) {
                MediaItem mediaItem = new MediaItem.Builder().setUri(videoPath).build();
                this.player.setMediaItem(mediaItem);
                this.player.prepare();
                this.prepare();
            }
        }
    }

    @Override
    public synchronized void createVideoPlayer(Context ctx, IVideoPlayerInfoable infoable) {
        if (destroyed) {
            return;
        }
        this.infoable = infoable;
        state = 1;

        if (handler == null) {
            handler = new StateHandler();
        }

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // READY is acted on only when the state is not already 3, so a repeated READY in
                // the ready state does not notify again. After notifying the views, the controller
                // starts playing on its own.
                if (playbackState == Player.STATE_READY && state != 3) {//准备就绪，可以播放
                    state = 3;
                    prepared = true;
                    for (IVideoPlayerView v : views) {
                        v.onPrepared();
                    }

                    startPlay();//自动播放
                } else if (playbackState == Player.STATE_ENDED && state != 7) {//播放结束
                    state = 7;
                    cancelPlayTimer();

                    for (IVideoPlayerView v : views) {
                        v.onCompletion();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException e) {
                // The error state allows prepare() to start again. Views receive the error code
                // together with a fixed message.
                state = 4;
                for (IVideoPlayerView v : views) {
                    v.onError(e.errorCode, "err msg");
                }


            }
        });
    }

    @Override
    public void fullScreen() {
        if (fullScreenState == 0) {
            fullScreenState = 1;
            for (IVideoPlayerView v : views) {
                v.onFullScreen();
            }
        }
    }

    @Override
    public IVideoPlayerInfoable getIVideoPlayerInfoable() {
        return infoable;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreenState == 1;
    }

    @Override
    public void toggleScreen() {
        if (isFullScreen()) {
            smallScreen();
        } else {
            fullScreen();
        }
    }

    @Override
    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Returns 0 unless the player is playing at that moment, so a paused video reports no
        // duration here.
        if (player.isPlaying()) {
            return (int) player.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlayerWorking() {
        // Counts as working in the ready, playing, paused and ended states (3, 5, 6, 7).
        return state != 1 && state != 4
                && state != 2;
    }

    @Override
    public boolean isPlaying() {
        return state == 5;
    }

    @Override
    public boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public void pausePlay() {
        try {

            // Only a playing controller pauses; other states are ignored. Any exception is logged
            // rather than thrown.
            if (state == 5) {
                state = 6;
                player.pause();

                cancelPlayTimer();

                for (IVideoPlayerView v : views) {
                    v.onPause();
                }
            }
        } catch (Exception exception) {
            MLog.p("XsVideoPlayerController4HWPlayer", "pausePlay: " + exception.getCause());
        }
    }

    @Override
    public void prepare() {
        if (destroyed) {
            return;
        }
        // Preparation can only start from idle or error. Other states leave the state unchanged
        // and send no onStartPrepare.
        if (state == 1 || state == 4) {
            state = 2;
            for (IVideoPlayerView v : views) {
                v.onStartPrepare();
            }
        }
    }

    @Override
    public void release() {
        // Once StateHandler has released the player it clears handler. Until createVideoPlayer
        // makes a new handler, later calls only stop the timer and notify the views.
        if (handler != null) {
            handler.sendEmptyMessage(0);
            lastReleaseTime = System.currentTimeMillis();
        }
        cancelPlayTimer();
        for (IVideoPlayerView v : views) {
            v.onRelease();
        }
    }

    @Override
    public void resetUi() {
        for (IVideoPlayerView v : views) {
            v.onRelease();
        }
    }

    @Override
    public void seekTo(int position, int move) {
        player.seekTo(position);
        // move 1 tells the views playback resumed and 0 tells them it paused; any other value
        // seeks without notifying. The controller state is not changed here.
        if (move == 1) {
            for (IVideoPlayerView v : views) {
                v.onStart();
            }
        } else if (move == 0) {
            for (IVideoPlayerView v : views) {
                v.onPause();
            }
        }
    }

    @Override
    public void smallScreen() {
        if (fullScreenState == 1) {
            fullScreenState = 0;
            for (IVideoPlayerView v : views) {
                v.onSmallScreen();
            }
        }
    }

    @Override
    public void startPlay() {
        // Starts only from ready, paused or ended, and from ended it first rewinds to 0. Each
        // start restarts the progress timer.
        if (state == 6 || state == 3 || state == 7) {
            if (state == 7) {
                //回到最开始
                player.seekTo(0);
            }
            state = 5;
            player.play();
            startPlayTimer();
            for (IVideoPlayerView v : views) {
                v.onStart();
            }
        }
    }

    @Override
    public void togglePlay() {
        // Views hear about the toggle before the state check, even when the state (idle, preparing
        // or error) means nothing else happens.
        for (IVideoPlayerView v : views) {
            v.onTogglePlay();
        }
        if (state == 6 || state == 3 || state == 7) {
            startPlay();
        } else if (state == 5) {
            pausePlay();
        }
    }

    @Override
    public synchronized void addVideoPlayerView(IVideoPlayerView view) {
        views.add(view);
    }

    @Override
    public synchronized void cancelPlayTimer() {
        // With no timer it does nothing. Otherwise the timer is cancelled and the field cleared,
        // so the next startPlayTimer makes a fresh Timer.
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public synchronized void startPlayTimer() {
        // Cancelling first keeps at most one progress timer running.
        cancelPlayTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer thread, the first at once and then every 1000 ms, and the
                // state check happens there. The player is read only on the main thread, where
                // each view gets the position and duration in milliseconds while the player
                // reports playing.
                if (isPlaying()) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (IVideoPlayerView v : views) {
                                    if (player.isPlaying()) {
                                        v.onPlayProgress((int) player.getCurrentPosition(), (int) player.getDuration());
                                    }
                                }
                            } catch (Exception exception) {
                                MLog.p("XsVideoPlayerController4HWPlayer", "Exception: " + exception.getCause());
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    public void destroy() {
        // Setting destroyed makes later createVideoPlayer and prepare calls return without effect.
        // Unlike release, the player is released at once, whatever the state.
        this.destroyed = true;
        cancelPlayTimer();
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (IVideoPlayerView v : views) {
            v.onDestroy();
        }
    }
}

package module.app.feature.common.video.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.works.welive.WeLive;
import com.huawei.works.welive.WeLiveView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player controller over the WeLive player (WeLiveView): plays the info's address from its
 * bookmark and tells the registered player views of each state, and the progress once a second.
 */
public class VideoPlayerControllerImpl implements IVideoPlayerOperate {

    private final WeLiveView weLiveView;
    private final List<IVideoPlayerView> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IVideoPlayerInfoable infoable;
    private boolean prepared;
    private boolean fullScreen;
    private Runnable progressTask;

    public VideoPlayerControllerImpl(WeLiveView weLiveView) {
        this.weLiveView = weLiveView;
        weLiveView.setOnInfoListener(new WeLive.OnInfoListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                for (IVideoPlayerView v : views()) {
                    v.onPrepared();
                }
                startPlayTimer();
            }

            @Override
            public void onCompletion() {
                cancelPlayTimer();
                for (IVideoPlayerView v : views()) {
                    v.onCompletion();
                }
            }

            @Override
            public void onInfo(int percent) {
                for (IVideoPlayerView v : views()) {
                    v.onBufferingUpdate(percent);
                }
            }

            @Override
            public void onError(int what) {
                cancelPlayTimer();
                for (IVideoPlayerView v : views()) {
                    v.onError(what, null);
                }
            }
        });
    }

    private synchronized List<IVideoPlayerView> views() {
        return new ArrayList<>(views);
    }

    @Override
    public void create() {
        for (IVideoPlayerView v : views()) {
            v.onCreate();
        }
    }

    @Override
    public void resetUi() {
        for (IVideoPlayerView v : views()) {
            v.onReset();
        }
    }

    @Override
    public void setPath() {
        if (infoable != null) {
            weLiveView.setPath(infoable.zgetPlayUrl(), (int) infoable.zgetBookMarkTime());
        }
    }

    @Override
    public void prepare() {
        prepared = false;
        for (IVideoPlayerView v : views()) {
            v.onStartPrepare();
        }
        setPath();
    }

    @Override
    public void destroy() {
        release();
        weLiveView.onDestroy();
        for (IVideoPlayerView v : views()) {
            v.onDestroy();
        }
    }

    @Override
    public void release() {
        cancelPlayTimer();
        prepared = false;
        weLiveView.reset();
        for (IVideoPlayerView v : views()) {
            v.onRelease();
        }
    }

    @Override
    public void startPlayTimer() {
        cancelPlayTimer();
        progressTask = new Runnable() {
            @Override
            public void run() {
                for (IVideoPlayerView v : views()) {
                    v.onPlayProgress(getCurrentPosition(), getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(progressTask);
    }

    @Override
    public void cancelPlayTimer() {
        if (progressTask != null) {
            handler.removeCallbacks(progressTask);
            progressTask = null;
        }
    }

    @Override
    public void fullScreen() {
        fullScreen = true;
        weLiveView.setIsFull(true);
        for (IVideoPlayerView v : views()) {
            v.onFullScreen();
        }
    }

    @Override
    public void smallScreen() {
        fullScreen = false;
        weLiveView.setIsFull(false);
        for (IVideoPlayerView v : views()) {
            v.onSmallScreen();
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void toggleScreen() {
        for (IVideoPlayerView v : views()) {
            v.onToggleScreen();
        }
        if (fullScreen) {
            smallScreen();
        } else {
            fullScreen();
        }
    }

    @Override
    public boolean isPlaying() {
        return weLiveView.isPlaying();
    }

    @Override
    public void togglePlay() {
        for (IVideoPlayerView v : views()) {
            v.onTogglePlay();
        }
        if (isPlaying()) {
            pausePlay();
        } else {
            startPlay();
        }
    }

    @Override
    public void pausePlay() {
        weLiveView.pause();
        cancelPlayTimer();
        for (IVideoPlayerView v : views()) {
            v.onPause();
        }
    }

    @Override
    public void startPlay() {
        if (prepared) {
            weLiveView.play();
            startPlayTimer();
            for (IVideoPlayerView v : views()) {
                v.onStart();
            }
        }
    }

    @Override
    public boolean isPlayerWorking() {
        return prepared && !weLiveView.isCompleted();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    /** mode 1 plays on after the seek, 0 stays paused. */
    @Override
    public void seekTo(int msec, int mode) {
        weLiveView.seekTo(msec);
        if (mode == 1) {
            startPlay();
        } else if (mode == 0) {
            pausePlay();
        }
    }

    @Override
    public int getCurrentPosition() {
        return weLiveView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return weLiveView.getDuration();
    }

    @Override
    public void createVideoPlayer(Context context, IVideoPlayerInfoable info) {
        infoable = info;
        weLiveView.setAutoPlay(info.isAutoPlay());
        weLiveView.setOnlyAudio(info.isOnlyAudio());
        create();
        prepare();
    }

    @Override
    public IVideoPlayerInfoable getIVideoPlayerInfoable() {
        return infoable;
    }

    @Override
    public synchronized void addVideoPlayerView(IVideoPlayerView view) {
        views.add(view);
    }

    @Override
    public synchronized void unregeditVideoPlayerView(IVideoPlayerView view) {
        views.remove(view);
    }
}

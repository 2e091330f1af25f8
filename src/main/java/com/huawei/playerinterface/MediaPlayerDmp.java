package com.huawei.playerinterface;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A DmpPlayer on android.media.MediaPlayer. HISTORY_PLAY_POINT is where playback starts once
 * prepared; the other properties are kept and read back.
 */
public class MediaPlayerDmp implements DmpPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private final Map<HASetParam, Object> properties = new EnumMap<>(HASetParam.class);
    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnSeekListener seekListener;
    private int suspendedAt = -1;

    public MediaPlayerDmp(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            Object start = properties.get(HASetParam.HISTORY_PLAY_POINT);
            if (start instanceof Integer && (Integer) start > 0) {
                mp.seekTo((Integer) start);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && bufferingListener != null) {
                bufferingListener.onStartPlaying(this);
            }
            return false;
        });
    }

    @Override
    public void setDataSource(String url) {
        try {
            player.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            throw new IllegalArgumentException("can't open " + url, e);
        }
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        player.setDisplay(surfaceView == null ? null : surfaceView.getHolder());
    }

    @Override
    public void setSurfaceSize(Surface surface, Rect rect) {
        player.setSurface(surface);
    }

    @Override
    public int setProperties(HASetParam key, Object value) {
        properties.put(key, value);
        return 0;
    }

    @Override
    public Object getProperties(HAGetParam key) {
        try {
            return properties.get(HASetParam.valueOf(key.name()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void prepare() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void suspend() {
        suspendedAt = getCurrentPosition();
        player.pause();
    }

    @Override
    public void resume(int msec) {
        int position = msec >= 0 ? msec : suspendedAt;
        if (position >= 0) {
            player.seekTo(position);
        }
        suspendedAt = -1;
        player.start();
    }

    @Override
    public void seekTo(int msec, int mode) {
        if (seekListener != null) {
            seekListener.onSeekStart(this);
        }
        player.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && bufferingListener != null) {
                bufferingListener.onStartPlaying(this);
            }
            return listener != null && listener.onInfo(this, what, extra, null);
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra, null));
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height));
    }
}

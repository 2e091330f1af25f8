package com.huawei.playerinterface;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * A media player of the player interface, as MediaFactory makes it.
 */
public interface DmpPlayer {
    void setDataSource(String url);

    void setDisplay(SurfaceView surfaceView);

    void setSurfaceSize(Surface surface, Rect rect);

    int setProperties(HASetParam key, Object value);

    Object getProperties(HAGetParam key);

    void prepare();

    void start();

    void pause();

    void suspend();

    /** Resumes after suspend, at msec, or where it was for a negative msec. */
    void resume(int msec);

    /** Seeks to msec; the second value is kept for the seek mode (-1: the default). */
    void seekTo(int msec, int mode);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(DmpPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(DmpPlayer player, int percent);

        /** Playback has started (the first frame is shown). */
        void onStartPlaying(DmpPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(DmpPlayer player);
    }

    interface OnInfoListener {
        boolean onInfo(DmpPlayer player, int what, int extra, Object obj);
    }

    interface OnErrorListener {
        boolean onError(DmpPlayer player, int what, int extra, Object obj);
    }

    interface OnSeekListener {
        void onSeekStart(DmpPlayer player);

        void onSeekComplete(DmpPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(DmpPlayer player, int width, int height);
    }
}

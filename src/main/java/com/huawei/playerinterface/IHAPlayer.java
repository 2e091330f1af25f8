package com.huawei.playerinterface;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

/**
 * A player of the HA player interface.
 */
public interface IHAPlayer {
    /** Event: playback has started. */
    int EVENT_PLAYING = 1;
    /** Event: playback has completed. */
    int EVENT_COMPLETED = 2;
    /** Event: a seek has been issued. */
    int EVENT_SEEKED = 4;

    void setDisplay(SurfaceView surfaceView);

    void setDataSource(Context context, String playerUrl);

    int setProperties(HASetParam key, Object value);

    Object getProperties(HAGetParam key);

    void prepare();

    void prepareAsync();

    void start();

    void start(int msec);

    void pause();

    void suspend();

    void resume();

    void resume(int msec);

    void stop();

    void release();

    int getVideoHeight();

    int getVideoWidth();

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    void seekTo(int msec);

    void seekTo(int msec, int mode);

    void setOnEventListener(OnEventListener listener);

    interface OnEventListener {
        void onEvent(IHAPlayer player, int event, int arg);
    }
}

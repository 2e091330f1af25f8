package com.selvalio.uvod;

/**
 * Player state, info and error callbacks of UMediaPlayer. WeLive and the live video view map these
 * enums by ordinal, so their order is fixed.
 */
public interface UPlayerStateListener {
    enum State {
        PREPARING,
        PREPARED,
        START,
        STOP,
        PAUSE,
        SEEK_END,
        VIDEO_SIZE_CHANGED,
        COMPLETED,
        RECONNECT
    }

    enum Info {
        BUFFERING_START,
        BUFFERING_END,
        BUFFERING_UPDATE,
        BUFFERING_PERCENT,
        VIDEO_RENDERING_START,
        AUDIO_RENDERING_START
    }

    enum Error {
        IOERROR,
        PREPARE_TIMEOUT,
        READ_FRAME_TIMEOUT,
        UNKNOWN
    }

    void onPlayerStateChanged(State state, int extra, Object value);

    void onPlayerInfo(Info info, int extra, Object value);

    void onPlayerError(Error error, int extra, Object value);
}

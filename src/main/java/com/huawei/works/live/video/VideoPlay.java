/*
 * Declares the player API's option and callback types. Several enum ordinals are passed to the
 * player as raw codes or matched by position against the library's enums, so constants must not be
 * reordered.
 */
package com.huawei.works.live.video;

public interface VideoPlay {

    enum MODE {
        VIDEO_AUDIO, // 音视频均播放
        ONLY_AUDIO, // 只播放音频
        ONLY_VIDEO // 只播放视频
    }

    enum RENDER {
        NONE,
        SURFACEVIEW,
        TEXTUREVIEW
    }

    /**
     * <ul>
     * <li>直播是实时流的播放</li>
     * <li>点播是文件的播放</li>
     * </ul>
     */
    enum STREAMINGTYPE {
        /**
         * setStreamingType writes this ordinal, 0 or 1, into the live-streaming profile key.
         */
        VOD_STREAMING, // 点播模式
        LIVE_STREAMING // 直播模式
    }

    /**
     * 硬件解码和软件解码的切换
     */
    enum DECODE {
        /**
         * setHardwareDecode writes the ordinal into the mediacodec key, so soft is 0 and hard is
         * 1.
         */
        VIDEO_SOFT, // 软解码
        VIDEO_HARD // 硬解码
    }

    /**
     * The ordinal is handed to applyAspectRatio as the ratio code.
     */
    enum RATIO {
        VIDEO_RATIO_FIT_PARENT,
        VIDEO_RATIO_FILL_PARENT,
        VIDEO_RATIO_WRAP_CONTENT,
        VIDEO_RATIO_MATCH_PARENT,
        VIDEO_RATIO_16_9_FIT_PARENT,
        VIDEO_RATIO_4_3_FIT_PARENT
    }

    /**
     * The dispatcher maps the library's state enum here by ordinal, so order and count must follow
     * it; the same holds for Info and Error.
     */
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
        BUFFERING_START, // 缓冲开始
        BUFFERING_END, // 缓冲结束
        BUFFERING_UPDATE, // 缓冲更新
        BUFFERING_PERCENT, // 缓冲比例更新
        VIDEO_RENDERING_START, // 播放渲染的第一视频帧
        AUDIO_RENDERING_START // 播放的第一音频帧
    }

    enum Error {
        IOERROR,
        PREPARE_TIMEOUT,
        READ_FRAME_TIMEOUT,
        UNKNOWN
    }

    interface PlayerCallbacks {
        /**
         * onRatioChanged and onDecodeChanged are fired by the view's own setters, the other three
         * by the dispatcher.
         */
        interface EventListener {
            void onStateChanged(State state, int code, Object object);

            void onInfo(Info info, int code, Object object);

            void onError(Error error, int code, Object object);

            void onRatioChanged(RATIO ratio);

            void onDecodeChanged(DECODE decode);
        }

        interface ErrorListener {
            void onError(Error error, int code, Object object);
        }

        /**
         * onBitRate, onTcpSpeed and onFps come from the periodic stats poll; the rest mirror the
         * raw player callbacks.
         */
        interface PlaybackListener {
            void onPrepared();

            void onBitRate(long bitpers);

            void onTcpSpeed(long speed);

            void onFps(float fps);

            void onInfo(int what);

            void onError(int what);

            void onCompletion();
        }
    }

}

package com.huawei.works.welive;

import android.view.View;

import com.huawei.works.welive.common.WeLiveConfig;

import java.util.Map;

/**
 * 功能描述 ： Video Interface Set
 */
public interface WeLive {
    /**
     * MEDIA_ERROR_UNKNOWN and MEDIA_INFO_UNKNOWN share the value 1, and MEDIA_INFO_URL_ERROR is
     * negative like most error codes. A code therefore only means something together with the
     * callback or category that carried it.
     */
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_URL_ERROR = -1;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * Base
     */
    interface Base {
        /**
         * Set Video Path
         *
         * @param path video path
         */
        void setPath(String path);

        /**
         * Set Video Path
         *
         * @param path     video path
         * @param duration video duration(ms)
         */
        void setPath(String path, int duration);


        /**
         * Set the play mode
         *
         * @param playMode VIDEO_AUDIO/ONLY_AUDIO/ONLY_VIDEO
         */
        void setPlayMode(MODE playMode);

        /**
         * Set whether to play automatically
         *
         * @param autoPlay whether to play automatically.
         */
        void setAutoPlay(boolean autoPlay);

        /**
         * Set whether to play in a loop
         *
         * @param cyclePlay whether to play in a loop.
         */
        void setCyclePlay(boolean cyclePlay);

        /**
         * Set the video aspect ratio
         *
         * @param ratio RATIO
         */
        void setRatio(RATIO ratio);

        /**
         * Set the decoding format
         *
         * @param codec DECODE
         */
        void setCodec(DECODE codec);

        /**
         * Whether to play in the background
         *
         * @param isBackgroundPlay true/false
         */
        void setBackgroundPlay(boolean isBackgroundPlay);

        /**
         * Set the watermark text
         *
         * @param waterMark watermark text
         */
        void setWaterMark(String waterMark);

        /**
         * true:show water mark  false:hide water mark
         *
         * @param visible true/false
         */
        void waterMark(boolean visible);

        /**
         * Play in audio mode to save traffic
         *
         * @param onlyAudio true/false
         */
        void setOnlyAudio(boolean onlyAudio);

        /**
         * Set the screening information(eg:token)
         *
         * @param cookie Map <String,String>
         */
        void setCookie(Map<String, String> cookie);

        /**
         * Set log file directory
         *
         * @param logPath log file directory
         */
        void setLogPath(String logPath);

        /**
         * Whether the video is a local file
         *
         * @return true/false
         */
        boolean isLocalFile();

        /**
         * These are named after the Activity lifecycle callbacks, so the host forwards its own
         * onPause, onResume and onDestroy to them.
         */
        void onPause();

        void onResume();

        void onDestroy();

        /**
         * play
         */
        void play();

        /**
         * pause
         */
        void pause();

        /**
         *
         * @param time seekTo
         */
        void seekTo(int time);

        /**
         * reset
         */
        void reset();

        /**
         *
         * @return get Speed
         */
        float getSpeed();

        /**
         *
         * @param speed set Speed
         */
        void setSpeed(float speed);

        /**
         * toggle Render
         */
        void toggleRender();

        /**
         *
         * @param listener OnInfoListener
         */
        void setOnInfoListener(OnInfoListener listener);

        /**
         * This listener is finer-grained than OnInfoListener. The state, info and error callbacks
         * each pass an enum along with the raw what/obj values.
         */
        void setOnPlayListener(OnPlayListener listener);

        /**
         *
         * @return isPlaying
         */
        boolean isPlaying();

        /**
         *
         * @return getDuration
         */
        int getDuration();

        /**
         *
         * @return getCurrentPosition
         */
        int getCurrentPosition();

        /**
         *
         * @return getCachePosition
         */
        int getCachePosition();

        /**
         *
         * @return getUrl
         */
        String getUrl();

        /**
         *
         * @return getBitRate
         */
        long getBitRate();

        /**
         *
         * @return getTcpSpeed
         */
        long getTcpSpeed();

        /**
         *
         * @return getFPS
         */
        float getFPS();

        /**
         *
         * @return whether Completed
         */
        boolean isCompleted();

        /**
         *
         * @param videoType set Video Type
         */
        @Deprecated
        void setVideoType(String videoType);

        /**
         *
         * @param videoType set Video Type
         */
        void setVideoType(VIDEO_TYPE videoType);
    }

    /**
     * onInfoListener
     */
    interface OnInfoListener {

        void onPrepared();

        void onCompletion();

        void onInfo(int percent);

        void onError(int i);
    }

    /**
     * onPlayListener
     */
    interface OnPlayListener {
        /**
         * 播放器通知事件
         */
        void onPlayerInfo(Info info, int what, Object obj);

        void onCurrentTime(int currentTime, int totalTime);

        /**
         * 播放器状态改变
         */
        void onPlayerStateChanged(State state, int what, Object obj);

        /**
         * 播放器错误事件
         */
        void onPlayerError(Error error, int what, Object obj);

        void onRatioChanged(RATIO ratio);

        void onDecodeChanged(DECODE decode);

        void onRenderChanged(RENDER render);
    }

    /**
     * This is the argument of setRatio and the value reported by onRatioChanged.
     */
    enum RATIO {
        //自动匹配
        VIDEO_RATIO_FIT_PARENT,
        //填满
        VIDEO_RATIO_FILL_PARENT,
        //原始大小
        VIDEO_RATIO_WRAP_CONTENT,
        //拉伸
        VIDEO_RATIO_MATCH_PARENT,
        //16:9
        VIDEO_RATIO_16_9_FIT_PARENT,
        //4:3
        VIDEO_RATIO_4_3_FIT_PARENT
    }


    /**
     * This is the argument of setCodec and the value reported by onDecodeChanged.
     */
    enum DECODE {
        //软解
        VIDEO_SOFT,
        //硬解
        VIDEO_HARD
    }

    /**
     * This is the typed form taken by setVideoType. The String overload is deprecated in its
     * favour.
     */
    enum VIDEO_TYPE {
        LIVE,
        VOD,
        LIVE_AUDIO,
        VOD_AUDIO,
        LOCAL_VIDEO,
        LOCAL_AUDIO,
        DEFAULT
    }

    /**
     * This is passed to LiveView.setVideoControl.
     */
    enum VIDEO_CONTROL {
        NONE,
        WELIVE
    }

    /**
     * This is the value reported by onRenderChanged.
     */
    enum RENDER {
        NONE,
        SURFACEVIEW,
        TEXTUREVIEW
    }

    /**
     * This is the argument of setPlayMode.
     */
    enum MODE {
        VIDEO_AUDIO,
        ONLY_AUDIO,
        ONLY_VIDEO
    }

    /**
     * This is the first argument of onPlayerStateChanged.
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

    /**
     * Inside WeLive and its nested types, the simple name Error refers to this enum and shadows
     * java.lang.Error. Code here that means the JDK class must write java.lang.Error in full.
     */
    enum Error {
        IOERROR,
        PREPARE_TIMEOUT,
        READ_FRAME_TIMEOUT,
        UNKNOWN
    }

    /**
     * This is the first argument of onPlayerInfo.
     */
    enum Info {
        //缓冲开始
        BUFFERING_START,
        //缓冲结束
        BUFFERING_END,
        //缓冲更新
        BUFFERING_UPDATE,
        //缓冲进度
        BUFFERING_PERCENT,
        //视频开始渲染
        VIDEO_RENDERING_START,
        //音频开始渲染
        AUDIO_RENDERING_START
    }

    /**
     * This adds two things to Base: setup from a WeLiveConfig and injection of the WeLiveControl
     * that draws the controls.
     */
    interface AdapterView extends Base {
        void initVideo(WeLiveConfig weLiveConfig);

        void setControlView(WeLiveControl weLiveControl);
    }

    /**
     * This adds control-bar customisation to Base. The add and replace methods carry the same
     * names as those on WeLiveControl.
     */
    interface LiveView extends Base {
        /**
         * Set up the appropriate OnControlListener
         * @param onControlListener control listener
         */
        void setOnControlListener(OnControlListener onControlListener);

        /**
         * Set the video control type
         *
         * @param videoControl VIDEO_CONTROL.NONE/WELIVE.
         */
        void setVideoControl(VIDEO_CONTROL videoControl);

        /**
         * Set the full screen state
         * @param isFull whether it is full screen
         */
        void setIsFull(boolean isFull);

        /**
         * Clear full screen operation
         */
        void clearFullEvent();

        /**
         * Clear back operation
         */
        void clearBackEvent();

        /**
         * Add a custom view on left
         * @param left left view
         */
        void addViewOnLeft(View left);

        /**
         * Add a custom view on right.
         * @param right right view
         */
        void addViewOnRight(View right);

        /**
         * Add a customview on top
         * @param top top View
         */
        void addViewOnTop(View top);

        /**
         * add a custom view on bottom
         * @param bottom bottom View
         */
        void addViewOnBottom(View bottom);

        /**
         * replace with custom top
         * @param top topView
         */
        void replaceViewOnTop(View top);

        /**
         * replace with custom BottomView
         * @param bottom BottomView
         */
        void replaceViewOnBottom(View bottom);
    }

    /**
     * This declares nothing of its own. It lets LiveView callers name the listener through WeLive
     * rather than through WeLiveControl.
     */
    interface OnControlListener extends WeLiveControl.OnControlListener {

    }
}

/*
 * Stand-in for ijkplayer's IjkMediaPlayer (package merge.tv.danmaku.ijk.media.player), which no registry
 * serves and whose work is done by its native libraries (ijkffmpeg, ijksdl, ijkplayer). This one plays
 * through the platform player (see AndroidMediaPlayer), keeps the options it is given, and reports no
 * native statistics.
 */
package merge.tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static int logLevel = IJK_LOG_DEFAULT;
    private final Map<String, Object> options = new HashMap<>();
    private float speed = 1.0f;
    private OnControlMessageListener controlMessageListener;
    private OnMediaCodecSelectListener mediaCodecSelectListener;
    private OnNativeInvokeListener nativeInvokeListener;

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        setDataSource(path);
        if (headers != null && !headers.isEmpty()) {
            mInternalMediaPlayer.reset();
            try {
                mInternalMediaPlayer.setDataSource(path, headers);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public int getSelectedTrack(int trackType) {
        try {
            return mInternalMediaPlayer.getSelectedTrack(trackType);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void selectTrack(int track) {
        mInternalMediaPlayer.selectTrack(track);
    }

    public void deselectTrack(int track) {
        mInternalMediaPlayer.deselectTrack(track);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public int getVideoDecoder() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public long getAudioCachedPackets() {
        return 0;
    }

    public long getAsyncStatisticBufBackwards() {
        return 0;
    }

    public long getAsyncStatisticBufForwards() {
        return 0;
    }

    public long getAsyncStatisticBufCapacity() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public long getSeekLoadDuration() {
        return 0;
    }

    public Bundle getMediaMeta() {
        return new Bundle();
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        controlMessageListener = listener;
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        mediaCodecSelectListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}

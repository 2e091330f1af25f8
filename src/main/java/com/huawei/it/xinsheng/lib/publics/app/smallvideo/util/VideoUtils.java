package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Frames and capture files of recorded small videos.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /** The frame at timeMs of the video, or null when it cannot be read. */
    public static Bitmap getVideoFrameAtTime(File video, long timeMs) {
        if (video == null || !video.isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** The capture picture that goes with a video: same folder and name, ".jpg". */
    public static File getCapturePathFromVideoPath(File video) {
        String name = video.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(video.getParentFile(), base + ".jpg");
    }
}

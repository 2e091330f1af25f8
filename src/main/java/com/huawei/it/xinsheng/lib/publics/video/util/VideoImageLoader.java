package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows a frame of a local video as its thumbnail; the placeholder stays until the frame is read
 * (off the main thread).
 */
public final class VideoImageLoader {

    private static volatile VideoImageLoader instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private VideoImageLoader() {
    }

    public static VideoImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoImageLoader.class) {
                if (instance == null) {
                    instance = new VideoImageLoader();
                }
            }
        }
        return instance;
    }

    /** Shows the frame at second of the video at path, scaled to width x height. */
    public void display(final ImageView imageView, final String path, final int width, final int height,
                        int placeholder, final int second) {
        imageView.setImageResource(placeholder);
        imageView.setTag(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    frame = retriever.getFrameAtTime(second * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (RuntimeException e) {
                    frame = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // already released
                    }
                }
                if (frame == null) {
                    return;
                }
                final Bitmap thumb = width > 0 && height > 0 ? ThumbnailUtils.extractThumbnail(frame, width, height) : frame;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        }, "VideoThumb").start();
    }
}

/*
 * Captures one frame of a video as a thumbnail on a background AsyncTask. start stores the
 * callback and runs the task. The task asks VideoUtils for the frame at 1000, halves its size, and
 * saves it as a quality-50 JPEG at a path derived from the video path. The callback is told of
 * start, completion with both files, or failure. cancel clears the callback first, so a task that
 * is already running reports nothing afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

public class VideoFrameLoader {
    private final File mVideoPath;
    private GetFrameTask mTask;
    private LoadVideoFrameCallback mCallback;

    public VideoFrameLoader(File videoPath) {
        mVideoPath = videoPath;
    }

    public void cancel() {
        // The callback is cleared before the task is cancelled; doInBackground and both UI hooks
        // check it, so no callback fires after this.
        mCallback = null;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    public void start(LoadVideoFrameCallback callback) {
        // Without a callback no task is started.
        if (callback == null) {
            return;
        }
        mCallback = callback;
        mTask = new GetFrameTask();
        mTask.execute();
    }

    public class GetFrameTask extends AsyncTask<Void, Void, File> {
        private GetFrameTask() {
        }

        @Override
        public void onPreExecute() {
            if (mCallback != null) {
                mCallback.onLoadVideoFrameStart();
            }
        }

        @Override
        public File doInBackground(Void... params) {
            if (mCallback == null) {
                return null;
            }
            // No frame, and the task ends with null, which onPostExecute reports as a failure.
            Bitmap videoFrameAtTime = VideoUtils.getVideoFrameAtTime(mVideoPath, 1000);
            if (videoFrameAtTime == null) return null;
            // Integer halving of each side, so a 1920×1080 frame becomes 960×540; the full-size
            // frame is recycled once copied.
            Bitmap target = Bitmap.createScaledBitmap(videoFrameAtTime,
                    videoFrameAtTime.getWidth() / 2, videoFrameAtTime.getHeight() / 2, false);
            videoFrameAtTime.recycle();
            File saveFile = VideoUtils.getCapturePathFromVideoPath(mVideoPath);
            // saveBitmap can fail without throwing, so the returned File may not exist.
            FileUtils.saveBitmap(target, Bitmap.CompressFormat.JPEG, 50, saveFile);
            return saveFile;
        }

        @Override
        public void onPostExecute(File saveFile) {
            if (mCallback != null) {
                // The task succeeds only if the capture file really exists as a regular file after
                // the save.
                if (saveFile != null && saveFile.exists() && saveFile.isFile()) {
                    mCallback.onLoadVideoFrameComplete(mVideoPath, saveFile);
                } else {
                    mCallback.onLoadVideoFrameFailure();
                }
            }
        }
    }

    public interface LoadVideoFrameCallback {
        void onLoadVideoFrameStart();

        void onLoadVideoFrameComplete(File videoPath, File capturePath);

        void onLoadVideoFrameFailure();
    }
}

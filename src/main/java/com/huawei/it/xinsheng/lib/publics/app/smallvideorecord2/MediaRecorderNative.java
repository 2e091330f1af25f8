package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

/**
 * Records each part with the platform MediaRecorder (H.264 and AAC in MP4) and, on stopRecord,
 * joins the parts into the session's output video with MediaExtractor and MediaMuxer and takes
 * the thumbnail from it, on a background thread.
 */
public class MediaRecorderNative extends MediaRecorderBase implements MediaRecorder.OnErrorListener {

    private MediaRecorder mMediaRecorder;

    private boolean mActive = true;

    /** Records the first part. */
    @Override
    public MediaObject.MediaPart startRecord() {
        if (mMediaObject == null || camera == null) {
            return null;
        }
        MediaObject.MediaPart part = mMediaObject.buildMediaPart(mCameraId);
        if (!startPart(part)) {
            mMediaObject.removePart(part, true);
            return null;
        }
        return part;
    }

    @Override
    public void setRecordState(boolean state) {
        MediaObject.MediaPart part = mMediaObject == null ? null : mMediaObject.getCurrentPart();
        if (state) {
            if (!mRecording && part != null && part.recording) {
                if (!startPart(part)) {
                    mMediaObject.removePart(part, true);
                }
            }
        } else {
            stopPart();
        }
    }

    private boolean startPart(MediaObject.MediaPart part) {
        if (camera == null || mSurfaceHolder == null) {
            return false;
        }
        try {
            camera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(mSupportedPreviewWidth, mSupportedPreviewHeight);
            mMediaRecorder.setVideoFrameRate(maxFrameRate);
            mMediaRecorder.setVideoEncodingBitRate(mVideoBitrate);
            mMediaRecorder.setOrientationHint(isFrontCamera() ? 270 : 90);
            mMediaRecorder.setOutputFile(part.mediaPath);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            part.startTime = System.currentTimeMillis();
            part.recording = true;
            mRecording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "start recording failed: " + e);
            releaseRecorder();
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(2, 0);
            }
            return false;
        }
    }

    private void stopPart() {
        MediaObject.MediaPart part = mMediaObject == null ? null : mMediaObject.getCurrentPart();
        if (part != null) {
            part.stop();
        }
        if (mMediaRecorder != null && mRecording) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // too short to hold a frame: drop the part
                if (part != null) {
                    mMediaObject.removePart(part, true);
                }
            }
        }
        mRecording = false;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Logger2.error(TAG, "camera lock: " + e);
            }
        }
    }

    @Override
    public void stopRecord() {
        stopPart();
        if (mMediaObject == null) {
            return;
        }
        final List<String> paths = new ArrayList<>();
        for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
            if (new File(part.mediaPath).length() > 0) {
                paths.add(part.mediaPath);
            }
        }
        final MediaObject media = mMediaObject;
        if (mOnEncodeListener != null) {
            mOnEncodeListener.onEncodeStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    join(paths, media.getOutputVideoPath());
                    thumbnail(media.getOutputVideoPath(), media.getOutputVideoThumbPath());
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    Logger2.error(TAG, "joining the video failed: " + e);
                    ok = false;
                }
                final boolean done = ok;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnEncodeListener == null) {
                            return;
                        }
                        if (done) {
                            mOnEncodeListener.onEncodeProgress(100);
                            mOnEncodeListener.onEncodeComplete();
                        } else {
                            mOnEncodeListener.onEncodeError();
                        }
                    }
                });
            }
        }, "SmallVideoJoin").start();
    }

    /** Writes the parts one after another into one MP4. */
    static void join(List<String> parts, String output) throws IOException {
        if (parts.isEmpty()) {
            throw new IOException("nothing recorded");
        }
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean started = false;
        try {
            for (String part : parts) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(part);
                int[] map = new int[extractor.getTrackCount()];
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("video/")) {
                        if (!started && videoTrack < 0) {
                            videoTrack = muxer.addTrack(format);
                            Integer rotation = format.containsKey("rotation-degrees") ? format.getInteger("rotation-degrees") : null;
                            if (rotation != null) {
                                muxer.setOrientationHint(rotation);
                            }
                        }
                        map[i] = videoTrack;
                    } else {
                        if (!started && audioTrack < 0) {
                            audioTrack = muxer.addTrack(format);
                        }
                        map[i] = audioTrack;
                    }
                    extractor.selectTrack(i);
                }
                if (!started) {
                    muxer.start();
                    started = true;
                }
                long lastUs = 0;
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    int track = map[extractor.getSampleTrackIndex()];
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    if (track >= 0) {
                        muxer.writeSampleData(track, buffer, info);
                    }
                    lastUs = Math.max(lastUs, extractor.getSampleTime());
                    extractor.advance();
                }
                offsetUs += lastUs + 1000000L / Math.max(1, maxFrameRate);
                } finally {
                    extractor.release();
                }
            }
        } finally {
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    /** Saves the frame at captureThumbnailsTime seconds as a JPEG. */
    static void thumbnail(String video, String thumb) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video);
            Bitmap bitmap = retriever.getFrameAtTime(captureThumbnailsTime * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime();
            }
            if (bitmap == null) {
                throw new IOException("no frame in " + video);
            }
            try (OutputStream out = new FileOutputStream(thumb)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } finally {
            retriever.release();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onVideoError(what, extra);
        }
    }

    /** The screen came back: show the preview again. */
    public void activityResume() {
        mActive = true;
        if (mPrepared && !mStartPreview && mSurfaceCreated) {
            startPreview();
        }
    }

    /** The screen went away: stop a running part. */
    public void activityStop() {
        mActive = false;
        if (mRecording) {
            stopPart();
        }
    }

    public boolean isActive() {
        return mActive;
    }

    @Override
    public void release() {
        if (mRecording) {
            stopPart();
        }
        super.release();
    }

    @Override
    public void switchCamera() {
        if (!mRecording && Camera.getNumberOfCameras() > 1) {
            super.switchCamera();
        }
    }
}

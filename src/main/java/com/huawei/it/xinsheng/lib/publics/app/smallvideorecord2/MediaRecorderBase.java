package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;

import java.io.IOException;
import java.util.List;

import z.td.component.utils.Logger2;

/**
 * The camera side of the small-video recorder: opens the camera, shows its preview on the
 * surface, switches cameras and flash. A subclass records the parts and joins them. Listeners are
 * called on the main thread.
 */
public abstract class MediaRecorderBase implements SurfaceHolder.Callback {

    protected static final String TAG = "MediaRecorder";

    /** Video settings, set from the screen's MediaRecorderConfig. */
    public static int smallVideoWidth = 480;
    public static int smallVideoHeight = 480;
    public static int maxFrameRate = 20;
    public static int minFrameRate = 8;
    public static int mVideoBitrate = 580000;
    /** The second of the video that the thumbnail shows. */
    public static int captureThumbnailsTime = 1;
    public static boolean needFullScreen;
    /** Width of the preview size in use (the camera's long side). */
    public static int mSupportedPreviewWidth = 640;
    public static int mSupportedPreviewHeight = 480;

    /** Errors of the camera or the encoder. */
    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    /** Told when the preview runs. */
    public interface OnPreparedListener {
        void onPrepared();
    }

    /** Told while the parts are joined into the final video. */
    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    protected Camera camera;

    protected Camera.Parameters mParameters;

    protected SurfaceHolder mSurfaceHolder;

    protected MediaObject mMediaObject;

    protected OnErrorListener mOnErrorListener;

    protected OnPreparedListener mOnPreparedListener;

    protected OnEncodeListener mOnEncodeListener;

    protected volatile boolean mRecording;

    protected boolean mPrepared;

    protected boolean mStartPreview;

    protected boolean mSurfaceCreated;

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        mOnEncodeListener = listener;
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static boolean isSupportFrontCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** Starts a session writing into path; the object lists its parts. */
    public MediaObject setOutputDirectory(String key, String path) {
        if (!TextUtils.isEmpty(path)) {
            mMediaObject = new MediaObject(key, path);
        }
        return mMediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        if (holder != null) {
            holder.addCallback(this);
            mSurfaceHolder = holder;
        }
    }

    /** Shows the preview as soon as the surface is there. */
    public void prepare() {
        mPrepared = true;
        if (mSurfaceCreated) {
            startPreview();
        }
    }

    protected void startPreview() {
        if (mStartPreview || mSurfaceHolder == null || !mPrepared) {
            return;
        }
        mStartPreview = true;
        try {
            camera = Camera.open(cameraIndex(mCameraId));
            mParameters = camera.getParameters();
            prepareCameraParaments();
            camera.setParameters(mParameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "camera preview failed: " + e);
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(1, 0);
            }
            releaseCamera();
        }
    }

    private static int cameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /** Picks the preview size nearest the output height on its short side, and focus and rate. */
    protected void prepareCameraParaments() {
        List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - smallVideoHeight) < Math.abs(best.height - smallVideoHeight)
                        || (size.height == best.height && size.width < best.width && size.width >= size.height)) {
                    best = size;
                }
            }
            mSupportedPreviewWidth = best.width;
            mSupportedPreviewHeight = best.height;
            mParameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mParameters.setRecordingHint(true);
    }

    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
            } catch (RuntimeException e) {
                Logger2.error(TAG, "stopPreview: " + e);
            }
            releaseCamera();
        }
        mStartPreview = false;
    }

    protected void releaseCamera() {
        if (camera != null) {
            try {
                camera.release();
            } catch (RuntimeException e) {
                Logger2.error(TAG, "camera release: " + e);
            }
            camera = null;
        }
        mStartPreview = false;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        stopPreview();
        startPreview();
    }

    /** Sets a Camera.Parameters flash mode; false when the camera does not offer it. */
    public boolean setFlashMode(String value) {
        if (camera == null || mParameters == null) {
            return false;
        }
        List<String> modes = mParameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(value)) {
            return false;
        }
        try {
            mParameters.setFlashMode(value);
            camera.setParameters(mParameters);
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "setFlashMode: " + e);
            return false;
        }
    }

    /** Starts the first part; null when recording cannot start. */
    public abstract MediaObject.MediaPart startRecord();

    /** Ends recording and joins the parts into the output video. */
    public abstract void stopRecord();

    /** Starts (true) or pauses (false) writing the current part. */
    public abstract void setRecordState(boolean state);

    /** Marks the end time of the current part. */
    public void setStopDate() {
        if (mMediaObject != null && mMediaObject.getCurrentPart() != null) {
            mMediaObject.getCurrentPart().stop();
        }
    }

    public void release() {
        stopPreview();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        mSurfaceCreated = true;
        if (mPrepared && !mStartPreview) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        mSurfaceCreated = false;
    }
}

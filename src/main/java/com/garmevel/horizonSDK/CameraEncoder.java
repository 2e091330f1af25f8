/*
 * Runs a dedicated looper thread that owns the camera, an EGL context and the SurfaceTexture that
 * receives preview frames; most public methods only post messages to EncoderHandler, which calls
 * the private methods on that thread. Each frame is latched in renderFrame, paired by timestamp
 * with horizon parameters from FrameParametersManager, drawn to the attached preview renderer and,
 * while recording, drawn through FullFrameRect into the video encoder's input surface. Photos and
 * snapshots are turned into JPEG files on a separate photo HandlerThread so frame rendering
 * continues. Results go out as EventBus events and as callbacks posted to the main thread for the
 * preview view. The constructor blocks until the encoder thread has EGL and a running looper, and
 * release() blocks until that thread has torn everything down and exited.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.media.ExifInterface;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.eventbus.EventBus;
import com.garmevel.horizonSDK.Utils.BitmapUtils;
import com.garmevel.horizonSDK.Utils.CameraUtils;
import com.garmevel.horizonSDK.Utils.ExifUtils;
import com.garmevel.horizonSDK.Utils.FileUtils;
import com.garmevel.horizonSDK.Utils.Utils;
import com.garmevel.horizonSDK.av.Muxer;
import com.garmevel.horizonSDK.av.VideoEncoderCore;
import com.garmevel.horizonSDK.events.FrameDroppedEvent;
import com.garmevel.horizonSDK.events.PhotoCapturedEvent;
import com.garmevel.horizonSDK.events.PreviewFailedToStartEvent;
import com.garmevel.horizonSDK.events.PreviewHasBeenRunningEvent;
import com.garmevel.horizonSDK.events.PreviewStartedEvent;
import com.garmevel.horizonSDK.events.PreviewStoppedEvent;
import com.garmevel.horizonSDK.events.PreviewWillStopEvent;
import com.garmevel.horizonSDK.events.SnapshotCapturedEvent;
import com.garmevel.horizonSDK.gles.EglCore;
import com.garmevel.horizonSDK.gles.EglSurfaceBase;
import com.garmevel.horizonSDK.gles.Filters;
import com.garmevel.horizonSDK.gles.FullFrameRect;
import com.garmevel.horizonSDK.gles.GlUtil;
import com.garmevel.horizonSDK.gles.Texture2dProgram;
import com.garmevel.horizonSDK.gles.WindowSurface;
import com.garmevel.horizonSDK.hEngine.ClockConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * <p/>
 * Manages camera preview and recording. Runs in own thread.
 */
public class CameraEncoder implements SurfaceTexture.OnFrameAvailableListener, CameraController, Runnable {

    private static final String TAG = "CameraEncoder";

    /**
     * Milliseconds after a successful, non-persistent tap-to-focus before the default focus mode
     * is restored.
     */
    public final int TAP_TO_FOCUS_TIMEOUT = 2000;
    /**
     * Milliseconds handleTapToFocus waits for an autofocus callback before giving up and restoring
     * the default focus mode.
     */
    public final int TAP_TO_FOCUS_FAIL_TIMEOUT = 3000;
    /**
     * Background thread for JPEG encoding and file writes in takePhoto and saveSnapshot; it is
     * quit in teardownEncoder, which also drops any queued work.
     */
    private HandlerThread photoThread;
    private Handler photoHandler;
    /**
     * Receives the per-frame horizon angle in degrees and the inverse of the second frame
     * parameter from renderFrame; cleared once the encoder loop exits.
     */
    private HVTCamera hvtCamera;
    /**
     * Supplies frame parameters by timestamp (index 0 is an angle in radians, as renderFrame
     * converts it with toDegrees) and is told the camera resolution, camera id, output size and
     * recording state.
     */
    public FrameParametersManager mFrameParametersManager;
    /**
     * Mode actually used on the encoder thread for focus and recording-hint decisions; it changes
     * only through MSG_SET_MODE, while cameraMode is the caller-side copy used for deduplication.
     */
    private HVTVars.CameraMode effectiveCameraMode = HVTVars.CameraMode.AUTO;
    private HVTVars.CameraMode cameraMode = HVTVars.CameraMode.AUTO;
    /**
     * Camera-to-screen angle in radians, recomputed on preview open and on screen-angle updates,
     * and added to the frame's horizon angle before it is reported to hvtCamera.
     */
    private float cameraRotation;
    /**
     * Refilled from the SurfaceTexture for every latched frame and passed to both the preview
     * renderer and the recording FullFrameRect.
     */
    private float[] textureMatrix = new float[16];
    /**
     * External OES texture the camera streams into; created in initEgl and deleted in
     * releaseEglResources.
     */
    private int textureId;
    private SurfaceTexture cameraTexture;
    /**
     * Preview size chosen in openCamera; renderers and FullFrameRect receive it as the source
     * dimensions.
     */
    private Size sourceSize;
    /**
     * Set when the recording FullFrameRect must have its sizes re-applied, after startVideoEncoder
     * or a filter change; consumed by the next recorded frame.
     */
    private boolean sizeChanged;
    /**
     * True from a tap-to-focus request until the default focus mode is restored; while true,
     * updateFocusMode leaves focus alone unless the recording hint changed.
     */
    private boolean tapToFocusPending;
    /**
     * Rect of the latest tap; the autofocus callback compares it by reference to tell a retry of
     * this tap from a newer tap.
     */
    private Rect focusArea;
    /**
     * Wall-clock milliseconds of the latest tap, used for the 500 ms retry window in
     * handleTapToFocus.
     */
    private long tapToFocusTime;

    // Connections to other objects
    private Handler mainHandler;
    /**
     * Set and cleared on the caller's thread; every main-thread callback checks it for null before
     * use because it may be cleared meanwhile.
     */
    private CameraViewListener previewView;
    private Context context;
    /**
     * Guards rendererDetached; detachPreviewView waits on it until the encoder thread has dropped
     * the renderer.
     */
    private final Object rendererLock = new Object();
    /**
     * Renderer of the attached view; it is drawn to only on the encoder thread and only after
     * isRendererReady() returns true.
     */
    private HVTRenderer previewRenderer;
    private EventBus eventBus;
    private boolean rendererDetached;
    /**
     * Read on the encoder thread for recording and on the photo thread when a photo is saved.
     */
    private boolean watermarkEnabled;
    /**
     * Caller-side value; the encoder thread keeps its own copy as recordingLocked.
     */
    private boolean compatibilityMode;

    // Encoder thread control
    private final Object threadLock = new Object();
    /**
     * Created by the encoder thread in run() and set back to null when its loop ends; volatile so
     * caller threads see each change.
     */
    private volatile EncoderHandler encoderHandler;
    /**
     * Set before the encoder thread starts and cleared after its loop ends; release() waits for it
     * to become false.
     */
    private boolean threadRunning;
    /**
     * Set by a runnable posted in run(), so it turns true only once Looper.loop() is actually
     * dispatching; startEncoderThread waits for it.
     */
    private boolean threadReady;
    /**
     * False before initEgl and after releaseEglResources; renderFrame then only drains the texture
     * without drawing.
     */
    private boolean eglReady;

    // EGL resources
    private EglCore eglCore;
    /**
     * Tiny pbuffer surface made current whenever the context needs a surface and no window surface
     * is in use.
     */
    private EglSurfaceBase offscreenSurface;
    /**
     * Window surface over the video encoder's input; it exists only from startVideoEncoder until
     * the recording stops.
     */
    private WindowSurface recordSurface;
    /**
     * Draws the camera texture levelled onto recordSurface; created and released together with it.
     */
    private FullFrameRect fullFrameRect;

    // Camera resources
    private Camera camera;
    /**
     * Last parameters posted by the encoder thread and assigned on the main thread; null means no
     * opened camera has reported yet, which setCamera uses to decide whether to restart the
     * camera.
     */
    private Camera.Parameters cameraParameters;
    /**
     * Facing actually opened, which may differ from cameraFacing when openCamera fell back to the
     * other side; -1 when no camera is open.
     */
    private int activeCameraFacing;
    /**
     * Index of the open camera, or -1; angle and geometry updates are skipped while it is -1.
     */
    private int cameraId;
    /**
     * Requested facing from setCamera; openCamera may end up using the opposite one.
     */
    private int cameraFacing;
    private Size cameraVideoSize;
    private Size cameraPictureSize;
    private Size outputMovieSize;
    /**
     * True from a successful startPreview until releaseCamera; focus-mode updates for mode or lock
     * changes run only while it is true.
     */
    private boolean previewRunning;
    /**
     * Recording hint currently applied to the camera; updateRecordingHint restarts the preview
     * only when isVideoMode() differs from it.
     */
    private boolean recordingHint;
    private boolean tapToFocusSupported;
    /**
     * Handed to the renderer together with the encoder looper in attachPreviewView;
     * prepareRenderer sets up the renderer's GL with this encoder's EglCore and the current camera
     * geometry.
     */
    public HVTRendererHost rendererListener = new HVTRendererHost() {
        @Override
        public void prepareRenderer(HVTRenderer renderer) {
            prepareRendererGl(renderer);
        }

        @Override
        public void destroyRenderer(HVTRenderer renderer) {
            renderer.destroyGL();
        }
    };
    private boolean zoomSupported;
    /**
     * Written by ZoomHandler on the encoder thread; applyZoom copies it to the camera after each
     * rendered frame.
     */
    private int requestedZoom;
    private int currentZoom;
    private ZoomHandler zoomHandler;
    /**
     * Created afresh on each preview open; converts SurfaceTexture timestamps to Unix nanoseconds
     * and back for the encoder presentation time.
     */
    private ClockConverter clockConverter;
    /**
     * Output size on the encoder thread, set through MSG_SET_OUTPUT_MOVIE_SIZE; it drives the
     * renderer output, the recording size and the aspect ratio of levelled photos.
     */
    private Size renderSize;
    /**
     * Last screen angle received; stored even without a camera so openPreview and
     * prepareRendererGl can use it later.
     */
    private int screenAngle;
    private Size photoSize;
    /**
     * Upper bound of the preview fps range in the Camera API's fps×1000 units; configureRecording
     * divides it by 1000 for the encoder.
     */
    private int previewFpsMax;

    // Camera settings
    private String requestedFlashMode;
    /**
     * Flash mode last written to the camera; setFlashModeInternal returns early when the request
     * equals it.
     */
    private String appliedFlashMode;
    /**
     * Caller-side value, used only to skip duplicate requests before they are queued.
     */
    private String desiredFlashMode;

    /**
     * Filter currently in fullFrameRect; starting at -1 while desiredFilter is 0 makes the first
     * recorded frame apply the desired filter.
     */
    private int appliedFilter;
    private int desiredFilter;
    /**
     * Derived from activeCameraFacing in openCamera; passed to renderers and flips the sign of the
     * photo levelling angle.
     */
    private boolean frontFacing;

    // Recording state
    private boolean recording;
    private boolean encoderStopped;
    /**
     * Set by MSG_STOP_RECORDING; the next recorded frame is still drawn and submitted, and only
     * then is the encoder drained and released.
     */
    private boolean stopPending;
    /**
     * Encoder-thread copy of compatibilityMode; while true isVideoMode() returns false, so the
     * recording hint stays off.
     */
    private boolean recordingLocked;
    private VideoEncoderCore videoEncoder;
    /**
     * Frames rendered since the last preview open; the fifth one triggers
     * PreviewHasBeenRunningEvent.
     */
    private long frameCount;
    /**
     * Unix nanosecond time of the last rendered frame, used for the dropped-frame check and to
     * pick photo parameters.
     */
    private long lastFrameTime;
    /**
     * Bound to the encoder looper and used only for focus timeouts, so
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    private Handler focusHandler;

    /**
     * Seeds ids and facings to -1 and every flash mode to off, starts the photo thread, and
     * finally starts the encoder thread, blocking until it has created encoderHandler and an EGL
     * context.
     */
    public CameraEncoder(Context context, EventBus eventBus, FrameParametersManager frameParamsManager, HVTCamera hvtCamera) {
        this.context = context;
        this.eventBus = eventBus;
        this.hvtCamera = hvtCamera;
        this.effectiveCameraMode = cameraMode;
        activeCameraFacing = -1;
        cameraId = -1;
        cameraFacing = -1;
        appliedFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        requestedFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        desiredFlashMode = Camera.Parameters.FLASH_MODE_OFF;

        appliedFilter = -1;
        desiredFilter = 0;

        photoThread = new HandlerThread("com.garmevel.horizonSDK.CameraEncoder - Photo processing");
        photoThread.start();
        photoHandler = new Handler(photoThread.getLooper());

        mFrameParametersManager = frameParamsManager;

        mainHandler = new Handler(Looper.getMainLooper());

        // Once this returns encoderHandler is non-null, so the public methods below can send
        // messages immediately after construction.
        startEncoderThread();
    }

    // Client calls
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set a PreviewView for the encoder.
     * When registered, the encoder will send information about events, camera parameters and instruct
     * the view to release the camera when necessary
     * @param view The view to use for previews
     */
    public void attachPreviewView(final CameraViewListener view) {
        Preconditions.checkNotNull(view);

        // Only re-adding the same view is rejected; any other view simply takes the place of
        // previewView.
        if (view == previewView) {
            throw new RuntimeException("PreviewView is already added.");
        }

        previewView = view;

        previewView.onViewAttached(this);
        // If a camera has already reported its parameters the view gets them now; otherwise it
        // receives them when postCameraParameters runs.
        if (cameraParameters != null) previewView.setCameraParams(cameraParameters);

        final HVTRenderer renderer = view.getRenderer();

        // The renderer gets the GL host and the encoder looper before the attach message is
        // queued, so its GL requests can be served on the encoder thread.
        renderer.onRendererWillBeAttached(rendererListener, encoderHandler.getLooper());

        // attachRenderer runs later on the encoder thread and prepares GL right away only if the
        // renderer surface is already ready.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_ATTACH_RENDERER, renderer));
    }

    /**
     * Captures a photo and saves it to the supplied file
     * @param file The file to save the photo to
     */
    public void capturePhoto(File file) {
        // Ignored once the encoder thread has exited and encoderHandler is null; takePhoto throws
        // on the encoder thread if recording is active.
        if (encoderHandler != null) {
            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_PHOTO_CAPTURE, file));
        }
    }

    /**
     * Saves the current recorded frame to the supplied file
     * @param file The file to save the snapshot to
     */
    public void captureSnapshot(File file) {
        // saveSnapshot reads back the recording surface, so a file is written only while a
        // recording is in progress.
        if (encoderHandler != null) {
            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SNAPSHOT_CAPTURE, file));
        }
    }

    /**
     * Unsets the specified CameraPreviewView
     * @param view The view to unset
     */
    public void detachPreviewView(HVTView view) {
        Preconditions.checkNotNull(view);

        if (view != previewView) {
            throw new RuntimeException("Preview was not added.");
        }

        previewView.onViewDetached();
        previewView = null;

        HVTRenderer renderer = view.getRenderer();

        // Reset before sending, so the wait below can only end on the notify issued for this
        // detach.
        rendererDetached = false;
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_DETTACH_RENDERER, view.getRenderer()));

        //Block until we get confirmation that the renderer was detached, avoiding a race between the previewView
        //removing the view from Android, and the recording thread still relying on the renderer Surface.
        synchronized (rendererLock) {
            // Looping on the flag covers spurious wakeups; an interrupt is only printed and the
            // wait resumes.
            while (!rendererDetached) {
                try {
                    rendererLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs only after the encoder thread has destroyed the renderer's GL and dropped its
        // reference.
        renderer.onRendererDetached();
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * @return The current camera mode
     */
    public HVTVars.CameraMode getCameraMode() {
        return cameraMode;
    }

    public Size getCameraPictureSize() {
        return cameraPictureSize;
    }

    public Size getCameraVideoSize() {
        return cameraVideoSize;
    }

    public boolean getCompatibilityMode() {
        return compatibilityMode;
    }

    public String getDesiredFlashMode() {
        return desiredFlashMode;
    }

    public Size getOutputMovieSize() {
        return outputMovieSize;
    }

    /**
     * Runs on the encoder thread through MSG_SET_OUTPUT_MOVIE_SIZE and throws if recording is
     * active; otherwise updates renderSize and pushes it to the frame-parameter manager and to a
     * ready renderer.
     */
    public void handleSetOutputMovieSize(Size newsize) {
        // Changing the output size while recording is not allowed
        if (recording) {
            throw new RuntimeException("Can't change outputMovieSize while recording");
        }
        renderSize = newsize;
        mFrameParametersManager.setOutputSize(renderSize);
        if (previewRenderer != null && previewRenderer.isRendererReady()) {
            previewRenderer.setOutputSize(renderSize.getWidth(), renderSize.getHeight());
        }
    }

    /**
     * When the callback arrives on the encoder thread the frame is rendered directly; from any
     * other thread it is queued as MSG_FRAME_AVAILABLE, so rendering and GL work always stay on
     * the encoder thread.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        //May be called on any thread
            if (Thread.currentThread() == encoderHandler.getLooper().getThread()) {
                //Called directly from the encoder thread
                renderFrame(surfaceTexture);
            } else {
                //Called on separate - schedule message for the encoder thread
                encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE, surfaceTexture));
            }
    }

    /**
     * Prepares things for recording.
     * @param muxer The muxer used for encoding.
     * @param profile The profile used for recording, including bitrate, etc.
     */
    public void prepareRecording(Muxer muxer, HVTCamcorderProfile profile) {
        // Only configures the encoder; messages are handled in order, so this must be sent before
        // startRecording or renderFrame will find no recording surface when recording turns true.
        RecordingParams params = new RecordingParams();
        params.muxer = muxer;
        params.profile = profile;
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_CONFIGURE_RECORDING, params));
    }

    /**
     * Stops the encoder thread and waits until it has released its resources.
     */
    public void release() {
        // The view is detached first so no later main-thread callback reaches it.
        if (previewView != null) {
            previewView.onViewDetached();
            previewView = null;
        }

        // MSG_RELEASE runs teardownEncoder, which quits the looper; run() then clears
        // threadRunning and notifies, ending this wait.
        synchronized (threadLock) {
            if (encoderHandler != null) {
                encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_RELEASE));
                while (threadRunning) {
                    try {
                        threadLock.wait();
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }

        // The renderer is told last, after the encoder thread has already destroyed its GL in
        // teardownEncoder.
        if (previewRenderer != null) {
            previewRenderer.onRendererDetached();
            previewRenderer = null;
        }
    }

    /**
     * Runs on the encoder thread; pending focus timeouts are removed first so none fires after the
     * reset.
     */
    @Override
    public void requestDefaultFocusMode() {
        encoderHandler.post(new Runnable() {
            @Override
            public void run() {
                focusHandler.removeCallbacksAndMessages(null);
                setCameraDefaultFocusMode(false);
            }
        });
    }

    /**
     * Time and rect are stored on the encoder thread before the first attempt, so the autofocus
     * callback can recognise a retry of this same tap.
     */
    @Override
    public void requestTapToFocus(final Rect focusRect, final boolean persistFocus) {
        encoderHandler.post(new Runnable() {
            @Override
            public void run() {
                tapToFocusTime = System.currentTimeMillis();
                focusArea = focusRect;
                handleTapToFocus(focusRect, persistFocus);
            }
        });
    }

    /**
     * Only records the level; applyZoom writes it after the next rendered frame, so several
     * requests between two frames collapse into the last one.
     */
    @Override
    public void requestZoom(int level) {
        zoomHandler.sendMessage(zoomHandler.obtainMessage(EncoderHandler.SET_ZOOM_LEVEL, level));
    }

    /**
     * This is the entry point for the encoder thread.
     */
    @Override
    public void run() {
        // Establish a Looper for this thread, and set up a Handler that will dispatch
        // messages back to us.  Associate the encoderHandler with the Looper.
        Looper.prepare();
        // All objects the public methods rely on are created while holding threadLock; the ready
        // flag is set from a posted runnable, so the waiting constructor resumes only once the
        // loop below is dispatching.
        synchronized (threadLock) {
            encoderHandler = new EncoderHandler(this);
            // A Handler built with no argument binds to the looper prepared on this thread, as
            // does ZoomHandler.
            focusHandler = new Handler();
            zoomHandler = new ZoomHandler();
            // EGL is set up here so the context and the camera SurfaceTexture belong to the
            // encoder thread.
            initEgl();
            encoderHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (threadLock) {
                        threadReady = true;
                        threadLock.notify();
                    }
                }
            });
        }

        // Enter the message loop. When we quit the Looper we will
        // unwind and terminate the thread.
        Looper.loop();

        // Reached only after teardownEncoder has quit the looper.
        hvtCamera = null;
        mFrameParametersManager = null;

        // Clearing the handlers turns the null-checked client calls into no-ops; the notify wakes
        // release().
        synchronized (threadLock) {
            threadRunning = false;
            threadReady = false;
            encoderHandler = null;
            focusHandler = null;
            photoHandler = null;
            zoomHandler = null;
            threadLock.notify();
        }
    }

    /**
     * Sets camera face and sizes, and restarts preview when needed.
     */
    public void setCamera(HVTCameraParameters params) {

        // Stored on the caller thread; the output movie size is reset to the video size every time
        // this is called.
        cameraFacing = params.cameraFacing;
        cameraVideoSize = params.videoSize;
        cameraPictureSize = params.pictureSize;

        //Set output movie size to camera size initially
        setOutputMovieSize(cameraVideoSize);

        // Restarts only if a camera has already reported parameters; otherwise startRunning opens
        // it. Stop is queued before start and handled in that order, so openCamera never finds a
        // camera still open.
        if (cameraParameters != null) {
            resetCameraParameters();

            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_CAMERA_STOP));
            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_CAMERA_START, params));
        }
    }

    /**
     * Runs on the encoder thread, also from focus timeouts and autofocus callbacks. It clears
     * tapToFocusPending on every path, including no camera and no autofocus support; with
     * forceDisableAfRegion true, as right after preview start, it keeps focus areas, skips
     * cancelAutoFocus and posts no main-thread callback.
     */
    public void setCameraDefaultFocusMode(boolean forceDisableAfRegion) {
        //Called from camera thread
        if (camera == null) {
            tapToFocusPending = false;
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        String nextFocusMode = selectFocusMode(parameters);
        if (nextFocusMode == null) {
            tapToFocusPending = false;
            return;
        }

        if (!forceDisableAfRegion) {
            camera.cancelAutoFocus();
            parameters.setFocusAreas(null);
        }

        parameters.setFocusMode(nextFocusMode);

        // A rejected parameter set is only logged; the pending flag is still cleared below.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to set focus mode" + e);
        }

        tapToFocusPending = false;

        //Post callback on main thread to notify that the focus was set to default
        if (!forceDisableAfRegion) postFocusDefaultCallback();
    }

    /**
     * Sets the new desired camera mode
     *
     * @param cameraMode The new mode
     */
    public void setCameraMode(HVTVars.CameraMode cameraMode) {
        // Deduplicated on the caller side; the encoder thread applies the mode in
        // setEffectiveMode.
        if (cameraMode == this.cameraMode) return;
        this.cameraMode = cameraMode;

        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SET_MODE, cameraMode));
    }

    /**
     * The encoder thread stores this value as recordingLocked, which keeps the recording hint off.
     */
    public void setCompatibilityMode(boolean compatibilityMode) {
        if (compatibilityMode == this.compatibilityMode) return;

        this.compatibilityMode = compatibilityMode;
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SET_COMPATIBILITY_MODE, compatibilityMode));
    }

    /**
     * A null flashMode throws here. Only the desired value is deduplicated; setFlashModeInternal
     * separately skips modes already applied to the camera.
     */
    public void setDesiredFlashMode(String flashMode) {
        if (!flashMode.equals(desiredFlashMode)) {
            desiredFlashMode = flashMode;

            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SET_FLASH, flashMode));
        }
    }

    /**
     * Takes effect on the encoder thread in handleSetOutputMovieSize, which throws if recording is
     * active.
     */
    public void setOutputMovieSize(Size outputMovieSize) {
        // Set it locally too
        this.outputMovieSize = outputMovieSize;
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SET_OUTPUT_MOVIE_SIZE, outputMovieSize));
    }

    /**
     * Tells the video recorder what the current screen angle is (in relation to the actual screen
     * rotation).
     */
    public void setScreenAngle(final int angle) {

        // applyScreenAngle stores the angle even with no camera open, so a later preview start
        // uses it.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_ANGLE_UPDATE, angle));
    }

    public void setWatermarkEnabled(final boolean watermarkEnabled) {
        // Applied on the encoder thread to the recording FullFrameRect if one exists, and read by
        // the next photo.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_SET_WATERMARK_ENABLED, watermarkEnabled));
    }

    // Asks the encoder thread to start recording
    public void startRecording() {
        // beginRecording only sets the flag; prepareRecording must already have been queued so the
        // recording surface exists.
        if (encoderHandler != null)
            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_START_RECORDING));
    }

    /**
     * Starts the camera capture with the current camera parameters.
     */
    public void startRunning() {
        // Requires setCamera first; the stored request is sent as MSG_CAMERA_START, where
        // openCamera may fall back to the other facing.
        if (cameraVideoSize == null) {
            throw new RuntimeException("startRunning() called before setting camera parameters");
        }

        HVTCameraParameters params =
                new HVTCameraParameters(cameraFacing, cameraVideoSize, cameraPictureSize);
        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_CAMERA_START, params));
    }

    // Asks the encoder thread to stop recording
    public void stopRecording() {
        // Only flags the stop; the next recorded frame still reaches the encoder before it is
        // drained.
        if (encoderHandler != null) {
            encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
        }
    }

    /**
     * Stops (pauses) camera preview.
     */
    public void stopRunning() {
        // cameraParameters is cleared and the view told the camera is released on the caller
        // thread, before the encoder thread actually releases the camera.
        resetCameraParameters();

        encoderHandler.sendMessage(encoderHandler.obtainMessage(EncoderHandler.MSG_CAMERA_STOP));
    }

    // Methods which run on the encoder thread
    //////////////////////////////////////////////////////////////////////////////////////////////
    private void flagStopRecording() {
        stopPending = true;
    }

    /**
     * Release encoder resources.
     */
    private void releaseEncoder() {
        teardownEncoder();
    }

    /**
     * Final teardown for MSG_RELEASE: renderer GL, recording surface, camera texture and EGL, the
     * photo thread, then the encoder looper. It throws if a video encoder is still live, so any
     * recording must have finished first.
     */
    private void teardownEncoder() {
        if (videoEncoder != null) {
            throw new RuntimeException("Encoder wasn't released");
        }

        if (previewRenderer != null && previewRenderer.isRendererReady())
            previewRenderer.destroyGL();

        releaseEglResources();

        photoHandler.removeCallbacksAndMessages(null);
        photoThread.quit();

        // Quitting the looper lets run() continue past Looper.loop() into its cleanup.
        Looper.myLooper().quit();
    }

    /**
     * Prepares EGL with an offscreen surface and the camera texture.
     */
    private void initEgl() {
        eglCore = new EglCore(null, 1);

        // dont need a real surface, but we have to have some surface to use, so we make
        // a dummy one
        offscreenSurface = new EglSurfaceBase(eglCore);
        offscreenSurface.createOffscreenSurface(2, 2);
        offscreenSurface.makeCurrent();

        // create a texture and attach it to a SurfaceTexture for camera previews to go to
        textureId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // The camera preview is directed at this texture in openPreview, so it must exist before
        // any camera is started.
        cameraTexture = new SurfaceTexture(textureId);

        // want notification of new camera frames
        cameraTexture.setOnFrameAvailableListener(this);

        // Set last, so renderFrame draws only once the surface, texture and listener are all in
        // place.
        eglReady = true;
    }

    /**
     * eglReady goes false first so frames arriving during teardown are only drained. The offscreen
     * surface is made current so the texture is deleted in a live context, and it is released
     * before the EglCore it depends on.
     */
    private void releaseEglResources() {
        eglReady = false;

        releaseRecordingSurface();

        if (cameraTexture != null) {
            offscreenSurface.makeCurrent();
            GlUtil.deleteTexture(textureId);
            cameraTexture.release();
            cameraTexture = null;

            offscreenSurface.releaseEglSurface();
            offscreenSurface = null;
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * fullFrameRect and recordSurface are always created and released together, so recordSurface
     * alone gates both.
     */
    private void releaseRecordingSurface() {
        if (recordSurface != null) {
            fullFrameRect.release();
            fullFrameRect = null;

            recordSurface.release();
            recordSurface = null;
        }
    }

    /**
     * No-op when no camera is open. PreviewWillStopEvent is posted only if the preview was
     * running, PreviewStoppedEvent whenever a camera was open; focus timeouts and queued zoom
     * messages are dropped so none act after release.
     */
    private void releaseCamera() {
        if (camera != null) {
            if (previewRunning) {
                eventBus.post(new PreviewWillStopEvent());
            }
            camera.stopPreview();
            previewRunning = false;
            camera.release();
            camera = null;
            cameraId = -1;
            recordingHint = false;
            tapToFocusSupported = false;
            focusHandler.removeCallbacksAndMessages(null);
            zoomSupported = false;
            zoomHandler.removeCallbacksAndMessages(null);
            eventBus.post(new PreviewStoppedEvent());
        }
    }

    /**
     * If the recording hint changed the preview was restarted, so focus is always reset; otherwise
     * it is reset only when no tap-to-focus is in progress, so a user's tap survives a mode
     * change.
     */
    private void updateFocusMode() {
        if (updateRecordingHint()) {
            setCameraDefaultFocusMode(false);
        }
        else if (!tapToFocusPending) {
            setCameraDefaultFocusMode(false);
        }
    }

    /**
     * Runs on the caller thread; the view is told at once, before the encoder thread releases the
     * camera.
     */
    private void resetCameraParameters() {
        cameraParameters = null;
        if (previewView != null) previewView.onCameraReleased();
    }

    /**
     * Tells the view on the main thread that focus is back to default.
     */
    private void postFocusDefaultCallback() {
        //Called from camera thread

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewView != null) {
                    previewView.onFocusSetToDefault();
                }
            }
        });
    }

    /**
     * Runs after every rendered frame. Without a camera or zoom support both values snap to 0, so
     * the warning is logged once per request rather than every frame; for example a request of 3
     * on a camera without zoom logs once, then later frames return early.
     */
    private void applyZoom() {
        if (requestedZoom == currentZoom) return;

        if (camera != null && zoomSupported) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(requestedZoom);
            camera.setParameters(parameters);

            currentZoom = requestedZoom;
        } else {
            if (camera == null) {
                Log.w(TAG, "Can't set zoom when camera is null");
            } else {
                Log.w(TAG, "Can't set zoom in camera that does not support it.");
            }
            currentZoom = requestedZoom = 0;
        }
    }

    /**
     * PICTURE is never video, VIDEO always is, AUTO only while recording, and the compatibility
     * lock forces false; for example AUTO with recording true and recordingLocked false gives
     * true.
     */
    private boolean isVideoMode() {
        boolean videoMode = effectiveCameraMode != HVTVars.CameraMode.PICTURE &&
                (effectiveCameraMode == HVTVars.CameraMode.VIDEO || (effectiveCameraMode == HVTVars.CameraMode.AUTO && recording));
        return !recordingLocked && videoMode;
    }

    /**
     * Returns false without touching the camera when the hint already matches; otherwise it
     * applies the new hint with the matching fps range and restarts the preview, using camera
     * directly.
     */
    private boolean updateRecordingHint() {
        boolean videoMode = isVideoMode();

        if (videoMode == recordingHint) return false;

        recordingHint = videoMode;

        // The device check only decides whether the preview stops before or after the new
        // parameters are set; in both cases it is started again below.
        if (!Utils.isNexus5()) camera.stopPreview();

        Camera.Parameters params = camera.getParameters();
        params.setRecordingHint(recordingHint);

        int[] fpsRange = CameraUtils.getMaxSupportedPreviewFpsRange(params, recordingHint);
        params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);

        // A failure is logged and the preview still restarts, and the method still reports a
        // change.
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            Log.e(TAG, "Failed to set recording hint", e);
        }

        if (Utils.isNexus5()) camera.stopPreview();

        camera.startPreview();

        return true;
    }

    /**
     * recording is set first so isVideoMode and selectFocusMode see it; in AUTO mode this switches
     * to the video hint and continuous-video focus.
     */
    private void beginRecording() {
        recording = true;
        updateFocusMode();
        mFrameParametersManager.setIsRecording(recording);
    }

    /**
     * Pixels are read on the encoder thread, where the recording context can be made current; the
     * buffer and size then go to the photo thread for bitmap conversion and a quality-90 JPEG. The
     * event carries the file from FileUtils.getSafeFile, which is the one written, and no event is
     * posted if the file cannot be opened.
     */
    private void saveSnapshot(final File file) {
        if (recordSurface == null) return;

        recordSurface.makeCurrent();
        final ByteBuffer pixels = recordSurface.saveFrame();
        final int width = recordSurface.getWidth();
        final int height = recordSurface.getHeight();

        photoHandler.post(new Runnable() {
            @Override
            public void run() {

                File safeFile = FileUtils.getSafeFile(file);
                BufferedOutputStream os = null;

                try {

                    Bitmap rawBitmap = BitmapUtils.bitmapFromGLBuffer(pixels, width, height);

                    os = new BufferedOutputStream(new FileOutputStream(safeFile));
                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    rawBitmap.recycle();

                    if (eventBus != null) eventBus.post(new SnapshotCapturedEvent(safeFile));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


    }

    /**
     * Up to three attempts, each failure followed by a 500 ms sleep; on success the camera field
     * is set and the loop ends. After the third failure camera stays null, and an interrupt only
     * restores the thread's interrupt flag.
     */
    private void openCameraById(int id) {
        int cameraOpenTries = 0;

        while (true) {
            try {
                camera = Camera.open(id);
                break;
            } catch (RuntimeException e) {

            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }

            if (++cameraOpenTries == 3) {
                break;
            }
        }
    }

    /**
     * Runs on the encoder thread; the flag is set under the lock and notifyAll wakes
     * detachPreviewView, which is blocked waiting for it.
     */
    private void detachRenderer(HVTRenderer renderer) {
        //Called from camera thread
        if (renderer != previewRenderer) {
            throw new RuntimeException("PreviewRenderer was not added.");
        }

        if (previewRenderer.isRendererReady()) {
            previewRenderer.destroyGL();
        }
        previewRenderer = null;

        synchronized (rendererLock) {
            rendererDetached = true;
            rendererLock.notifyAll();
        }
    }

    /**
     * Runs on the encoder thread. With a camera open the renderer also receives source size,
     * output size and camera-to-screen angle; otherwise openPreview supplies them once the camera
     * opens.
     */
    private void prepareRendererGl(HVTRenderer renderer) {
        //Called from camera thread

        renderer.prepareGL(eglCore);

        if (cameraId != -1) {
            renderer.setSourceSize(sourceSize.getWidth(), sourceSize.getHeight(), frontFacing);
            renderer.setOutputSize(renderSize.getWidth(), renderSize.getHeight());
            renderer.setCameraToScreenAngle(CameraUtils.getCameraToScreenAngle(cameraId, screenAngle));
        }
    }

    /**
     * Stores the angle even with no camera; with one open it converts it to a camera-to-screen
     * angle, keeps the radian form for renderFrame, and updates a ready renderer.
     */
    private void applyScreenAngle(int screenAngle) {
        //Called from camera thread

        this.screenAngle = screenAngle;

        if (cameraId == -1) return;

        int cameraToScreenAngle = CameraUtils.getCameraToScreenAngle(cameraId, screenAngle);
        cameraRotation = (float) Math.toRadians(cameraToScreenAngle);

        if (previewRenderer != null && previewRenderer.isRendererReady()) {
            previewRenderer.setCameraToScreenAngle(cameraToScreenAngle);
        }
    }

    /**
     * Delivered on the main thread; handleTapToFocus calls this only on success, passing
     * persistFocus.
     */
    private void postAutoFocusResult(final boolean success) {
        //Called from camera thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewView != null) {
                    previewView.onAutoFocusSuccessful(success);
                }
            }
        });
    }

    /**
     * Refreshes focus and hint only while the preview runs; openCamera reads the lock through
     * isVideoMode on the next open.
     */
    private void applyRecordingLocked(boolean newRecordingLocked) {
        //Called from camera thread
        recordingLocked = newRecordingLocked;
        if (previewRunning) updateFocusMode();
    }

    /**
     * Applies at once to an active recording; startVideoEncoder reads the field for later
     * recordings.
     */
    private void applyWatermarkEnabled(boolean watermarkEnabled) {
        //Called from camera thread
        this.watermarkEnabled = watermarkEnabled;
        if (fullFrameRect != null) fullFrameRect.setWatermarkEnabled(watermarkEnabled);
    }

    /**
     * The parameters are assigned on the main thread and then handed to the view if one is
     * attached.
     */
    private void postCameraParameters(final Camera.Parameters parameters) {
        //Called from camera thread

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraParameters = parameters;
                if (previewView != null) previewView.setCameraParams(parameters);
            }
        });
    }

    /**
     * Creates a new thread, starts it and waits until it is ready.
     * If the thread is already running, only logs a warning.
     */
    private void startEncoderThread() {
        // Starting twice only logs. The thread runs above normal priority, where
        // Thread.NORM_PRIORITY is 5.
        synchronized (threadLock) {
            if (threadRunning) {
                Log.w(TAG, "Encoder thread running when start requested");
                return;
            }
            threadRunning = true;
            Thread thread = new Thread(this, "com.garmevel.horizonSDK.CameraEncoder");
            thread.setPriority(7);
            thread.start();
            // Interrupts are ignored so this never returns before run() has created
            // encoderHandler.
            while (!threadReady) {
                try {
                    threadLock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
    }

    /**
     * Throws while recording. Frame parameters are taken for the last rendered frame's timestamp
     * before the shutter; only the JPEG callback is requested, and decoding, levelling and saving
     * run on the photo thread.
     */
    private void takePhoto(final File file) {
        if (recording) throw new RuntimeException("Can't capture photo while recording");

        final float[] photoParams = mFrameParametersManager.getPhotoFrameParamsForTimestamp(lastFrameTime);

        camera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, final Camera camera) {
                photoHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = true;
                        FileOutputStream outputStream = null;

                        try {
                            outputStream = new FileOutputStream(file);

                            //Read the image buffer into a bitmap.
                            Bitmap rawBitmap = BitmapUtils.makeBitmap(data, 0);

                            // A failed decode is turned into an exception so it takes the failure
                            // path and reports success false.
                            if (rawBitmap == null) throw new NullPointerException();

                            float rotatedHorizonAngle = photoParams[0];

                            // The stored angle is negated for the back camera and kept for the
                            // front one before levelling.
                            float SIGN = frontFacing ? 1.0f : -1.0f;

                            // Using renderSize's aspect ratio makes the photo crop match the
                            // output movie shape.
                            float aspectRatio = renderSize.getAspectRatio();
                            Bitmap levelledBitmap = BitmapUtils.levelBitmap(rawBitmap, aspectRatio, SIGN * rotatedHorizonAngle, photoParams[1]);

                            rawBitmap.recycle();

                            if (watermarkEnabled)
                                BitmapUtils.addWatermark(levelledBitmap);

                            //Save the bitmap to the photo output stream.
                            int jpgQuality = 97;
                            levelledBitmap.compress(Bitmap.CompressFormat.JPEG, jpgQuality, outputStream);
                            levelledBitmap.recycle();
                            outputStream.flush();
                            outputStream.close();

                            // Write EXIF data
                            try {
                                // A failure while copying EXIF data does not fail the photo.
                                ExifInterface dstExif = new ExifInterface(file.getAbsolutePath());

                                ExifUtils.copyExifFromData(data, dstExif, context);
                            } catch (IOException e) {
                                // If it happens, just continue
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to write data", e);
                            success = false;
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }

                        // Posted on every path, with success false after any exception.
                        eventBus.post(new PhotoCapturedEvent(file, success));
                    }
                });

                // Restarts the preview from the camera callback right after the save work is
                // queued, since the Camera API stops the preview after taking a picture.
                camera.startPreview();
            }
        });
    }

    /**
     * Called when the SurfaceTexture frame is ready.
     * <p>
     * Runs on the encoder thread.
     */
    private void renderFrame(SurfaceTexture surfaceTexture) {
        //Runs on encoder thread

        if (!eglReady) {
            // Without EGL the frame is still latched and dropped, and nothing is drawn.
            surfaceTexture.updateTexImage();
            return;
        }

        frameCount++;

        // Fires once per preview open, on the fifth frame, since openPreview resets frameCount.
        if (frameCount == 5 && previewRunning) {
            eventBus.post(new PreviewHasBeenRunningEvent(camera.getParameters(), activeCameraFacing));
        }

        if (!surfaceTexture.equals(cameraTexture)) {
            // A mismatch is only logged; the saved texture is still the one drawn.
            Log.w(TAG, "SurfaceTexture from OnFrameAvailable does not match saved SurfaceTexture!");
        }

        // Latch the latest frame.  If there isn't anything new, we'll just re-use whatever
        // was there before.
        offscreenSurface.makeCurrent();
        surfaceTexture.updateTexImage();
        cameraTexture.getTransformMatrix(textureMatrix);

        // Shift the timestamp back by one frame duration (~16.7 ms)
        long unixNanotime = clockConverter.convertToUnixTimeNano(cameraTexture.getTimestamp()) - 16666666L;

        // A converted time of exactly 0 reuses the previous frame time, giving a zero delta.
        if (unixNanotime == 0) unixNanotime = lastFrameTime;

        // The delta is in microseconds, so more than 36 ms between frames counts as a drop when
        // the flag is on; for example frames 50 ms apart give 50000 > 36000 and post
        // FrameDroppedEvent.
        if (((unixNanotime - lastFrameTime) / 1000) > 36000L && HorizonSDKInt.SHOW_DROPPED_FRAMES) {
            eventBus.post(new FrameDroppedEvent());
        }

        lastFrameTime = unixNanotime;

        float[] frameParams = mFrameParametersManager.getFrameParamsForTimestamp(lastFrameTime);

        // cameraRotation makes the angle screen-relative before hvtCamera gets it; the recording
        // draw below uses frameParams[0] without it.
        float rotatedHorizonAngle = frameParams[0] + cameraRotation;

        hvtCamera.onAngleUpdated((float) Math.toDegrees(rotatedHorizonAngle), 1.0f / frameParams[1]);

        // The preview gets every frame with its Unix timestamp, whether or not a recording is
        // active.
        if (previewRenderer != null && previewRenderer.isRendererReady()) {
            previewRenderer.handleFrameAvailable(textureId, unixNanotime, textureMatrix, frameParams);
        }

        // Relies on configureRecording having created recordSurface and fullFrameRect before
        // recording turned true.
        if (recording) {
            recordSurface.makeCurrent();

            // A filter change also sets sizeChanged so the sizes are re-applied right after it.
            if (appliedFilter != desiredFilter) {
                Filters.updateFilter(fullFrameRect, desiredFilter);

                appliedFilter = desiredFilter;
                sizeChanged = true;
            }
            if (sizeChanged) {
                fullFrameRect.setSize(renderSize.getWidth(), renderSize.getHeight());
                fullFrameRect.setSourceSize(sourceSize.getWidth(), sourceSize.getHeight(), frontFacing);
                fullFrameRect.setOutputSize(renderSize.getWidth(), renderSize.getHeight());
                sizeChanged = false;
            }

            fullFrameRect.drawFrame(textureId, textureMatrix, frameParams[0], frameParams[1]);

            // Converted back to the clock the encoder surface expects for presentation times.
            long convertedTimestamp = clockConverter.convertUnixTimeToNanoTime(unixNanotime);

            recordSurface.setPresentationTime(convertedTimestamp);
            recordSurface.swapBuffers();

            // The stop happens only after this frame is submitted, so it is the file's last frame.
            // waitUntilReleased blocks the encoder thread until the encoder is done; then the
            // recording surface is freed and focus and hint revert to the non-recording choice.
            if (stopPending) {
                videoEncoder.signalEOS();
                recording = false;
                stopPending = false;
                encoderStopped = true;
                videoEncoder.waitUntilReleased();
                videoEncoder = null;
                releaseRecordingSurface();
                updateFocusMode();
                mFrameParametersManager.setIsRecording(recording);
            }
        }

        // Zoom is applied once per frame, so requests take effect only while frames arrive.
        applyZoom();
    }

    /**
     * Begins capturing video on the current GL context
     */
    private void startVideoEncoder(Size outputSize, int previewFpsMax, int bitRate, int videoCaptureTime, Muxer muxer) {
        // The encoder must exist before its input surface can be wrapped, and that surface must be
        // current when the FullFrameRect program is built; both must be free from any earlier
        // recording, or this throws.
        if (videoEncoder != null) {
            throw new RuntimeException("Encoder wasn't released");
        }

        videoEncoder = new VideoEncoderCore(outputSize.getWidth(), outputSize.getHeight(),
                previewFpsMax, bitRate,
                videoCaptureTime, muxer);

        if (recordSurface != null || fullFrameRect != null) {
            throw new RuntimeException("Encoder EglResources were not released.");
        }

        recordSurface = new WindowSurface(eglCore, videoEncoder.getInputSurface(), true);
        recordSurface.makeCurrent();

        // Create a FullFrameRect to draw the SurfaceTexture onto
        fullFrameRect = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT),
                false,
                HVTView.ViewType.LEVELED,
                1.0f);

        fullFrameRect.setWatermarkEnabled(watermarkEnabled);
        // Forces the first recorded frame to push source and output sizes into the new
        // FullFrameRect.
        sizeChanged = true;
    }

    /**
     * Runs for MSG_CAMERA_START. If no camera opens, only PreviewFailedToStartEvent is posted; a
     * renderer not yet ready gets its geometry later from prepareRendererGl.
     */
    private void openPreview(HVTCameraParameters params) {
        // openCamera also stores the camera in the field, which releaseCamera uses on failure.
        Camera camera = openCamera(params.cameraFacing, params.videoSize, params.pictureSize);
        if (camera == null) {
            eventBus.post(new PreviewFailedToStartEvent());
            return;
        }

        try {
            camera.setPreviewTexture(cameraTexture);

            int cameraToScreenAngle = CameraUtils.getCameraToScreenAngle(cameraId, screenAngle);
            cameraRotation = (float) Math.toRadians(cameraToScreenAngle);

            if (previewRenderer != null && previewRenderer.isRendererReady()) {
                previewRenderer.setCameraToScreenAngle(cameraToScreenAngle);
                previewRenderer.setSourceSize(sourceSize.getWidth(), sourceSize.getHeight(), frontFacing);
                previewRenderer.setOutputSize(renderSize.getWidth(), renderSize.getHeight());
            }

            mFrameParametersManager.setCameraResolution(sourceSize);

            mFrameParametersManager.onCameraOpened(cameraId);

            // A new converter per preview start pairs with the camera timestamps of this session.
            this.clockConverter = new ClockConverter();

            camera.startPreview();
            // Counts from zero for the fifth-frame event of this session.
            frameCount = 0;
            previewRunning = true;

            //Reset tapToFocusPending and apply the default focus mode.
            setCameraDefaultFocusMode(true);

            // Read back after the preview starts, so the posted and published values are what the
            // camera accepted.
            Camera.Parameters cameraParameters = camera.getParameters();

            postCameraParameters(cameraParameters);

            tapToFocusSupported = CameraUtils.isTapToFocusSupported(cameraParameters);
            zoomSupported = cameraParameters.isZoomSupported();
            // Zoom restarts at 0 for every opened camera.
            requestedZoom = currentZoom = 0;

            eventBus.post(new PreviewStartedEvent(cameraId, cameraParameters, activeCameraFacing));

        } catch (IOException ioe) {
            // Only an IOException from setPreviewTexture is handled here; the camera is released
            // and the failure event posted.
            ioe.printStackTrace();

            // release everything we grabbed
            releaseCamera();

            eventBus.post(new PreviewFailedToStartEvent());
        }
    }

    /**
     * Opens a camera with the desired facing, trying the other facing if none is found,
     * and configures it with the given preview and picture sizes.
     */
    private Camera openCamera(int desiredCamera, Size videoSize, Size pictureSize) {
        // Throws if a camera is already open, so releaseCamera must run first.
        if (camera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        int numCameras = Camera.getNumberOfCameras();
        int cameraToOpen = desiredCamera;
        boolean giveUp = false;
        // Tries the desired facing, then the opposite facing once. Any facing match ends the
        // search even if opening failed, so the fallback applies only when no camera of that
        // facing exists; for example, asking for front on a device with only a back camera finds
        // no match, switches to back and opens it.
        while (!giveUp) {
            boolean cameraFound = false;
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraToOpen) {
                    openCameraById(i);
                    activeCameraFacing = cameraToOpen;
                    cameraId = i;
                    cameraFound = true;
                    break;
                }
            }

            // A matching camera was found, even if it failed to open
            if (cameraFound) {
                break;
            }

            if (camera == null) {
                // Try the other one
                if (cameraToOpen == desiredCamera) {
                    if (desiredCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraToOpen = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    } else {
                        cameraToOpen = Camera.CameraInfo.CAMERA_FACING_BACK;
                    }
                } else {
                    //give up
                    giveUp = true;
                }
            }
        }

        // -1 tells the other methods that no camera is open.
        if (camera == null) {
            activeCameraFacing = -1;
            cameraId = -1;
            return null;
        }

        frontFacing = activeCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        Camera.Parameters parameters = camera.getParameters();

        List<String> flashModes = parameters.getSupportedFlashModes();
        // A flash mode the camera does not list is left unset, and appliedFlashMode keeps its old
        // value.
        if (CameraUtils.isValidFlashMode(flashModes, requestedFlashMode)) {
            parameters.setFlashMode(requestedFlashMode);
            appliedFlashMode = requestedFlashMode;
        }

        //Enable video stabilization if supported
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        // The hint is chosen from the mode and recording state at open time, so
        // updateRecordingHint finds nothing to change afterwards.
        recordingHint = isVideoMode();

        parameters.setRecordingHint(recordingHint);

        // The fps range is chosen for the hint; a null range throws.
        int[] fpsRange = CameraUtils.getMaxSupportedPreviewFpsRange(parameters, recordingHint);
        if (fpsRange == null) {
            throw new RuntimeException("could not get a valid preview fps range");
        }
        previewFpsMax = fpsRange[1];
        parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);

        parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        parameters.setPreviewSize(videoSize.getWidth(), videoSize.getHeight());

        // Renderers and the frame-parameter manager take their source dimensions from this.
        sourceSize = videoSize;
        photoSize = pictureSize;

        //Use high JPEG quality
        parameters.setJpegQuality(CameraProfile.getJpegEncodingQualityParameter(cameraId, CameraProfile.QUALITY_HIGH));

        camera.setParameters(parameters);

        // Display orientation stays 0; rotation is handled by the camera-to-screen angle given to
        // renderers and frame parameters.
        camera.setDisplayOrientation(0);

        return camera;
    }

    /**
     * Runs on the encoder thread; re-attaching the current renderer throws. If its surface is not
     * ready yet, GL is prepared later through rendererListener.
     */
    private void attachRenderer(HVTRenderer renderer) {
        //Called from camera thread

        if (renderer == previewRenderer) {
            throw new RuntimeException("PreviewRenderer is already added.");
        }

        previewRenderer = renderer;

        if (previewRenderer.isSurfaceReady()) {
            prepareRendererGl(previewRenderer);
        }
    }

    /**
     * Only the effective mode changes here; focus and hint are refreshed at once if the preview
     * runs, otherwise at the next camera open.
     */
    private void setEffectiveMode(HVTVars.CameraMode effectiveCameraMode) {
        // Only change effective
        this.effectiveCameraMode = effectiveCameraMode;
        if (previewRunning) updateFocusMode();
    }

    /**
     * Returns null unless FOCUS_MODE_AUTO is supported, so continuous modes are used only on
     * cameras that also support auto. PICTURE, or AUTO while not recording, prefers
     * continuous-picture; other cases prefer continuous-video; both fall back to auto.
     */
    public String selectFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();

        if (!focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return null;
        }

        if (effectiveCameraMode == HVTVars.CameraMode.PICTURE ||
                (effectiveCameraMode == HVTVars.CameraMode.AUTO && !recording)) {

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                return Camera.Parameters.FOCUS_MODE_AUTO;

        } else {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                return Camera.Parameters.FOCUS_MODE_AUTO;

        }

        return null;
    }

    /**
     * Runs on the encoder thread and does nothing without a camera or tap-to-focus support. It
     * switches to auto focus on one area with weight 1000, the Camera.Area maximum, and arms a
     * fail timeout in case no autofocus callback arrives.
     */
    private void handleTapToFocus(final Rect focusRect, final boolean persistFocus) {
        //Runs on camera thread

        if (camera == null || !tapToFocusSupported) {
            if (camera == null) {
                Log.w(TAG, "Called handleTapToFocus when camera is null");
            } else {
                Log.w(TAG, "Called handleTapToFocus in camera that does not support it.");
            }
            return;
        }

        tapToFocusPending = true;

        // Earlier timeouts and any running autofocus are cancelled so only this tap's callback
        // acts.
        focusHandler.removeCallbacksAndMessages(null);
        camera.cancelAutoFocus();

        Camera.Parameters params = camera.getParameters();

        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setFocusAreas(Lists.newArrayList(new Camera.Area(focusRect, 1000)));

        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to set tap to focus parameters" + e);
        }

        focusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.w(TAG, "Focus timeout reached");
                setCameraDefaultFocusMode(false);
            }
        }, TAP_TO_FOCUS_FAIL_TIMEOUT);

        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, final Camera camera) {
                    // The callback cancels the fail timeout before deciding what to do.
                    focusHandler.removeCallbacksAndMessages(null);

                    if (success) {
                        // A persistent focus stays until the next request; otherwise the default
                        // mode returns after TAP_TO_FOCUS_TIMEOUT.
                        postAutoFocusResult(persistFocus);

                        if (!persistFocus) {
                            focusHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setCameraDefaultFocusMode(false);
                                }
                            }, TAP_TO_FOCUS_TIMEOUT);
                        }
                    } else {
                        // Retry only for the same camera and tap, shortly after the tap
                        if (camera != CameraEncoder.this.camera || focusRect != focusArea || (System.currentTimeMillis() - tapToFocusTime) >= 500) {
                            // Different camera, a newer tap by reference, or 500 ms since the tap:
                            // restore the default instead of retrying.
                            setCameraDefaultFocusMode(false);
                        } else {
                            // Each retry arms a new fail timeout, but tapToFocusTime is not
                            // refreshed, so a failure 300 ms after the tap retries while one at
                            // 600 ms resets.
                            handleTapToFocus(focusRect, persistFocus);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Exception when setting focus", e);
        }
    }

    /**
     * Runs on the encoder thread. The request is stored even with no camera, so openCamera applies
     * it later; it is skipped when already applied or not supported.
     */
    private void setFlashModeInternal(String flashMode) {
        //Runs on camera thread

        requestedFlashMode = flashMode;
        if (flashMode.equals(appliedFlashMode)) return;

        if (camera == null) return;

        try {
            Camera.Parameters parameters = camera.getParameters();

            List<String> validFlashModes = parameters.getSupportedFlashModes();

            if (!CameraUtils.isValidFlashMode(validFlashModes, requestedFlashMode)) {
                Log.w(TAG, "Trying to set flash to: " + flashMode + " modes available: " + validFlashModes);
                return;
            }

            parameters.setFlashMode(flashMode);

            camera.setParameters(parameters);

            appliedFlashMode = flashMode;
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to set flash" + e);
        }
    }

    /**
     * Resets the recording flags, then builds the encoder at renderSize rather than the profile
     * size, which only logs on mismatch. previewFpsMax is in fps×1000, so 30000 gives 30; the
     * profile's I-frame interval is passed as the last numeric argument.
     */
    private void configureRecording(Muxer muxer, HVTCamcorderProfile cameraProfile) {

        recording = false;
        stopPending = false;
        encoderStopped = false;

        Size recordingSize = new Size(cameraProfile.videoFrameWidth, cameraProfile.videoFrameHeight);

        if (!recordingSize.equals(this.renderSize))
            Log.w("TAG", "The video size of the recording profile is different than output movie size");

        startVideoEncoder(renderSize, previewFpsMax / 1000, cameraProfile.videoBitrate, cameraProfile.videoIFrameInterval, muxer);
    }


    /**
     * Created in run() on the encoder looper, so requestedZoom is written on the same thread where
     * applyZoom reads it.
     */
    public class ZoomHandler extends Handler {

        private ZoomHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Reuses EncoderHandler's SET_ZOOM_LEVEL code; any other message is ignored.
            if (msg.what == EncoderHandler.SET_ZOOM_LEVEL) {
                requestedZoom = (Integer) msg.obj;
            }
        }
    }

    /**
     * Dispatches encoder-thread work by message code. It holds the encoder weakly so a queued
     * message does not keep it reachable, drops messages once it is gone, and throws on unknown
     * codes.
     */
    public static class EncoderHandler extends Handler {

        /**
         * These codes only need to be distinct from one another within this handler.
         */
        private static final int MSG_ATTACH_RENDERER = 13;
        private static final int MSG_CAMERA_START = 5;
        private static final int MSG_CAMERA_STOP = 6;
        private static final int MSG_CONFIGURE_RECORDING = 8;
        private static final int MSG_FRAME_AVAILABLE = 3;
        private static final int MSG_DETTACH_RENDERER = 14;
        private static final int MSG_PHOTO_CAPTURE = 11;
        private static final int MSG_RELEASE = 7;
        private static final int MSG_SNAPSHOT_CAPTURE = 12;
        private static final int MSG_ANGLE_UPDATE = 15;
        private static final int MSG_SET_WATERMARK_ENABLED = 16;
        private static final int MSG_SET_MODE = 17;
        private static final int MSG_SET_COMPATIBILITY_MODE = 18;
        private static final int MSG_SET_FLASH = 19;
        private static final int MSG_START_RECORDING = 1;
        private static final int MSG_STOP_RECORDING = 2;
        private static final int MSG_SET_OUTPUT_MOVIE_SIZE = 20;
        private static final int SET_ZOOM_LEVEL = 10;
        private WeakReference<CameraEncoder> encoderWeakReference;

        public EncoderHandler(CameraEncoder cameraEncoder) {
            encoderWeakReference = new WeakReference<>(cameraEncoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            CameraEncoder encoder = encoderWeakReference.get();
            if (encoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_RELEASE:
                    encoder.releaseEncoder();
                    break;
                case MSG_FRAME_AVAILABLE:
                    encoder.renderFrame((SurfaceTexture) obj);
                    break;
                case MSG_START_RECORDING:
                    encoder.beginRecording();
                    break;
                case MSG_STOP_RECORDING:
                    encoder.flagStopRecording();
                    break;
                case MSG_ATTACH_RENDERER:
                    encoder.attachRenderer((HVTRenderer) obj);
                    break;
                case MSG_DETTACH_RENDERER:
                    encoder.detachRenderer((HVTRenderer) obj);
                    break;
                case MSG_CAMERA_START:
                    encoder.openPreview((HVTCameraParameters) obj);
                    break;
                case MSG_CAMERA_STOP:
                    encoder.releaseCamera();
                    break;
                case MSG_PHOTO_CAPTURE:
                    encoder.takePhoto((File) obj);
                    break;
                case MSG_SNAPSHOT_CAPTURE:
                    encoder.saveSnapshot((File) obj);
                    break;
                case MSG_CONFIGURE_RECORDING: {
                    RecordingParams p = (RecordingParams) obj;
                    encoder.configureRecording(p.muxer, p.profile);
                    break;
                }
                case MSG_ANGLE_UPDATE:
                    encoder.applyScreenAngle((int) obj);
                    break;
                case MSG_SET_WATERMARK_ENABLED:
                    encoder.applyWatermarkEnabled((boolean) obj);
                    break;
                case MSG_SET_MODE:
                    encoder.setEffectiveMode((HVTVars.CameraMode) obj);
                    break;
                case MSG_SET_COMPATIBILITY_MODE:
                    encoder.applyRecordingLocked((boolean) obj);
                    break;
                case MSG_SET_FLASH:
                    encoder.setFlashModeInternal((String) obj);
                    break;
                case MSG_SET_OUTPUT_MOVIE_SIZE:
                    encoder.handleSetOutputMovieSize((Size) obj);
                    break;
                default:
                    throw new RuntimeException("Unexpected msg what=" + what);
            }
        }
    }

    /**
     * Bundles the two prepareRecording arguments into one message object; only this class can
     * create it.
     */
    public static class RecordingParams {

        public Muxer muxer;
        public HVTCamcorderProfile profile;

        private RecordingParams() {
        }
    }

    /**
     * Requested facing and sizes carried by MSG_CAMERA_START; openCamera may end up using the
     * opposite facing.
     */
    public static class HVTCameraParameters {

        public final Size pictureSize;
        public final Size videoSize;
        public int cameraFacing;

        public HVTCameraParameters(int cameraFacing, Size videoSize, Size pictureSize) {
            this.cameraFacing = cameraFacing;
            this.videoSize = videoSize;
            this.pictureSize = pictureSize;
        }
    }
}

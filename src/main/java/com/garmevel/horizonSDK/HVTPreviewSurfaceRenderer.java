/*
 * Draws camera preview frames into a SurfaceView's surface on a rendering thread that a host
 * supplies. SurfaceHolder callbacks arrive on the UI thread and are passed as messages to
 * RenderHandler on the host's looper; before a host is attached they only record the size and
 * readiness. Once the surface is ready, prepareGL builds the WindowSurface and FullFrameRect,
 * handleFrameAvailable draws and swaps each frame, and destroyGL releases both. Display settings
 * are kept in fields, which prepareGL reapplies, and are also posted to the render thread for a
 * live frameRect. The queries post a ResultRunnable there and return what its get() yields.
 */
package com.garmevel.horizonSDK;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garmevel.horizonSDK.Utils.HVTHandler;
import com.garmevel.horizonSDK.Utils.Utils;
import com.garmevel.horizonSDK.gles.EglCore;
import com.garmevel.horizonSDK.gles.Filters;
import com.garmevel.horizonSDK.gles.FullFrameRect;
import com.garmevel.horizonSDK.gles.Texture2dProgram;
import com.garmevel.horizonSDK.gles.WindowSurface;

/**
 * Renders the camera preview frames to the surface of a {@link SurfaceView}.
 * It follows the creation, size changes and destruction of that surface and
 * renders each available frame to it.
 */
public class HVTPreviewSurfaceRenderer implements PreviewRenderer {

    private RenderHandler handler;
    private FullFrameRect frameRect;
    private WindowSurface windowSurface;
    private SurfaceView surfaceView;
    /**
     * Volatile because isRendererReady may be read from other threads; it becomes true at the end
     * of prepareGL and false at the start of destroyGL.
     */
    private volatile boolean rendererReady;
    /**
     * Set by setSourceSize and consumed by the next drawn frame, so the source size reaches
     * frameRect on the render thread.
     */
    private boolean sizeDirty;
    private boolean sourceMirrored = true;

    private int outputWidth;
    private int outputHeight;
    private int sourceWidth;
    private int sourceHeight;

    /**
     * Guards the released handshake between surfaceDestroyed on the UI thread and
     * onSurfaceDestroyed on the render thread.
     */
    final private Object lock = new Object();

    private HVTRendererHost rendererHost;
    private boolean released;
    /**
     * Written directly by the callbacks when there is no handler, otherwise by the render thread
     * through messages; prepareGL requires it to be true.
     */
    private boolean surfaceReady;

    // Defaults
    private volatile boolean enabled = true;
    private HVTView.ViewType viewType = HVTView.ViewType.NORMAL;
    private boolean hudVisible = true;
    private HVTView.FillMode fillMode = HVTView.FillMode.ASPECT_FIT;
    private int cropTintColor = Color.rgb(128, 128, 128);

    /**
     * When filter differs from appliedFilter, the next frame installs filter through
     * Filters.updateFilter.
     */
    private int filter;
    private int appliedFilter;
    private final float density;

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (handler != null) {
                // Width and height travel as arg1 and arg2 and are read back in handleMessage for
                // updateSize.
                handler.sendMessage(handler.obtainMessage(RenderHandler.SURFACE_CHANGED, width, height));
            } else {
                // no renderer attached yet: only remember the size
                outputWidth = width;
                outputHeight = height;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(RenderHandler.SURFACE_CREATED));
            } else {
                surfaceReady = true;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (handler != null) {
                // Reset before sending, so the wait below cannot end on a true left over from an
                // earlier destroy.
                released = false;
                handler.sendMessage(handler.obtainMessage(RenderHandler.SURFACE_DESTROYED));
                // wait until the rendering thread has let go of the surface
                synchronized (lock) {
                    // Blocks the UI thread until the render thread has handled the destroy, since
                    // the surface must not be used after surfaceDestroyed returns. The loop covers
                    // spurious wakeups; an interrupt only prints a trace and the wait goes on.
                    while (!released) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                surfaceReady = false;
            }
        }
    };

    private void onSurfaceDestroyed() {
        // Runs on the render thread; the host is notified before released is set, so its work
        // finishes while surfaceDestroyed still blocks.
        rendererHost.rendererSurfaceDestroyed(HVTPreviewSurfaceRenderer.this);
        surfaceReady = false;
        synchronized (lock) {
            released = true;
            lock.notifyAll();
        }
    }

    private void onSurfaceReady() {
        surfaceReady = true;
        rendererHost.rendererSurfaceCreated(HVTPreviewSurfaceRenderer.this);
    }

    /**
     * -1 before any GL setup, 0 after prepareGL, then incremented once per drawn frame.
     */
    private long frameCount;

    public HVTPreviewSurfaceRenderer(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(surfaceCallback);
        this.density = Utils.getDensity(surfaceView.getContext());

        // -1 marks a size that is not yet known; prepareGL applies the output size only when
        // outputWidth is not -1.
        outputHeight = outputWidth = sourceHeight = sourceWidth = -1;
        frameCount = -1;
        appliedFilter = -1;
        filter = 0;
    }

    private void updateSize(int surfaceWidth, int surfaceHeight) {
        // Stored even without a frameRect so that a later prepareGL can apply it.
        outputWidth = surfaceWidth;
        outputHeight = surfaceHeight;
        if (frameRect != null) {
            frameRect.setSize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void onRendererWillBeAttached(HVTRendererHost rendererHost, Looper rendererLooper) {
        this.rendererHost = rendererHost;
        // The handler is bound to the renderer looper, so callback messages and posted settings
        // run on the rendering thread.
        handler = new RenderHandler(rendererLooper);
    }

    @Override
    public boolean isRendererReady() {
        return rendererReady;
    }

    @Override
    public void onRendererDetached() {
        // With no handler, the surface callbacks go back to recording size and readiness in the
        // fields.
        rendererHost = null;
        handler = null;
    }

    @Override
    public void setOutputSize(int width, int height) {
        // Dereferences frameRect, so it needs a prior prepareGL.
        frameRect.setOutputSize(width, height);
    }

    @Override
    public void setSourceSize(int width, int height, boolean mirrored) {
        sourceWidth = width;
        sourceHeight = height;
        sourceMirrored = mirrored;
        sizeDirty = true;
    }

    @Override
    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public void prepareGL(EglCore eglCore) {
        // Throws if the surface is not ready, or if prepareGL is called twice without destroyGL in
        // between.
        if (!surfaceReady) {
            throw new RuntimeException("Can't create WindowSurface when surface isn't ready.");
        }
        if (windowSurface != null) {
            throw new RuntimeException("WindowSurface already initialised.");
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        Surface surface = surfaceHolder.getSurface();
        windowSurface = new WindowSurface(eglCore, surface, false);
        windowSurface.makeCurrent();
        frameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT), true, viewType, density);
        // A new frameRect has no filter yet, so the next frame installs it and pushes the source size.
        appliedFilter = -1;
        // Reapplies the settings stored while no frameRect existed.
        frameRect.setHUDVisible(hudVisible);
        frameRect.setFillMode(fillMode);
        frameRect.setTintColor(cropTintColor);
        frameRect.setMirroredFrontFace(true);

        if (outputWidth != -1) {
            // Applies a size recorded before GL setup, such as one from a surfaceChanged that came
            // before attachment.
            frameRect.setSize(outputWidth, outputHeight);
        }
        frameCount = 0;
        rendererReady = true;
    }

    @Override
    public void setCameraToScreenAngle(int angle) {
        frameRect.setCameraToScreenAngle(angle);
    }

    @Override
    public void handleFrameAvailable(final int textureId, final long timestampNanos, final float[] transform, final float[] extraSurfaces) {
        // When disabled, the frame is neither drawn nor swapped and frameCount does not change.
        if (!enabled) {
            return;
        }
        windowSurface.makeCurrent();

        // After prepareGL, appliedFilter is -1 and filter is 0, so the first frame installs filter
        // 0, sets appliedFilter to 0 and marks the size dirty. The source size is then pushed even
        // if setSourceSize was not called again.
        if (appliedFilter != filter) {
            // switch frame program
            Filters.updateFilter(frameRect, filter);
            appliedFilter = filter;
            sizeDirty = true; // force updating frameRect again
        }

        if (sizeDirty) {
            frameRect.setSourceSize(sourceWidth, sourceHeight, sourceMirrored);
            sizeDirty = false;
        }

        // extraSurfaces needs at least two elements; only the first two are passed on.
        frameRect.drawFrame(textureId, transform, extraSurfaces[0], extraSurfaces[1]);
        windowSurface.swapBuffers();

        frameCount++;
    }

    @Override
    public void destroyGL() {
        if (windowSurface == null) {
            // Calling destroyGL without prepareGL, or twice, throws here.
            throw new RuntimeException("WindowSurface has been already released.");
        }
        // Cleared first so isRendererReady reports false during teardown.
        rendererReady = false;
        // The context is made current so that frameRect's GL objects are released in it.
        windowSurface.makeCurrent();
        frameRect.release();
        windowSurface.release();
        windowSurface = null;
        frameRect = null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCropRegionTintColor() {
        return cropTintColor;
    }

    public void setCropRegionTintColor(final int tintColor) {
        // The field keeps the value for a later prepareGL; the posted runnable updates a live
        // frameRect on the render thread and does nothing if GL is not set up.
        cropTintColor = tintColor;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameRect == null) {
                        return;
                    }
                    frameRect.setTintColor(tintColor);
                }
            });
        }
    }

    public void setViewType(HVTView.ViewType type) {
        viewType = type;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameRect == null) {
                        return;
                    }
                    // Reads the field when it runs, so if several setViewType calls are queued,
                    // the latest value wins.
                    frameRect.setViewType(viewType);
                }
            });
        }
    }

    public HVTView.ViewType getViewType() {
        return viewType;
    }

    public HVTView.FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(HVTView.FillMode fillMode) {
        this.fillMode = fillMode;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameRect == null) {
                        return;
                    }
                    frameRect.setFillMode(HVTPreviewSurfaceRenderer.this.fillMode);
                }
            });
        }
    }

    public float[] getOutputFramePlacement() {
        // Returns null when there is no handler, and also when there is a handler but no
        // frameRect.
        if (handler != null) {
            HVTHandler.ResultRunnable<float[]> r = new HVTHandler.ResultRunnable<float[]>() {
                @Override
                public void doRun() {
                    if (frameRect != null) {
                        returnValue = frameRect.getOutputFramePlacement();
                    } else {
                        returnValue = null;
                    }
                }
            };

            handler.post(r);
            return r.get();
        }

        return null;
    }

    public void setHUDVisible(boolean hudVisible) {
        this.hudVisible = hudVisible;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameRect == null) {
                        return;
                    }
                    frameRect.setHUDVisible(HVTPreviewSurfaceRenderer.this.hudVisible);
                }
            });
        }
    }

    public boolean isHUDVisible() {
        return hudVisible;
    }

    /**
     * Returns false when there is no handler or no frameRect; otherwise frameRect does the mapping
     * and writes into resultOut.
     */
    public boolean mapTouchToCamera(final Point touchPoint, final Point resultOut) {
        if (handler != null) {
            HVTHandler.ResultRunnable<Boolean> runnable = new HVTHandler.ResultRunnable<Boolean>() {
                @Override
                public void doRun() {
                    if (frameRect != null) {
                        returnValue = frameRect.mapTouchToCamera(touchPoint, resultOut);
                    } else {
                        returnValue = Boolean.FALSE;
                    }
                }
            };

            handler.post(runnable);
            return runnable.get();
        }

        return false;
    }

    /**
        Handler to dispatch ui events on the rendering thread.
     */
    public class RenderHandler extends Handler {

        private static final int SURFACE_CHANGED = 1;
        private static final int SURFACE_CREATED = 0;
        private static final int SURFACE_DESTROYED = 2;

        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SURFACE_CREATED:
                    onSurfaceReady();
                    break;
                case SURFACE_CHANGED:
                    updateSize(message.arg1, message.arg2);
                    break;
                case SURFACE_DESTROYED:
                    onSurfaceDestroyed();
                    break;
                default:
                    // Any message code other than the three above throws on the rendering thread.
                    throw new RuntimeException("unknown message " + message.what);
            }
        }
    }
}

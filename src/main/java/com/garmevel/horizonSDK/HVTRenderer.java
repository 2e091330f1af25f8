package com.garmevel.horizonSDK;

import android.os.Looper;

import com.garmevel.horizonSDK.gles.EglCore;

/**
 * Something that draws the camera's frames on the camera thread's GL context, such as the preview.
 */
public interface HVTRenderer {
    void onRendererWillBeAttached(HVTRendererHost rendererHost, Looper rendererLooper);

    void onRendererDetached();

    boolean isRendererReady();

    boolean isSurfaceReady();

    void prepareGL(EglCore eglCore);

    void destroyGL();

    void setOutputSize(int width, int height);

    void setSourceSize(int width, int height, boolean mirrored);

    void setCameraToScreenAngle(int angle);

    /**
     * Draws a camera frame; extraSurfaces holds the horizon angle and the scale.
     */
    void handleFrameAvailable(int textureId, long timestampNanos, float[] transform, float[] extraSurfaces);
}

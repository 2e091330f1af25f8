package com.garmevel.horizonSDK.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * EGL surface backed by a native window.
 */
public class WindowSurface extends EglSurfaceBase {
    private Surface surface;
    private boolean releaseSurfaceOnRelease;

    /**
     * Associates an EGL surface with the native window surface.
     * <p>
     * Set releaseSurface to true if you want the Surface to be released when release() is
     * called.
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
        releaseSurfaceOnRelease = releaseSurface;
    }

    // Recreates the EGL surface for the same Surface with a new EglCore
    public void recreate(EglCore newEglCore) {
        // Only the Surface constructor stores a Surface, so SurfaceTexture-backed instances cannot
        // be recreated. After release() the field is null and this also throws.
        if (surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        mEglCore = newEglCore;          // switch to new context
        createWindowSurface(surface);  // create new surface
    }

    /**
     * Associates an EGL surface with a SurfaceTexture.
     */
    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /**
     * The EGL surface is always released; the Surface is released only if the constructor asked
     * for it. Clearing the field makes a repeated call skip the Surface.
     */
    public void release() {
        releaseEglSurface();
        if (surface != null) {
            if (releaseSurfaceOnRelease) {
                surface.release();
            }
            surface = null;
        }
    }
}

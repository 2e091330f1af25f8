package com.garmevel.horizonSDK.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An EGL surface (window or offscreen) of an EglCore.
 */
public class EglSurfaceBase {
    protected EglCore mEglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int width = -1;
    private int height = -1;

    public EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = mEglCore.createWindowSurface(surface);
    }

    public void createOffscreenSurface(int width, int height) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = mEglCore.createOffscreenSurface(width, height);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width < 0 ? mEglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) : width;
    }

    public int getHeight() {
        return height < 0 ? mEglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) : height;
    }

    public void releaseEglSurface() {
        mEglCore.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        width = height = -1;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(eglSurface, nsecs);
    }

    /**
     * The pixels of the current frame, RGBA, bottom row first (as glReadPixels gives them).
     */
    public ByteBuffer saveFrame() {
        int w = getWidth();
        int h = getHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        return buffer;
    }
}

package com.garmevel.horizonSDK.gles;

import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.garmevel.horizonSDK.HVTView;

import java.nio.FloatBuffer;

/**
 * Draws the camera frame into the current surface. The output frame (setOutputSize's aspect
 * ratio) is placed in the surface (fit or fill); in a LEVELED view the camera picture is turned by
 * the horizon angle and scaled, so that the output frame stays level, and the part of the picture
 * outside the output frame is tinted (when the HUD shows). A NORMAL view shows the picture as it is.
 */
public class FullFrameRect {
    private static final float[] QUAD = {-1, -1, 1, -1, -1, 1, 1, 1};
    private static final float[] TEX = {0, 0, 1, 0, 0, 1, 1, 1};

    private Texture2dProgram program;
    private final boolean preview;
    private HVTView.ViewType viewType;
    private final float density;
    private final FloatBuffer quad = GlUtil.createFloatBuffer(QUAD);
    private final FloatBuffer tex = GlUtil.createFloatBuffer(TEX);
    private final float[] mvp = new float[16];
    private int surfaceWidth = 1;
    private int surfaceHeight = 1;
    private int sourceWidth = 1;
    private int sourceHeight = 1;
    private int outputWidth = 1;
    private int outputHeight = 1;
    private boolean sourceMirrored;
    private boolean mirroredFrontFace;
    private int cameraToScreenAngle;
    private HVTView.FillMode fillMode = HVTView.FillMode.ASPECT_FIT;
    private int tintColor = 0x80000000;
    private boolean hudVisible = true;
    private boolean watermarkEnabled;
    private float lastAngle;
    private float lastScale = 1f;

    public FullFrameRect(Texture2dProgram program, boolean preview, HVTView.ViewType viewType, float density) {
        this.program = program;
        this.preview = preview;
        this.viewType = viewType;
        this.density = density;
    }

    public Texture2dProgram getProgram() {
        return program;
    }

    public void changeProgram(Texture2dProgram newProgram) {
        program.release();
        program = newProgram;
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }

    public void setSize(int width, int height) {
        surfaceWidth = Math.max(1, width);
        surfaceHeight = Math.max(1, height);
    }

    public void setSourceSize(int width, int height, boolean mirrored) {
        sourceWidth = Math.max(1, width);
        sourceHeight = Math.max(1, height);
        sourceMirrored = mirrored;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = Math.max(1, width);
        outputHeight = Math.max(1, height);
    }

    public void setCameraToScreenAngle(int angle) {
        cameraToScreenAngle = angle;
    }

    public void setViewType(HVTView.ViewType viewType) {
        this.viewType = viewType;
    }

    public void setFillMode(HVTView.FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setHUDVisible(boolean hudVisible) {
        this.hudVisible = hudVisible;
    }

    public void setMirroredFrontFace(boolean mirrored) {
        this.mirroredFrontFace = mirrored;
    }

    public void setWatermarkEnabled(boolean enabled) {
        this.watermarkEnabled = enabled;
    }

    /**
     * The output frame in the surface, normalized: left, top, width, height (0..1).
     */
    public float[] getOutputFramePlacement() {
        float[] size = outputInSurface();
        float w = size[0] / surfaceWidth;
        float h = size[1] / surfaceHeight;
        return new float[] {(1 - w) / 2, (1 - h) / 2, w, h};
    }

    /**
     * Maps a touch in the surface to camera coordinates (-1000..1000 on both axes, as the camera's
     * focus areas take them). False when the touch is outside the picture.
     */
    public boolean mapTouchToCamera(Point touch, Point out) {
        float[] size = outputInSurface();
        float x = (touch.x - surfaceWidth / 2f) / (size[0] / 2f);
        float y = (touch.y - surfaceHeight / 2f) / (size[1] / 2f);
        if (viewType == HVTView.ViewType.LEVELED) {
            double angle = -lastAngle;
            float rx = (float) (x * Math.cos(angle) - y * Math.sin(angle)) / lastScale;
            float ry = (float) (x * Math.sin(angle) + y * Math.cos(angle)) / lastScale;
            x = rx;
            y = ry;
        }
        double screen = Math.toRadians(-cameraToScreenAngle);
        float cx = (float) (x * Math.cos(screen) - y * Math.sin(screen));
        float cy = (float) (x * Math.sin(screen) + y * Math.cos(screen));
        if (sourceMirrored && mirroredFrontFace) {
            cx = -cx;
        }
        if (Math.abs(cx) > 1 || Math.abs(cy) > 1) {
            return false;
        }
        out.set(Math.round(cx * 1000), Math.round(cy * 1000));
        return true;
    }

    /** Width and height of the output frame in surface pixels. */
    private float[] outputInSurface() {
        float outAspect = (float) outputWidth / outputHeight;
        float surfaceAspect = (float) surfaceWidth / surfaceHeight;
        boolean fit = fillMode == HVTView.FillMode.ASPECT_FIT || !preview;
        float w;
        float h;
        if ((outAspect > surfaceAspect) == fit) {
            w = surfaceWidth;
            h = surfaceWidth / outAspect;
        } else {
            h = surfaceHeight;
            w = surfaceHeight * outAspect;
        }
        return new float[] {w, h};
    }

    /**
     * Draws the frame: angle is the horizon angle (radians), scale how much the levelled picture is
     * enlarged to fill the output frame.
     */
    public void drawFrame(int textureId, float[] texMatrix, float angle, float scale) {
        lastAngle = angle;
        lastScale = scale <= 0 ? 1f : scale;
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        float[] out = outputInSurface();
        // the camera picture, turned upright on the screen, in surface pixels
        boolean quarter = cameraToScreenAngle % 180 != 0;
        float picW = quarter ? sourceHeight : sourceWidth;
        float picH = quarter ? sourceWidth : sourceHeight;
        float cover = Math.max(out[0] / picW, out[1] / picH);
        picW *= cover;
        picH *= cover;

        Matrix.setIdentityM(mvp, 0);
        Matrix.scaleM(mvp, 0, 2f / surfaceWidth, 2f / surfaceHeight, 1f);
        if (viewType == HVTView.ViewType.LEVELED) {
            Matrix.rotateM(mvp, 0, (float) Math.toDegrees(angle), 0f, 0f, 1f);
            Matrix.scaleM(mvp, 0, lastScale, lastScale, 1f);
        }
        Matrix.scaleM(mvp, 0, picW / 2f * (sourceMirrored && mirroredFrontFace ? -1 : 1), picH / 2f, 1f);
        Matrix.rotateM(mvp, 0, -cameraToScreenAngle, 0f, 0f, 1f);

        boolean tintOutside = preview && hudVisible && viewType == HVTView.ViewType.LEVELED;
        if (tintOutside) {
            program.draw(mvp, quad, 4, texMatrix, tex, textureId, tintColor);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(Math.round((surfaceWidth - out[0]) / 2), Math.round((surfaceHeight - out[1]) / 2),
                    Math.round(out[0]), Math.round(out[1]));
        }
        program.draw(mvp, quad, 4, texMatrix, tex, textureId, 0);
        if (tintOutside) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }
}

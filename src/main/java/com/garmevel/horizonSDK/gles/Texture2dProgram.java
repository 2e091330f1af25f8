package com.garmevel.horizonSDK.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture on a quad: a 2D texture or the camera's external texture, in
 * colour or black and white, with an optional tint over the crop area (alpha of the tint colour).
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D,
        TEXTURE_EXT,
        TEXTURE_EXT_BW
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    private static final String FRAGMENT_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform vec4 uTint;\n"
                    + "void main() {\n"
                    + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
                    + "    gl_FragColor = vec4(mix(c.rgb, uTint.rgb, uTint.a), c.a);\n"
                    + "}\n";

    private static final String FRAGMENT_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "uniform vec4 uTint;\n"
                    + "void main() {\n"
                    + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
                    + "    gl_FragColor = vec4(mix(c.rgb, uTint.rgb, uTint.a), c.a);\n"
                    + "}\n";

    private static final String FRAGMENT_EXT_BW =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "uniform vec4 uTint;\n"
                    + "void main() {\n"
                    + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
                    + "    float l = c.r * 0.3 + c.g * 0.59 + c.b * 0.11;\n"
                    + "    gl_FragColor = vec4(mix(vec3(l), uTint.rgb, uTint.a), c.a);\n"
                    + "}\n";

    private final ProgramType programType;
    private final int textureTarget;
    private int programHandle;
    private final int mvpLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int textureCoordLocation;
    private final int tintLocation;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
        switch (programType) {
            case TEXTURE_2D:
                textureTarget = GLES20.GL_TEXTURE_2D;
                programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_2D);
                break;
            case TEXTURE_EXT_BW:
                textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_EXT_BW);
                break;
            default:
                textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_EXT);
                break;
        }
        mvpLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        tintLocation = GLES20.glGetUniformLocation(programHandle, "uTint");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    public ProgramType getProgramType() {
        return programType;
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * Draws a triangle strip of vertexCount 2D vertices with the texture, transformed by
     * mvpMatrix; tint is ARGB, its alpha the amount of tint.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, float[] texMatrix,
            FloatBuffer texBuffer, int textureId, int tint) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glUniform4f(tintLocation, ((tint >> 16) & 0xFF) / 255f, ((tint >> 8) & 0xFF) / 255f,
                (tint & 0xFF) / 255f, ((tint >>> 24) & 0xFF) / 255f);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }
}

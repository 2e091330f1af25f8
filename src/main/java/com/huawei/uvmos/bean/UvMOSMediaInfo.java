package com.huawei.uvmos.bean;

/**
 * What the UvMOS engine is told of a play when it is registered.
 */
public class UvMOSMediaInfo {
    private int mediaType;
    private int contentProvider;
    private int screenResolutionWidth;
    private int screenResolutionHeight;
    private float screenSize;
    private int videoResolutionWidth;
    private int videoResolutionHeight;
    private int videoCodec;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(int contentProvider) {
        this.contentProvider = contentProvider;
    }

    public int getScreenResolutionWidth() {
        return screenResolutionWidth;
    }

    public void setScreenResolutionWidth(int screenResolutionWidth) {
        this.screenResolutionWidth = screenResolutionWidth;
    }

    public int getScreenResolutionHeight() {
        return screenResolutionHeight;
    }

    public void setScreenResolutionHeight(int screenResolutionHeight) {
        this.screenResolutionHeight = screenResolutionHeight;
    }

    public float getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

    public int getVideoResolutionWidth() {
        return videoResolutionWidth;
    }

    public void setVideoResolutionWidth(int videoResolutionWidth) {
        this.videoResolutionWidth = videoResolutionWidth;
    }

    public int getVideoResolutionHeight() {
        return videoResolutionHeight;
    }

    public void setVideoResolutionHeight(int videoResolutionHeight) {
        this.videoResolutionHeight = videoResolutionHeight;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }
}

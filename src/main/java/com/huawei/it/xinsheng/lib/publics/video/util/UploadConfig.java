package com.huawei.it.xinsheng.lib.publics.video.util;

/**
 * Limit of the video upload screens.
 */
public final class UploadConfig {

    /** Largest video that may be uploaded, in bytes. */
    public static final long maxUploadSize = VideoConfig.MAX_SIZE_UPLOAD_VIDEO;

    private UploadConfig() {
    }
}

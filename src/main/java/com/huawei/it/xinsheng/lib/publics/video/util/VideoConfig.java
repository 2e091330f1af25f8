package com.huawei.it.xinsheng.lib.publics.video.util;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

import java.io.File;

/**
 * Limits and places of video upload.
 */
public final class VideoConfig {

    /** Largest video that may be uploaded: 500 MB. */
    public static final Long MAX_SIZE_UPLOAD_VIDEO = 500L * 1024 * 1024;

    /** Where picked and recorded videos are kept. */
    public static final String VIDEO_DIR = FilePath.XS_PATH + File.separator + "video" + File.separator;

    /** Picture shown while a video's thumbnail loads or when it has none. */
    public static final int DEFAULT_VIDEO_PIC = R.drawable.video_loading_default;

    private VideoConfig() {
    }
}

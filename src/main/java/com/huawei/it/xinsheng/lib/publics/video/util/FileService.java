package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open files in other apps.
 */
public final class FileService {

    private FileService() {
    }

    /** Plays a video file or URL in a video player. */
    public static Intent getVideoIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        intent.setDataAndType(uri, "video/*");
        return intent;
    }
}

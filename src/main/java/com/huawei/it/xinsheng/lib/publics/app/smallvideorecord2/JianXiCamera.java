package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import android.content.Context;

import java.io.File;

import app.android.ThreadUtils;

/**
 * Where the small-video recorder keeps its files: a "video" folder in the app's cache (external
 * when there is one), ending with a separator.
 */
public final class JianXiCamera {

    private static String sVideoCachePath;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path.endsWith(File.separator) ? path : path + File.separator;
        new File(sVideoCachePath).mkdirs();
    }

    public static String getVideoCachePath() {
        if (sVideoCachePath == null) {
            Context context = ThreadUtils.getContext();
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            setVideoCachePath(new File(base, "video").getPath());
        }
        return sVideoCachePath;
    }
}

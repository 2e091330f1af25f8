package com.huawei.it.xinsheng.lib.publics.video.util;

import android.text.TextUtils;

/**
 * Keys of upload broadcasts: a broadcast's file uid says which upload list it belongs to.
 */
public final class UploadUtils {

    private UploadUtils() {
    }

    /** The list key of a file uid: the part before the first "_", or the uid itself. */
    public static String keyOf(Object fileUid) {
        String uid = fileUid == null ? "" : String.valueOf(fileUid);
        int i = uid.indexOf('_');
        return i > 0 ? uid.substring(0, i) : uid;
    }

    public static boolean isValid(String fileUid) {
        return !TextUtils.isEmpty(fileUid);
    }
}

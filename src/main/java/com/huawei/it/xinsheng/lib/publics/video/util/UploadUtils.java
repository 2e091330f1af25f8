package com.huawei.it.xinsheng.lib.publics.video.util;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;

/**
 * Keys of upload broadcasts: a broadcast's file uid says which upload list it belongs to.
 */
public final class UploadUtils {

    private UploadUtils() {
    }

    /** The list key of a file uid: the mask that the upload was made under ("" for an unknown uid). */
    public static String keyOf(Object fileUid) {
        String uid = fileUid == null ? "" : String.valueOf(fileUid);
        UploadTrackResult track = TextUtils.isEmpty(uid) ? null : UploadTrackAdapter.qureyDataByFileUid(uid);
        return track == null || track.getNickId() == null ? "" : track.getNickId();
    }

    public static boolean isValid(String fileUid) {
        return !TextUtils.isEmpty(fileUid);
    }
}

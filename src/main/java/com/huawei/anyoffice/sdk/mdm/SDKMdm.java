package com.huawei.anyoffice.sdk.mdm;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKLogOption;
import com.huawei.anyoffice.sdk.tracker.Tracker;

/**
 * Watches the media store for new images while the SDK runs and logs each one as a possible
 * screenshot (screen log).
 */
public class SDKMdm {
    public static final ContentObserver CONTENT_OBSERVER = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri == null) {
                return;
            }
            SDKContext.getInstance().writeModuleLog(SDKLogOption.EnumLogType.SCREEN_TAG.toString(),
                    Tracker.createRuntimeLogInfo("newImage", uri.toString(), SDKContext.getUserName()));
        }
    };
}

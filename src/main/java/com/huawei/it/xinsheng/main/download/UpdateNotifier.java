package com.huawei.it.xinsheng.main.download;

import android.app.Activity;

import com.huawei.it.xinsheng.download.WztNotification;

/** The download screen's notification, kept by download/'s WztNotification. */
final class UpdateNotifier {
    private UpdateNotifier() {
    }

    /** The screen is in front again: the background notification goes. */
    static void show(Activity activity) {
        WztNotification.cancelBackgroudNotificationIf(activity);
    }

    /** The screen leaves the front: an unfinished download shows its progress as a notification. */
    static void hide(Activity activity, boolean finished) {
        WztNotification.showDownLoadingNotificationIf(activity, finished);
    }
}

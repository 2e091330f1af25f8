package com.huawei.mjet.request;

import android.os.Bundle;

/**
 * The status-bar notification of a download; MPNotification is the implementation.
 */
public interface INotification {

    void setNotificationId(int notificationId);

    void showNotification(Bundle bundleData, String displayName, String initTicker);

    void updateNotification(int progress);

    void updateNotification(String successHint);

    void updateNotificationResult(String errorMessage, boolean isHandle, int errorStatus, String downloadUrl);

    void cancelNotification();
}

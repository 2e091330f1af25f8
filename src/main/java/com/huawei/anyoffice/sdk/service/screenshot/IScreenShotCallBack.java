package com.huawei.anyoffice.sdk.service.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Gets each screenshot that the screenshot service takes of the running activity.
 */
public interface IScreenShotCallBack {
    void getScreenShotBMP(Bitmap bitmap, Activity activity);
}

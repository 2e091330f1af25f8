package com.huawei.anyoffice.sdk.doc;

import android.content.Context;
import android.os.Bundle;

/**
 * What SecReader.openDocWithSDK opens and how: the file, its type, the reader's watermark and
 * screenshot ban, the open mode, extras for the reader, and extensions that must not be opened.
 */
public class OpenDocOption {
    public Context context;
    public String filePath;
    public String openFileType;
    public String packageName;
    public String[] nonsupportFileExtensions = new String[0];
    public String waterMaskText;
    public int waterMaskColor;
    public boolean isScreenshotForbid;
    private String openMode;
    private Bundle extras;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isScreenshotForbid() {
        return isScreenshotForbid;
    }

    public void setIsScreenshotForbid(boolean screenshotForbid) {
        this.isScreenshotForbid = screenshotForbid;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}

package com.huawei.byod.sdk.fsm;

import android.content.Context;
import android.os.Bundle;

/**
 * How IFileViewUtil.openDocWithSDK opens a document: the file, the app to open it in, and the
 * restrictions (no screenshots, file types it may not open, watermark colour, WPS settings).
 */
public class IDeskOpenDocOption {
    private Context context;
    private String filePath;
    private String packageName;
    private boolean screenshotForbid = true;
    private String[] nonsupportFileExtensions;
    private int waterMaskColor;
    private String wpsOpenDestPkg;
    private String wpsOpenModule;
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
        return screenshotForbid;
    }

    public void setScreenshotForbid(boolean screenshotForbid) {
        this.screenshotForbid = screenshotForbid;
    }

    public String[] getNonsupportFileExtensions() {
        return nonsupportFileExtensions;
    }

    public void setNonsupportFileExtensions(String[] nonsupportFileExtensions) {
        this.nonsupportFileExtensions = nonsupportFileExtensions;
    }

    public int getWaterMaskColor() {
        return waterMaskColor;
    }

    public void setWaterMaskColor(int waterMaskColor) {
        this.waterMaskColor = waterMaskColor;
    }

    public String getWpsOpenDestPkg() {
        return wpsOpenDestPkg;
    }

    public void setWpsOpenDestPkg(String wpsOpenDestPkg) {
        this.wpsOpenDestPkg = wpsOpenDestPkg;
    }

    public String getWpsOpenModule() {
        return wpsOpenModule;
    }

    public void setWpsOpenModule(String wpsOpenModule) {
        this.wpsOpenModule = wpsOpenModule;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}

/*
 * Keeps one shared controller holding a Context and the FileOperAPI from
 * FileOperManager.asInterface(), and launches the SDK document viewer when FileOperManager reports
 * an activity start. init must run first, since both fields stay null until then.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.doc.api.FileOperAPI;

public class UIController implements FileOperManager.UICallback {

    private Context context;

    private static UIController sInstance = new UIController();

    private FileOperAPI fileOperManagerProxy;

    public static UIController getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context;
        fileOperManagerProxy = FileOperManager.asInterface();
    }

    public FileOperAPI getFileOperManagerProxy() {
        return fileOperManagerProxy;
    }

    @Override
    public void onActivityStart(Intent intent, String packageName) {
        performActivityStart(intent, packageName);
    }

    @Override
    public void onActivityFinish() {

    }

    private void performActivityStart(Intent intent, String packageName) {
        // Replaces any component already set on the intent, so the viewer class inside packageName
        // is always the one started.
        intent.setClassName(packageName, "com.huawei.anyoffice.sdk.doc.ui.SDKDocViewer");
        context.startActivity(intent);

    }

}

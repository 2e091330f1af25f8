package com.huawei.anyoffice.sdk.doc;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.doc.impl.SecReaderImpl;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.it.rms.CydaVoUtils;
import com.huawei.it.rms.RMSSDKUtilsActivity;
import com.huawei.mobile.idesk.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Opens documents of the sandbox in the recommended reader (SecReaderImpl), and RMS-protected ones
 * in the RMS viewer; keeps the look of the SDK's document title bar.
 */
public class SecReader {
    private static int navigationBarBackgroundColor;
    private static int navigationBarTitleColor;
    private static int separatorColor;
    private static String backDrawbleName;

    /**
     * A reader app for one MIME type, at least at miniVersionName.
     */
    public static class RecommendedAppInfo {
        public String mimeType;
        public String packageName;
        public String appName;
        public String miniVersionName;
    }

    public boolean setRecommendedApp(String packageName, String mimeType) {
        return SecReaderImpl.asInterface().setRecommendedApp(packageName, mimeType);
    }

    public boolean setRecommendedApp(List<RecommendedAppInfo> apps) {
        return SecReaderImpl.asInterface().setRecommendedApp(apps);
    }

    public boolean openDocWithSDK(OpenDocOption option) throws NoRecommendedAppException {
        return SecReaderImpl.asInterface().openDocWithSDK(option);
    }

    /**
     * Opens the file for the package in the given mode ("rw", "ReadOnly").
     */
    public boolean openDocWithSDK(Context context, String filePath, String packageName, String openMode)
            throws NoRecommendedAppException {
        OpenDocOption option = new OpenDocOption();
        option.setContext(context);
        option.setFilePath(filePath);
        option.setPackageName(packageName);
        option.setOpenMode(openMode);
        return openDocWithSDK(option);
    }

    public void close() {
    }

    public static boolean isRMSDoc(String filePath) {
        return filePath != null && CydaVoUtils.isRMSOffice(filePath, true);
    }

    /**
     * Checks the content as if it were the file: it is written to a temporary file beside the cache.
     */
    public static boolean isRMSDoc(String filePath, byte[] content) {
        if (content == null) {
            return isRMSDoc(filePath);
        }
        File temp = null;
        try {
            temp = File.createTempFile("rmscheck", null);
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(content);
            }
            return CydaVoUtils.isRMSOffice(temp.getAbsolutePath(), true);
        } catch (IOException e) {
            return false;
        } finally {
            if (temp != null && !temp.delete()) {
                temp.deleteOnExit();
            }
        }
    }

    /**
     * Opens an RMS-protected document in the RMS viewer with the saved MDM account.
     */
    public static boolean openRMSDoc(Context context, String filePath, String openMode) {
        if (context == null || filePath == null) {
            return false;
        }
        Intent intent = new Intent(context, RMSSDKUtilsActivity.class);
        intent.putExtra("username", SDK.getMDMUser());
        intent.putExtra("password", SDK.getPwd());
        intent.putExtra("rmspath", filePath);
        intent.putExtra("OpenMode", openMode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            throw new NoRMSAppFoundException(e.getMessage());
        }
    }

    public static void setNavigationBarBackgroundColor(int color) {
        navigationBarBackgroundColor = color;
    }

    public static int getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public static void setNavigationBarTitleColor(int color) {
        navigationBarTitleColor = color;
    }

    public static int getNavigationBarTitleColor() {
        return navigationBarTitleColor;
    }

    public static void setSeparatorColor(int color) {
        separatorColor = color;
    }

    public static int getSeparatorColor() {
        return separatorColor;
    }

    public static void setBackDrawbleName(String drawableName) {
        backDrawbleName = drawableName;
    }

    public static String getBackDrawbleName() {
        return backDrawbleName;
    }
}

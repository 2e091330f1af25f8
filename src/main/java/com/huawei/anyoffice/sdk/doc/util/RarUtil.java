package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

/**
 * Reads rar archives through the SDK's native library (as ZipUtil does for zip): the entry list in
 * pages of 100 from a start index, one entry's bytes or size, and whether the list needs a password.
 */
public class RarUtil {
    private static RarUtil instance;

    public static synchronized RarUtil getInstance() {
        if (instance == null) {
            instance = new RarUtil();
        }
        return instance;
    }

    public native ArrayList<CompressObject> nativeGetFileList(String srcPath, String password, int startIndex);

    public native byte[] nativeExtract(String srcPath, String password, String fileName);

    public native int nativeGetSize(String srcPath, String password, String fileName);

    public native boolean nativeIsFileListNeedPassword(String srcPath);

    public ArrayList<CompressObject> getFileList(String srcPath, String password, int startIndex) {
        return nativeGetFileList(srcPath, password, startIndex);
    }

    public byte[] extrace(String srcPath, String password, String fileName) {
        return nativeExtract(srcPath, password, fileName);
    }

    public int getSize(String srcPath, String password, String fileName) {
        return nativeGetSize(srcPath, password, fileName);
    }

    public boolean isFileListNeedPassword(String srcPath) {
        return nativeIsFileListNeedPassword(srcPath);
    }
}

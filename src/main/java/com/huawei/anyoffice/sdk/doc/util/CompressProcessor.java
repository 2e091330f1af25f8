package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

/**
 * Lists and extracts the entries of an archive.
 */
public interface CompressProcessor {
    ArrayList<CompressObject> getFileList(String srcPath, String password, int fd);

    byte[] extrace(String srcPath, String fileName, String password, int fd);

    int getSize(String srcPath, String fileName, String password, int fd);
}
